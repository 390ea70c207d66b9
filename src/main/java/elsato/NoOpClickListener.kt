package elsato

import android.view.View

/**
 * Takes a click and does nothing, so a blocking view stops taps from reaching the views beneath it.
 */
class NoOpClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
