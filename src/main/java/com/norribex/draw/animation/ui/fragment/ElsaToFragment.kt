/*
 * Runs a frame-by-frame drawing screen: each frame has its own edit view, control overlay,
 * background bitmap and thumbnail, kept in parallel lists indexed by currentFrameIndex. setupFrame
 * builds and registers the views for one frame. addFrame and showFrame ask the view model to
 * capture the current frame, passing an event for the step that should follow. deleteFrame removes
 * the matching entry from every list and moves the index. Tool choice sets the mode flags and
 * paintBean.id, and refreshPen then pushes a matching pen to the current view. onDestroyView
 * resets the static state shared through OperationManager, DrawUtils, PenFactory and PvsRichLayer,
 * so the next instance starts empty.
 */
package com.norribex.draw.animation.ui.fragment

import adapter.FrameAdapter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.c0_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.work.B_2
import base.BaseActivity
import callback.ExitDialogCallback
import com.norribex.draw.animation.R
import com.norribex.draw.animation.data.model.Frame
import com.norribex.draw.animation.draw.core.entity.PvsImageDecodeInfo
import com.norribex.draw.animation.draw.core.entity.PvsRichLayer
import com.norribex.draw.animation.draw.pen.PenFactory
import com.norribex.draw.animation.draw.pen.bean.PaintBean
import com.norribex.draw.animation.draw.pen.core.BasePen
import com.vungle.ads.internal.load.f_2
import common.FragmentClickListener
import common.FragmentResultCallback
import convert.SizeConverter
import databinding.FragmentArtSpaceBinding
import dialog.ConfirmDialog
import dialog.InsertTextDialog
import dialog.LoadingDialog
import event.AddFrameEvent
import event.CreateFrameEvent
import event.SelectFrameEvent
import event.SwitchFrameEvent
import event.TemplateReadyEvent
import ext.singleClick
import gesture.ZoomGestureHandler
import helper.DrawingHelper
import history.HistoryListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.PopupDismissListener
import operation.OperationManager
import paint.PaintDefaults
import popup.PopupBrushBinding
import ui.ElsaToAction
import ui.ElsaToCallback
import ui.ElsaToClickAction
import ui.ElsaToFragmentArgs
import ui.BackKeyListener
import ui.BackPressedCallback
import ui.BaseFragment
import ui.CanvasLayoutListener
import ui.ConsumeClickListener
import ui.DragGestureHandler
import ui.FrameLayoutListener
import ui.FramesObserver
import ui.ResumeTask
import ui.TemplateGuideLayoutListener
import util.DrawUtils
import viewmodel.ArtSpaceViewModel
import viewmodel.LayerViewModel
import viewmodel.MainViewModel
import widget.EditMode
import widget.PvsControlView
import widget.PvsEditView

/**
 * Inflates FragmentArtSpaceBinding through BaseFragment; most bitmaps, lists and static hooks held
 * by the fields below are released in onDestroyView.
 */
class ElsaToFragment : BaseFragment<FragmentArtSpaceBinding>() {

    var isDrawEnabledFlag: Boolean = false

    /**
     * The tool flags are read by onFrameChanged in a fixed order: pencil first, then eraser, then
     * shape. selectBrushTool sets pencil on and clears eraser and shape.
     */
    var pencilMode: Boolean = false
    var eraserMode: Boolean = false
    var shapeMode: Boolean = false
    var fillMode: Boolean = false

    var isAdShown: Boolean = false
    var isLoading: Boolean = false

    /**
     * Copied into the view model, the current timeline and the fmCanvas layout params on every
     * setupFrame call, so they must hold the real canvas size before a frame is built; at their
     * default of 0 the canvas gets a 0 by 0 layout.
     */
    var canvasWidth: Int = 0
    var canvasHeight: Int = 0

    /**
     * Shared index into frameViews, frameControls, frameBitmaps and frameThumbnails; nearly every
     * read goes through getOrNull, so an index outside a list yields null instead of throwing.
     */
    var currentFrameIndex: Int = 0

    var job: Job? = null
    var drawingHelper: DrawingHelper? = null
    /**
     * Dismissed in onDestroyView only when it is still added to a fragment manager.
     */
    var dialogFragment: LoadingDialog? = null

    var previewBitmap: Bitmap? = null
    /**
     * Used as the decode source for a frame's background layer in deleteFrame, and passed to the
     * view model when templates load.
     */
    var sourceBitmap: Bitmap? = null

    var cachedBitmap: Bitmap? = null

    var thumbnailBitmap: Bitmap? = null

    /**
     * Replaced by refreshPen only when it is null or its id no longer matches paintBean.id;
     * otherwise the same pen object is reused.
     */
    var pen: BasePen? = null

    /**
     * Exposed to BaseFragment through the viewModel override further down, so viewModel and
     * presenterViewModel are the same instance.
     */
    val presenterViewModel: ArtSpaceViewModel by viewModels()
    /**
     * Navigation arguments; whether templates is null or empty decides which event showFrame sends
     * and which branch deleteFrame takes.
     */
    val settings: ElsaToFragmentArgs by navArgs()

    /**
     * Activity-scoped, so it outlives this fragment's view; onDestroyView clears it explicitly.
     */
    val drawViewModel: MainViewModel by activityViewModels()

    val layerViewModel: LayerViewModel by viewModels()

    /**
     * One edit view per frame; it stays in step with frameControls by index, and every insert or
     * removal touches both lists together.
     */
    val frameViews = ArrayList<PvsEditView?>()

    val frameControls = ArrayList<PvsControlView?>()

    /**
     * Background bitmap per frame; the entry at currentFrameIndex becomes the fmCanvas background,
     * and a missing entry clears the background.
     */
    val frameBitmaps = ArrayList<Bitmap?>()

