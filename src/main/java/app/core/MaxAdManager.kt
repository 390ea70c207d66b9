package app.core

import admanager.BaseAdManager
import adloading.ComponentContainer
import androidx.fragment.app.FragmentActivity
import com.norribex.jaltanor.admodule.data.ErrorCode

/**
 * AppLovin MAX interstitial. The MAX loader (app.ads2.InterstitialLoader) is not in the build, so
 * the unit fails and the waterfall moves on.
 */
class MaxAdManager(adUnit: String?, val kind: Int) : BaseAdManager(adUnit) {
    override fun show(activity: FragmentActivity, container: ComponentContainer) {
        container.onLoadFailed(ErrorCode("MAX interstitial not available", -1))
    }
}
