package com.norribex.jaltanor.ui.fragment

import app.ui2.FrameAdapter
import analytics.BaseMetaUtil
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
import elsato.ElsaToBackCallback
import app.elsato.ElsaToCallback
import app.elsato.ElsaToCallback2
import app.elsato.ElsaToFragmentArgs
import app.elsato.ElsaToInitializer
import app.elsato.ElsaToKeyListener
import app.elsato.ElsaToLayoutListener
import elsato.ElsaToStateListener
import app.elsato.ElsaToTextHandler
import app.elsato.BitmapLayoutListener
import app.elsato.ClickHandler
import app.elsato.ClickListener
import elsato.LoadFramesCoroutine
import elsato.NoOpClickListener
import elsato.ResumeCoroutine
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo
import com.norribex.jaltanor.draw.core.entity.PvsObject
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.core.widget.ZoomView
import com.norribex.jaltanor.draw.pen.PenRegistry
import com.norribex.jaltanor.draw.pen.bean.PaintBean
import com.norribex.jaltanor.draw.pen.core.BasePen
import com.google.android.gms.internal.play_billing.B_2
import compat.ColorCompat
import compat.ResourceCompat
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
import history.OperationManager
import holder.TimelineHolder
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import listener.PopupDismissListener
import message.ShowMessageTask
import app.geometry.PaintPresets
import app.core.MultiTypeHolder
import result.ActivityResultHandler
import state.CreateFrame
import state.CreateTemplateFrame
import app.state.ProgressIdle
import state.ShowFrame
import timeline.PvsTimeLine
import utils.AndroidExtensions
import animation.CanvasViewModel
import animation.EditorViewModel2
import animation.HomeViewModel2
import w5.v0_2
import zoom.ZoomListener

class ElsaToFragment : HiltAdFragment() {

    var hasPendingSave = false
    var isBrushMode = false
    var isEraserMode = false
    var isShapeMode = false
    var isTextMode = false
    var isColorMode = false
    var isPlaying = false
    var canvasWidth = 0
    var canvasHeight = 0
    /**
     * currentIndex selects the entry in every per-frame list, and TimelineHolder.current follows
     * it.
     */
    var currentIndex = 0
    var binding: ArtSpaceBinding? = null
    var dialogFragment: MakeVideoDialog? = null
    var backgroundBitmap: Bitmap? = null
    var sourceBitmap: Bitmap? = null
    var thumbnailBitmap: Bitmap? = null
    var layerBitmap: Bitmap? = null
    var currentPen: BasePen? = null

    override val viewModel: EditorViewModel2 by viewModels()
    val args: ElsaToFragmentArgs by navArgs()
    val homeViewModel: HomeViewModel2 by activityViewModels()
    val previewViewModel: CanvasViewModel by viewModels()

    /**
     * frameViews and canvasViews are parallel: one index names the edit view and control view of a
     * single frame.
     */
    val frameViews = ArrayList<PvsEditView?>()
    val canvasViews = ArrayList<PvsControlView?>()
    /**
     * frameBitmaps and pendingBitmaps follow the same indexes. fmCanvas shows frameBitmaps at
     * currentIndex as its background.
     */
    val frameBitmaps = ArrayList<Bitmap?>()
    val pendingBitmaps = ArrayList<Bitmap?>()
    val previewBitmaps = ArrayList<Bitmap?>()
    val frameListAdapter = FrameAdapter(1)

    var currentPaint: PaintBean = PaintPresets.DEFAULT_PAINT
    var isFirstLoad = true
    var isAutoSave = true
    var pendingName = ""
    var frameRate = 10
    var exportFormat = "GIF"
    var colorHex = "#FF000000"
    var brushSize = 25f
    var brushAlpha = 255
    var selectedCount = 1

    val cornerRadius: Float = AndroidExtensions.dpToPx(20)

    val dragGestureListener = ElsaToStateListener(this)
    val operationListener = ElsaToStateListener(this)

    /**
     * Computed once on first use and reused for every later scaling.
     */
    val scaledSize: Int by lazy(ElsaToCallback(this, 0))

    val refreshRunnable: Runnable by lazy(ElsaToCallback(this, 1))

