package editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.pen.PenCut
import com.norribex.jaltanor.draw.pen.core.BasePen
import com.norribex.jaltanor.draw.pen.high.HiPenPixel
import com.norribex.jaltanor.draw.pen.shape.PenShape
import gesture.GestureHelper
import timeline.PvsTimeLine

/**
 * The drawing surface of one frame. It draws its timeline (background, then layers) and turns
 * one-finger strokes into drawing with the current pen on the last shown rich layer: the pen paints
 * the stroke into a buffer shown over the layers, and on release the buffer is laid on the layer's
 * bitmap at the pen's opacity. The eraser clears the layer directly. After each stroke
 * onLayerChanged gets the layer as it was before and as it is now.
 */
class PvsEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var pvsTimeLine = PvsTimeLine()
    var canvasMatrix = Matrix()
    var editMode = EditMode.EDITOR
    var gestureHelper: GestureHelper? = null

    /**
     * Called with (layer before the stroke, layer now) after each stroke.
     */
    var onLayerChanged: ((PvsLayer?, PvsLayer) -> Any?)? = null

    /**
     * Set while a preview that hides the edit state is shown; cleared by a zoom gesture.
     */
    var simulation = false
    val distortState = DistortState(this)

    private var currentPen: BasePen? = null
    private var onCutBmpGenerated: ((Any?, Any?) -> Any?)? = null
    private var drawTimesChanged: (() -> Any?)? = null

    private var strokeLayer: PvsRichLayer? = null
    private var layerBefore: PvsLayer? = null
    private var strokeBuffer: Bitmap? = null
    private val inverse = Matrix()
    private val point = FloatArray(2)
    private val bufferPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    /**
     * The topmost layer that is shown; strokes go to it.
     */
    val lastShowLayer: PvsLayer?
        get() = pvsTimeLine.layers.lastOrNull { it.isShow }

    fun setCurrentPen(pen: BasePen?) {
        if (pen !== currentPen) penCancel()
        currentPen = pen
        if (pen is HiPenPixel) {
            pen.canvasWidth = pvsTimeLine.width
            pen.canvasHeight = pvsTimeLine.height
        }
        pen?.reset()
    }

    /**
     * Called with (bitmap, RectF) when the cut tool has cut a region out of the layer.
     */
    fun setOnCutBmpGenerated(callback: (Any?, Any?) -> Any?) {
        onCutBmpGenerated = callback
    }

    /**
     * Called after every finished stroke.
     */
    fun setDrawTimesChanged(callback: () -> Any?) {
        drawTimesChanged = callback
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (editMode != EditMode.EDITOR || currentPen == null) return super.onTouchEvent(event)
        return gestureHelper?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }

    internal fun mapToCanvas(x: Float, y: Float): FloatArray {
        canvasMatrix.invert(inverse)
        point[0] = x
        point[1] = y
        inverse.mapPoints(point)
        return point
    }

    fun penDown(x: Float, y: Float) {
        val pen = currentPen ?: return
        val layer = lastShowLayer as? PvsRichLayer ?: return
        val target = layer.bitmap ?: return
        strokeLayer = layer
        layerBefore = layer.copy()
        var buffer = strokeBuffer
        if (buffer == null || buffer.width != target.width || buffer.height != target.height) {
            buffer = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_8888)
            strokeBuffer = buffer
        }
        buffer!!.eraseColor(0)
        val p = mapToCanvas(x, y)
        pen.touchDown(p[0], p[1])
        drawPen(pen, layer)
    }

    fun penMove(x: Float, y: Float) {
        val pen = currentPen ?: return
        val layer = strokeLayer ?: return
        val p = mapToCanvas(x, y)
        pen.touchMove(p[0], p[1])
        drawPen(pen, layer)
    }

    fun penUp(x: Float, y: Float) {
        val pen = currentPen ?: return
        val layer = strokeLayer ?: return
        val p = mapToCanvas(x, y)
        pen.touchUp(p[0], p[1])
        drawPen(pen, layer)
        val target = layer.bitmap
        val buffer = strokeBuffer
        if (pen is PenCut) {
            cutRegion(pen, layer)
        } else if (target != null && buffer != null && pen.mPaint.xfermode == null) {
            bufferPaint.alpha = pen.penAlpha
            Canvas(target).drawBitmap(buffer, 0f, 0f, bufferPaint)
        }
        buffer?.eraseColor(0)
        strokeLayer = null
        onLayerChanged?.invoke(layerBefore, layer)
        layerBefore = null
        drawTimesChanged?.invoke()
        invalidate()
    }

    fun penCancel() {
        val layer = strokeLayer ?: return
        // A stroke drawn straight on the layer is taken back from the copy made when it began.
        val before = layerBefore?.bitmap
        if (currentPen?.mPaint?.xfermode != null && before != null) {
            layer.bitmap?.let { Canvas(it).drawBitmap(before, 0f, 0f, Paint().apply { xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC) }) }
        }
        strokeBuffer?.eraseColor(0)
        strokeLayer = null
        layerBefore = null
        currentPen?.reset()
        invalidate()
    }

    private fun drawPen(pen: BasePen, layer: PvsRichLayer) {
        if (pen.mPaint.xfermode != null) {
            layer.bitmap?.let { pen.onDraw(Canvas(it)) }
        } else {
            val buffer = strokeBuffer ?: return
            // A shape is drawn whole each time, over an emptied preview.
            if (pen is PenShape) buffer.eraseColor(0)
            pen.onDraw(Canvas(buffer))
        }
        invalidate()
    }

    /**
     * Takes the outlined pixels out of the layer and hands them on as a bitmap with their bounds.
     */
    private fun cutRegion(pen: PenCut, layer: PvsRichLayer) {
        val source = layer.bitmap ?: return
        val bounds = Rect()
        pen.bounds.roundOut(bounds)
        if (!bounds.intersect(0, 0, source.width, source.height)) return
        val piece = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
        val pieceCanvas = Canvas(piece)
        pieceCanvas.translate(-bounds.left.toFloat(), -bounds.top.toFloat())
        pieceCanvas.clipPath(pen.path)
        pieceCanvas.drawBitmap(source, 0f, 0f, null)
        Canvas(source).drawPath(pen.path, Paint().apply {
            xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR)
        })
        onCutBmpGenerated?.invoke(piece, RectF(bounds))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        for (overlay in pvsTimeLine.sizeChangeCallbacks) overlay.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(canvasMatrix)
        val clip = Rect(0, 0, if (pvsTimeLine.width > 0) pvsTimeLine.width else width, if (pvsTimeLine.height > 0) pvsTimeLine.height else height)
        pvsTimeLine.draw(canvas, clip)
        val buffer = strokeBuffer
        if (strokeLayer != null && buffer != null && currentPen?.mPaint?.xfermode == null) {
            bufferPaint.alpha = currentPen?.penAlpha ?: 255
            canvas.drawBitmap(buffer, 0f, 0f, bufferPaint)
        }
        canvas.restore()
    }

    /**
     * The frame as shown: background and layers at the timeline's size, or null before it has one.
     */
    fun getBitmap(): Bitmap? {
        val w = if (pvsTimeLine.width > 0) pvsTimeLine.width else width
        val h = if (pvsTimeLine.height > 0) pvsTimeLine.height else height
        if (w <= 0 || h <= 0) return null
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        pvsTimeLine.draw(Canvas(bitmap), Rect(0, 0, w, h))
        return bitmap
    }
}
