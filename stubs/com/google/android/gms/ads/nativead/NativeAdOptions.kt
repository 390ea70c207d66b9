// Stand-in for Google Mobile Ads' NativeAdOptions (GMA is not served here).
package com.google.android.gms.ads.nativead

/**
 * Keeps the chosen media ratio and AdChoices corner; unset, they stay unknown and top-right.
 */
class NativeAdOptions private constructor(val mediaAspectRatio: Int, val adChoicesPlacement: Int) {
    class Builder {
        private var ratio = NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN
        private var placement = ADCHOICES_TOP_RIGHT
        fun setMediaAspectRatio(value: Int): Builder = apply { ratio = value }
        fun setAdChoicesPlacement(value: Int): Builder = apply { placement = value }
        fun build(): NativeAdOptions = NativeAdOptions(ratio, placement)
    }

    companion object {
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0
        const val NATIVE_MEDIA_ASPECT_RATIO_ANY = 1
        const val NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2
    }
}
