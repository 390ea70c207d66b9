package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier
import app.geometry.Vec4
import kotlin.math.hypot

/**
 * 钢笔
 */
@Keep
open class PenSteel(paintId: Int) : PenBezier(paintId) {

    init {
        val paint = Paint(Paint.DITHER_FLAG)
        paint.apply {
            isAntiAlias = true
            isDither = true
            strokeMiter = 1F
        }
        mPaint = paint
        style = Paint.Style.STROKE
        isAlphaEnabled = false
    }

    /**
     * 从当前点绘制到给定点
     * @param canvas Canvas?
     * @param cp Vec4
     * @param paint Paint?
     */
    private fun doNeetToDo(canvas: Canvas?, cp: Vec4, paint: Paint?) {
        // Both canvas and paint must be non-null here; a null argument throws.
        drawLine(canvas!!, mCurPoint.x.toDouble(), mCurPoint.y.toDouble(), mCurPoint.w.toDouble(), cp.x.toDouble(), cp.y.toDouble(), cp.w.toDouble(), paint!!)
    }

    /**
     * 绘制直线
     * @param canvas Canvas 画布
     * @param x0 Double 起点x
     * @param y0 Double 起点y
     * @param w0 Double 起点w
     * @param x1 Double 终点x
     * @param y1 Double 终点y
     * @param w1 Double 终点w
     * @param paint Paint 画笔
     */
    private fun drawLine(canvas: Canvas, x0:Double, y0:Double, w0:Double, x1:Double, y1:Double, w1:Double,
                         paint: Paint){
        // Spacing in pixels between stamped ovals: 2 for narrow strokes, 4 for wide ones, 3
        // otherwise.
        val dt = when {
            // 窄线
            paint.strokeWidth < 6F -> {
                2
            }
            // 宽线
            paint.strokeWidth > 60F -> {
                4
            }
            // 普通线(默认)
            else -> {
                3
            }
        }
        // 两点间距离
        val length = hypot((x0 - x1), (y0 - y1))
        // The +1 gives at least one stamp even when both points coincide. Example: length 10 and
        // dt 3 give 4 stamps, with dx 2.5 per step when the line is horizontal.
        val step = (length / dt).toInt() + 1
        var dx = (x1 - x0) / step
        var dy = (y1 - y0) / step
        var dw = (w1 - w0) / step
        var xx = x0
        var yy = y0
        var ww = w0
        for (i in 0 until step) {
            val rectF = RectF()
            // Each oval is ww/2 wide and ww tall, so the nib is taller than it is wide.
            rectF.left = (xx - (ww / 4.0f)).toFloat()
            rectF.top = (yy - (ww / 2.0f)).toFloat()
            rectF.right = (xx + (ww / 4.0f)).toFloat()
            rectF.bottom = (yy + (ww / 2.0f)).toFloat()
            canvas.drawOval(rectF, paint)
            xx += dx
            yy += dy
            ww += dw
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        while (!mHWPointList.isEmpty()){
            val cp = mHWPointList.pop()
            doNeetToDo(canvas, cp, mPaint)
            // The last stamp lands one step short of cp, so the next segment starts at cp and
            // continues the stroke without a gap.
            mCurPoint = cp
        }
    }
}
