/*
 * Runs a frame-by-frame drawing editor. Each animation frame is a PvsEditView paired with a
 * PvsControlView, and the pairs are stacked inside the fmCanvas container. frameViews,
 * canvasViews, frameBitmaps and previewBitmaps are parallel lists read at currentIndex.
 * onCreateView binds the layout and onViewCreatedExtra wires the toolbar and back handling;
 * onResume and onResumeExtra each call refreshFrames to load frames. addFrameView creates frames,
 * while selectFrame, switchFrame and deleteFrame move between or remove them by index. Tool flags
 * and currentPaint are turned into a pen by updatePen, and onDestroyView clears the shared holders
 * TimelineHolder, OperationUtils and PenManager.
 */
package com.norribex.jaltanor.ui.fragment

import app.ui2.FrameAdapter
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Space
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.norribex.jaltanor.R
import elsato.ElsaToBackCallback
import app.elsato.ElsaToCallback
import app.elsato.ElsaToCallback2
import app.elsato.ElsaToFragmentArgs
import app.elsato.ElsaToInitializer
import app.elsato.FrameLayoutListener
import app.elsato.ElsaToKeyListener
import app.elsato.ElsaToLayoutListener
import app.elsato.ElsaToEditListener
import app.elsato.ElsaToTextHandler
import app.elsato.BitmapLayoutListener
import app.elsato.ClickHandler
import elsato.LoadFramesCoroutine
import elsato.NoOpClickListener
import elsato.ResumeCoroutine
import com.airbnb.lottie.LottieAnimationView
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsObject
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.core.widget.ZoomView
import com.norribex.jaltanor.draw.pen.PenManager
import com.norribex.jaltanor.draw.pen.bean.PaintBean
import com.norribex.jaltanor.draw.pen.core.BasePen
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.ads.ui.HiltAdFragment
import databinding.ArtSpaceBinding
import app.taltaza.ExitDialogFragment
import app.taltaza.InputDialogFragment
import app.taltaza.MakeVideoDialog
import editor.EditMode
import editor.EditViewGestureCallback
import editor.PvsControlView
import editor.PvsEditView
import ext.ClickExt
import gesture.GestureHelper
import app.undo.OperationUtils
import holder.TimelineHolder
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.movies.DismissCleanupListener
import message.ShowMessageTask
import app.geometry.PaintPresets
import app.ui.SpacingItemDecoration
import app.brush.BrushPopup
import result.ActivityResultHandler
import app.state.SelectFrame
import app.state.InsertTemplate
import app.state.ProgressIdle
import app.state.HighlightFrame
import timeline.PvsTimeLine
import animation.CanvasViewModel
import animation.EditorViewModel2
import animation.HomeViewModel2
import zoom.ZoomListener

/**
 * Extends HiltAdFragment, which supplies the collectWhenViewCreated, onViewCreatedExtra and
 * onResumeExtra hooks and the adManager used to release native ads; viewModel is overridden with
 * the editor view model.
 */
class ElsaToFragment : HiltAdFragment() {

    var hasPendingSave = false
    /**
     * activatePencil sets isBrushMode and clears isEraserMode and isShapeMode. switchFrame tests
     * the flags in the order brush, eraser, shape, so if several were true the brush pen would
     * win.
     */
    var isBrushMode = false
    var isEraserMode = false
    var isShapeMode = false
    var isTextMode = false
    var isColorMode = false
    var isPlaying = false
    /**
     * addFrameView copies canvasWidth and canvasHeight into the view model, the new frame's
     * timeline and fmCanvas's layout params, so they must be set before a frame is added; at 0 the
     * canvas is laid out with zero size.
     */
    var canvasWidth = 0
    var canvasHeight = 0
    /**
     * Index into frameViews, canvasViews, frameBitmaps and previewBitmaps at the same time.
     * Lookups use getOrNull, so an index outside a list yields null instead of throwing.
     * deleteFrame can lower it to -1 when it removes frame 0.
     */
    var currentIndex = 0
    /**
     * Assigned in onCreateView and set to null at the end of onDestroyView. Most methods
     * dereference it with !!, so they throw NullPointerException if called outside that window;
     * deleteFrame returns early instead.
     */
    var binding: ArtSpaceBinding? = null
    /**
     * onDestroyView dismisses this dialog only when it is still added, then drops the reference.
     */
    var dialogFragment: MakeVideoDialog? = null
    var backgroundBitmap: Bitmap? = null
    var sourceBitmap: Bitmap? = null
    var thumbnailBitmap: Bitmap? = null
    var layerBitmap: Bitmap? = null
    /**
     * updatePen replaces this pen only when its id differs from currentPaint.id, so a size set
     * through setBrushSize stays on the same pen instance until the paint id changes.
     */
    var currentPen: BasePen? = null

    override val viewModel: EditorViewModel2 by viewModels()
    val args: ElsaToFragmentArgs by navArgs()
    /**
     * Scoped to the activity and shared with other screens, unlike viewModel and previewViewModel,
     * which belong to this fragment; onDestroyView still calls release on it.
     */
    val homeViewModel: HomeViewModel2 by activityViewModels()
    val previewViewModel: CanvasViewModel by viewModels()

    /**
     * Entries may be null. A frame view and the control view at the same index in canvasViews form
     * one frame. addFrameView inserts both at currentIndex and deleteFrame removes both, which
     * keeps the two lists aligned.
     */
    val frameViews = ArrayList<PvsEditView?>()
    val canvasViews = ArrayList<PvsControlView?>()
    /**
     * frameBitmaps and previewBitmaps follow the same indexes. fmCanvas shows frameBitmaps at
     * currentIndex as its background.
     */
    val frameBitmaps = ArrayList<Bitmap?>()
    val pendingBitmaps = ArrayList<Bitmap?>()
    val previewBitmaps = ArrayList<Bitmap?>()
    /**
     * Adapter positions are used as frame indexes: selectFrame passes the same position to
     * selectPosition and to the view model, and deleteFrame removes the adapter item at
     * currentIndex.
     */
    val frameListAdapter = FrameAdapter(1)

