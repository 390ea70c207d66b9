package com.norribex.jaltanor.admodule.data

/**
 * The Mintegral app id and key, and whether its splash ad fills the screen.
 */
data class MintegralData(
    val appId: String? = null,
    val apiKey: String? = null,
    val isSplashFullSize: Boolean = false,
)
