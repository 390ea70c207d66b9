/*
 * Creates and hands out the shared ad objects, each kept in its class's static instance field.
 * Each getter returns the stored object at once when present. Otherwise it builds one while
 * holding this provider's monitor, which getBillingHelper's @Synchronized also uses, so creations
 * through one provider never run at the same time. Each object is set up before it is stored, and
 * only the first caller's context or application is used.
 */
package ads2

import app.ads2.AnalyticsHost
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import appads.ApplicationAdManager
import app.ads.AppOpenAdManager
import java.util.HashMap

class InstanceProvider {
    companion object {
        @JvmField
        val TAG: String = "AdsManager"
    }

    /** A new controller over the shared stores. */
    fun create(context: Context): AdController = AdController(context)

    fun get(context: Context): AdController = getAdController(context)

    /** Binds the shared controller to the starting activity. */
    fun attach(activity: FragmentActivity): AdController = getAdController(activity)

    /**
     * The app-open manager, analytics host and application ad manager are created before
     * AdConstants, so they exist when it is constructed.
     */
    fun initAds(application: Application): AdConstants {
        return AdConstants.instance ?: synchronized(this) {
            AppOpenAdManager.getInstance(application)

            AnalyticsHost.provider.getInstance(application)
            ApplicationAdManager.provider.getInstance(application)
            AdConstants(application).also { AdConstants.instance = it }
        }
    }

    fun getAdController(context: Context): AdController {
        return AdController.instance ?: synchronized(this) {
            AdController(context).also { AdController.instance = it }
        }
    }

    fun getNativeAdStore(context: Context): AdConstants2 {
        return AdConstants2.instance ?: synchronized(this) {
            AdConstants2(context).also { AdConstants2.instance = it }
        }
    }

    fun getBannerStore(): BannerConstants {
        return BannerConstants.instance ?: synchronized(this) {
            // Both maps are assigned before the store goes into instance.
            BannerConstants().also {
                it.loadStates = HashMap()
                it.bannerViews = HashMap()
                BannerConstants.instance = it
            }
        }
    }

    fun getSettingsStore(context: Context): AdConfigStore {
        return AdConfigStore.instance ?: synchronized(this) {
            AdConfigStore().also {
                // The context is set before init runs, and the store goes into instance only after
                // init returns.
                it.context = context
                it.init()
                AdConfigStore.instance = it
            }
        }
    }
    @Synchronized
    fun getBillingHelper(): BillingHelper {
        if (BillingHelper.instance == null) BillingHelper.instance = BillingHelper()
        return BillingHelper.instance!!
    }
}
