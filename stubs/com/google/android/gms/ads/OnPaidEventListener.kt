// Stand-in for Google Mobile Ads' OnPaidEventListener (GMA is not served here): told the value an ad
// earned; no ad earns anything here, so it is never called.
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
