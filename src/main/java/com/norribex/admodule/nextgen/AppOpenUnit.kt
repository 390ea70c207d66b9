/*
 * A loaded AdMob app open ad, usable by open and fullscreen placements.
 */
package com.norribex.admodule.nextgen

import com.google.android.gms.ads.appopen.AppOpenAd

sealed class AppOpenUnit : OpenUnit, FullscreenUnit {
    data class Admob(val ad: AppOpenAd) : AppOpenUnit()
}
