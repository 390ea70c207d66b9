package com.norribex.admodule.data

/**
 * The mediation network that served an ad, known by its adapter class.
 */
enum class MediationType(private val adapterClassName: String) {
    FAN("com.google.ads.mediation.facebook.FacebookMediationAdapter");

    companion object {
        /** Null for AdMob's own fill and for any other adapter. */
        fun getMediation(adapterClassName: String?): MediationType? =
            entries.firstOrNull { it.adapterClassName == adapterClassName }
    }
}
