package admob

import admanager.BaseAdManager
import adloading.ComponentContainer
import androidx.fragment.app.FragmentActivity
import app.ads.CemInterstitialManager

/**
 * AdMob interstitial: loads through CemInterstitialManager, which shows it once loaded.
 */
class AdmobAdManager(adUnit: String?, val kind: Int) : BaseAdManager(adUnit) {
    override fun show(activity: FragmentActivity, container: ComponentContainer) {
        CemInterstitialManager(adUnit).loadInterstitial(activity, container)
    }
}
