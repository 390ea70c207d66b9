package drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import config.TileConfig

/** A checkerboard of [config]'s two colours; [paint] repeats one 2x2-tile cell over the area drawn. */
class CheckerDrawable(config: TileConfig) : Drawable() {
    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val size = config.size
        val cell = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888)
        Canvas(cell).apply {
            val tile = Paint(Paint.ANTI_ALIAS_FLAG)
            tile.color = config.color1
            drawRect(0f, 0f, size.toFloat(), size.toFloat(), tile)
            drawRect(size.toFloat(), size.toFloat(), size * 2f, size * 2f, tile)
            tile.color = config.color2
            drawRect(size.toFloat(), 0f, size * 2f, size.toFloat(), tile)
            drawRect(0f, size.toFloat(), size.toFloat(), size * 2f, tile)
        }
        paint.shader = BitmapShader(cell, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    override fun draw(canvas: Canvas) = canvas.drawPaint(paint)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
