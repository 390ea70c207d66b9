// Stand-in for Google Mobile Ads' AdManagerAdView (GMA is not served here): loads like AdView's.
package com.google.android.gms.ads.admanager

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.BaseAdView

class AdManagerAdView(context: Context) : BaseAdView(context) {
    fun setAdSizes(vararg sizes: AdSize) {
        size = sizes.firstOrNull()
    }
}
