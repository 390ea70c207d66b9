/*
 * Writes ad warnings and errors to Logcat under the tag Ads; remote-call failures are logged at
 * error level.
 */
package adlog

import android.util.Log

object Logger {
    @JvmStatic
    fun logWarning(message: String, t: Throwable?) {
        Log.w("Ads", message, t)
    }

    @JvmStatic
    fun logError(message: String, t: Throwable?) {
        Log.e("Ads", message, t)
    }

    @JvmStatic
    fun logRemoteCallFailure(message: String, t: Throwable?) {
        Log.e("Ads", message, t)
    }
}
