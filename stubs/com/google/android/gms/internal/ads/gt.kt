// Stand-in for a Google Mobile Ads internal (not served here): the mediation listener wrapper that
// the shrinker merged into app.ads.AdEventListener (kind 4): j() = closed, r() = opened.
package com.google.android.gms.internal.ads

open class gt {
    open fun j() {}
    open fun r() {}
}