    val drawTag = "ElsaToDraw"
    val previewTag = "ElsaToPreview"

    /**
     * Registration happens in a property initializer, which runs before the fragment is started,
     * as registerForActivityResult requires.
     */
    val imagePickerLauncher = registerForActivityResult(androidx.fragment.app.Z_2(1), ActivityResultHandler(this, 4))

    /**
     * Rotation returns to 0 on the zoom view and every child, then scroll goes to the origin. Zoom
     * returns to the default scale around the view center; for example, a 1080x1920 view zooms
     * about (540, 960). The zoom icon ends untinted.
     */
    fun resetZoom() {
        val zoomView = binding!!.zoomView
        zoomView.rotationAngle = 0f
        val childCount = zoomView.childCount
        for (i in 0 until childCount) {
            zoomView.getChildAt(i).rotation = zoomView.rotationAngle
        }
        zoomView.scrollTo(0, 0)
        val listener = zoomView.gestureListener
        if (listener != null) {
            val percent = zoomView.zoomPercent
            val zoomListener = listener as ZoomListener
            if (percent != 100) {
                val owner = zoomListener.target as ElsaToFragment
                setIconTint(owner.binding!!.imgZoom, true)
            }
        }
        zoomView.zoomTo(zoomView.defaultScale, zoomView.width / 2, zoomView.height / 2)
        setIconTint(binding!!.imgZoom, false)
    }