    /**
     * Changed in place by activatePencil, switchFrame and applyPaint rather than replaced. Its id
     * selects which pen PenManager.getPen returns, and its color is pushed onto the pen by each
     * updatePen.
     */
    var currentPaint: PaintBean = PaintPresets.DEFAULT_PAINT
    var isFirstLoad = true
    var isAutoSave = true
    var pendingName = ""
    var frameRate = 10
    var exportFormat = "GIF"
    /**
     * Parsed with Color.parseColor in showTextDialog, so it must be a form that method accepts,
     * such as #RRGGBB or #AARRGGBB; anything else throws IllegalArgumentException there.
     */
    var colorHex = "#FF000000"
    /**
     * Kept as a float for the brush popup and rounded only when applied to a pen: 25.4 becomes 25
     * and 25.5 becomes 26.
     */
    var brushSize = 25f
    var brushAlpha = 255
    var selectedCount = 1

    /**
     * 20 density-independent pixels converted with the device density from the system resources.
     * At density 2.75 this gives 55 pixels.
     */
    val cornerRadius: Float = 20 * Resources.getSystem().displayMetrics.density

    /**
     * The two listeners are separate instances. The drag listener goes to every control view in
     * addFrameView, and the operation listener is installed as OperationUtils.changeListener in
     * onViewCreatedExtra.
     */
    val dragGestureListener = ElsaToEditListener(this)
    val operationListener = ElsaToEditListener(this)

    /**
     * Computed once on first read. The result is cast to Int, so a different return type throws
     * ClassCastException. It is used as both width and height wherever a square bitmap size is
     * needed.
     */
    val scaledSize: Int by lazy { ElsaToInitializer(this, 0)() as Int }

    /**
     * Lazy so that one instance is posted in addFrameView and later removed in onDestroyView;
     * removeCallbacks matches only the same Runnable object.
     */
    val refreshRunnable: Runnable by lazy { ElsaToInitializer(this, 1)() as Runnable }

