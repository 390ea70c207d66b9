package adlog

import android.util.Log

object Logger {
    @JvmStatic
    fun logRemoteCallFailure(message: String, t: Throwable?) {
        Log.e("Ads", message, t)
    }
}
