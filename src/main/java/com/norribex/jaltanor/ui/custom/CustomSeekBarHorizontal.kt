/*
 * A slider view that maps a touch's x along a track to a value between 0 and max, and draws the
 * track, its filled part, a thumb and the value as a whole number. Touches go through setValue,
 * which clamps and invalidates. onDraw maps current back to a thumb x over the same track bounds,
 * so touch and drawing always agree. The right end keeps 48 dp free for the number.
 */
package com.norribex.jaltanor.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal slider: a track with a thumb that a finger drags between 0 and max; value is the
 * position, shown as a number beside the track.
 */
class CustomSeekBarHorizontal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Upper end of the range; setValue clamps to it, but changing it neither re-clamps current nor
     * redraws.
     */
    var max = 100.0
    private var current = 0.0
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 4 * density; strokeCap = Paint.Cap.ROUND }
    /**
     * Copies trackPaint, so the filled part keeps its width and round cap and only the colour
     * changes.
     */
    private val fillPaint = Paint(trackPaint).apply { color = Color.DKGRAY }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 12 * density; textAlign = Paint.Align.RIGHT }

    val value: Float
        get() = current.toFloat()

    fun setValue(value: Double) {
        current = value.coerceIn(0.0, max)
        invalidate()
    }

    /**
     * The track runs from 12 dp inside the left padding to 48 dp before the right padding; the
     * number is drawn right-aligned in that right gap.
     */
    private val trackStart get() = paddingLeft + 12 * density
    private val trackEnd get() = width - paddingRight - 48 * density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minWidth = (200 * density).toInt()
        // Takes the exact width when one is given and 200 dp otherwise; the height falls back to
        // 48 dp only when the spec is unspecified.
        val w = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec) else minWidth
        setMeasuredDimension(w, getDefaultSize((48 * density).toInt(), heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps scrolling parents from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                // A span of at least 1 avoids dividing by zero on a narrow view. Example: a track
                // from 100 to 300 px with max 100 and a touch at 250 gives 150 / 200 * 100 = 75.
                val span = (trackEnd - trackStart).coerceAtLeast(1f)
                setValue(((event.x - trackStart) / span * max).toDouble().coerceIn(0.0, max))
            }
        }
        // Claims every action, so the view keeps getting the gesture; up and cancel leave the
        // value as it is.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        val x = trackStart + (trackEnd - trackStart) * (current / max).toFloat()
        canvas.drawLine(trackStart, cy, trackEnd, cy, trackPaint)
        canvas.drawLine(trackStart, cy, x, cy, fillPaint)
        canvas.drawCircle(x, cy, 8 * density, thumbPaint)
        // The baseline sits a third of the text size below the centre, which roughly centres the
        // digits; toInt drops the fraction.
        canvas.drawText(current.toInt().toString(), (width - paddingRight).toFloat(), cy + textPaint.textSize / 3, textPaint)
    }
}