    /**
     * Switching is refused while the current control view is visible. Otherwise the frame is
     * selected and zoom reset, and a frame action is dispatched only for a non-null item.
     */
    fun selectFrame(item: Frame?, position: Int) {
        val controlView = canvasViews.getOrNull(currentIndex)
        if (controlView != null && controlView.visibility == View.VISIBLE) {
            val activity = activity
            if (activity != null) {
                val viewBinding = binding!!
                val message = getString(2131951958)
                // The message is posted to the main looper and shown 200 ms later.
                Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(viewBinding.fmCanvas, message, activity, 2), 200L)
            }
        } else {
            frameListAdapter.selectPosition(position)
            resetZoom()
            if (item != null) {
                val templatePaths = args.templatePaths
                if (templatePaths != null && templatePaths.isNotEmpty()) {
                    // With templates, an existing view is shown and a missing one is created from
                    // the template.
                    viewModel.handleFrameAction(
                        frameViews.getOrNull(currentIndex),
                        pendingBitmaps.getOrNull(currentIndex),
                        if (frameViews.getOrNull(position) != null) ShowFrame(position) else CreateTemplateFrame(position)
                    )
                } else {
                    viewModel.handleFrameAction(frameViews.getOrNull(currentIndex), pendingBitmaps.getOrNull(currentIndex), CreateFrame(position))
                }
            }
        }
    }

    /**
     * Brush mode turns eraser and shape off; text and color flags are left as they are. With
     * openPopup false, only the tool state changes.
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
            BaseMetaUtil.logEvent(ctx, "art_brush_use", null)
            if (openPopup) {
                val popup = MultiTypeHolder(ctx as BaseActivity, brushSize, brushAlpha)
                val anchor: View = binding!!.imgPencil
                val window = popup.first as PopupWindow?
                if (window != null) {
                    // Size must be set before the offset below is computed, since centering uses
                    // window.width. For example, a 120 px anchor and a 400 px popup give an offset
                    // of -140, which shifts the popup left of the anchor's start.
                    window.height = ctx.resources.getDimensionPixelOffset(2131165681)
                    window.width = ctx.resources.getDimensionPixelOffset(2131165764)
                    window.isOutsideTouchable = true
                    window.isTouchable = true
                    window.isFocusable = true
                    window.contentView = (popup.second as MultiTypeHolder).first as LinearLayoutCompat
                    window.setOnDismissListener(PopupDismissListener(popup, 2))
                    // Center the popup horizontally under the anchor
                    val offsetX = (anchor.width - window.width) / 2
                    (popup.first as PopupWindow?)?.showAsDropDown(anchor, offsetX, 0)
                }
                // The listener is assigned even when no window was created.
                popup.listener = this
            }
        }
        // Id 1001 is the same id switchFrame uses to restore the brush.
        currentPaint.id = 1001
        updatePen()
    }

    /**
     * The thumbnail must be stored before currentIndex changes, because it belongs to the frame
     * being left. The active tool is then reapplied so the newly shown frame gets a pen: id 1001
     * for brush, 208 for eraser, and the current paint for shape.
     */
    fun switchFrame(bitmap: Bitmap?, index: Int) {
        frameListAdapter.updateThumbnail(bitmap, currentIndex)
        currentIndex = index
        TimelineHolder.current = frameViews.getOrNull(index)?.pvsTimeLine
        val viewBinding = binding!!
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
            isShapeMode -> applyPaint(currentPaint)
        }
    }

    /**
     * Fields are copied into currentPaint rather than replacing it. An item color of Color.BLACK
     * never overwrites the current color.
     */
    fun applyPaint(item: PaintBean) {
        currentPaint.id = item.id
        currentPaint.path = item.path
        currentPaint.penType = item.penType
        currentPaint.name = item.name
        if (item.color != Color.BLACK) {
            currentPaint.color = item.color
        }
        updatePen()
    }

    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        val callback = ElsaToCallback(this, 2)
        // The callback runs on layout, once layoutContent has a measured size.
        binding!!.layoutContent.viewTreeObserver.addOnGlobalLayoutListener(ElsaToLayoutListener(this, callback))
    }

    override fun onViewCreatedExtra() {
        val viewBinding = binding!!
        ClickExt.setSafeOnClickListener(viewBinding.imgBack, ClickHandler(this, 0))
        ClickExt.setSafeOnClickListener(viewBinding.imgZoom, ClickHandler(this, 13))
        ClickExt.setSafeOnClickListener(viewBinding.imgPencil, ClickHandler(this, 14))
        ClickExt.setSafeOnClickListener(viewBinding.imgEraser, ClickHandler(this, 15))
        ClickExt.setSafeOnClickListener(viewBinding.imgShape, ClickHandler(this, 1))
        ClickExt.setSafeOnClickListener(viewBinding.imgColor, ClickHandler(this, 2))
        ClickExt.setSafeOnClickListener(viewBinding.imgText, ClickHandler(this, 3))
        // The listener is set before the undo handler that relies on OperationManager.
        OperationManager.listener = operationListener
        ClickExt.setSafeOnClickListener(viewBinding.imgUndo, ClickHandler(this, 4))
        viewBinding.imgRedo.setOnClickListener(ClickListener(this, 0))
        ClickExt.setSafeOnClickListener(viewBinding.imgPlay, ClickHandler(this, 5))
        ClickExt.setSafeOnClickListener(viewBinding.btnClose, ClickHandler(this, 6))
        ClickExt.setSafeOnClickListener(viewBinding.btnCreate, ClickHandler(this, 7))
        ClickExt.setSafeOnClickListener(viewBinding.imgDuplicated, ClickHandler(this, 10))
        ClickExt.setSafeOnClickListener(viewBinding.imgDelete, ClickHandler(this, 11))
        ClickExt.setSafeOnClickListener(viewBinding.imgImage, ClickHandler(this, 12))
        // The blockers consume clicks so taps do not reach views beneath them.
        viewBinding.viewTouchBlocker.setOnClickListener(NoOpClickListener(0))
        viewBinding.viewClickBlocker.setOnClickListener(NoOpClickListener(0))
        binding!!.zoomView.setZoomLayoutGestureListener(ZoomListener(this, 8))
        frameListAdapter.onFrameClick = ElsaToCallback(this, 6)
        frameListAdapter.onFrameEdit = ElsaToCallback2(this, 1)
        val hostActivity: Activity? = activity
        if (hostActivity != null) {
            val sdkInt = Build.VERSION.SDK_INT
            val display: Display? = if (sdkInt >= 30) {
                hostActivity.display
            } else {
                hostActivity.windowManager.defaultDisplay
            }
            // Without a visible navigation bar the back key is handled by a key listener instead
            var useBackDispatcher = true
            if (display != null) {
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
                // Real display size is compared with system metrics. For example, real 1080x2400
                // against 1080x2274 differs by 126 in one dimension, so the back dispatcher is
                // used. If neither dimension is larger, control falls through to the key listener.
                if (firstDimension - widthPixels <= 0 && secondDimension - heightPixels <= 0) {
                    useBackDispatcher = false
                }
            }
            if (useBackDispatcher) {
                // The callback is bound to the view lifecycle, so it is removed when the view is
                // destroyed. The return skips the key listener setup below.
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, ElsaToBackCallback(this, 0))
                return
            }
        }
        // The root must be focusable in touch mode and hold focus, or key events never reach the
        // listener.
        val root: View = binding!!.root
        root.isFocusableInTouchMode = true
        root.requestFocus()
        root.setOnKeyListener(ElsaToKeyListener(this))
    }

    override fun onResumeExtra() {
        val viewBinding = binding!!
        val recyclerView = viewBinding.rvFrames
        recyclerView.adapter = frameListAdapter
        com.bumptech.glide.d_2.c(
            recyclerView,
            recyclerView.resources.getDimensionPixelOffset(2131166111),
            recyclerView.resources.getDimensionPixelOffset(2131165662)
        )
        refreshFrames()
    }

    /**
     * A pending sub layer is appended to the last shown layer. The copy is taken first so
     * onLayerChanged receives the state before and after. The pending layer is cleared even when
     * there is no last layer.
     */
    fun attachSubLayer() {
        val frameView = frameViews.getOrNull(currentIndex)
        if (frameView != null) {
            if (frameView.pvsTimeLine.pendingSubLayer != null) {
                val subLayer = frameView.pvsTimeLine.pendingSubLayer
                if (subLayer != null) {
                    val lastLayer = frameView.lastShowLayer
                    if (lastLayer != null) {
                        val old = lastLayer.copy()
                        (lastLayer.subLayer as ArrayList<PvsObject>).add(subLayer)
                        frameView.invalidate()
                        frameView.onLayerChanged?.invoke(old, lastLayer)
                        Log.d("OperationUtils", "addSubLayer: old = ${old?.objectId}, current = ${subLayer.objectId}")
                    }
                }
                frameView.pvsTimeLine.pendingSubLayer = null
            }
            frameView.invalidate()
        }
    }

    /**
     * Deleting is refused while the current control view is visible. The remaining branches decide
     * which neighbour becomes current after removal. The same index is always removed from every
     * parallel list, so they stay aligned.
     */
    fun deleteFrame(view: View) {
        if (binding == null) {
            return
        }
        val controlView = canvasViews.getOrNull(currentIndex)
        if (controlView != null && controlView.visibility == View.VISIBLE) {
            val activity = activity
            if (activity != null) {
                val message = getString(2131951958)
                Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(view, message, activity, 2), 200L)
            }
        } else if (frameViews.size == 1 && args.templatePaths != null) {
            OperationManager.removeFrame(currentIndex)
            if (frameBitmaps.getOrNull(currentIndex + 1) != null) {
                // The guards keep removeAt from throwing when a list is shorter than currentIndex.
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < pendingBitmaps.size) pendingBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                val backgroundLayer = frameViews.getOrNull(currentIndex)?.pvsTimeLine?.backgroundLayer
                if (backgroundLayer != null) {
                    val source = sourceBitmap
                    val width = scaledSize
                    val height = scaledSize
                    // The background is reset to sourceBitmap scaled to a scaledSize square. A
                    // null source clears the decode info.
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
                val message = getString(2131951953)
                Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(view, message, activity, 2), 200L)
            }
        } else if (frameListAdapter.frames.size == 1) {
            val activity = activity
            val message = getString(2131951953)
            Handler(Looper.getMainLooper()).postDelayed(ShowMessageTask(view, message, activity, 2), 200L)
        } else if (frameViews.size == 1 && args.templatePaths == null) {
            OperationManager.removeFrame(currentIndex)
            frameViews.getOrNull(currentIndex)?.visibility = View.GONE
            canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
            frameListAdapter.removeFrame(currentIndex)
            binding!!.fmCanvas.visibility = View.GONE
        } else if (frameViews.getOrNull(currentIndex + 1) == null && args.templatePaths != null) {
            OperationManager.removeFrame(currentIndex)
            if (frameBitmaps.getOrNull(currentIndex + 1) != null) {
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < pendingBitmaps.size) pendingBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                val backgroundLayer = frameViews.getOrNull(currentIndex)?.pvsTimeLine?.backgroundLayer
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
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < pendingBitmaps.size) pendingBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                currentIndex--
                if (currentIndex < frameViews.size) frameViews.removeAt(currentIndex)
                if (currentIndex < canvasViews.size) canvasViews.removeAt(currentIndex)
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
            } else if (frameViews.getOrNull(currentIndex - 1) != null) {
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < pendingBitmaps.size) pendingBitmaps.removeAt(currentIndex)
                frameListAdapter.removeFrame(currentIndex)
                frameViews.getOrNull(currentIndex)?.visibility = View.GONE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                if (currentIndex < frameViews.size) frameViews.removeAt(currentIndex)
                if (currentIndex < canvasViews.size) canvasViews.removeAt(currentIndex)
                // After removal, the index moves to the previous frame. For example, deleting
                // index 3 of frames 0 to 3 leaves currentIndex at 2.
                currentIndex--
                frameViews.getOrNull(currentIndex)?.visibility = View.VISIBLE
                canvasViews.getOrNull(currentIndex)?.visibility = View.GONE
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                binding!!.fmCanvas.background = frameBitmaps.getOrNull(currentIndex)?.let { BitmapDrawable(resources, it) }
            }
        } else {
            // When a next frame exists it slides into currentIndex after removal, so the index
            // stays the same.
            val hasNext = frameViews.getOrNull(currentIndex + 1) != null
            val frames = frameListAdapter.frames
            if (hasNext) {
                OperationManager.removeFrame(currentIndex)
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < pendingBitmaps.size) pendingBitmaps.removeAt(currentIndex)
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
                val frame = frames.getOrNull(frameListAdapter.selectedPosition) as Frame?
                if (frame != null) {
                    // Reselecting makes the view model load the frame now at currentIndex.
                    selectFrame(frame, currentIndex)
                }
            } else if (frameViews.getOrNull(currentIndex - 1) != null) {
                OperationManager.removeFrame(currentIndex)
                if (currentIndex < frameBitmaps.size) frameBitmaps.removeAt(currentIndex)
                if (currentIndex < pendingBitmaps.size) pendingBitmaps.removeAt(currentIndex)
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
                if (args.templatePaths == null) {
                    frameViews.getOrNull(currentIndex - 1)?.visibility = View.VISIBLE
                }
                val frame = frames.getOrNull(frameListAdapter.selectedPosition) as Frame?
                if (frame != null) {
                    selectFrame(frame, currentIndex)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558480, container, false)
        // missingId is set before each lookup so the exception names the first ID whose lookup
        // gave null. Some lookups are only checked and not kept.
        var missingId = 2131361948
        run {
            val animationView = v0_2.k<LottieAnimationView>(2131361948, view) ?: return@run
            missingId = 2131362009
            val btnClose = v0_2.k<ImageView>(2131362009, view) ?: return@run
            missingId = 2131362011
            val btnCreate = v0_2.k<AppCompatButton>(2131362011, view) ?: return@run
            missingId = 2131362017
            val btnSecondary = v0_2.k<AppCompatButton>(2131362017, view) ?: return@run
            missingId = 2131362149
            val fmCanvas = v0_2.k<FrameLayout>(2131362149, view) ?: return@run
            missingId = 2131362150
            val zoomView = v0_2.k<ZoomView>(2131362150, view) ?: return@run
            missingId = 2131362164
            val groupPrimary = v0_2.k<Group>(2131362164, view) ?: return@run
            missingId = 2131362165
            val groupSecondary = v0_2.k<Group>(2131362165, view) ?: return@run
            missingId = 2131362167
            val groupTertiary = v0_2.k<Group>(2131362167, view) ?: return@run
            missingId = 2131362200
            val imgBack = v0_2.k<AppCompatImageView>(2131362200, view) ?: return@run
            missingId = 2131362201
            if (v0_2.k<AppCompatImageView>(2131362201, view) == null) return@run
            missingId = 2131362206
            val imgColor = v0_2.k<AppCompatImageView>(2131362206, view) ?: return@run
            missingId = 2131362208
            val imgDelete = v0_2.k<AppCompatImageView>(2131362208, view) ?: return@run
            missingId = 2131362209
            val imgDuplicated = v0_2.k<AppCompatImageView>(2131362209, view) ?: return@run
            missingId = 2131362210
            val imgEraser = v0_2.k<AppCompatImageView>(2131362210, view) ?: return@run
            missingId = 2131362214
            val imgTemplate = v0_2.k<AppCompatImageView>(2131362214, view) ?: return@run
            missingId = 2131362218
            val imgImage = v0_2.k<AppCompatImageView>(2131362218, view) ?: return@run
            missingId = 2131362221
            val imgPencil = v0_2.k<AppCompatImageView>(2131362221, view) ?: return@run
            missingId = 2131362223
            val imgPlay = v0_2.k<AppCompatImageView>(2131362223, view) ?: return@run
            missingId = 2131362226
            val imgRedo = v0_2.k<AppCompatImageView>(2131362226, view) ?: return@run
            missingId = 2131362230
            val imgShape = v0_2.k<AppCompatImageView>(2131362230, view) ?: return@run
            missingId = 2131362233
            val imgText = v0_2.k<AppCompatImageView>(2131362233, view) ?: return@run
            missingId = 2131362238
            val imgUndo = v0_2.k<AppCompatImageView>(2131362238, view) ?: return@run
            missingId = 2131362239
            val imgZoom = v0_2.k<AppCompatImageView>(2131362239, view) ?: return@run
            missingId = 2131362261
            val layoutContent = v0_2.k<FrameLayout>(2131362261, view) ?: return@run
            missingId = 2131362264
            if (v0_2.k<ConstraintLayout>(2131362264, view) == null) return@run
            missingId = 2131362265
            if (v0_2.k<ConstraintLayout>(2131362265, view) == null) return@run
            missingId = 2131362532
            val nativePreview = v0_2.k<CustomNativeView>(2131362532, view) ?: return@run
            missingId = 2131362534
            val nativeDraw = v0_2.k<CustomNativeView>(2131362534, view) ?: return@run
            missingId = 2131362610
            val rvFrames = v0_2.k<RecyclerView>(2131362610, view) ?: return@run
            missingId = 2131362695
            if (v0_2.k<Space>(2131362695, view) == null) return@run
            missingId = 2131362854
            val viewClickBlocker = v0_2.k<View>(2131362854, view) ?: return@run
            missingId = 2131362858
            val viewTouchBlocker = v0_2.k<View>(2131362858, view) ?: return@run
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
                viewTouchBlocker
            )
            // This returns from onCreateView. Reaching the code after run means a lookup gave
            // null.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * TimelineHolder, OperationManager, PenRegistry and PvsRichLayer outlive this fragment, so
     * their references into it and its views are cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        TimelineHolder.current = null
        OperationManager.listener = null
        OperationManager.frameOperations.clear()
        OperationManager.pendingOperations.clear()
        OperationManager.listener?.release()
        PenRegistry.penCache.clear()
        PvsRichLayer.onShapeGenerated = null
        val dialog = dialogFragment
        // The dialog is dismissed only while added, but the field is cleared either way.
        if (dialog != null && dialog.isAdded) {
            dialogFragment?.dismissDialog()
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
        binding!!.rvFrames.adapter = null
        // This drops a refresh posted by addFrameView so it cannot run after the view is gone.
        binding!!.zoomView.removeCallbacks(refreshRunnable)
        binding!!.nativeDraw.destroyAd()
        nativeAdManager?.removeAd(drawTag)
        binding!!.nativePreview.destroyAd()
        nativeAdManager?.removeAd(previewTag)
        // Binding is cleared last because the steps above still read it.
        binding = null
    }

    /**
     * The coroutine runs in lifecycleScope and is cancelled when the fragment is destroyed.
     */
    override fun onResume() {
        super.onResume()
        refreshFrames()
        lifecycleScope.launch(block = ResumeCoroutine(this, null))
    }

    /**
     * Mode decides how the new edit and control views join the lists and the container. An unknown
     * mode adds no views, but the later wiring still runs against currentIndex.
     */
    fun addFrameView(container: ViewGroup, mode: String) {
        var index = 0
        if (mode != "INIT_TEMPLATE") {
            // INIT_TEMPLATE leaves the container background unset.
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

        // The views are initialized on the container's next global layout, once its size is known.
        container.viewTreeObserver.addOnGlobalLayoutListener(ElsaToInitializer(container, frameView, canvasView))

        // currentIndex may equal the list size, which appends. For example, size 3 allows 0 to 3.
        if (currentIndex >= 0 && currentIndex <= frameViews.size) {
            when (mode) {
                "INSERT_TEMPLATE" -> {
                    // At the end of the list the views are inserted; otherwise they replace the
                    // slot's existing views.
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
                    frameViews.add(currentIndex, frameView)
                    canvasViews.add(currentIndex, canvasView)
                    // All views are re-added in list order so child order matches frame order;
                    // null entries are skipped.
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
                // The copy source is the frame just before currentIndex. The new view was inserted
                // at currentIndex, so callers set currentIndex one past the frame being
                // duplicated. Layers are copied one by one, and any copy that returns null is
                // skipped. The background layer is the same object in both frames, not a copy.
                frameViews.getOrNull(currentIndex - 1)?.pvsTimeLine?.let { prev ->
                    frameViews.getOrNull(currentIndex)?.pvsTimeLine?.let { current ->
                        for (layer in prev.layers) {
                            layer.copy()?.let { current.layers.add(it) }
                        }
                        current.backgroundLayer = prev.backgroundLayer
                    }
                }
                TimelineHolder.current = frameViews.getOrNull(currentIndex)?.pvsTimeLine
                val position = currentIndex
                val operations = OperationManager.frameOperations
                // Make sure every frame up to the new one has its own operation stack
                if (position >= 0) {
                    // This fills any missing operation stack from index 0 up to the new position,
                    // so every frame has a stack. For example, position 2 with one existing stack
                    // inserts empty stacks at indexes 1 and 2.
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
                    // The previous frame's operations are appended to the new frame's stack as the
                    // same objects, so the duplicate starts with that frame's history.
                    for (operation in previousOperations) {
                        operations.getOrNull(position)?.addLast(operation)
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
            currentFrameView.setOnCutBmpGenerated(ElsaToCallback2(this, 2))
            currentFrameView.onLayerChanged = ElsaToCallback2(this, 3)
            currentFrameView.setDrawTimesChanged(ElsaToCallback(this, 8))
            val sizeCallback = canvasViews.getOrNull(currentIndex)
            if (sizeCallback != null) {
                // The control view is told when this timeline's size changes.
                currentFrameView.pvsTimeLine.sizeChangeCallbacks.add(sizeCallback)
            }
        }

        canvasViews.getOrNull(currentIndex)?.let { cv ->
            cv.visibility = View.GONE
            cv.setPvsEditView(frameViews.getOrNull(currentIndex))
            cv.setMode(7)
            cv.setBolderColor(Color.parseColor("#FF0000"))
            cv.setOnDragGestureListener(dragGestureListener)
        }

        // The canvas size is pushed to the view model, the timeline and fmCanvas so all three
        // agree.
        viewModel.canvasWidth = canvasWidth
        viewModel.canvasHeight = canvasHeight
        frameViews.getOrNull(currentIndex)?.pvsTimeLine?.let { timeline ->
            timeline.width = canvasWidth
            timeline.height = canvasHeight
        }
        val layoutParams = binding!!.fmCanvas.layoutParams
        layoutParams.width = canvasWidth
        layoutParams.height = canvasHeight
        // Reassigning layoutParams makes the new width and height take effect.
        binding!!.fmCanvas.layoutParams = layoutParams
        // The refresh runs after the current layout pass and is removed in onDestroyView.
        binding!!.zoomView.post(refreshRunnable)
        // A fresh pen is created here, so updatePen keeps it because the ids match.
        currentPen = PenRegistry.create(currentPaint)
        updatePen()
    }

    fun refreshFrames() {
        lifecycleScope.launch(block = LoadFramesCoroutine(this, null))
    }

    fun showTextDialog(view: View, name: String) {
        setIconTint(binding!!.imgText, true)
        // Color.parseColor throws IllegalArgumentException for a malformed colorHex.
        val color = Color.parseColor(colorHex)
        // An empty name opens the dialog for new text; any other name opens it for editing.
        val isEdit = name.length > 0
        val dialog = InputDialogFragment()
        dialog.arguments = AndroidExtensions.bundleOf("NAME" to name, "COLOR" to color, "IS_EDIT" to isEdit)
        if (!dialog.isShowing) {
            dialog.showDialog(childFragmentManager, "InsertTextDialog")
        }
        dialog.onDone = ElsaToTextHandler(this, view, 0)
        dialog.onCancel = ElsaToCallback(this, 5)
        BaseMetaUtil.logEvent(view.context, "art_text_use", null)
    }

    /**
     * Size is rounded for the pen; for example, 25.6 becomes 26. If IndexOutOfBoundsException is
     * thrown, brushSize keeps the new value.
     */
    fun setBrushSize(item: Float) {
        try {
            brushSize = item
            context?.let { ctx ->
                when {
                    isBrushMode -> BaseMetaUtil.logEvent(ctx, "art_brush_change_size", null)
                    isEraserMode -> BaseMetaUtil.logEvent(ctx, "art_eraser_change_size", null)
                }
            }
            currentPen?.setSize(item.roundToInt())
            updatePen()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    fun showExitDialog() {
        val a = activity
        val onConfirm = ElsaToCallback(this, 3)
        // The dialog is shown only while the fragment manager is alive and its state is not saved,
        // since a transaction after state save throws IllegalStateException.
        if (a != null && !a.supportFragmentManager.isDestroyed && !a.supportFragmentManager.isStateSaved) {
            val dialog = ExitDialogFragment()
            dialog.onConfirm = onConfirm
            dialog.arguments = AndroidExtensions.bundleOf("TYPE" to "DIALOG_EXIT_DRAW")
            dialog.showDialog(a.supportFragmentManager, null)
        }
    }

    fun collectLayers() {
        val allLayers = ArrayList<Any>()
        frameViews.getOrNull(currentIndex)?.pvsTimeLine?.backgroundLayer?.let { allLayers.add(it) }
        frameViews.getOrNull(currentIndex)?.pvsTimeLine?.layers?.let { allLayers.addAll(it) }
    }

    /**
     * A new pen is created only when there is none or its id differs from currentPaint. Color is
     * always reapplied.
     */
    fun updatePen() {
        val pen = currentPen
        if (pen == null || pen.id != currentPaint.id) {
            currentPen = PenRegistry.create(currentPaint)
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

        @JvmStatic
        fun onTemplatesLoaded(fragment: ElsaToFragment, list: List<*>) {
            if (list.isNotEmpty()) {
                val imageView = fragment.binding!!.imgTemplate
                imageView.visibility = View.VISIBLE
                val drawable = ResourceCompat.getDrawable(imageView.context, 2131230973)
                // The template icon is scaled to a scaledSize square; it is null when the drawable
                // is missing.
                val bitmap = if (drawable != null) B_2.D(drawable, fragment.scaledSize, fragment.scaledSize, 4) else null
                imageView.viewTreeObserver.addOnGlobalLayoutListener(BitmapLayoutListener(list, imageView, fragment, bitmap))
                fragment.args
                if (!fragment.args.isEditMode) {
                    fragment.args
                }
                val canvas = fragment.binding!!.fmCanvas
                fragment.addFrameView(canvas, "INIT_TEMPLATE")
                val source = fragment.sourceBitmap
                if (source != null) {
                    fragment.viewModel.setTemplateBitmap(source)
                }
                fragment.activatePencil(false)
                fragment.homeViewModel.postState(ProgressIdle)
            }
        }

        @JvmStatic
        fun setIconTint(view: ImageView, selected: Boolean) {
            // The selected and unselected states use two different color resources.
            val colorRes = if (selected) 2131099978 else 2131100014
            view.setColorFilter(ColorCompat.getColor(view.context, colorRes))
        }
    }
}
