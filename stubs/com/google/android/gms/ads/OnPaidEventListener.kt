// Stand-in for Google Mobile Ads' OnPaidEventListener (GMA is not served here): no stand-in ad earns
// anything, so it is never called.
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