    /**
     * Thumbnail per frame, passed with the current edit view whenever a frame is captured.
     */
    val frameThumbnails = ArrayList<Bitmap?>()

    val snapshots = ArrayList<Bitmap?>()

    val frameAdapter: FrameAdapter = FrameAdapter(1)

    /**
     * Edited in place by applyPaintBean and the tool switches (id, path, penType, name, color)
     * instead of being replaced; refreshPen reads it to build or keep the pen.
     */
    var paintBean: PaintBean = PaintDefaults.DEFAULT

    var isInitialized: Boolean = true

    var isAdShownFlag: Boolean = true

    var textContent: String = ""

    var maxFrames: Int = 10

    var exportFormat: String = "GIF"

    /**
     * Parsed with Color.parseColor in setPenText, so it must stay a valid color string or that
     * call throws IllegalArgumentException.
     */
    var penColorHex: String = "#FF000000"

    /**
     * Raw size handed to the brush popup and stored by setPenSize; the pen itself gets the value
     * converted by SizeConverter.
     */
    var penSize: Float = 25.0f

    var alpha: Int = 255

    val undoManager = AtomicBoolean(false)

    var frameSpacing: Int = 1

    val thumbnailSize = DrawUtils.dpToPx(20)

    /**
     * The same handler instance is attached to every frame's control view in setupFrame.
     */
    val dragListener = DragGestureHandler(this)
    /**
     * Installed as the global OperationManager.listener in setupListeners; onDestroyView sets that
     * listener back to null.
     */
    val previewTag = HistoryListener(this, 29)
    /**
     * Lazy so the value is computed on first use; it is read only through scaleSize, which casts
     * it to Number and truncates it to Int.
     */
    val scaleValue = lazy(ElsaToAction(this, 1))
    /**
     * Posted on zoomView after each setupFrame and removed from it in onDestroyView; the value is
     * cast to Runnable at both places.
     */
    val zoomRunnable = lazy(ElsaToAction(this, 2))

    val previewTagName: String = "native_play_preview"

    /**
     * Registered as a field initializer, so the registration happens before the fragment is
     * created, which the Activity Result API requires.
     */
    val activityLauncher = registerForActivityResult(
        c0_2(1),
        FragmentResultCallback(this, 24)
    )

