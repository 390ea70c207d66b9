package com.norribex.admodule.nextgen

/**
 * A loaded unit a fullscreen placement can show: an interstitial, a native ad shown fullscreen or an
 * app open ad.
 */
sealed interface FullscreenUnit
