/*
 * Turns the editor screen's UI events into actions, one fixed action per instance: the integer
 * given at construction picks a branch, and each call casts its single argument to the View or
 * ColorPicker that branch expects. Branches mostly read and write the fragment's mode flags,
 * binding, paint and view models, and they force binding non-null, so they assume the fragment's
 * view is alive. The colour picker branch routes the dialog's results back into new instances of
 * this class for the selection and palette-add branches. The preview and exit branches hand
 * control to ad loading first.
 */
package app.elsato

import android.content.ActivityNotFoundException
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import analytics.AnalyticsTracker
import base.UiContext
import app.taltaza.ColorPickerDialog
import app.dialog.showNotifyDialog
import app.eraser.EraserPopup
import ext.ClickExt
import app.movies.DismissCleanupListener
import app.shape.ShapePopup
import app.state.DuplicateFrame
import app.state.ProgressLoadingData
import message.ShowMessageTask
import app.ui.ElsaToAction
import app.undo.OperationUtils
import com.airbnb.lottie.LottieDrawable
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.ColorPicker
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * Implements the function type so an instance can be passed wherever a one-argument lambda is
 * expected; type is fixed for the instance's life, and any value outside 0 to 14 falls through to
 * the eraser branch.
 */
class ElsaToCallback(
    private val fragment: ElsaToFragment,
    private val type: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Passing the wrong argument type for the chosen branch throws ClassCastException at the
        // cast, before any fragment state changes.
        when (type) {
            // 0: Exit Dialog
            0 -> {
                val v = p1 as View
                fragment.showExitDialog()
            }

            // 1: Shape Image Click
            1 -> {
                val v = p1 as View
                // isColorMode works here as a one-time guide flag: it is cleared on first entry,
                // so the shape guide overlay and its animation appear only until something sets
                // the flag again, while the popup below opens either way.
                if (fragment.isColorMode) {
                    fragment.isColorMode = false
                    fragment.viewModel.getGuideColorStickers()
                    val binding = fragment.binding!!
                    binding.groupGuide.visibility = View.VISIBLE
                    binding.guideAnimation.apply {
                        setAnimation("animation_guide_shape.json")
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                    // The OK handler only hides the guide group and does not stop the looping
                    // animation.
                    ClickExt.setSafeOnClickListener(binding.btnOk) {
                        binding.groupGuide.visibility = View.GONE
                    }
                }
                val context = fragment.binding!!.imgShape.context
                // The popup starts from the current paint and the parsed colorHex, so colorHex
                // must be a string Color.parseColor accepts, or this throws
                // IllegalArgumentException.
                val shapePopup = ShapePopup(
                    context,
                    fragment.currentPaint, Color.parseColor(fragment.colorHex)
                )
                val anchor = fragment.binding!!.imgShape
                val popupWindow = shapePopup.popupWindow
                // If the popup has no window, nothing is shown, but the listener below is still
                // attached.
                if (popupWindow != null) {
                    popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen.popup_shape_height)
                    popupWindow.width = context.resources.getDimensionPixelOffset(R.dimen.popup_shape_width)
                    popupWindow.isOutsideTouchable = true
                    popupWindow.isTouchable = true
                    popupWindow.isFocusable = true
                    popupWindow.contentView = shapePopup.binding.root
                    popupWindow.setOnDismissListener(DismissCleanupListener(shapePopup, 3))
                    // Centre the popup horizontally below the anchor
                    val offsetX = (anchor.width - popupWindow.width) / 2
                    // Example: a 120 px anchor and a 300 px popup give offsetX = (120 - 300) / 2 =
                    // -90, which shifts the popup left so both centres line up; integer division
                    // drops an odd pixel.
                    shapePopup.popupWindow?.showAsDropDown(anchor, offsetX, 0)
                }
                shapePopup.listener = fragment
            }

            // 2: Color View Click
            2 -> {
                val v = p1 as View
                ColorPickerDialog().apply {
                    // The dialog receives the current colour hex, pendingBitmaps as an array and
                    // the auto-save flag under these keys.
                    arguments = bundleOf(
                        "COLOR_PICKER" to fragment.colorHex,
                        "COLOR_LIST" to fragment.pendingBitmaps.toTypedArray(),
                        "IS_INIT" to fragment.isAutoSave
                    )
                    // The dialog is shown only when it is not already marked shown, and isAutoSave
                    // is cleared after the first show, so later openings pass false for IS_INIT.
                    if (!isShown) {
                        show(fragment.childFragmentManager, "ColorPickerDialog")
                        fragment.isAutoSave = false
                    }
                    // Both listeners forward the dialog's ColorPicker into a fresh callback:
                    // dismissal applies the colour through branch 8, and an added colour is saved
                    // through branch 9.
                    dismissListener = { ElsaToCallback(fragment, 8)(it) }
                    colorAddedListener = { ElsaToCallback(fragment, 9)(it) }
                }
                AnalyticsTracker.logEvent(
                    v.context,
                    "art_paint_use",
                    null
                )
            }

            // 3: Add Text Click
            3 -> {
                val v = p1 as View
                fragment.showTextDialog(v, "")
            }

            // 4: Undo/Redo Click
            4 -> {
                val v = p1 as View
                // getOrNull turns a currentIndex outside the stack list into the empty case, so an
                // out-of-range frame shows the message instead of throwing.
                if (OperationUtils.undoStack.getOrNull(fragment.currentIndex)?.isNotEmpty() == true) {
                    OperationUtils.undoOrRedo(
                        fragment.currentIndex,
                        false
                    )
                } else {
                    fragment.activity?.also { activity ->
                        val msg = fragment.getString(R.string.msg_no_undo_redo)
                        // The message is posted to the main looper 200 ms later; with no activity,
                        // no message appears, and updatePen still runs below.
                        Handler(Looper.getMainLooper()).postDelayed(
                            ShowMessageTask(v, msg, activity, 2), 200
                        )
                    }
                }
                fragment.updatePen()
            }

            // 5: Preview Button
            5 -> {
                val v = p1 as View
                // The preview runs through ElsaToAction after the ad load attempt. With no
                // activity or no adController, nothing happens.
                fragment.activity?.also { activity ->
                    fragment.adManager?.loadAppOpenAd(
                        activity,
                        "inter_preview",
                        ElsaToAction(fragment, 1, v)
                    )
                }
            }

            // 6: Exit Button
            6 -> {
                val v = p1 as View
                // Exit uses the same ad loader as preview, with its own placement key and an
                // ElsaToInitializer as the follow-up; without an activity or an adManager, nothing
                // happens.
                fragment.activity?.also { activity ->
                    fragment.adManager?.loadAppOpenAd(
                        activity,
                        "inter_close",
                        ElsaToInitializer(fragment, 4)
                    )
                }
            }

            // 7: Show Preview
            7 -> {
                val v = p1 as View
                // Loading progress is posted to the home view model first, and then the view model
                // builds the preview from the frame views and preview bitmaps.
                fragment.homeViewModel.updateProgress(ProgressLoadingData)
                fragment.viewModel.onPreviewBtnClicked(
                    fragment.frameViews, fragment.previewBitmaps
                )
            }

            // 8: Color Selected
            8 -> {
                val color = p1 as ColorPicker
                // One colour string drives the icon tint, the stored hex and the paint; an
                // unparsable string throws here, before colorHex changes.
                fragment.binding!!.imgColor.setColorFilter(Color.parseColor(color.color))
                fragment.colorHex = color.color
                fragment.currentPaint.color = Color.parseColor(color.color)
                fragment.updatePen()
            }

            // 9: Color Added to Palette
            9 -> {
                val newColor = p1 as ColorPicker
                // This only persists the new palette colour and leaves the current paint
                // unchanged.
                fragment.previewViewModel.saveColorPicker(newColor)
            }

            // 10: Copy Frame Click
            10 -> {
                val v = p1 as View
                // Copying is refused when the screen has no frame path list and the adapter holds
                // exactly one frame; when a path list is present, the copy goes on to the checks
                // below.
                if (fragment.args.pathFramesList == null && fragment.frameListAdapter.items.size == 1) {
                    val msg = fragment.getString(R.string.msg_no_copy_frame_at_last)
                    Handler(Looper.getMainLooper()).postDelayed(
                        ShowMessageTask(v, msg, fragment.activity, 2), 200
                    )
                } else {
                    val frameView =
                        fragment.canvasViews.getOrNull(fragment.currentIndex)
                    // A visible canvas view at the current index blocks the copy; getOrNull makes
                    // a missing view count as not visible, so the duplicate goes ahead.
                    if (frameView != null && frameView.visibility == View.VISIBLE) {
                        fragment.activity?.also { activity ->
                            val msg = fragment.getString(R.string.msg_no_copy_frame_at_anim)
                            Handler(Looper.getMainLooper()).postDelayed(
                                ShowMessageTask(v, msg, activity, 2), 200
                            )
                        }
                    } else {
                        // The duplicate request carries the current frame view and bitmap, and
                        // either one is null when currentIndex is beyond its list.
                        fragment.viewModel.updateLayer(
                            fragment.frameViews.getOrNull(fragment.currentIndex),
                            fragment.previewBitmaps.getOrNull(fragment.currentIndex),
                            DuplicateFrame
                        )
                    }
                }
            }

            // 11: Delete Frame Click
            11 -> {
                val v = p1 as View
                // On first load, deletion waits for confirmation in the notify dialog, whose
                // result goes to ElsaToTextHandler along with the clicked view; otherwise the
                // frame is deleted at once.
                if (fragment.isFirstLoad) {
                    showNotifyDialog(
                        fragment.activity,
                        "DELETE_FRAME",
                        true,
                        ElsaToTextHandler(fragment, v, 1)
                    )
                } else {
                    fragment.deleteFrame(v)
                }
            }

            // 12: Pick Image From Gallery
            12 -> {
                val v = p1 as View
                try {
                    // The picker is limited to image MIME types; if no activity can handle it, the
                    // exception is printed and the click has no effect.
                    fragment.imagePickerLauncher.launch("image/*")
                } catch (exp: ActivityNotFoundException) {
                    exp.printStackTrace()
                }
            }

            // 13: Reset Zoom
            13 -> {
                fragment.resetZoom()
            }

            // 14: Activate Pencil
            14 -> {
                val clickedView = p1 as View
                fragment.activatePencil(true)
            }

            // 15: Activate Eraser
            else -> {
                val v = p1 as View
                // isTextMode plays the same one-time guide role for the eraser that isColorMode
                // plays for shapes.
                if (fragment.isTextMode) {
                    fragment.isTextMode = false
                    fragment.viewModel.getGuideTextStickers()
                    val binding = fragment.binding!!
                    binding.groupGuide.visibility = View.VISIBLE
                    binding.guideAnimation.apply {
                        repeatCount = LottieDrawable.INFINITE
                        setAnimation("animation_guide_eraser.json")
                        playAnimation()
                    }
                    ClickExt.setSafeOnClickListener(binding.btnOk) {
                        binding.groupGuide.visibility = View.GONE
                    }
                }
                // The mode flags are set so that only eraser mode is on, and the icon tints below
                // mirror that.
                fragment.isEraserMode = true
                fragment.isBrushMode = false
                fragment.isShapeMode = false
                ElsaToFragment.setIconTint(fragment.binding!!.imgEraser, true)
                ElsaToFragment.setIconTint(fragment.binding!!.imgPencil, false)
                ElsaToFragment.setIconTint(fragment.binding!!.imgShape, false)
                // Logging and the popup need a context, so a detached fragment skips them, while
                // the paint id and pen update below still apply.
                fragment.context?.also { context ->
                    AnalyticsTracker.logEvent(
                        context,
                        "art_eraser_use",
                        null
                    )
                    // The eraser popup opens with the current brush size and is sized, anchored
                    // and centred the same way as the shape popup.
                    val eraserPopup = EraserPopup(context, fragment.brushSize)
                    val anchor = fragment.binding!!.imgEraser
                    val popupWindow = eraserPopup.popupWindow
                    if (popupWindow != null) {
                        popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen.popup_eraser_height)
                        popupWindow.width = context.resources.getDimensionPixelOffset(R.dimen.popup_width)
                        popupWindow.isOutsideTouchable = true
                        popupWindow.isTouchable = true
                        popupWindow.isFocusable = true
                        popupWindow.contentView = eraserPopup.binding.root
                        popupWindow.setOnDismissListener(DismissCleanupListener(eraserPopup, 1))
                        // Centre the popup horizontally below the anchor
                        val offsetX = (anchor.width - popupWindow.width) / 2
                        eraserPopup.popupWindow?.showAsDropDown(anchor, offsetX, 0)
                    }
                    eraserPopup.listener = fragment
                }
                // The paint id is set outside the context block, so it applies even when no popup
                // opened, and updatePen then picks up the eraser state.
                fragment.currentPaint.id = 208
                fragment.updatePen()
            }
        }
        // Every branch ends here with Unit, which satisfies the Any? return of the function type.
        return Unit
    }
}
