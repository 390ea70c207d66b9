/*
 * Renders a solid-color swatch for the color picker and saves it through the project fragment's
 * shared view model. Its side is half the smaller screen dimension, and it is saved only when that
 * side is positive. It returns early, saving nothing, when the dialog has no context.
 */
package app.elsato

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.taltaza.ColorPickerDialog
import app.ui.AppUtils
import com.norribex.jaltanor.data.model.ColorPicker
import com.norribex.jaltanor.ui.fragment.ProjectFragment

/** Fills a square bitmap with the picked color and hands it to the project's shared view model. */
suspend fun ColorPickerDialog.ColorSwatchBitmapUpdater(picker: ColorPicker, currentColor: ProjectFragment) {
    val ctx = context ?: return
    // Example: a 1080 by 2340 screen gives a minimum of 1080, so the swatch is 540 by 540.
    val minDimension = minOf(
        AppUtils.run { ctx.getScreenWidth() },
        ctx.resources.displayMetrics.heightPixels
    ) / 2

    // Color.parseColor throws IllegalArgumentException for a string it does not recognize, and
    // then nothing is saved.
    val colorInt = Color.parseColor(picker.color)
    val bitmap = if (minDimension > 0 && minDimension > 0) {
        Bitmap.createBitmap(minDimension, minDimension, Bitmap.Config.ARGB_8888)
            .also { bmp -> Canvas(bmp).drawColor(colorInt) }
    } else null

    if (bitmap != null) {
        currentColor.sharedViewModel.saveBitmap(bitmap)
    }
}