    /**
     * Counts down 3, 2, 1, 0, so the message is updated four times with a one-second delay after
     * each, about four seconds in all; because delay is cancellable, cancelling the calling
     * coroutine stops the countdown between steps.
     */
    suspend fun showAdCountdown() {
        for (second in 3 downTo 0) {
            binding.tvAdMessage.text = "Let\u2019s take a short break. An ad will play in $second seconds"
            delay(1000L)
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it shows the guide image and waits for a layout
     * pass to use it, builds the first template frame, hands the source bitmap to the view model,
     * and switches to the pencil before emitting TemplateReadyEvent.
     */
    fun onTemplatesLoaded(list: List<*>) {
        if (list.isNotEmpty()) {
            val guide = binding.imgGuide
            guide.visibility = View.VISIBLE
            val drawable = ContextCompat.getDrawable(guide.context, 2131231013)
            // Renders the drawable as a scaleSize by scaleSize square; if the drawable cannot be
            // loaded the listener receives a null bitmap.
            val bitmap = drawable?.toBitmap(scaleSize, scaleSize)
            guide.viewTreeObserver.addOnGlobalLayoutListener(
                TemplateGuideLayoutListener(list, guide, this, bitmap)
            )
            if (!settings.isEdit) {
                settings
            }
            // INIT_TEMPLATE makes setupFrame skip assigning a background and adds the new view at
            // currentFrameIndex.
            setupFrame(binding.fmCanvas, "INIT_TEMPLATE")
            // Skipped while sourceBitmap is still null.
            sourceBitmap?.let { viewModel.setTemplateBitmap(it) }
            selectBrushTool(false)
            drawViewModel.onEvent(TemplateReadyEvent)
        }
    }

    fun collectLayers() {
        val layers = ArrayList<Any>()
        frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine?.backgroundLayer?.let { layers.add(it) }
        frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine?.layers?.let { layers.addAll(it) }
    }

    /**
     * Reuses the pen when its id still matches paintBean.id and builds a new one through
     * PenFactory otherwise; the color is always reapplied. The current edit view is then set to
     * EDITOR mode and given the pen. If no view exists at currentFrameIndex, only the pen is
     * updated.
     */
    fun refreshPen() {
        val current = pen
        // For example, after the eraser (id 208) the pen has id 208; switching paintBean.id to
        // 1001 fails this match and creates a new pen.
        if (current == null || current.id != paintBean.id) {
            pen = PenFactory.createPen(paintBean)
        }
        pen?.setColor(paintBean.color)
        frameViews.getOrNull(currentFrameIndex)?.setEditMode(EditMode.EDITOR)
        frameViews.getOrNull(currentFrameIndex)?.invalidate()
        frameViews.getOrNull(currentFrameIndex)?.apply {
            setCurrentPen(pen)
            setEditMode(EditMode.EDITOR)
        }
    }

    /**
     * Returns the zoom view to zoom 0 with no scroll, then zooms around the view's center, whose
     * coordinates are half of its width and height.
     */
    fun resetZoom() {
        val zoomView = binding.zoomView

        zoomView.zoomPercent = 0F
        for (i in 0 until zoomView.childCount) {
            zoomView.getChildAt(i).rotation = zoomView.zoomPercent
        }
        // The scroll is reset before zoomTo so the zoom is centered on the unscrolled content.
        zoomView.scrollTo(0, 0)
        if (zoomView.zoomListener != null) {
            if (zoomView.lastContentHeight != 100) {
                tintIcon(binding.imgZoom, true)
            }
        }
        zoomView.zoomTo(zoomView.scale, zoomView.width / 2, zoomView.height / 2)
        tintIcon(binding.imgZoom, false)
    }

    /**
     * Switches to the frame at newIndex unless the current control overlay is visible, in which
     * case it only posts a message and returns. currentFrameIndex itself is not changed here;
     * onFrameChanged updates it.
     */
    fun showFrame(frame: Frame?, newIndex: Int) {
        val mask = frameControls.getOrNull(currentFrameIndex)

        // A visible control overlay blocks the switch, with the same message and 200 ms delay as
        // addFrame and deleteFrame use.
        if (mask != null && mask.visibility == View.VISIBLE) {
            activity?.let { activity ->
                val message = getString(R.string.text_canvas_displayed)
                // Posted to the main looper with a 200 ms delay instead of run inline.
                Handler(Looper.getMainLooper()).postDelayed(
                    f_2(binding.fmCanvas, message, activity, 4),
                    200L
                )
            }
            return
        }

        // The adapter selection and zoom reset happen before the capture request, and even when
        // frame is null.
        frameAdapter.selectFrame(newIndex)
        resetZoom()

        frame?.let {
            // Without templates a plain SelectFrameEvent is sent; with templates the event depends
            // on whether a view already exists for the target frame.
            if (settings.templates.isNullOrEmpty()) {
                viewModel.captureFrame(
                    frameViews.getOrNull(currentFrameIndex),
                    frameThumbnails.getOrNull(currentFrameIndex),
                    SelectFrameEvent(newIndex)
                )
            } else {
                // For example, with views at indexes 0 and 1, newIndex 1 sends SwitchFrameEvent(1)
                // and newIndex 2 sends CreateFrameEvent(2).
                viewModel.captureFrame(
                    frameViews.getOrNull(currentFrameIndex),
                    frameThumbnails.getOrNull(currentFrameIndex),
                    if (frameViews.getOrNull(newIndex) != null) SwitchFrameEvent(newIndex)
                    else CreateFrameEvent(newIndex)
                )
            }
        }
    }

    /**
     * Makes the pencil the only active tool, updates the three icon tints, and always finishes by
     * setting the pencil id and refreshing the pen. The analytics event and the optional popup
     * need a non-null context.
     */
    fun selectBrushTool(showPopup: Boolean) {
        pencilMode = true
        eraserMode = false
        shapeMode = false
        tintIcon(binding.imgPencil, true)
        tintIcon(binding.imgEraser, false)
        tintIcon(binding.imgShape, false)

        val ctx = context
        if (ctx != null) {
            analytics.logEvent("art_brush_use", null)

            if (showPopup) {
                // The context is cast to BaseActivity, so a different host activity would make
                // this throw ClassCastException.
                val builder = B_2(ctx as BaseActivity, penSize, alpha)
                val anchor: View = binding.imgPencil
                // The window is sized from resources and made focusable and outside-touchable
                // before its content is set. For example, a 100 px wide anchor and a 300 px wide
                // window give offsetX -100, which places the window's center under the icon.
                val window = builder.c as PopupWindow?
                if (window != null) {
                    window.height = ctx.resources.getDimensionPixelOffset(2131166115)
                    window.width = ctx.resources.getDimensionPixelOffset(2131166198)
                    window.isOutsideTouchable = true
                    window.isTouchable = true
                    window.isFocusable = true
                    window.contentView = (builder.d as PopupBrushBinding).root
                    window.setOnDismissListener(PopupDismissListener(builder, 2))
                    // Centers the popup horizontally under the pencil icon.
                    val offsetX = (anchor.width - window.width) / 2
                    (builder.c as PopupWindow?)?.showAsDropDown(anchor, offsetX, 0)
                }
                builder.f = this
            }
        }

        // The same id onFrameChanged uses when pencilMode is set.
        paintBean.id = 1001
        refreshPen()
    }

    /**
     * Stores the outgoing frame's bitmap as the thumbnail at the old index, then moves the index
     * and re-points the shared timeline and the canvas background at the new frame. The order
     * matters: updating the index first would write the thumbnail into the new frame's slot.
     */
    fun onFrameChanged(oldFrame: Bitmap?, newIndex: Int) {
        frameAdapter.updateThumbnail(oldFrame, currentFrameIndex)
        currentFrameIndex = newIndex

        // DrawUtils.currentTimeLine is static and becomes null when no view exists at newIndex.
        DrawUtils.currentTimeLine = frameViews.getOrNull(newIndex)?.pvsTimeLine
        binding.fmCanvas.background =
            frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }

        // Only the first active mode is applied; with no mode set, the pen is left unchanged and
        // the new view is not given a pen.
        if (pencilMode) {
            paintBean.id = 1001
            refreshPen()
            return
        }
        if (eraserMode) {
            paintBean.id = 208
            refreshPen()
            return
        }
        // Passing the fragment's own paintBean makes the field copies no-ops, so in effect this
        // only runs refreshPen.
        if (shapeMode) {
            applyPaintBean(paintBean)
        }
    }

    /**
     * Copies the tool fields of the given bean into the fragment's own paintBean, then rebuilds
     * the pen if its id changed.
     */
    fun applyPaintBean(paintBean: PaintBean) {
        this.paintBean.apply {
            id = paintBean.id

            path = paintBean.path

            penType = paintBean.penType

            name = paintBean.name
            // Black is never copied: an incoming Color.BLACK keeps the current color, so after
            // choosing red, applying a black bean still leaves the pen red.
            paintBean.color.takeIf { it != Color.BLACK }?.let { color = it }
        }
        refreshPen()
    }

    /**
     * The binding is inflated without attaching to container; the fragment framework attaches the
     * returned root.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentArtSpaceBinding =
        FragmentArtSpaceBinding.inflate(inflater, container, false)

    /**
     * Defers canvas setup until layoutContainer has gone through layout, by registering a global
     * layout listener on it after the base setup.
     */
    override fun setupLayout() {
        super.setupLayout()
        val globalLayoutAction = ElsaToAction(this, 0)
        binding.layoutContainer.viewTreeObserver.addOnGlobalLayoutListener(
            CanvasLayoutListener(this, globalLayoutAction)
        )
    }

    /**
     * Wires every toolbar button, the frame adapter callbacks and back handling. Back handling
     * takes one of two paths: a dispatcher callback when hasNavigation is true, or a key listener
     * on the focused root view otherwise, including when there is no activity.
     */
    override fun setupListeners() {
        with(binding) {
            imgBack.singleClick { showExitDialog() }
            imgZoom.singleClick(ElsaToClickAction(this@ElsaToFragment, 14))
            imgPencil.singleClick { selectBrushTool(true) }
            imgEraser.singleClick(ElsaToClickAction(this@ElsaToFragment, 16))
            imgShape.singleClick(ElsaToClickAction(this@ElsaToFragment, 1))
            imgColor.singleClick(ElsaToClickAction(this@ElsaToFragment, 2))
            imgText.singleClick { setPenText("") }
            // The static listener is set before the undo and redo buttons are wired, and it stays
            // set until onDestroyView.
            OperationManager.listener = previewTag
            imgUndo.singleClick(ElsaToClickAction(this@ElsaToFragment, 4))
            // Redo uses a plain click listener, unlike the other buttons, which go through
            // singleClick.
            imgRedo.setOnClickListener(FragmentClickListener(this@ElsaToFragment, 5))
            imgPlay.singleClick(ElsaToClickAction(this@ElsaToFragment, 5))
            btnClose.singleClick(ElsaToClickAction(this@ElsaToFragment, 6))
            btnCreate.singleClick(ElsaToClickAction(this@ElsaToFragment, 8))
            imgDuplicated.singleClick(ElsaToClickAction(this@ElsaToFragment, 11))
            imgDelete.singleClick { deleteFrame(it) }
            imgImage.singleClick(ElsaToClickAction(this@ElsaToFragment, 13))
            // Both views take their own clicks, so taps on them do not reach the views underneath.
            viewOverlay.setOnClickListener(ConsumeClickListener(0))
            viewBlock.setOnClickListener(ConsumeClickListener(0))
        }

        binding.zoomView.setZoomLayoutGestureListener(ZoomGestureHandler(this, 29))

        // The adapter's add item and selection callbacks route back into this fragment.
        frameAdapter.onAddFrame = ElsaToAction(this, 4)
        frameAdapter.onFrameSelected = ElsaToCallback(this, 1)

        val currentActivity = activity
        if (currentActivity != null) {
            // Activity.display exists only from API 30, so older versions fall back to the
            // deprecated windowManager.defaultDisplay.
            val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                currentActivity.display
            } else {
                @Suppress("DEPRECATION")
                currentActivity.windowManager.defaultDisplay
            }

            // Stays true when no display is available, which selects the dispatcher path below.
            var hasNavigation = true
            if (display != null) {
                // Resources.getSystem() metrics are compared with the window or real display size
                // measured below.
                val realWidth = Resources.getSystem().displayMetrics.widthPixels
                val realHeight = Resources.getSystem().displayMetrics.heightPixels

                val displayWidth: Int
                val displayHeight: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val windowMetrics = currentActivity.windowManager.currentWindowMetrics
                    displayWidth = windowMetrics.bounds.height()
                    displayHeight = windowMetrics.bounds.width()
                } else {
                    val mDisplayMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    display.getRealMetrics(mDisplayMetrics)

                    displayWidth = mDisplayMetrics.widthPixels
                    displayHeight = mDisplayMetrics.heightPixels
                }

                // True when the measured size exceeds the system metrics in either direction; for
                // example, a measured height of 2400 against a system height of 2280 gives 120 >
                // 0, while equal sizes give false.
                hasNavigation = displayWidth - realWidth > 0 || displayHeight - realHeight > 0
            }

            // The callback is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed; the early return skips the key-listener setup.
            if (hasNavigation) {
                activity?.onBackPressedDispatcher?.addCallback(
                    viewLifecycleOwner,
                    BackPressedCallback(this, 0)
                )
                return
            }
        }

