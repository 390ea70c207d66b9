package logging

import android.util.Log

/**
 * The app's log: messages at a priority (android.util.Log levels) under the app tag.
 */
object AppLogger {
    const val tag = "JaltaNor"

    @JvmField
    val instance: AppLogger = this

    @JvmStatic
    fun getInstance(): AppLogger = this

    fun log(priority: Int, message: String) {
        Log.println(priority, tag, message)
    }

    fun log(tag: String, priority: Int, message: String) {
        Log.println(priority, tag, message)
    }

    fun d(message: String) {
        Log.d(tag, message)
    }
}
