/*
 * Turns values from the editor fragment's flows into UI updates, with one instance bound to an
 * owner fragment and a fixed kind. emit casts each value to the type its kind expects and applies
 * it to the owner's state. Frame states drive the frame strip adapter, the stacked per-frame
 * canvas views and the frame and preview bitmap lists, which are kept index-aligned around
 * owner.currentIndex. File results and exported bitmap lists drive progress, the export dialog and
 * an ad shown on success. Layer values are pushed into the current frame's timeline and text
 * editor.
 */
package app.elsato

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.taltaza.MakeVideoDialog
import message.ShowMessageTask
import editor.PvsControlView
import app.state.DuplicateFrame
import app.state.FileError
import app.state.FileIdle
import app.state.FileLoading
import app.state.FileSuccess
import app.state.FrameError
import app.state.FrameIdle
import app.state.FrameLoading
import app.state.FrameSuccess
import app.state.HighlightFrame
import app.state.InsertFrame
import app.state.InsertTemplate
import app.state.ProgressHandlerData
import app.state.ProgressIdle
import app.state.ProgressLoadingData
import app.state.SelectFrame
import app.ui.ElsaToAction
import app.undo.OperationUtils
import app.util.RectUtils
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.data.reponse.FileResult
import com.norribex.jaltanor.data.reponse.FrameState
import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.core.entity.PvsTextLayer
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * owner is the fragment whose fields every branch reads and mutates, and kind picks the branch in
 * emit and never changes, so each flow gets its own collector. A value of the wrong runtime type
 * fails at its cast; for generic lists the cast is unchecked, so a wrong element type only fails
 * where elements are used.
 */