    /**
     * The two tags are passed to adManager.releaseNative, matching nativeDraw and nativePreview
     * when the view is destroyed.
     */
    val drawTag = "ElsaToDraw"
    val previewTag = "ElsaToPreview"

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches the CREATED state. GetContent hands the chosen content Uri, or
     * null when the picker is cancelled, to the handler.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ActivityResultHandler(this, 4))

    /**
     * Undoes rotation, scroll and zoom on the zoom view and leaves the zoom icon untinted.
     */
    fun resetZoom() {
        val zoomView = binding!!.zoomView
        zoomView.rotationAngle = 0f
        val childCount = zoomView.childCount
        for (i in 0 until childCount) {
            // Each child is rotated to the zoom view's angle, which is now 0, so the children
            // return to upright together with the container.
            zoomView.getChildAt(i).rotation = zoomView.rotationAngle
        }
        zoomView.scrollTo(0, 0)
        val listener = zoomView.zoomListener
        if (listener != null) {
            val percent = zoomView.zoomPercent
            // The cast throws ClassCastException if a listener of another type was set;
            // onViewCreatedExtra installs a ZoomListener.
            val zoomListener = listener as ZoomListener
            if (percent != 100) {
                val owner = zoomListener.target as ElsaToFragment
                setIconTint(owner.binding!!.imgZoom, true)
            }
        }
        // Zooms back to the default scale about the view centre: a 1080 by 1920 view zooms about
        // (540, 960).
        zoomView.zoomTo(zoomView.defaultScale, zoomView.width / 2, zoomView.height / 2)
        // Runs after the listener branch, so the icon always ends unselected even when that branch
        // tinted it.
        setIconTint(binding!!.imgZoom, false)
    }

    /**
     * Moves the selection only when no object on the current frame is being edited, that is, when
     * its control view is hidden. currentIndex is not changed here; the view model receives the
     * old frame's view and preview bitmap together with the target position.
     */
    fun selectFrame(item: Frame?, position: Int) {
        val controlView = canvasViews.getOrNull(currentIndex)
        if (controlView != null && controlView.visibility == View.VISIBLE) {
            val activity = activity
            if (activity != null) {
                val viewBinding = binding!!
                val message = getString(R.string.msg_finish_editing)
                // The hint is posted 200 ms later on the main looper, and selection stays
                // unchanged.
                Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(viewBinding.fmCanvas, message, activity, 2), 200L)
            }
        } else {
            frameListAdapter.selectPosition(position)
            resetZoom()
            if (item != null) {
                val templatePaths = args.pathFramesList
                // A null template list and an empty one both take the plain SelectFrame path.
                if (templatePaths != null && templatePaths.isNotEmpty()) {
                    viewModel.updateLayer(
                        frameViews.getOrNull(currentIndex),
                        previewBitmaps.getOrNull(currentIndex),
                        if (frameViews.getOrNull(position) != null) HighlightFrame(position) else InsertTemplate(position)
                    )
                } else {
                    viewModel.updateLayer(frameViews.getOrNull(currentIndex), previewBitmaps.getOrNull(currentIndex), SelectFrame(position))
                }
            }
        }
    }

    /**
     * Switches to the pencil and updates the three tool icons. isTextMode and isColorMode are left
     * as they are. When openPopup is true, a brush popup opens below the pencil icon, seeded with
     * the current brush size and alpha.
     */
    fun activatePencil(openPopup: Boolean) {
        isBrushMode = true
        isEraserMode = false
        isShapeMode = false
        setIconTint(binding!!.imgPencil, true)
        setIconTint(binding!!.imgEraser, false)
        setIconTint(binding!!.imgShape, false)
        val ctx = context
        if (ctx != null) {
            AnalyticsTracker.logEvent(ctx, "art_brush_use", null)
            if (openPopup) {
                val popup = BrushPopup(ctx, brushSize, brushAlpha)
                val anchor: View = binding!!.imgPencil
                val window = popup.popupWindow
                if (window != null) {
                    window.height = ctx.resources.getDimensionPixelOffset(R.dimen.popup_pen_height)
                    window.width = ctx.resources.getDimensionPixelOffset(R.dimen.popup_width)
                    // Outside-touchable plus focusable lets a tap outside the popup close it,
                    // which then runs the dismiss listener.
                    window.isOutsideTouchable = true
                    window.isTouchable = true
                    window.isFocusable = true
                    window.contentView = popup.binding.root
                    window.setOnDismissListener(DismissCleanupListener(popup, 2))
                    // Center the popup horizontally under the anchor
                    val offsetX = (anchor.width - window.width) / 2
                    // With an anchor 120 px wide and a window 600 px wide, offsetX is (120 - 600)
                    // / 2 = -240, so the popup shifts left by half the difference.
                    popup.popupWindow?.showAsDropDown(anchor, offsetX, 0)
                }
                popup.listener = this
            }
        }
        // The paint id is set after any popup is shown; updatePen then fetches a new pen if the
        // current one has a different id.
        currentPaint.id = 1001
        updatePen()
    }

    /**
     * Makes index the current frame. The given bitmap is stored as the thumbnail of the frame
     * being left, before currentIndex changes, so it never lands on the new frame. The active
     * timeline and the canvas background then follow the new index, and the active tool is
     * reapplied.
     */
    fun switchFrame(bitmap: Bitmap?, index: Int) {
        bitmap?.let { frameListAdapter.setFrameImage(it, currentIndex) }
        currentIndex = index
        TimelineHolder.current = frameViews.getOrNull(index)?.pvsTimeLine
        val viewBinding = binding!!
        // A missing bitmap sets a null background, clearing whatever the previous frame showed.
        viewBinding.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
        when {
            isBrushMode -> {
                currentPaint.id = 1001
                updatePen()
            }
            isEraserMode -> {
                currentPaint.id = 208
                updatePen()
            }
            // Passing currentPaint to applyPaint copies its fields onto itself, so this only runs
            // updatePen and installs the current pen on the newly selected frame view.
            isShapeMode -> applyPaint(currentPaint)
        }
    }

    /**
     * Copies the item's pen identity onto currentPaint rather than replacing the object, then
     * refreshes the pen.
     */
    fun applyPaint(item: PaintBean) {
        currentPaint.id = item.id
        currentPaint.path = item.path
        currentPaint.penType = item.penType
        currentPaint.name = item.name
        // Color.BLACK is not copied, so a preset whose color is black keeps the color already
        // picked: with red selected, applying such a preset leaves the pen red.
        if (item.color != Color.BLACK) {
            currentPaint.color = item.color
        }
        updatePen()
    }

    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        val callback = ElsaToInitializer(this, 2)
        // The callback is deferred to a global layout pass of layoutContent, when its measured
        // size is available.
        binding!!.layoutContent.viewTreeObserver.addOnGlobalLayoutListener(ElsaToLayoutListener(this) { callback() })
    }

    /**
     * Wires every toolbar button, installs the undo listener and zoom gesture listener, hooks the
     * frame list callbacks, and then picks how back is handled.
     */
    override fun onViewCreatedExtra() {
        val viewBinding = binding!!
        ClickExt.setSafeOnClickListener(viewBinding.imgBack, ElsaToCallback(this, 0))
        ClickExt.setSafeOnClickListener(viewBinding.imgZoom, ElsaToCallback(this, 13))
        ClickExt.setSafeOnClickListener(viewBinding.imgPencil, ElsaToCallback(this, 14))
        ClickExt.setSafeOnClickListener(viewBinding.imgEraser, ElsaToCallback(this, 15))
        ClickExt.setSafeOnClickListener(viewBinding.imgShape, ElsaToCallback(this, 1))
        ClickExt.setSafeOnClickListener(viewBinding.imgColor, ElsaToCallback(this, 2))
        ClickExt.setSafeOnClickListener(viewBinding.imgText, ElsaToCallback(this, 3))
        // The listener is set before the undo handler that relies on OperationUtils.
        OperationUtils.changeListener = operationListener
        ClickExt.setSafeOnClickListener(viewBinding.imgUndo, ElsaToCallback(this, 4))
        // Redo uses a plain click listener, unlike the other buttons, which go through
        // ClickExt.setSafeOnClickListener.
        viewBinding.imgRedo.setOnClickListener(ClickHandler(this, 0))
        ClickExt.setSafeOnClickListener(viewBinding.imgPlay, ElsaToCallback(this, 5))
        ClickExt.setSafeOnClickListener(viewBinding.btnClose, ElsaToCallback(this, 6))
        ClickExt.setSafeOnClickListener(viewBinding.btnCreate, ElsaToCallback(this, 7))
        ClickExt.setSafeOnClickListener(viewBinding.imgDuplicated, ElsaToCallback(this, 10))
        ClickExt.setSafeOnClickListener(viewBinding.imgDelete, ElsaToCallback(this, 11))
        ClickExt.setSafeOnClickListener(viewBinding.imgImage, ElsaToCallback(this, 12))
        // Setting a click listener makes these views clickable, so taps on them are consumed and
        // do not reach the views underneath.
        viewBinding.viewTouchBlocker.setOnClickListener(NoOpClickListener(0))
        viewBinding.viewClickBlocker.setOnClickListener(NoOpClickListener(0))
        binding!!.zoomView.setZoomLayoutGestureListener(ZoomListener(this, 8))
        // Each time the adapter asks, it runs the same initializer entry.
        frameListAdapter.addFrame = { ElsaToInitializer(this, 6)() }
        frameListAdapter.handleFramePathChange = { frame, position -> ElsaToCallback2(this, 1)(frame, position) }
        val hostActivity: Activity? = activity
        if (hostActivity != null) {
            val sdkInt = Build.VERSION.SDK_INT
            // Activity.display exists from API 30. Older versions use the window manager's default
            // display.
            val display: Display? = if (sdkInt >= 30) {
                hostActivity.display
            } else {
                hostActivity.windowManager.defaultDisplay
            }
            // Without a visible navigation bar the back key is handled by a key listener instead
            var useBackDispatcher = true
            if (display != null) {
                // The system resource metrics give the app-usable size. Below API 31 the real
                // display metrics include the system bars, so if neither dimension is larger than
                // the usable size, no navigation bar takes space.
                val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                val heightPixels = Resources.getSystem().displayMetrics.heightPixels
                val firstDimension: Int
                val secondDimension: Int
                if (sdkInt >= 31) {
                    firstDimension = hostActivity.windowManager.currentWindowMetrics.bounds.height()
                    secondDimension = hostActivity.windowManager.currentWindowMetrics.bounds.width()
                } else {
                    val metrics = DisplayMetrics()
                    display.getRealMetrics(metrics)
                    firstDimension = metrics.widthPixels
                    secondDimension = metrics.heightPixels
                }
                // For example, real metrics of 1080 by 2400 against usable 1080 by 2280 give
                // differences of 0 and 120. useBackDispatcher then stays true and the dispatcher
                // callback is registered.
                if (firstDimension - widthPixels <= 0 && secondDimension - heightPixels <= 0) {
                    useBackDispatcher = false
                }
            }
            if (useBackDispatcher) {
                // The callback is tied to viewLifecycleOwner and is removed when the view is
                // destroyed. The return skips the key-listener setup below.
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, ElsaToBackCallback(this, 0))
                return
            }
        }
        val root: View = binding!!.root
        // A key listener only receives events while its view has focus, so the root is made
        // focusable in touch mode and given focus first.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        root.setOnKeyListener(ElsaToKeyListener(this))
    }

    /**
     * Attaches the frame adapter, adds the spacing decoration and starts a frame load. Each call
     * adds one more decoration to the list.
     */
    override fun onResumeExtra() {
        val viewBinding = binding!!
        val recyclerView = viewBinding.rvFrames
        recyclerView.adapter = frameListAdapter
        recyclerView.addItemDecoration(SpacingItemDecoration(
            recyclerView.resources.getDimensionPixelOffset(R.dimen.frame_item_spacing),
            recyclerView.resources.getDimensionPixelOffset(R.dimen.frame_list_edge)
        ))
        refreshFrames()
    }

    /**
     * Moves a sub layer waiting on the current frame's timeline into that frame's last shown
     * layer, then redraws the frame.
     */
    fun attachSubLayer() {
        val frameView = frameViews.getOrNull(currentIndex)
        if (frameView != null) {
            if (frameView.pvsTimeLine.pendingSubLayer != null) {
                val subLayer = frameView.pvsTimeLine.pendingSubLayer
                if (subLayer != null) {
                    val lastLayer = frameView.lastShowLayer
                    if (lastLayer != null) {
                        // A copy is taken before the change so that onLayerChanged, set in
                        // addFrameView, receives the before and after states. The cast requires
                        // subLayer to be an ArrayList at runtime and throws ClassCastException
                        // otherwise.
                        val old = lastLayer.copy()
                        (lastLayer.subLayer as ArrayList<PvsObject>).add(subLayer)
                        frameView.invalidate()
                        frameView.onLayerChanged?.invoke(old, lastLayer)
                        Log.d("OperationUtils", "addSubLayer: old = ${old?.objectId}, current = ${subLayer.objectId}")
                    }
                }
                // Cleared even when there was no last layer, so in that case the pending sub layer
                // is dropped.
                frameView.pvsTimeLine.pendingSubLayer = null
            }
            frameView.invalidate()
        }
    }

    /**
     * Removes the frame at currentIndex from the bitmap lists, the adapter, the view lists and the
     * undo stacks, choosing a branch by how many frames exist, whether templates were passed and
     * whether neighbouring frames exist. Editing in progress, or a single adapter item, only shows
     * a hint.
     */
    fun deleteFrame(view: View) {
        if (binding == null) {
            return
        }
        val controlView = canvasViews.getOrNull(currentIndex)
        if (controlView != null && controlView.visibility == View.VISIBLE) {
            val activity = activity
            if (activity != null) {
                val message = getString(R.string.msg_finish_editing)
                Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(view, message, activity, 2), 200L)
            }
        } else if (frameViews.size == 1 && args.pathFramesList != null) {
            OperationUtils.discardOperation(currentIndex)
            if (frameBitmaps.getOrNull(currentIndex + 1) != null) {
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < previewBitmaps.size) previewBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                // The remaining frame's background layer is pointed at sourceBitmap, scaled to a
                // scaledSize square, or given null decode info when there is no source bitmap.
                val backgroundLayer = frameViews.getOrNull(currentIndex)?.pvsTimeLine?.background
                if (backgroundLayer != null) {
                    val source = sourceBitmap
                    val width = scaledSize
                    val height = scaledSize
                    backgroundLayer.setDecodeInfo(if (source == null) null else PvsImageDecodeInfo().apply {
                        originWidth = source.width
                        originHeight = source.height
                        bitmap = source
                        scaleWidth = width
                        scaleHeight = height
                    })
                }
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
            } else {
                val activity = activity
                val message = getString(R.string.msg_keep_one_frame)
                Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(view, message, activity, 2), 200L)
            }
        } else if (frameListAdapter.items.size == 1) {
            val activity = activity
            val message = getString(R.string.msg_keep_one_frame)
            Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(view, message, activity, 2), 200L)
        } else if (frameViews.size == 1 && args.pathFramesList == null) {
            OperationUtils.discardOperation(currentIndex)
            frameViews.getOrNull(currentIndex)?.visibility = View.GONE
            canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
            frameListAdapter.removeFrame(currentIndex)
            binding!!.fmCanvas.visibility = View.GONE
        } else if (frameViews.getOrNull(currentIndex + 1) == null && args.pathFramesList != null) {
            OperationUtils.discardOperation(currentIndex)
            if (frameBitmaps.getOrNull(currentIndex + 1) != null) {
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < previewBitmaps.size) previewBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                val backgroundLayer = frameViews.getOrNull(currentIndex)?.pvsTimeLine?.background
                if (backgroundLayer != null) {
                    val source = sourceBitmap
                    val width = scaledSize
                    val height = scaledSize
                    backgroundLayer.setDecodeInfo(if (source == null) null else PvsImageDecodeInfo().apply {
                        originWidth = source.width
                        originHeight = source.height
                        bitmap = source
                        scaleWidth = width
                        scaleHeight = height
                    })
                }
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
            } else if (frameViews.getOrNull(currentIndex - 1) == null) {
                // The removeAt calls are guarded by size checks, so a shorter list is left alone
                // instead of throwing IndexOutOfBoundsException.
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < previewBitmaps.size) previewBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                // Views are only taken out of the lists, never removed from fmCanvas. Hiding them
                // is what takes them off screen.
                frameViews.getOrNull(currentIndex)?.visibility = View.GONE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                if (currentIndex < frameViews.size) frameViews.removeAt(currentIndex)
                if (currentIndex < canvasViews.size) canvasViews.removeAt(currentIndex)
                // When currentIndex was 0 it becomes -1. The getOrNull lookups below then return
                // null, so the active timeline and the canvas background are cleared.
                currentIndex--
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
            } else if (frameViews.getOrNull(currentIndex - 1) != null) {
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < previewBitmaps.size) previewBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                frameViews.getOrNull(currentIndex)?.visibility = View.GONE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                if (currentIndex < frameViews.size) frameViews.removeAt(currentIndex)
                if (currentIndex < canvasViews.size) canvasViews.removeAt(currentIndex)
                currentIndex--
                frameViews.getOrNull(currentIndex)?.visibility = View.VISIBLE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
            }
        } else {
            // General case. With frames 0 to 2 and currentIndex 1, removing index 1 shifts the old
            // frame 2 into slot 1, which is shown while currentIndex stays 1. With currentIndex 2
            // there is no next frame, so the index drops to 1 and frame 1 is shown.
            val hasNext = frameViews.getOrNull(currentIndex + 1) != null
            val frames = frameListAdapter.items
            if (hasNext) {
                OperationUtils.discardOperation(currentIndex)
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < previewBitmaps.size) previewBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                frameViews.getOrNull(currentIndex)?.visibility = View.GONE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                if (currentIndex < frameViews.size) frameViews.removeAt(currentIndex)
                if (currentIndex < canvasViews.size) canvasViews.removeAt(currentIndex)
                frameViews.getOrNull(currentIndex)?.visibility = View.VISIBLE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
                // The adapter's selected item is looked up after removal and reselected at the new
                // currentIndex. The deleted control view is already hidden, so selectFrame does
                // not stop at its editing check.
                val frame = frames.getOrNull(frameListAdapter.selected) as Frame?
                if (frame != null) {
                    selectFrame(frame, currentIndex)
                }
            } else if (frameViews.getOrNull(currentIndex - 1) != null) {
                OperationUtils.discardOperation(currentIndex)
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < previewBitmaps.size) previewBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                frameViews.getOrNull(currentIndex)?.visibility = View.GONE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                if (currentIndex < frameViews.size) frameViews.removeAt(currentIndex)
                if (currentIndex < canvasViews.size) canvasViews.removeAt(currentIndex)
                currentIndex--
                frameViews.getOrNull(currentIndex)?.visibility = View.VISIBLE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
                // Without templates, the frame below the new current one is also made visible.
                if (args.pathFramesList == null) {
                    frameViews.getOrNull(currentIndex - 1)?.visibility = View.VISIBLE
                }
                val frame = frames.getOrNull(frameListAdapter.selected) as Frame?
                if (frame != null) {
                    selectFrame(frame, currentIndex)
                }
            }
        }
    }

    /**
     * Inflates the layout and looks up each required child in turn. missingId always holds the id
     * being searched, so the first failed lookup leaves the run block and the exception names that
     * resource. spaceBottom must exist but is not kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_art_space, container, false)
        var missingId = R.id.animationView
        run {
            val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animationView) ?: return@run
            missingId = R.id.btnClose
            val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose) ?: return@run
            missingId = R.id.btnCreate
            val btnCreate = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnCreate) ?: return@run
            missingId = R.id.btnOk
            // The view with id btnOk is bound as the binding's fifth argument.
            val btnSecondary = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnOk) ?: return@run
            missingId = R.id.fmCanvas
            val fmCanvas = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fmCanvas) ?: return@run
            missingId = R.id.fmZoom
            val zoomView = ViewBindings.findChildViewById<ZoomView>(view, R.id.fmZoom) ?: return@run
            missingId = R.id.groupPrimary
            val groupPrimary = ViewBindings.findChildViewById<Group>(view, R.id.groupPrimary) ?: return@run
            missingId = R.id.groupSecondary
            val groupSecondary = ViewBindings.findChildViewById<Group>(view, R.id.groupSecondary) ?: return@run
            missingId = R.id.groupTertiary
            val groupTertiary = ViewBindings.findChildViewById<Group>(view, R.id.groupTertiary) ?: return@run
            missingId = R.id.imgBack
            val imgBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgBack) ?: return@run
            missingId = R.id.imgBackground
            val imgBackground = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgBackground) ?: return@run
            missingId = R.id.imgColor
            val imgColor = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgColor) ?: return@run
            missingId = R.id.imgDelete
            val imgDelete = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgDelete) ?: return@run
            missingId = R.id.imgDuplicated
            val imgDuplicated = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgDuplicated) ?: return@run
            missingId = R.id.imgEraser
            val imgEraser = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgEraser) ?: return@run
            missingId = R.id.imgTemplate
            val imgTemplate = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgTemplate) ?: return@run
            missingId = R.id.imgImage
            val imgImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgImage) ?: return@run
            missingId = R.id.imgPencil
            val imgPencil = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgPencil) ?: return@run
            missingId = R.id.imgPlay
            val imgPlay = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgPlay) ?: return@run
            missingId = R.id.imgRedo
            val imgRedo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgRedo) ?: return@run
            missingId = R.id.imgShape
            val imgShape = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgShape) ?: return@run
            missingId = R.id.imgText
            val imgText = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgText) ?: return@run
            missingId = R.id.imgUndo
            val imgUndo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgUndo) ?: return@run
            missingId = R.id.imgZoom
            val imgZoom = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgZoom) ?: return@run
            missingId = R.id.layoutContent
            val layoutContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layoutContent) ?: return@run
            missingId = R.id.layoutFrame
            val layoutFrame = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutFrame) ?: return@run
            missingId = R.id.layoutMenu
            val layoutMenu = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutMenu) ?: return@run
            missingId = R.id.nativeView
            val nativePreview = ViewBindings.findChildViewById<CustomNativeView>(view, R.id.nativeView) ?: return@run
            missingId = R.id.nativeViewDraw
            val nativeDraw = ViewBindings.findChildViewById<CustomNativeView>(view, R.id.nativeViewDraw) ?: return@run
            missingId = R.id.rvFrames
            val rvFrames = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFrames) ?: return@run
            missingId = R.id.spaceBottom
            if (ViewBindings.findChildViewById<Space>(view, R.id.spaceBottom) == null) return@run
            missingId = R.id.viewClickBlocker
            val viewClickBlocker = ViewBindings.findChildViewById<View>(view, R.id.viewClickBlocker) ?: return@run
            missingId = R.id.viewTouchBlocker
            val viewTouchBlocker = ViewBindings.findChildViewById<View>(view, R.id.viewTouchBlocker) ?: return@run
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            // Arguments are positional, so their order has to match the ArtSpaceBinding
            // constructor exactly.
            val root = view as ConstraintLayout
            binding = ArtSpaceBinding(
                root,
                animationView,
                btnClose,
                btnCreate,
                btnSecondary,
                fmCanvas,
                zoomView,
                groupPrimary,
                groupSecondary,
                groupTertiary,
                imgBack,
                imgColor,
                imgDelete,
                imgDuplicated,
                imgEraser,
                imgTemplate,
                imgImage,
                imgPencil,
                imgPlay,
                imgRedo,
                imgShape,
                imgText,
                imgUndo,
                imgZoom,
                layoutContent,
                nativePreview,
                nativeDraw,
                rvFrames,
                viewClickBlocker,
                viewTouchBlocker,
                imgBackground,
                layoutFrame,
                layoutMenu
            )
            return root
        }
        // Reached only when a lookup returned null, since the success path returns inside the
        // block.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * TimelineHolder, OperationUtils, PenManager and PvsRichLayer outlive this fragment, so
     * their references into it and its views are cleared here.
     */
    override fun onDestroyView() {
        // The binding is still read after super.onDestroyView and is cleared only at the end,
        // after the adapter, callbacks and native views have been released through it.
        super.onDestroyView()
        TimelineHolder.current = null
        OperationUtils.changeListener = null
        // Both history stacks are emptied, so no undo or redo entries survive into the next editor
        // session.
        OperationUtils.undoStack.clear()
        OperationUtils.redoStack.clear()
        OperationUtils.changeListener?.release()
        // Cached pens are dropped so that pens created for this screen are not reused later.
        PenManager.penCache.clear()
        PvsRichLayer.onShapeGenerated = null
        val dialog = dialogFragment
        if (dialog != null && dialog.isAdded) {
            dialogFragment?.dismiss()
        }
        dialogFragment = null
        backgroundBitmap = null
        sourceBitmap = null
        thumbnailBitmap = null
        layerBitmap = null
        currentPen = null
        frameViews.clear()
        canvasViews.clear()
        frameBitmaps.clear()
        pendingBitmaps.clear()
        previewBitmaps.clear()
        viewModel.release()
        homeViewModel.release()
        // Detaching the adapter lets the RecyclerView release its item views.
        binding!!.rvFrames.adapter = null
        binding!!.zoomView.removeCallbacks(refreshRunnable)
        // Each native ad view is destroyed before its tag is released on the ad manager.
        binding!!.nativeDraw.destroy()
        adManager?.releaseNative(drawTag)
        binding!!.nativePreview.destroy()
        adManager?.releaseNative(previewTag)
        binding = null
    }

    /**
     * Both coroutines run in the fragment's lifecycleScope, which is cancelled when the fragment
     * is destroyed, not when its view is. Each resume launches a new pair.
     */
    override fun onResume() {
        super.onResume()
        refreshFrames()
        lifecycleScope.launch(block = ResumeCoroutine(this, null))
    }

    /**
     * Creates a frame view and control view pair, places it at currentIndex according to mode, and
     * makes its timeline active. For duplicates it copies the previous frame's layers and history.
     * It then wires callbacks, sizes the canvas and installs the pen. With an unknown mode the new
     * views are created but never inserted.
     */
    fun addFrameView(container: ViewGroup, mode: String) {
        var index = 0
        if (mode != "INIT_TEMPLATE") {
            // With INIT_TEMPLATE the container background is left unchanged. Other modes show the
            // frame bitmap at currentIndex, or clear it.
            container.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(container.resources, it) }
        }

        val frameView = PvsEditView(container.context, null, 0)
        frameView.pvsTimeLine = PvsTimeLine()
        frameView.canvasMatrix = Matrix()
        frameView.editMode = EditMode.EDITOR
        frameView.gestureHelper = GestureHelper(EditViewGestureCallback(frameView, 0))
        frameView.id = View.generateViewId()

        val canvasView = PvsControlView(container.context)
        canvasView.id = View.generateViewId()

        container.viewTreeObserver.addOnGlobalLayoutListener(FrameLayoutListener(container, frameView, canvasView))

        // currentIndex may equal the list size, which appends. Any other index outside 0..size
        // leaves the new views out of the lists and the container.
        if (currentIndex >= 0 && currentIndex <= frameViews.size) {
            when (mode) {
                "INSERT_TEMPLATE" -> {
                    // INSERT_TEMPLATE appends when the slot does not exist yet and otherwise
                    // replaces the list entries at currentIndex. The new views are added on top of
                    // the container's existing children.
                    if (frameViews.size <= currentIndex) {
                        frameViews.add(currentIndex, frameView)
                        canvasViews.add(currentIndex, canvasView)
                    } else {
                        frameViews[currentIndex] = frameView
                        canvasViews[currentIndex] = canvasView
                    }
                    container.addView(frameView)
                    container.addView(canvasView)
                }
                "DUPLICATE_FRAME" -> {
                    // The container's children are rebuilt in list order, so drawing order follows
                    // frame order. With [A, B] and currentIndex 1, the lists become [A, N, B] and
                    // the children become A, a, N, n, B, b.
                    frameViews.add(currentIndex, frameView)
                    canvasViews.add(currentIndex, canvasView)
                    container.removeAllViews()
                    val size = frameViews.size
                    for (i in 0 until size) {
                        frameViews[i]?.let { container.addView(it) }
                        canvasViews[i]?.let { container.addView(it) }
                    }
                }
                "INIT_TEMPLATE", "INIT_FRAME" -> {
                    frameViews.add(currentIndex, frameView)
                    canvasViews.add(currentIndex, canvasView)
                    container.addView(frameView)
                    container.addView(canvasView)
                }
            }
        }

        when (mode) {
            "INSERT_TEMPLATE" -> {
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
            }
            "DUPLICATE_FRAME" -> {
                // Copies come from the frame at currentIndex - 1, so the caller must place the
                // duplicate directly after its source. Each layer is copied, and the background is
                // assigned from the previous timeline.
                frameViews.getOrNull(currentIndex - 1)?.pvsTimeLine?.let { prev ->
                    frameViews.getOrNull(currentIndex)?.pvsTimeLine?.let { current ->
                        for (layer in prev.layers) {
                            layer.copy()?.let { current.layers.add(it) }
                        }
                        current.background = prev.background
                    }
                }
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                val position = currentIndex
                val operations = OperationUtils.undoStack
                // Make sure every frame up to the new one has its own operation stack
                if (position >= 0) {
                    // index starts at 0, so undoStack gains an empty deque for every missing slot
                    // up to position. With one stack and position 3, empty deques are added at 1,
                    // 2 and 3.
                    while (true) {
                        if (operations.getOrNull(index) == null) {
                            operations.add(index, ArrayDeque())
                        }
                        if (index == position) {
                            break
                        }
                        index++
                    }
                }
                val previousOperations = operations.getOrNull(position - 1)
                if (previousOperations != null) {
                    // The previous frame's operations are appended to the new frame's stack as
                    // copies with their own layer copies, so the duplicate starts with that frame's
                    // history as its own: undo rewrites an operation in place.
                    for (operation in previousOperations) {
                        operations.getOrNull(position)?.addLast(operation.copy(
                            params1 = (operation.params1 as? PvsLayer)?.copy() ?: operation.params1,
                            params2 = (operation.params2 as? PvsLayer)?.copy() ?: operation.params2
                        ))
                    }
                }
            }
            "INIT_TEMPLATE" -> {
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
            }
            "INIT_FRAME" -> {
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
            }
        }

        val currentFrameView = frameViews.getOrNull(currentIndex)
        if (currentFrameView != null) {
            // These callbacks and the size callback are attached only to the frame at
            // currentIndex. The control view is registered for size changes of that frame's
            // timeline.
            currentFrameView.setOnCutBmpGenerated(ElsaToCallback2(this, 2))
            currentFrameView.onLayerChanged = ElsaToCallback2(this, 3)
            currentFrameView.setDrawTimesChanged(ElsaToInitializer(this, 8))
            val sizeCallback = canvasViews.getOrNull(currentIndex)
            if (sizeCallback != null) {
                currentFrameView.pvsTimeLine.sizeChangeCallbacks.add(sizeCallback)
            }
        }

        // A new control view starts hidden and bound to its frame view, with a red border and the
        // shared drag listener.
        canvasViews.getOrNull(currentIndex)?.let { cv ->
            cv.visibility = View.GONE
            cv.setPvsEditView(frameViews.getOrNull(currentIndex))
            cv.setMode(7)
            cv.setBolderColor(Color.parseColor("#FF0000"))
            cv.setOnDragGestureListener(dragGestureListener)
        }

        viewModel.canvasWidth = canvasWidth
        viewModel.canvasHeight = canvasHeight
        frameViews.getOrNull(currentIndex)?.pvsTimeLine?.let { timeline ->
            timeline.width = canvasWidth
            timeline.height = canvasHeight
        }
        // fmCanvas is resized to canvasWidth by canvasHeight to match the timeline.
        val layoutParams = binding!!.fmCanvas.layoutParams
        layoutParams.width = canvasWidth
        layoutParams.height = canvasHeight
        binding!!.fmCanvas.layoutParams = layoutParams
        // Posting defers the refresh until after the layout pass that the new layout params
        // trigger.
        binding!!.zoomView.post(refreshRunnable)
        // A fresh pen is fetched for the new frame, and updatePen then applies the current color
        // and installs it on the frame view.
        currentPen = PenManager.getPen(currentPaint)
        updatePen()
    }

    /**
     * Each call launches a new load; loads already running are not cancelled.
     */
    fun refreshFrames() {
        lifecycleScope.launch(block = LoadFramesCoroutine(this, null))
    }

    /**
     * Opens the text input dialog, prefilled with name and colorHex. A non-empty name marks the
     * dialog as editing existing text.
     */
    fun showTextDialog(view: View, name: String) {
        setIconTint(binding!!.imgText, true)
        val color = Color.parseColor(colorHex)
        val isEdit = name.length > 0
        val dialog = InputDialogFragment()
        dialog.arguments = bundleOf("NAME" to name, "COLOR" to color, "IS_EDIT" to isEdit)
        if (!dialog.isShowing) {
            dialog.show(childFragmentManager, "InsertTextDialog")
        }
        // show commits its transaction asynchronously, so these callbacks are assigned before the
        // dialog is attached.
        dialog.onInsert = ElsaToTextHandler(this, view, 0)
        dialog.onDismissed = { ElsaToInitializer(this, 5)() }
        AnalyticsTracker.logEvent(view.context, "art_text_use", null)
    }

    /**
     * The JVM name differs from the property setter for brushSize, which has the same Kotlin name
     * and parameter type, so the two compile to different methods.
     */
    @JvmName("applyBrushSize")
    fun setBrushSize(item: Float) {
        // brushSize is stored and the analytics event is logged before the pen changes. An
        // IndexOutOfBoundsException from the pen calls is printed and swallowed, and brushSize
        // keeps the new value.
        try {
            brushSize = item
            context?.let { ctx ->
                when {
                    isBrushMode -> AnalyticsTracker.logEvent(ctx, "art_brush_change_size", null)
                    isEraserMode -> AnalyticsTracker.logEvent(ctx, "art_eraser_change_size", null)
                }
            }
            currentPen?.setSize(item.roundToInt())
            updatePen()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the exit confirmation on the activity's fragment manager. Showing after state is saved
     * would throw IllegalStateException, so no dialog appears once the manager is destroyed or has
     * saved its state.
     */
    fun showExitDialog() {
        val a = activity
        val onConfirm = ElsaToInitializer(this, 3)
        if (a != null && !a.supportFragmentManager.isDestroyed && !a.supportFragmentManager.isStateSaved) {
            val dialog = ExitDialogFragment()
            dialog.onCloseAction = { onConfirm() }
            dialog.arguments = bundleOf("TYPE" to "DIALOG_EXIT_DRAW")
            dialog.show(a.supportFragmentManager, null)
        }
    }

    /**
     * The background comes first, followed by the layers in timeline order; both are skipped when
     * there is no frame at currentIndex.
     */
    fun collectLayers() {
        val allLayers = ArrayList<Any>()
        frameViews.getOrNull(currentIndex)?.pvsTimeLine?.background?.let { allLayers.add(it) }
        frameViews.getOrNull(currentIndex)?.pvsTimeLine?.layers?.let { allLayers.addAll(it) }
    }

    /**
     * Fetches a new pen only when there is none or its id differs from currentPaint.id, then
     * always applies the current color. Switching from brush (1001) to eraser (208) therefore
     * fetches a new pen, and setSize is not called here. The frame at currentIndex is put in
     * EDITOR mode and given the pen.
     */
    fun updatePen() {
        val pen = currentPen
        if (pen == null || pen.id != currentPaint.id) {
            currentPen = PenManager.getPen(currentPaint)
        }
        currentPen?.setColor(currentPaint.color)
        frameViews.getOrNull(currentIndex)?.editMode = EditMode.EDITOR
        frameViews.getOrNull(currentIndex)?.invalidate()
        frameViews.getOrNull(currentIndex)?.let {
            it.setCurrentPen(currentPen)
            it.editMode = EditMode.EDITOR
        }
    }

    companion object {

        /**
         * Does nothing for an empty list. Otherwise it shows the template icon, builds the first
         * frame with INIT_TEMPLATE, passes sourceBitmap to the view model, selects the pencil
         * without its popup and marks progress idle.
         */
        @JvmStatic
        fun onTemplatesLoaded(fragment: ElsaToFragment, list: List<*>) {
            if (list.isNotEmpty()) {
                val imageView = fragment.binding!!.imgTemplate
                imageView.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(imageView.context, R.drawable.ic_template)
                // The template drawable is rendered into a scaledSize square bitmap, or null if
                // the drawable is missing.
                val bitmap = if (drawable != null) drawable.toBitmap(fragment.scaledSize, fragment.scaledSize) else null
                // The list is cast without checking its elements, so a non-Bitmap entry would only
                // fail when the listener reads it.
                imageView.viewTreeObserver.addOnGlobalLayoutListener(BitmapLayoutListener(list as List<Bitmap>, imageView, fragment, bitmap))
                fragment.args
                if (!fragment.args.isFromDraft) {
                    fragment.args
                }
                val canvas = fragment.binding!!.fmCanvas
                // Uses INIT_TEMPLATE, so the container background is left untouched and the new
                // frame is inserted at the current index.
                fragment.addFrameView(canvas, "INIT_TEMPLATE")
                val source = fragment.sourceBitmap
                if (source != null) {
                    fragment.viewModel.setBitmap(source)
                }
                fragment.activatePencil(false)
                fragment.homeViewModel.updateProgress(ProgressIdle)
            }
        }

        /**
         * Tints the icon with the selected or unselected color; setColorFilter with a plain color
         * uses SRC_ATOP, which replaces the icon's color.
         */
        @JvmStatic
        fun setIconTint(view: ImageView, selected: Boolean) {
            val colorRes = if (selected) R.color.icon_selected else R.color.icon_unselected
            view.setColorFilter(ContextCompat.getColor(view.context, colorRes))
        }
    }
}
