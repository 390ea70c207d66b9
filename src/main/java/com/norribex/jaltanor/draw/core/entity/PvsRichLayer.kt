package com.norribex.jaltanor.draw.core.entity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * A paintable raster layer: the pen strokes are drawn into its canvas-sized ARGB_8888 bitmap.
 * Texts and pictures merged into it stay in subLayer and are drawn over the strokes by drawLayer.
 */
class PvsRichLayer(width: Int, height: Int) : PvsLayer() {

    init {
        bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        originWidth = width
        originHeight = height
    }

    override fun type(): Int = 5

    /**
     * A deep copy: the strokes are copied, so later drawing on this layer leaves the copy as it was.
     */
    override fun copy(): PvsRichLayer? {
        val source = bitmap ?: return null
        return try {
            val layer = copyBase(PvsRichLayer(1, 1))
            layer.bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
            layer
        } catch (error: OutOfMemoryError) {
            null
        }
    }

    /**
     * Rasterises the merged sub-objects over the strokes in bitmap.
     */
    fun drawLayer() {
        val target = bitmap ?: return
        if (subLayer.isEmpty()) return
        val canvas = Canvas(target)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        for (item in subLayer) {
            if (item !is PvsLayer || !item.isShow) continue
            when (item) {
                is PvsTextLayer -> {
                    val layout = item.staticLayout ?: continue
                    canvas.save()
                    val matrix = Matrix(item.matrix)
                    if (item.align == Paint.Align.CENTER) {
                        matrix.preTranslate(item.lineMaxWidth / 2f, 0f)
                    } else if (item.align == Paint.Align.RIGHT) {
                        matrix.preTranslate(item.lineMaxWidth.toFloat(), 0f)
                    }
                    canvas.concat(matrix)
                    layout.paint.color = item.color
                    layout.paint.alpha = item.alpha
                    layout.paint.typeface = item.typeFace
                    layout.paint.textAlign = item.align
                    layout.draw(canvas)
                    canvas.restore()
                }
                else -> item.bitmap?.let {
                    paint.alpha = item.alpha
                    canvas.drawBitmap(it, item.matrix, paint)
                }
            }
        }
    }

    companion object {
        /**
         * Called with a bitmap and the RectF it covers when a pen turns a region into a picture; the
         * editor makes an image layer of it.
         */
        @JvmStatic
        var onShapeGenerated: ((Any?, Any?) -> Any?)? = null
    }
}