        // The root must be focusable in touch mode and hold focus, since a key listener only
        // receives key events while its view is focused.
        val root = binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
        root.setOnKeyListener(BackKeyListener(this))
    }

    /**
     * Attaches the frame adapter and item spacing to the list before observeState starts the state
     * collector.
     */
    override fun setupRecycler() {
        with(binding.recyclerView) {
            adapter = frameAdapter
            DrawUtils.addItemSpacing(
                this,
                resources.getDimensionPixelOffset(2131166545),
                resources.getDimensionPixelOffset(2131166096)
            )
        }
        observeState()
    }

    /**
     * Has three paths: with a single adapter item it adds a frame and shows the canvas directly;
     * when the current control overlay is hidden it captures the current frame with AddFrameEvent;
     * otherwise it only posts the canvas message.
     */
    fun addFrame() {
        // For example, with one adapter item, the add makes the size 2, so currentFrameIndex
        // becomes 2 - 2 = 0 and the first frame's view is shown.
        if (frameAdapter.frames.size == 1) {
            binding.fmCanvas.visibility = View.VISIBLE
            frameAdapter.addFrame(Frame(1, null), false)

            binding.recyclerView.scrollToPosition(frameAdapter.frames.size)
            currentFrameIndex = frameAdapter.frames.size - 2
            frameViews.getOrNull(currentFrameIndex)?.visibility = View.VISIBLE
            frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
        } else if (frameControls.getOrNull(currentFrameIndex)?.visibility != View.VISIBLE) {
            resetZoom()
            viewModel.captureFrame(
                frameViews.getOrNull(currentFrameIndex),
                frameThumbnails.getOrNull(currentFrameIndex),
                AddFrameEvent
            )
        } else {
            activity?.let { activity ->
                val message = getString(R.string.text_canvas_displayed)
                Handler(Looper.getMainLooper()).postDelayed(
                    f_2(binding.fmCanvas, message, activity, 4),
                    200L
                )
            }
        }
    }

    /**
     * Attaches the timeline's pending sub-layer to the last shown layer, reports the change with a
     * copy taken before the change, and then clears the pending slot. If there is no last shown
     * layer, the pending layer is dropped without being attached.
     */
    fun addSubLayer() {
        frameViews.getOrNull(currentFrameIndex)?.apply {
            if (pvsTimeLine.pendingSubLayer != null) {
                pvsTimeLine.pendingSubLayer?.let { layer ->
                    val lastShowLayer = lastShowLayer
                    if (lastShowLayer != null) {
                        // The copy must be taken before subLayer.add, so onLayerChanged receives
                        // the state before the change.
                        val old = lastShowLayer.copy()
                        lastShowLayer.subLayer.add(layer)
                        invalidate()
                        onLayerChanged?.invoke(old, lastShowLayer)
                        Log.d(
                            "OperationUtils",
                            "addSubLayer: old = ${old?.objectId}, current = ${layer.objectId}"
                        )
                    }
                }
                pvsTimeLine.pendingSubLayer = null
            }
            // Runs whether or not a pending layer existed.
            invalidate()
        }
    }

    /**
     * Clears static state that outlives this fragment, releases bitmaps and per-frame views, and
     * detaches the adapter before calling super. Binding is still used here, so super must stay
     * last.
     */
    override fun onDestroyView() {
        DrawUtils.currentTimeLine = null
        OperationManager.listener = null
        // Both undo and redo history are global and are emptied, so a new drawing session starts
        // with no history.
        OperationManager.undoStacks.clear()
        OperationManager.redoStacks.clear()
        OperationManager.listener?.onCleared()
        // Clears the pen cache and the static shape callback, which would otherwise keep this
        // fragment's objects reachable.
        PenFactory.cache.clear()
        PvsRichLayer.onShapeGenerated = null
        if (dialogFragment?.isAdded == true) dialogFragment?.dismiss()
        dialogFragment = null
        previewBitmap = null
        sourceBitmap = null
        cachedBitmap = null
        thumbnailBitmap = null
        pen = null
        // Empties the parallel frame lists together, so they stay the same length.
        frameViews.clear()
        frameControls.clear()
        frameBitmaps.clear()
        frameThumbnails.clear()
        snapshots.clear()
        viewModel.clear()
        drawViewModel.clear()
        binding.recyclerView.adapter = null
        // Reading value also creates the lazy runnable if it was never used.
        binding.zoomView.removeCallbacks(zoomRunnable.value as Runnable)
        super.onDestroyView()
    }

    /**
     * The resume task runs in the fragment's lifecycleScope, not the view's, so it is tied to the
     * fragment's lifecycle.
     */
    override fun onResume() {
        super.onResume()

        lifecycleScope.launch(block = ResumeTask(this, null))
    }

    fun deleteFrame(view: View?) {
        // Does nothing once the binding is gone.
        if (_binding == null) return

        // Deletion is blocked while the current control overlay is visible, with the same delayed
        // message as showFrame.
        if (frameControls.getOrNull(currentFrameIndex)?.visibility == View.VISIBLE) {
            activity?.let { activity ->
                val message = getString(R.string.text_canvas_displayed)
                Handler(Looper.getMainLooper()).postDelayed(
                    f_2(view, message, activity, 4),
                    200L
                )
            }
            return
        }

        when {
            // The branches are checked in order and only the first match runs. Here a single view
            // with templates keeps the view and drops only the current bitmap, thumbnail and
            // adapter item when a next bitmap exists; for example, bitmaps [A, B] at index 0
            // become [B] and B becomes the background.
            frameViews.size == 1 && settings.templates != null -> {
                // The frame's undo entry is removed first, in every branch that deletes.
                OperationManager.removeFrame(currentFrameIndex)
                if (frameBitmaps.getOrNull(currentFrameIndex + 1) != null) {
                    if (currentFrameIndex < frameBitmaps.size) frameBitmaps.removeAt(currentFrameIndex)
                    if (currentFrameIndex < frameThumbnails.size) frameThumbnails.removeAt(currentFrameIndex)
                    frameAdapter.removeFrame(currentFrameIndex)

                    // The kept view's background layer is re-decoded from sourceBitmap, or given
                    // null decode info when there is no source bitmap.
                    frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine?.backgroundLayer?.let { background ->
                        val bmp = sourceBitmap
                        // Width and height both use scaleSize, so the decode target is a square.
                        val decodeWidth = scaleSize
                        val decodeHeight = scaleSize
                        background.setDecodeInfo(
                            bmp?.let {
                                PvsImageDecodeInfo().apply {
                                    originWidth = it.width
                                    originHeight = it.height
                                    bitmap = it
                                    scaleWidth = decodeWidth
                                    scaleHeight = decodeHeight
                                }
                            }
                        )
                    }
                    binding.fmCanvas.background =
                        frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }
                    return
                }
                // With no next bitmap the only frame cannot be deleted; the user is asked to
                // create more frames.
                val activity = activity
                val message = getString(R.string.please_create_more_frames)
                Handler(Looper.getMainLooper()).postDelayed(
                    f_2(view, message, activity, 4),
                    200L
                )
            }

            // A single adapter item is never deleted.
            frameAdapter.frames.size == 1 -> {
                val activity = activity
                val message = getString(R.string.please_create_more_frames)
                Handler(Looper.getMainLooper()).postDelayed(
                    f_2(view, message, activity, 4),
                    200L
                )
            }

            // The last view without templates is hidden and its adapter item removed, but its list
            // entries stay and currentFrameIndex is unchanged.
            frameViews.size == 1 && settings.templates == null -> {
                OperationManager.removeFrame(currentFrameIndex)
                frameViews.getOrNull(currentFrameIndex)?.visibility = View.GONE
                frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                frameAdapter.removeFrame(currentFrameIndex)

                binding.fmCanvas.visibility = View.GONE
            }

            // The current frame is the last view and templates are in use; the next bitmap, then
            // the previous view, decide what replaces it.
            frameViews.getOrNull(currentFrameIndex + 1) == null &&
                    settings.templates != null -> {
                OperationManager.removeFrame(currentFrameIndex)
                when {
                    // Same as the single-view template case: the view stays and the next bitmap
                    // becomes its background.
                    frameBitmaps.getOrNull(currentFrameIndex + 1) != null -> {
                        if (currentFrameIndex < frameBitmaps.size) frameBitmaps.removeAt(currentFrameIndex)
                        if (currentFrameIndex < frameThumbnails.size) frameThumbnails.removeAt(currentFrameIndex)
                        frameAdapter.removeFrame(currentFrameIndex)

                        frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine?.backgroundLayer?.let { background ->
                            val bmp = sourceBitmap
                            val decodeWidth = scaleSize
                            val decodeHeight = scaleSize
                            background.setDecodeInfo(
                                bmp?.let {
                                    PvsImageDecodeInfo().apply {
                                        originWidth = it.width
                                        originHeight = it.height
                                        bitmap = it
                                        scaleWidth = decodeWidth
                                        scaleHeight = decodeHeight
                                    }
                                }
                            )
                        }
                        binding.fmCanvas.background =
                            frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }
                    }

                    frameViews.getOrNull(currentFrameIndex - 1) == null -> {
                        if (currentFrameIndex < frameBitmaps.size) frameBitmaps.removeAt(currentFrameIndex)
                        if (currentFrameIndex < frameThumbnails.size) frameThumbnails.removeAt(currentFrameIndex)
                        frameAdapter.removeFrame(currentFrameIndex)

                        // Removing an entry from the lists does not detach the view from fmCanvas;
                        // setting it to GONE first is what takes it off screen.
                        frameViews.getOrNull(currentFrameIndex)?.visibility = View.GONE
                        frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                        if (currentFrameIndex < frameViews.size) frameViews.removeAt(currentFrameIndex)
                        if (currentFrameIndex < frameControls.size) frameControls.removeAt(currentFrameIndex)
                        // Index 0 becomes -1 here, which getOrNull turns into a null timeline and
                        // a null background.
                        currentFrameIndex--
                        DrawUtils.currentTimeLine = frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine

                        binding.fmCanvas.background =
                            frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }
                    }

                    else -> {
                        // A previous view exists: the current frame's entries are removed and the
                        // previous frame's view is shown in its place.
                        if (currentFrameIndex < frameBitmaps.size) frameBitmaps.removeAt(currentFrameIndex)
                        if (currentFrameIndex < frameThumbnails.size) frameThumbnails.removeAt(currentFrameIndex)
                        frameAdapter.removeFrame(currentFrameIndex)
                        frameViews.getOrNull(currentFrameIndex)?.visibility = View.GONE
                        frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                        if (currentFrameIndex < frameViews.size) frameViews.removeAt(currentFrameIndex)
                        if (currentFrameIndex < frameControls.size) frameControls.removeAt(currentFrameIndex)
                        currentFrameIndex--
                        frameViews.getOrNull(currentFrameIndex)?.visibility = View.VISIBLE
                        frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                        DrawUtils.currentTimeLine = frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine

                        binding.fmCanvas.background =
                            frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }
                    }
                }
            }

            // With a next view present, removal shifts it into currentFrameIndex, so the index
            // stays; for example, views [V0, V1, V2] at index 1 become [V0, V2], and V2 is shown.
            frameViews.getOrNull(currentFrameIndex + 1) != null -> {
                OperationManager.removeFrame(currentFrameIndex)
                if (currentFrameIndex < frameBitmaps.size) frameBitmaps.removeAt(currentFrameIndex)
                if (currentFrameIndex < frameThumbnails.size) frameThumbnails.removeAt(currentFrameIndex)
                frameAdapter.removeFrame(currentFrameIndex)

                frameViews.getOrNull(currentFrameIndex)?.visibility = View.GONE
                frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                if (currentFrameIndex < frameViews.size) frameViews.removeAt(currentFrameIndex)
                if (currentFrameIndex < frameControls.size) frameControls.removeAt(currentFrameIndex)
                // After removeAt, this index already refers to what was the next frame.
                frameViews.getOrNull(currentFrameIndex)?.visibility = View.VISIBLE
                frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                DrawUtils.currentTimeLine = frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine

                binding.fmCanvas.background =
                    frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }
                binding.fmCanvas.background =
                    frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }
                // showFrame then runs for the adapter's selected frame; since the control was just
                // hidden, its overlay check does not block it.
                frameAdapter.frames.getOrNull(frameAdapter.selectedPosition)?.let {
                    showFrame(it, currentFrameIndex)
                }
            }

            // The current frame is the last one with a previous view: the index moves back one;
            // for example, deleting index 2 of [V0, V1, V2] shows V1 at index 1.
            frameViews.getOrNull(currentFrameIndex - 1) != null -> {
                OperationManager.removeFrame(currentFrameIndex)
                if (currentFrameIndex < frameBitmaps.size) frameBitmaps.removeAt(currentFrameIndex)
                if (currentFrameIndex < frameThumbnails.size) frameThumbnails.removeAt(currentFrameIndex)
                frameAdapter.removeFrame(currentFrameIndex)

                frameViews.getOrNull(currentFrameIndex)?.visibility = View.GONE
                frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                if (currentFrameIndex < frameViews.size) frameViews.removeAt(currentFrameIndex)
                if (currentFrameIndex < frameControls.size) frameControls.removeAt(currentFrameIndex)
                currentFrameIndex--
                frameViews.getOrNull(currentFrameIndex)?.visibility = View.VISIBLE
                frameControls.getOrNull(currentFrameIndex)?.visibility = View.GONE
                DrawUtils.currentTimeLine = frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine

                binding.fmCanvas.background =
                    frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(resources, it) }
                // Without templates, the frame before the new current one is also made visible,
                // which would be V0 in the example above.
                if (settings.templates == null) {
                    frameViews.getOrNull(currentFrameIndex - 1)?.visibility = View.VISIBLE
                }
                frameAdapter.frames.getOrNull(frameAdapter.selectedPosition)?.let {
                    showFrame(it, currentFrameIndex)
                }
            }
        }
    }

    /**
     * Forces the lazy value and truncates it; for example, 512.9 becomes 512.
     */
    val scaleSize: Int
        get() = (scaleValue.value as Number).toInt()

    override val viewModel: ArtSpaceViewModel
        get() = presenterViewModel

    /**
     * Creates a new edit view and control view for the frame at currentFrameIndex, stores them
     * according to action, and wires their callbacks, canvas size, zoom and pen. An action outside
     * the four handled strings stores nothing, and the wiring steps then run against whatever
     * entry already sits at the index.
     */
    fun setupFrame(viewGroup: FrameLayout, action: String) {
        // INIT_TEMPLATE is the only action that leaves the container's background untouched.
        if (action != "INIT_TEMPLATE") {
            viewGroup.background =
                frameBitmaps.getOrNull(currentFrameIndex)?.let { BitmapDrawable(viewGroup.resources, it) }
        }

        val pvsLayer = PvsEditView(viewGroup.context).apply { id = View.generateViewId() }

        val controlView = PvsControlView(viewGroup.context).apply { id = View.generateViewId() }

        viewGroup.viewTreeObserver.addOnGlobalLayoutListener(
            FrameLayoutListener(viewGroup, pvsLayer, controlView)
        )

        // The upper bound is inclusive, so an index equal to the list size appends at the end.
        if (currentFrameIndex >= 0 && currentFrameIndex <= frameViews.size) {
            when (action) {
                "INSERT_TEMPLATE" -> {
                    // Adds a new entry when the index is past the last entry and overwrites the
                    // entry already there otherwise.
                    if (frameViews.size <= currentFrameIndex) {
                        frameViews.add(currentFrameIndex, pvsLayer)
                        frameControls.add(currentFrameIndex, controlView)
                    } else {
                        frameViews[currentFrameIndex] = pvsLayer
                        frameControls[currentFrameIndex] = controlView
                    }

                    viewGroup.addView(pvsLayer)
                    viewGroup.addView(controlView)
                }

                "DUPLICATE_FRAME" -> {
                    // Inserts the duplicate at currentFrameIndex, then re-adds every frame's views
                    // in list order, so the on-screen stacking matches the list with later frames
                    // drawn on top.
                    frameViews.add(currentFrameIndex, pvsLayer)
                    frameControls.add(currentFrameIndex, controlView)
                    viewGroup.removeAllViews()
                    for (i in 0 until frameViews.size) {
                        frameViews[i]?.let { viewGroup.addView(it) }
                        frameControls[i]?.let { viewGroup.addView(it) }
                    }
                }

                "INIT_TEMPLATE", "INIT_FRAME" -> {
                    // Both initial actions insert at the index and put the new views on top of the
                    // container's existing children.
                    frameViews.add(currentFrameIndex, pvsLayer)
                    frameControls.add(currentFrameIndex, controlView)
                    viewGroup.addView(pvsLayer)
                    viewGroup.addView(controlView)
                }
            }
        }

        when (action) {
            "INSERT_TEMPLATE", "INIT_TEMPLATE", "INIT_FRAME" -> {
                DrawUtils.currentTimeLine = frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine
            }

            "DUPLICATE_FRAME" -> {
                // The duplicate reads from index - 1, so the caller must already have moved
                // currentFrameIndex one past the frame being copied; for example, duplicating
                // frame 2 requires index 3.
                val source = frameViews.getOrNull(currentFrameIndex - 1)?.pvsTimeLine
                if (source != null) {
                    val target = frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine
                    if (target != null) {
                        // Each layer is copied and a null copy is skipped, while the background
                        // layer below is shared by reference, not copied.
                        for (layer in source.layers) {
                            layer.copy()?.let { target.layers.add(it) }
                        }
                        target.backgroundLayer = source.backgroundLayer
                    }
                }
                DrawUtils.currentTimeLine = frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine

                // Gives the duplicated frame its own copy of the previous frame's undo history.
                val index = currentFrameIndex
                // Pads the undo stacks with empty deques up to index, so the entry at index
                // exists. For example, two stacks and index 3 add empty deques at positions 2 and
                // 3.
                val stacks = OperationManager.undoStacks
                if (index >= 0) {
                    var i = 0
                    while (true) {
                        if (stacks.getOrNull(i) == null) {
                            stacks.add(i, ArrayDeque())
                        }
                        if (i == index) break
                        i++
                    }
                }
                stacks.getOrNull(index - 1)?.let { previous ->
                    for (operation in previous.reversed()) {
                        // Operations are added by reference, and addFirst while iterating in
                        // reverse keeps their order: [a, b, c] stays [a, b, c] ahead of any
                        // existing entries.
                        stacks.getOrNull(index)?.addFirst(operation)
                    }
                }
            }
        }

        // The new view's cut-bitmap, layer-change and draw-count callbacks all route back into
        // this fragment.
        frameViews.getOrNull(currentFrameIndex)?.let { editView ->
            editView.setOnCutBmpGenerated(ElsaToCallback(this, 2))

            editView.onLayerChanged = ElsaToCallback(this, 3)

            editView.setDrawTimesChanged(ElsaToAction(this, 6))

            frameControls.getOrNull(currentFrameIndex)?.let {
                // The control view is added to the timeline's size-change callbacks.
                editView.pvsTimeLine.sizeChangeCallbacks.add(it)
            }
        }

        // The control starts hidden and is linked to its frame's edit view; the shared drag
        // handler is attached to it.
        frameControls.getOrNull(currentFrameIndex)?.apply {
            visibility = View.GONE
            setPvsEditView(frameViews.getOrNull(currentFrameIndex))
            mode = 7
            setBolderColor(Color.parseColor("#FF0000"))

            setOnDragGestureListener(dragListener)
        }

        // The canvas size reaches the view model, the new timeline and fmCanvas in the same call.
        viewModel.canvasWidth = canvasWidth
        viewModel.canvasHeight = canvasHeight
        frameViews.getOrNull(currentFrameIndex)?.pvsTimeLine?.apply {
            width = canvasWidth
            height = canvasHeight
        }

        // Assigning layoutParams back is what makes the view request a new layout with the new
        // size.
        val params = binding.fmCanvas.layoutParams.apply {
            width = canvasWidth
            height = canvasHeight
        }
        binding.fmCanvas.layoutParams = params

        // post queues the runnable on the UI thread, so it runs after this method returns instead
        // of during it.
        binding.zoomView.post(zoomRunnable.value as Runnable)
        // A fresh pen is created, so refreshPen keeps it (the ids match) and attaches it to the
        // new view.
        pen = PenFactory.createPen(paintBean)
        refreshPen()
    }

    /**
     * Runs in the view lifecycle's scope, so the collector is cancelled when the view is
     * destroyed; it is started from setupRecycler.
     */
    fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch(block = FramesObserver(this, null))
    }

    /**
     * Opens the text dialog: empty text starts a new text entry and non-empty text edits existing
     * text. The color is parsed from penColorHex.
     */
    fun setPenText(text: String) {
        tintIcon(binding.imgText, true)
        val tintedColor = Color.parseColor(penColorHex)
        // IS_EDIT is derived only from whether text is empty; for example, passing "" gives false.
        val isEdit = text.isNotEmpty()
        val dialog = InsertTextDialog().apply {
            arguments = bundleOf(
                "NAME" to text,
                "COLOR" to tintedColor,
                "IS_EDIT" to isEdit
            )
        }
        if (!dialog.isShowing) {
            dialog.show(childFragmentManager, "InsertTextDialog")
        }
        // show() commits a fragment transaction that runs later, so setting these callbacks right
        // after it still happens before the dialog is created.
        dialog.onTextConfirmed = ElsaToClickAction(this, 7)
        dialog.onDismissed = ElsaToAction(this, 3)
        analytics.logEvent("art_text_use", null)
    }

    /**
     * Stores the raw size first, logs it under the active tool, then gives the pen the converted
     * size and refreshes it.
     */
    fun setPenSize(size: Float) {
        try {
            penSize = size
            if (pencilMode) {
                analytics.logEvent("art_brush_change_size", null)
            } else if (eraserMode) {
                analytics.logEvent("art_eraser_change_size", null)
            }
            // With no pen yet, the size is only stored and refreshPen creates a pen from
            // paintBean.
            pen?.setSize(SizeConverter.toPenSize(size))

            refreshPen()
        } catch (e: IndexOutOfBoundsException) {
            // Any IndexOutOfBoundsException from the conversion or refresh is caught and printed,
            // and penSize stays at the new value.
            e.printStackTrace()
        }
    }

    /**
     * Shows the exit confirmation on the activity's fragment manager, and does nothing when there
     * is no activity.
     */
    fun showExitDialog() {
        activity?.let { ctx ->
            val hostActivity = activity
            val exit = ExitDialogCallback(3, this, ctx)
            // Showing after the state is saved would throw IllegalStateException, so the dialog is
            // skipped when the manager is destroyed or has saved its state.
            if (hostActivity != null &&
                !hostActivity.supportFragmentManager.isDestroyed &&
                !hostActivity.supportFragmentManager.isStateSaved
            ) {
                val dialog = ConfirmDialog()
                dialog.onAction = exit
                dialog.arguments = bundleOf("TYPE" to "DIALOG_EXIT_DRAW")
                dialog.show(hostActivity.supportFragmentManager, null)
            }
        }
    }

    companion object {
        /**
         * Applies one of two color resources as a color filter: one for selected and one for
         * unselected. It is static, so it needs no fragment instance.
         */
        fun tintIcon(view: AppCompatImageView, selected: Boolean) {
            val colorRes = if (selected) 2131100576 else 2131100630
            view.setColorFilter(ContextCompat.getColor(view.context, colorRes))
        }
    }
}
