package util

import android.util.Log

object LogUtils {
    /** Appends [detail] to the message in [sb] and logs it under [tag]. */
    @JvmStatic
    fun appendTag(sb: StringBuilder, detail: String?, tag: String?) {
        Log.d(tag, sb.append(detail).toString())
    }
}
