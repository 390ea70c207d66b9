package com.norribex.admodule.analytics

import android.util.Log

/**
 * The ad module's log: one base tag for the whole module, and a scope per class whose name prefixes
 * each message. Messages are built only when logged.
 */
object AppLogger {
    private var baseTag = "AppLogger"

    fun setBaseTag(tag: String) {
        baseTag = tag
    }

    fun scoped(owner: Any): Scoped = Scoped(owner as? String ?: owner.javaClass.simpleName)

    class Scoped(private val name: String) {
        fun d(message: () -> String) {
            Log.d(baseTag, "[$name] ${message()}")
        }

        fun i(message: () -> String) {
            Log.i(baseTag, "[$name] ${message()}")
        }

        fun w(message: () -> String) {
            Log.w(baseTag, "[$name] ${message()}")
        }

        fun w(message: String) {
            Log.w(baseTag, "[$name] $message")
        }

        fun e(message: () -> String) {
            Log.e(baseTag, "[$name] ${message()}")
        }
    }
}