class LaunchCoroutine(val owner: ElsaToFragment, val kind: Int) :
    FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Kinds 0 to 10 have their own branches; any other kind falls to the last branch, which
        // treats the value as a sub-layer to edit.
        when (kind) {
            0 -> {
                // Replaces the pending bitmaps wholesale: clear then addAll, so an empty list
                // leaves it empty and no earlier entries survive.
                owner.pendingBitmaps.apply {
                    clear()
                    addAll(value as List<Bitmap>)
                }
            }

            1 -> {
                // Idle does nothing, Loading shows progress, Error clears progress and shows a
                // message, and Success applies the frame operation carried in state.state.
                when (val state = value as FrameState) {
                    is FrameError -> {
                        owner.previewViewModel.updateProgress(ProgressIdle)

                        // The message is only posted while the fragment has an activity, and it
                        // runs on the main looper 200 ms later rather than at once.
                        owner.activity?.let {
                            val message = owner.getString(R.string.message_error)
                            Handler(Looper.getMainLooper()).postDelayed(
                                ShowMessageTask(owner.binding!!.root, message, it, 2),
                                200
                            )
                        }
                    }

                    is FrameIdle -> {


                    }

                    is FrameLoading -> {
                        owner.previewViewModel.updateProgress(ProgressLoadingData)
                    }

                    is FrameSuccess -> {
                        val bitmap = state.bitmap
                        val data = state.state
                        val isInsertFrame = data is InsertFrame

                        when {
                            // Insert appends: the finished frame's thumbnail is stored at
                            // currentIndex, an empty Frame is added to the strip, and the strip
                            // scrolls to its end.
                            isInsertFrame -> {
                                owner.frameListAdapter.setFrameImage(bitmap, owner.currentIndex)
                                owner.frameListAdapter.insertFrame(Frame(), false)
                                owner.binding!!.rvFrames.scrollToPosition(owner.frameListAdapter.items.size)

                                // The background bitmap is appended to both bitmap lists and
                                // currentIndex moves to that new slot, so the canvas view added
                                // next lines up with them; with 3 frame bitmaps currentIndex
                                // becomes 3. Without a background bitmap currentIndex stays where
                                // it was.
                                owner.backgroundBitmap?.also {
                                    owner.currentIndex = owner.frameBitmaps.size
                                    owner.frameBitmaps.add(owner.currentIndex, it)
                                    owner.previewBitmaps.add(owner.currentIndex, it)
                                }
                                owner.addFrameView(owner.binding!!.fmCanvas, "INIT_FRAME")
                                owner.thumbnailBitmap?.also {
                                    owner.viewModel.setBitmap(it)
                                }
                                // Onion skin: the previous frame is drawn at half opacity and the
                                // one before it is hidden; getOrNull skips these when fewer than
                                // two frames precede.
                                owner.frameViews.getOrNull(owner.currentIndex - 1)?.alpha = 0.5.toFloat()
                                owner.frameViews.getOrNull(owner.currentIndex - 2)?.visibility = View.GONE
                            }
                            // Jumping to a template may skip positions, so frameViews and
                            // canvasViews are padded with null placeholders until targetIndex is
                            // the next free slot for addFrameView.
                            data is InsertTemplate -> {
                                val targetIndex = data.index
                                owner.frameListAdapter.setFrameImage(bitmap, owner.currentIndex)

                                owner.frameViews.getOrNull(owner.currentIndex)?.visibility = View.GONE

                                // Fill the gap up to the template position with empty slots
                                for (i in owner.currentIndex until targetIndex) {
                                    // getOrNull is null both past the end and on an existing null
                                    // entry. Example: 3 views, currentIndex 2, targetIndex 5:
                                    // position 2 exists, nulls are inserted at 3 and 4, and the
                                    // lists reach size 5.
                                    if (owner.frameViews.getOrNull(i) == null) {
                                        owner.frameViews.add(i, null)
                                        owner.canvasViews.add(i, null)
                                    }
                                }

                                owner.currentIndex = targetIndex
                                owner.addFrameView(owner.binding!!.fmCanvas, "INSERT_TEMPLATE")

                                owner.sourceBitmap?.also {
                                    owner.viewModel.setBitmap(it)
                                }
                            }

                            // The frame before the target is shown at half opacity, the target at
                            // full, and every other view is hidden; with target 3, view 2 is at
                            // 0.5 and view 3 at 1.0. For target 0 only view 0 stays visible.
                            data is SelectFrame -> {

                                owner.frameViews.apply {
                                    for (position in indices) {
                                        val targetIndex = data.index
                                        when (position) {
                                            targetIndex - 1 -> {
                                                this[position]?.apply {
                                                    visibility = View.VISIBLE
                                                    alpha = 0.5.toFloat()
                                                }

                                            }

                                            targetIndex -> {
                                                this[position]?.apply {
                                                    visibility = View.VISIBLE
                                                    alpha = 1.0.toFloat()
                                                }
                                            }

                                            else -> this[position]?.apply {
                                                visibility = View.GONE
                                            }

                                        }
                                        val item = this[position]
                                        Log.d(
                                            "ElsaToFragment",
                                            "pvsEditViewList[$position].isVisible: " + (item?.isVisible)
                                        )
                                    }

                                }
                                owner.switchFrame(bitmap, data.index)
                            }

                            // Unlike SelectFrame, only the target view stays visible, with no
                            // onion skin.
                            data is HighlightFrame -> {
                                owner.frameViews.apply {
                                    for (position in indices) {
                                        this[position]?.apply {
                                            visibility = if (position != data.index) {
                                                View.GONE
                                            } else {
                                                View.VISIBLE
                                            }
                                        }
                                    }
                                }
                                owner.switchFrame(bitmap, data.index)
                            }

                            // The copy goes right after the current frame, clamped to the item
                            // count: with 4 items and currentIndex 3 the index is 4, and with
                            // currentIndex 5 it is still 4.
                            data is DuplicateFrame -> {
                                owner.frameListAdapter.setFrameImage(bitmap, owner.currentIndex)
                                val frames = owner.frameListAdapter.items
                                val index = frames.let {
                                    if (it.size >= owner.currentIndex + 1) {
                                        owner.currentIndex + 1
                                    } else {
                                        it.size
                                    }
                                }

                                // The copy is numbered one past the selected frame, or past size -
                                // 1 with no selection; the nullable cast tolerates null entries
                                // such as the trailing one added in kind 4. Each later frame is
                                // then renumbered to its position + 1, so the frame now at
                                // position 3 gets index 4.
                                val selectedFrame = frames.getOrNull(owner.frameListAdapter.selected) as Frame?
                                val lastFrameIndex = selectedFrame?.index ?: (frames.size - 1)
                                frames.add(index, Frame(lastFrameIndex + 1, bitmap))
                                // Renumber the frames after the inserted copy
                                for (i in (index + 1) until frames.size) {
                                    (frames[i] as Frame?)?.index = i + 1
                                }
                                // The range change after the insert refreshes the renumbered
                                // frames after the inserted one.
                                owner.frameListAdapter.apply {
                                    notifyItemInserted(index)
                                    notifyItemRangeChanged(index, frames.size)
                                    selectPosition(index)
                                }

                                owner.binding!!.rvFrames.smoothScrollToPosition(owner.currentIndex + 1)
                                // Before and after the increment, the view before currentIndex is
                                // hidden, so neither the earlier frame nor the original stays
                                // visible behind the copy.
                                owner.frameViews.getOrNull(owner.currentIndex - 1)?.apply {
                                    visibility = View.GONE
                                }
                                // Both bitmap lists get the current frame's bitmap repeated in the
                                // next slot, keeping them aligned with the new view added at
                                // currentIndex + 1.
                                owner.frameBitmaps.getOrNull(owner.currentIndex)?.also {
                                    owner.frameBitmaps.add(owner.currentIndex + 1, it)
                                }
                                owner.previewBitmaps.getOrNull(owner.currentIndex)?.also {
                                    owner.previewBitmaps.add(owner.currentIndex + 1, it)
                                }
                                owner.currentIndex++
                                owner.addFrameView(owner.binding!!.fmCanvas, "DUPLICATE_FRAME")
                                owner.frameViews.getOrNull(owner.currentIndex - 1)?.apply {
                                    visibility = View.GONE
                                }

                            }

                            else -> {
                                // Any other FrameSuccess payload type throws instead of being
                                // ignored.
                                throw NoWhenBranchMatchedException()
                            }
                        }
                        // Progress is cleared after every success branch that completes.
                        owner.previewViewModel.updateProgress(ProgressIdle)
                    }

                }
            }

            // An empty export list is ignored; a dialog is only built when none is held, so later
            // emissions while one is held create no second dialog.
            2 -> {
                val bitmaps = value as List<Bitmap>
                if (bitmaps.isNotEmpty()) {
                    owner.homeViewModel.updateProgress(ProgressIdle)
                    owner.previewViewModel.setList(bitmaps)
                    if (owner.dialogFragment == null) {
                        val name = owner.pendingName
                        val ratio =
                            if (owner.frameBitmaps.firstOrNull() == null) "16:9" else "1:1"
                        val fps = owner.frameRate
                        val format = owner.exportFormat


                        // Counts frame views including any null placeholders inserted for
                        // templates.
                        val frames = owner.frameViews.size

                        val dialog = MakeVideoDialog().apply {
                            arguments = bundleOf(
                                "PROJECT_NAME" to name,
                                "PROJECT_SIZE" to ratio,
                                "PROJECT_FPS_DEFAULT" to fps,
                                "PROJECT_FORMAT" to format,
                                "PROJECT_FRAMES" to frames,
                            )
                        }
                        owner.dialogFragment = dialog
                        // The dialog is only shown while the fragment is resumed; otherwise it is
                        // still kept in dialogFragment.
                        if (!dialog.isShowing && owner.isResumed) {
                            owner.dialogFragment?.show(owner.requireActivity().supportFragmentManager, null)
                        }
                        // The export helper gets the exported bitmaps, and onDone runs initializer
                        // step 7; both are attached even when the dialog was not shown.
                        owner.dialogFragment?.let {
                            it.helper = ExportDialogCallback(it, owner, bitmaps)
                            it.onDone = { ElsaToInitializer(owner, 7)() }
                        }
                    }
                }

            }

            3 -> {
                // Error clears progress, shows a delayed message and logs the failure text;
                // Loading shows progress; Success loads an app-open ad whose callback receives the
                // file result, and does nothing without an activity or an ad manager.
                when (val fileResult = value as FileResult) {
                    is FileError -> {
                        owner.homeViewModel.updateProgress(ProgressIdle)
                        val message = owner.getString(R.string.message_error)
                        Handler(Looper.getMainLooper()).postDelayed(
                            ShowMessageTask(
                                owner.binding!!.root,
                                message,
                                owner.activity,
                                2
                            ), 200
                        )
                        val s = "make video failed " + fileResult.messing
                        Log.e("ElsaToFragment", s)
                    }

                    is FileIdle -> {

                    }

                    is FileLoading -> {
                        owner.homeViewModel.updateProgress(ProgressHandlerData)
                    }

                    is FileSuccess -> {
                        owner.activity?.also {
                            owner.adManager?.loadAppOpenAd(
                                it,
                                "inter_finish",
                                ElsaToAction(owner, 2, fileResult)
                            )
                        }
                    }

                }

            }

            // Only used when no frame path list was passed in arguments. A bitmap resets the
            // project to a single frame, and a null bitmap saves a placeholder drawable instead.
            4 -> {
                val bitmap = value as Bitmap?
                if (owner.args.pathFramesList == null && bitmap != null) {
                    if (owner.context != null) {
                        // Scaled to a scaledSize square without filtering, whatever the source
                        // aspect.
                        owner.backgroundBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            owner.scaledSize,
                            owner.scaledSize,
                            false
                        )
                        // Both bitmap lists are reset to one entry at index 0 so they match the
                        // single canvas view added below.
                        owner.currentIndex = 0

                        owner.frameBitmaps.clear()
                        owner.frameBitmaps.add(owner.currentIndex, owner.backgroundBitmap!!)
                        owner.previewBitmaps.clear()
                        owner.previewBitmaps.add(owner.currentIndex, owner.backgroundBitmap!!)

                        with(owner.frameListAdapter) {
                            cache = bitmap
                            // The strip gets frame 1 followed by a null item, an entry with no
                            // frame.
                            items.add(Frame(1, null))
                            items.add(null)
                            notifyDataSetChanged()
                            selectPosition(0)
                        }

                        owner.addFrameView(owner.binding!!.fmCanvas, "INIT_FRAME")
                        owner.thumbnailBitmap?.also {
                            owner.viewModel.setBitmap(it)
                        }
                        owner.activatePencil(false)
                    }
                } else if (owner.args.pathFramesList == null && bitmap == null) {
                    // Needs a context to load the drawable; it is rendered at scaledSize square
                    // before saving.
                    owner.context?.let {
                        val drawable = ContextCompat.getDrawable(it, R.drawable.frame_back)
                        owner.previewViewModel.saveBitmap(
                            drawable?.toBitmap(owner.scaledSize, owner.scaledSize)
                        )
                    }
                }
            }

            5 -> {
                owner.isTextMode = value as Boolean
            }

            6 -> {
                owner.isColorMode = value as Boolean
            }

            7 -> {
                owner.isFirstLoad = value as Boolean
            }

            8 -> {
                try {
                    // An OutOfMemoryError while applying templates is caught and printed, so
                    // emission continues without them.
                    ElsaToFragment.onTemplatesLoaded(owner, value as List<Bitmap>)
                } catch (outOfMemoryError: OutOfMemoryError) {
                    outOfMemoryError.printStackTrace()
                }
            }

            9 -> {
                // Applied only to an existing current frame view and only when layerBitmap is set;
                // bounds come from the view size and the layer's own size.
                val bgLayer = value as PvsBackgroundLayer?
                bgLayer?.let {
                    owner.frameViews.getOrNull(owner.currentIndex)?.also { item ->
                        Log.d(
                            "RectUtils",
                            "observeBgLayer: " + it.bgLayerWidth + " " + it.bgLayerHeight
                        )
                        val frameBounds = RectUtils.getFrameBounds(
                            (item.width), (item.height), it.bgLayerWidth, it.bgLayerHeight
                        )

                        owner.layerBitmap?.also { bitmap ->
                            it.bitmap = bitmap
                            item.apply {
                                frameBounds.width()
                                frameBounds.height()
                                // Every size-change callback must be a PvsControlView, or the cast
                                // throws; each is redrawn before the new background is set.
                                for (editor in pvsTimeLine.sizeChangeCallbacks) {
                                    (editor as PvsControlView).invalidate()
                                }
                                pvsTimeLine.background = it
                                invalidate()
                            }
                            // Runs after the view is invalidated so collected layers include the
                            // new background.
                            owner.collectLayers()
                        }
                    }
                }
            }

            10 -> {
                // The new layer becomes the only selected one: every existing layer and the
                // background are deselected first.
                val layer = value as PvsLayer?
                layer?.also {
                    if (owner.frameViews.getOrNull(owner.currentIndex) != null) {
                        val mediaCount = owner.frameViews.getOrNull(
                            owner.currentIndex
                        )?.pvsTimeLine?.layers?.size
                        owner.frameViews.getOrNull(
                            owner.currentIndex
                        )?.pvsTimeLine?.layers?.forEach { child ->
                            child.setSelected(false)
                        }
                        owner.frameViews.getOrNull(
                            owner.currentIndex
                        )?.pvsTimeLine?.background?.setSelected(false)

                        it.setSelected(true)
                        // An empty timeline takes the layer directly; otherwise it is inserted at
                        // the end through OperationUtils and must be a PvsRichLayer or the cast
                        // throws.
                        when (mediaCount) {
                            0 -> {
                                owner.frameViews.getOrNull(
                                    owner.currentIndex
                                )?.pvsTimeLine?.layers?.add(it)
                            }

                            else -> {
                                mediaCount?.also { count ->
                                    OperationUtils.insertRichLayer(count, it as PvsRichLayer, false, null, null, owner.currentIndex)
                                }
                            }
                        }
                        // Layers are collected and the view redrawn only when a current frame view
                        // exists.
                        owner.collectLayers()
                        owner.frameViews.getOrNull(owner.currentIndex)?.invalidate()
                    }
                }
            }

            else -> {

                // Sets the layer as the current frame's editing layer and passes it to the
                // matching canvas editor.
                val pvsSubLayer = value as PvsLayer?
                if (pvsSubLayer != null) {
                    if (owner.frameViews.getOrNull(owner.currentIndex) != null) {
                        owner.attachSubLayer()
                        owner.frameViews.getOrNull(owner.currentIndex)?.apply {
                            pvsTimeLine.editingLayer = pvsSubLayer
                            invalidate()
                        }
                        owner.canvasViews.getOrNull(owner.currentIndex)?.also { pvsTextEditor ->
                            pvsTextEditor.setPvsLayer(pvsSubLayer)

                            // Text layers also set hasPendingSave and use update mode 2; other
                            // layers use mode 1.
                            if (pvsSubLayer is PvsTextLayer) {
                                owner.hasPendingSave = true
                                pvsTextEditor.updateLayer(
                                    2,
                                    pvsSubLayer
                                )
                            } else {
                                pvsTextEditor.updateLayer(
                                    1,
                                    pvsSubLayer
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}
