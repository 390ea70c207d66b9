/*
 * Initializes several ad SDKs in a fixed order from a Configuration, then invokes the splash
 * callback. The order is the AppLovin do-not-sell flag, SdkKeyTask on a background executor when
 * an AppLovin SDK key is set, Audience Network unless it is already initialized, Mintegral on the
 * main thread when its config is present, and then MediationInitializer. The callback runs on the
 * main thread only after MediationInitializer.initialize returns. It does not wait for the
 * Mintegral listener, which only logs.
 */
package app.ads.init

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.applovin.sdk.AppLovinPrivacySettings
import com.norribex.jaltanor.admodule.data.Configuration
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.BuildConfig
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediation.MediationInitializer
import tasks.SdkKeyTask

abstract class AdsInitializer {
    companion object {
        @JvmStatic
        suspend fun initializeAds(context: FragmentActivity, config: Configuration, splashAdCallback: () -> Unit) {
            AppLovinPrivacySettings.setDoNotSell(true, context)

            val sdkKeyAppLovin = config.sdkKeyAppLovin
            if (!sdkKeyAppLovin.isNullOrEmpty()) {
                // A fresh single-thread executor runs SdkKeyTask off the calling coroutine, and
                // the task also receives that executor.
                val executor: Executor = Executors.newSingleThreadExecutor()
                executor.execute(SdkKeyTask(config, context, executor, 14))
            }

            if (!AudienceNetworkAds.isInitialized(context)) {
                // This BuildConfig is the Audience Network SDK's own class, not the app's, so the
                // debugger follows that library's debug flag.
                if (BuildConfig.DEBUG) {
                    AdSettings.turnOnSDKDebugger(context)
                }
                AudienceNetworkAds.buildInitSettings(context).initialize()
            }

            withContext(Dispatchers.Main) {
                val sdk = MBridgeSDKFactory.getMBridgeSDK()
                // Consent and do-not-track are set even when no Mintegral config exists, because
                // they are applied before the null check.
                sdk.setConsentStatus(context, 1)
                sdk.setDoNotTrackStatus(false)
                val configuration = config.mintegralConfig
                if (configuration != null) {
                    val appId = configuration.appId
                    val appKey = configuration.apiKey
                    if (config.mintegralConfig != null){
                        Log.d(
                            "MintegralConfig",
                            "initialize: $configuration"
                        )
                        // Both listener callbacks only log, so an init failure is not passed on
                        // and the rest of the sequence still runs.
                        sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, object : SDKInitStatusListener {
                            override fun onInitSuccess() = Log.d("MintegralConfig", "onInitSuccess").let {}
                            override fun onInitFail(errorMsg: String) = Log.d("MintegralConfig", "onInitFail: $errorMsg").let {}
                        })
                    }
                }
            }
            MediationInitializer.initialize(context, config)
            // Switches back to the main thread, because MediationInitializer runs in the caller's
            // context before the callback.
            withContext(Dispatchers.Main) {
                splashAdCallback.invoke()
            }
        }
    }

}
