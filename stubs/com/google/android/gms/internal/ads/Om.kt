// Stand-in for a Google Mobile Ads internal (not served here): the SDK's app-open preload consumer
// that the shrinker merged into app.ads.AdLoadCallback (kind 1). The app never creates one.
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

open class Om {
    open fun X3(ad: AppOpenAd, adUnitId: String, owner: String) {}
    open fun b4(error: Any?, owner: String) {}

    companion object {
        @JvmStatic
        fun a4(error: LoadAdError): Any? = error
    }
}
