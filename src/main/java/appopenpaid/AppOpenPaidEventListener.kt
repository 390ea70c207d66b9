/*
 * Builds an ad_impression event from an app-open ad's paid event, tagging it with the platform,
 * the format, the mediation adapter and the currency.
 */
package appopenpaid

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent

/**
 * Reports what a app_open ad earned to Analytics as an ad_impression (value in the ad's currency).
 */
class AppOpenPaidEventListener(private val ad: AppOpenAd) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION) {
            param(FirebaseAnalytics.Param.AD_PLATFORM, "admob")
            param(FirebaseAnalytics.Param.AD_FORMAT, "app_open")
            // An absent mediation adapter name is sent as an empty string.
            param(FirebaseAnalytics.Param.AD_SOURCE, ad.responseInfo.mediationAdapterClassName.orEmpty())
            // Converts micros to whole currency units: 1_500_000 micros logs 1.5.
            param(FirebaseAnalytics.Param.VALUE, adValue.valueMicros / 1_000_000.0)
            param(FirebaseAnalytics.Param.CURRENCY, adValue.currencyCode)
        }
    }
}
