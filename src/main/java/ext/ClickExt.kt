package ext

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore a second click on the same view within 500 ms, so a double tap does
 * not run a tool twice.
 */
object ClickExt {
    private const val INTERVAL = 500L

    @JvmStatic
    fun setSafeOnClickListener(view: View, action: (View) -> Any?) {
        var lastClick = -1L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (lastClick < 0 || now - lastClick >= INTERVAL) {
                lastClick = now
                action(v)
            }
        }
    }
}
