// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (GMA is not served here).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
