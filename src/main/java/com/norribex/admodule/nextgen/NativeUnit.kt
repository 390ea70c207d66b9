/*
 * A loaded AdMob native ad, usable by open and fullscreen placements.
 */
package com.norribex.admodule.nextgen

import com.google.android.gms.ads.nativead.NativeAd

sealed class NativeUnit : OpenUnit, FullscreenUnit {
    data class Admob(val ad: NativeAd) : NativeUnit()
}
