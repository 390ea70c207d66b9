// Stand-in for Google Mobile Ads' Mintegral mediation adapter (not served here): only its log tag is used.
package com.google.ads.mediation.mintegral

class MintegralMediationAdapter {
    companion object {
        const val TAG = "MintegralMediationAdapter"
    }
}
