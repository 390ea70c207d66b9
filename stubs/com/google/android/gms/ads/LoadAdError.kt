// Stand-in for Google Mobile Ads' LoadAdError (GMA is not served here).
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String, val responseInfo: ResponseInfo?) :
    AdError(code, message, domain) {
    companion object {
        /** The error a stand-in load reports while MobileAds.failLoads is on. */
        @JvmStatic
        fun noFill(): LoadAdError = LoadAdError(3, "No fill: Google Mobile Ads is not available here", "com.google.android.gms.ads", null)
    }
}
