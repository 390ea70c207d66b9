/*
 * Animates a percentage label. A mode 0 ticker runs off the main thread and raises the shared
 * progress value by one every 200 ms. After each step it posts a mode 1 ticker to the main looper,
 * which writes the value into the binding's text view.
 */
package app.setup

import G3.n_2
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import com.norribex.jaltanor.MainActivity
import app.reflect.v_2

/**
 * Mode 0 counts the progress up to 99 in the background, mode 1 shows the current value.
 */
class ProgressTicker private constructor(
    val mode: Int,
    val binding: n_2,
    val activity: MainActivity,
    val progress: v_2
) : Runnable {
    constructor(binding: n_2, activity: MainActivity, progress: v_2) : this(1, binding, activity, progress)

    /**
     * Taking the progress first selects mode 0, the counting loop, while the other parameter order
     * selects mode 1.
     */
    constructor(progress: v_2, binding: n_2, activity: MainActivity) : this(0, binding, activity, progress)

    override fun run() {
        if (mode == 0) {
            // Starting from 0, this takes 99 steps, about 19.8 seconds, and stops at 99.
            while (progress.b < 99) {
                progress.b = progress.b + 1
                Handler(Looper.getMainLooper()).post(ProgressTicker(binding, activity, progress))
                try {
                    Thread.sleep(200L)
                } catch (exception: InterruptedException) {
                    exception.printStackTrace()
                }
            }
        } else {
            (binding.h as AppCompatTextView).text = activity.getString(2131951994) + " " + progress.b + "%"
        }
    }
}
