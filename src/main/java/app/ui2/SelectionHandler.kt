/*
 * Acts as a placeholder callback keyed by type code: codes 0 to 7 accept only their expected model
 * type. Any other code sets the given CacheConfig's interval to 3600 seconds.
 */
package app.ui2

import android.graphics.Bitmap
import com.norribex.jaltanor.data.model.ColorPicker
import com.norribex.jaltanor.data.model.Rate
import com.norribex.jaltanor.data.model.Setting
import com.norribex.jaltanor.draw.pen.bean.PaintBean
import config.CacheConfig

// Default callbacks: all but the last only check the argument type and do nothing.
class SelectionHandler(val type: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (type) {
            // Only code 0 tolerates null. A wrong argument type throws ClassCastException for
            // every code.
            0 -> item as ColorPicker?
            1 -> item as Rate
            2 -> item as Setting
            3 -> item as PaintBean
            4 -> item as ColorPicker
            5 -> item as ColorPicker
            6 -> item as Bitmap
            7 -> item as String
            else -> (item as CacheConfig).intervalSeconds = 3600L
        }
    }
}
