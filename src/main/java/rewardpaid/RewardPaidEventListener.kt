/*
 * Attaches to one loaded rewarded ad. On each paid event it logs a single ad_impression event
 * holding the platform, the format, the mediation source, the value and the currency.
 */
package rewardpaid

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent

/**
 * Reports what a rewarded ad earned to Analytics as an ad_impression (value in the ad's currency).
 */
class RewardPaidEventListener(private val ad: RewardedAd) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION) {
            param(FirebaseAnalytics.Param.AD_PLATFORM, "admob")
            param(FirebaseAnalytics.Param.AD_FORMAT, "rewarded")
            // The source is the mediation adapter's class name, or an empty string when the
            // response has none.
            param(FirebaseAnalytics.Param.AD_SOURCE, ad.responseInfo.mediationAdapterClassName.orEmpty())
            // Micros become whole currency units, so 2,500,000 micros logs as 2.5.
            param(FirebaseAnalytics.Param.VALUE, adValue.valueMicros / 1_000_000.0)
            param(FirebaseAnalytics.Param.CURRENCY, adValue.currencyCode)
        }
    }
}
