package animation

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import logging.AppLogger
import app.ui.LayoutConstants
import com.norribex.jaltanor.draw.core.entity.PvsTextLayer
import kotlin.math.max

/**
 * Builds a PvsTextLayer whose text wraps within the margins and is centred in width by height,
 * then publishes it.
 */
class TextLayerJob(
    private val text: String,
    private val width: Int,
    private val height: Int,
    private val viewModel: EditorViewModel2,
    private val color: Int
) {

    internal suspend fun run() {

        val shape = PvsTextLayer().apply {
            this.color = this@TextLayerJob.color
            this.text = this@TextLayerJob.text
        }

        // 1 Create the Paint used to measure the text:
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.color = shape.color
        paint.textSize = shape.textSize
        paint.textAlign = shape.align
        paint.letterSpacing = 0.0f

        // 2 Generate the StaticLayout (multiline enabled):
        //      - pass the maxWidth that the text can use:
        val maxWidth = (width - LayoutConstants.margin * 2).toInt()

        val shapeRect = Rect()
        paint.getTextBounds("you",0, 1,shapeRect)

        val staticLayout = StaticLayout.Builder
            .obtain(shape.text,0, shape.text.length, paint, maxWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f,1.2f)
            .setIncludePad(false)
            .build()

        // 3 Get the StaticLayout width and height (width is the widest line)
        var staticLayoutWidth = 0
        // Covers every wrapped line.
        val staticLayoutHeight = staticLayout.height

        // 4 Get the line with maximum width:
        for (i in 0 until staticLayout.lineCount) {
            AppLogger.d("The width of the current line ${i + 1}: ${staticLayout.getLineWidth(i)}")
            // The layout's own width is the wrap width, so the widest line gives the real text
            // width.
            staticLayoutWidth = max(staticLayoutWidth, staticLayout.getLineWidth(i).toInt())
        }

        // 5 Set the PvsTextLayer, for rendering
        //       - posF: position on the Canvas (left, top, right, bottom), centred
        val posF = RectF()
        // Integer division happens before conversion, e.g. width 1080 and text width 601 give left
        // 239.
        posF.left = ((width - staticLayoutWidth) / 2).toFloat()
        posF.right = posF.left + staticLayoutWidth
        posF.top = ((height - staticLayoutHeight) / 2).toFloat()
        posF.bottom = posF.top + staticLayoutHeight

        //      - staticLayout
        //      - Matrix translated to the top-left position
        shape.apply {
            originWidth = staticLayoutWidth
            originHeight = staticLayoutHeight

            lineMaxWidth = staticLayoutWidth
            maxHeight = staticLayoutHeight

            pos = posF
            // Moves the layout origin to the centred top-left, so drawing starts at posF.
            matrix.postTranslate(posF.left, posF.top)

            this.staticLayout = staticLayout
        }

        // Published only after the layer is fully set up.
        viewModel.pendingState.value = shape
    }
}
