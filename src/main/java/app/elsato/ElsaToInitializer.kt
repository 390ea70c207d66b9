/*
 * Runs one of several deferred actions on an ElsaTo fragment, chosen by the mode given at
 * construction; each call to invoke repeats that same action. Mode 0 returns a width and mode 1
 * returns a new callback. Other modes set up drawing state and start loading, navigate to the main
 * screen, leave playback, tint the text icon, add or check a frame, or close the dialog. Unknown
 * modes do nothing, and every mode except 0 and 1 returns Unit.
 */
package app.elsato

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import animation.LoadBitmapsJob
import animation.run
import app.state.InsertFrame
import app.state.ProgressLoadingData
import app.ui.AppUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import callback.FragmentCallback
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.pen.PenManager
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.launch
import message.ShowMessageTask

/**
 * Deferred actions of [ElsaToFragment]; [mode] selects which one runs.
 */
class ElsaToInitializer(
    private val fragment: ElsaToFragment,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {

                val binding = fragment.binding!!
                // The result is 95% of the screen width, truncated toward zero: 1080 px gives
                // 1026. The binding must be set, or !! throws.
                return (AppUtils.run { binding.root.getContext().getScreenWidth() } * 0.95f).toInt()
            }
            1 -> {

                return FragmentCallback(fragment, 1)
            }
            2 -> {

                // The shadow bitmap is decoded even without a context; everything in the block
                // below is skipped when getContext returns null.
                fragment.layerBitmap = BitmapFactory.decodeResource(
                    fragment.getResources(), R.drawable.layer_ic_shadow
                )

                fragment.getContext()?.also { context ->

                    PenManager.appContext = context.getApplicationContext()

                    // The navigation arguments for name, frame rate and extension are copied onto
                    // the fragment's own fields.
                    fragment.pendingName = fragment.args.name
                    fragment.frameRate = fragment.args.frame
                    fragment.exportFormat = fragment.args.extension

                    // Color.parseColor throws IllegalArgumentException when colorHex is not a
                    // colour string it can parse.
                    fragment.currentPaint.color = Color.parseColor(fragment.colorHex)

                    ContextCompat.getDrawable(context, R.drawable.box1)?.also {

                        // Both box drawables are rasterized to a square scaledSize pixels on each
                        // side; a missing drawable leaves the earlier bitmap field unchanged.
                        it.toBitmap(
                            fragment.scaledSize,
                            fragment.scaledSize
                        ).also {

                            fragment.sourceBitmap = it
                        }
                    }

                    ContextCompat.getDrawable(context, R.drawable.box1mnih)?.also {

                        it.toBitmap(
                            fragment.scaledSize,
                            fragment.scaledSize
                        ).also {

                            fragment.thumbnailBitmap = it
                        }
                    }

                    val uris = fragment.args.pathFramesList

                    // With no frame list, the progress state is left alone. An empty list sets
                    // progress but starts no loading job.
                    if (uris != null) {

                        fragment.previewViewModel.updateProgress(ProgressLoadingData)

                        val vm = fragment.viewModel

                        if (uris.isNotEmpty()) {

                            vm.viewModelScope.launch(
                                Dispatchers.IO
                            ) { LoadBitmapsJob(uris, vm, null).run() }
                        }
                    }
                }

                // The loader is bound to the view lifecycle, so it is cancelled when the view is
                // destroyed. It runs even when there was no context above.
                val owner = fragment.getViewLifecycleOwner()
                owner.lifecycleScope.launch {
                    ElsaToLoader(fragment, null).run()
                }

                // The mode 0 callback is stored on PvsRichLayer's companion, so it replaces any
                // earlier hook and keeps a reference to this fragment.
                val callback = ElsaToCallback2(fragment, 0)

                with(PvsRichLayer.Companion) {

                    onShapeGenerated = callback
                }
            }
            3 -> {

                fragment.viewModel.navigate(
                    ActionElsaToToMain(false)
                )
            }
            4 -> {

                // The playback flag is cleared even when the binding is gone; the view changes
                // below run only while a binding exists.
                fragment.isPlaying = false

                fragment.binding?.also { binding ->

                    binding.groupDraw.setVisibility(View.VISIBLE)
                    binding.groupPreview.setVisibility(View.GONE)

                    // When the layout params are not ConstraintLayout's, the anchor is left unchanged.
                    val layout = fragment.binding!!.layoutContent.getLayoutParams() as? ConstraintLayout.LayoutParams
                    layout?.topToBottom = fragment.binding!!.layoutAnchor.getId()

                    fragment.refreshFrames()

                    if (fragment.args.pathFramesList != null) {

                        // For imported frames, the canvas background shows the current frame's
                        // bitmap. An index with no bitmap yields null, which clears the
                        // background.
                        fragment.frameBitmaps.getOrNull(
                            fragment.currentIndex
                        ).also { bitmap ->

                            binding.fmCanvas.setBackground(bitmap?.let {

                                BitmapDrawable(fragment.getResources(), it)
                            })
                        }
                    }
                }
            }
            5 -> {

                val binding = fragment.binding!!

                ElsaToFragment.setIconTint(binding.imgText, false)
            }
            6 -> {

                fragment.run {

                    val list = frameListAdapter.items
                    val editors = canvasViews
                    val layers = frameViews

                    // With one item, a blank Frame(1, null) is inserted. If that grows the list to
                    // 2, currentIndex becomes 0, and that index's frame view is shown while its
                    // canvas view is hidden.
                    if (list.size == 1) {

                        fragment.binding!!.fmCanvas.setVisibility(View.VISIBLE)

                        frameListAdapter.insertFrame(Frame(1, null), false)
                        fragment.binding!!.rvFrames.smoothScrollToPosition(list.size)

                        fragment.currentIndex = list.size - 2

                        layers.getOrNull(
                            fragment.currentIndex
                        ).also {

                            it?.setVisibility(View.VISIBLE)
                        }

                        editors.getOrNull(
                            fragment.currentIndex
                        ).also {

                            it?.setVisibility(View.GONE)
                        }
                    } else if (editors.getOrNull(
                            fragment.currentIndex
                        )?.getVisibility() == View.VISIBLE
                    ) {

                        // This branch runs while the current canvas view is visible. The message
                        // is posted to the main looper 200 ms later, and only when the fragment
                        // has an activity.
                        fragment.getActivity()?.also { activity ->

                            val binding = fragment.binding!!

                            val message = fragment.getString(R.string.purchase_2)

                            Handler(Looper.getMainLooper()).postDelayed(
                                ShowMessageTask(binding.fmCanvas, message, activity, 2), 200
                            )
                        }
                    } else {

                        // Zoom is reset before updateLayer receives the current frame view and
                        // preview bitmap; either may be null when the index is out of range.
                        resetZoom()

                        fragment.viewModel.updateLayer(
                            layers.getOrNull(fragment.currentIndex),
                            previewBitmaps.getOrNull(fragment.currentIndex),
                            InsertFrame
                        )
                    }
                }
            }
            7 -> {

                // Clearing the reference after dismissing means a repeated call finds no dialog
                // and does nothing.
                fragment.dialogFragment?.dismiss()
                fragment.dialogFragment = null
            }
            else -> {
            }
        }

        return Unit
    }
}
