package editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.drawing.EditStatusListener
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsTextLayer

/**
 * The overlay over a frame's surface for the layer being placed (a text or a picture): it shows the
 * layer inside a frame of the border colour and moves it with one finger. A tap outside the frame
 * finishes the edit: the layer becomes the timeline's pending sub-layer, to be merged into the last
 * shown layer, and the drag listener is told the edit closed.
 */
class PvsControlView(context: Context) : View(context) {

    private var editView: PvsEditView? = null
    private var mode = 0
    private var layer: PvsLayer? = null
    private var dragListener: EditStatusListener? = null
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.RED
    }
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    val onDragGestureListener: EditStatusListener?
        get() = dragListener

    fun setPvsEditView(view: PvsEditView?) {
        editView = view
    }

    /**
     * The gestures allowed on the layer, as flags: 1 move, 2 scale, 4 rotate.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setBolderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setOnDragGestureListener(listener: EditStatusListener?) {
        dragListener = listener
    }

    fun setPvsLayer(layer: PvsLayer) {
        this.layer = layer
        invalidate()
    }

    /**
     * Shows the overlay for the layer; mode 2 is a text, 1 any other layer.
     */
    fun updateLayer(mode: Int, layer: PvsLayer) {
        this.layer = layer
        if (mode == 2 && layer is PvsTextLayer) layer.isSelected = true
        visibility = VISIBLE
        invalidate()
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * Hands the edited layer to the timeline as the pending sub-layer and hides the overlay.
     */
    fun finishEditing() {
        val edited = layer
        editView?.pvsTimeLine?.let { timeline ->
            if (edited != null) timeline.pendingSubLayer = edited
            timeline.editingLayer = null
        }
        layer = null
        hide()
    }

    fun clearSelection() {
        editView?.pvsTimeLine?.layers?.forEach { it.isSelected = false }
        layer?.isSelected = false
        invalidate()
    }

    private fun layerBounds(target: PvsLayer): RectF {
        val bounds = RectF(0f, 0f, target.originWidth.toFloat(), target.originHeight.toFloat())
        target.matrix.mapRect(bounds)
        return bounds
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val target = layer ?: return false
        // The touch in canvas units, as onDraw shows the layer through the surface's canvas matrix.
        val (x, y) = editView?.mapToCanvas(event.x, event.y) ?: floatArrayOf(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = layerBounds(target).contains(x, y)
                lastX = x
                lastY = y
                if (!dragging) {
                    finishEditing()
                    dragListener?.onCloseEditStatus()
                }
            }
            MotionEvent.ACTION_MOVE -> if (dragging && mode and 1 != 0) {
                target.matrix.postTranslate(x - lastX, y - lastY)
                target.pos.offset(x - lastX, y - lastY)
                lastX = x
                lastY = y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val target = layer ?: return
        canvas.save()
        editView?.canvasMatrix?.let { canvas.concat(it) }
        if (target is PvsTextLayer) {
            target.staticLayout?.let { layout ->
                canvas.save()
                val matrix = Matrix(target.matrix)
                if (target.align == Paint.Align.CENTER) matrix.preTranslate(target.lineMaxWidth / 2f, 0f)
                else if (target.align == Paint.Align.RIGHT) matrix.preTranslate(target.lineMaxWidth.toFloat(), 0f)
                canvas.concat(matrix)
                layout.paint.color = target.color
                layout.paint.alpha = target.alpha
                layout.draw(canvas)
                canvas.restore()
            }
        } else {
            target.bitmap?.let {
                layerPaint.alpha = target.alpha
                canvas.drawBitmap(it, target.matrix, layerPaint)
            }
        }
        canvas.drawRect(layerBounds(target), borderPaint)
        canvas.restore()
    }
}
