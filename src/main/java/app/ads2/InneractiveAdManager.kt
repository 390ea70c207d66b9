package app.ads2

import admanager.BaseAdManager
import adloading.ComponentContainer
import androidx.fragment.app.FragmentActivity
import com.norribex.jaltanor.admodule.data.ErrorCode

/**
 * Inneractive (DT Exchange) interstitial. That SDK is not served, so the unit fails and the
 * waterfall moves on.
 */
class InneractiveAdManager(adUnit: String?) : BaseAdManager(adUnit) {
    override fun show(activity: FragmentActivity, container: ComponentContainer) {
        container.onLoadFailed(ErrorCode("Inneractive not available", -1))
    }
}
