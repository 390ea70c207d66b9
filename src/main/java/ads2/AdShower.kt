package ads2

import admanager.BaseAdManager
import admob.AdmobAdManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads2.InneractiveAdManager
import app.core.MaxAdManager
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.enums.AdNetwork
import adloading.ComponentContainer
import helper.AdHelper
import lambda.InitializerLambda
import listener.AdShowListener

class AdShower(private val context: Context) {

    private val manager by lazy(InitializerLambda(this, 9))

    private val cache = hashMapOf<Any, Any>()

    companion object {

        internal var instance: AdShower? = null

        internal val provider: InstanceProvider = AdController.factory
    }

    fun showAd(
        activity: FragmentActivity,
        placement: String,
        adNetworksQueue: ArrayList<AdUnitItem>,
        callback: AdShowListener
    ) {

        // A queue that yields no unit fails through the listener and shows nothing.
        val adUnitItem = AdHelper.pickAdUnit(adNetworksQueue) ?: run {

            callback.onShowFailed("ad unit null")
            return
        }

        // Unrecognised network names, or networks other than these three, yield no manager and
        // fail the same way.
        val adManager: BaseAdManager = when (AdNetwork.findByName(adUnitItem.adNetwork)) {
            AdNetwork.ADMOB -> AdmobAdManager(adUnitItem.adUnit, 4)
            AdNetwork.MAX -> MaxAdManager(adUnitItem.adUnit, 7)
            AdNetwork.Inneractive -> InneractiveAdManager(adUnitItem.adUnit)
            else -> null
        } ?: run {

            callback.onShowFailed("ad manager null")
            return
        }

        // The manager receives the listener, the whole queue and this shower, not just the chosen
        // unit.
        val container = ComponentContainer(
            placement,
            adUnitItem,
            callback,
            adNetworksQueue,
            this,
            activity
        )

        adManager.show(activity, container)
    }
}
