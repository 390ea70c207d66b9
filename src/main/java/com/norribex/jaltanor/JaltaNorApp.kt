/*
 * Starts process-wide services when the application is created. It registers itself for process
 * lifecycle events, then initializes Firebase, Qonversion in analytics mode with historical sync
 * and remote config, and AppsFlyer with ad-revenue reporting. Finally it sets up ads and gives
 * every ad manager the same default activity filter list.
 */
package com.norribex.jaltanor

import ads2.AdConstants
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import app.setup.BaseApp
import app.setup.IapConfigCallback
import callbacks.CompleteListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.google.firebase.analytics.FirebaseAnalytics
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import filters.ActivityFilterList
import requests.LockObject
import com.google.firebase.Firebase
import com.google.firebase.initialize
import support.AnimatorListenerEntry

class JaltaNorApp : BaseApp(), DefaultLifecycleObserver {

    override fun onCreate() {
        super<BaseApp>.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Firebase.initialize(this)
        val config = QonversionConfig.Builder(this, "YOUR_QONVERSION_PROJECT_KEY", QLaunchMode.Analytics).build()
        Qonversion.initialize(config)
        // Qonversion.sharedInstance is read only after initialize has run above.
        Qonversion.sharedInstance.syncHistoricalData()
        FirebaseAnalytics.getInstance(this).apply {
            // The app instance id is fetched asynchronously, and the listener runs when the task
            // completes.
            appInstanceId.addOnCompleteListener(CompleteListener(8))
        }
        Qonversion.sharedInstance.remoteConfig(IapConfigCallback(this@JaltaNorApp))

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AnimatorListenerEntry(20), this)
        // start follows init and passes the same dev key.
        AppsFlyerLib.getInstance().start(this, "YOUR_APPSFLYER_DEV_KEY", LockObject())
        AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(this).build())

        val s = ActivityFilterList.DEFAULT
        val value = AdConstants.initAds(this)
        // The object from initAds is also registered as a process lifecycle observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(value)
        AdConstants.initAds(this).apply {
            // Reading each Lazy's value creates that manager if needed before its observer field
            // is set to the shared filter list.
            adManager.value.androidLifecycleObserver = s
            analyticsHost.value.androidLifecycleObserver = s
            appOpenAdManager.value.androidLifecycleObserver = s
        }
    }

}
