package com.norribex.admodule.nextgen

import android.content.SharedPreferences
import com.qonversion.android.sdk.Qonversion

/**
 * The ad module's settings: developer mode (the loaders then ask for Google's test units) and the
 * preferences that count native shows and clicks. The host sets sharedPreferences when it starts
 * the module.
 */
object Monet {
    var isDeveloperMode: Boolean = false

    lateinit var sharedPreferences: SharedPreferences

    /** True once the host has started Qonversion. */
    fun isQonversionInitialized(): Boolean = runCatching { Qonversion.sharedInstance }.isSuccess
}
