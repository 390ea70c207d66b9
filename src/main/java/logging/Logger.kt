/*
 * Writes error logs under the Ads tag, with an optional throwable.
 */
package logging

import android.util.Log

object Logger {
    private const val TAG = "Ads"

    @JvmStatic
    fun error(message: String, t: Throwable? = null) {
        Log.e(TAG, message, t)
    }
}
