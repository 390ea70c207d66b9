/*
 * Hands the configured SDK key and the test device IDs to AppLovin with MAX as the mediation
 * provider, then stops the executor from accepting new tasks.
 */
package tasks

import android.content.Context
import android.util.Log
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.norribex.jaltanor.admodule.data.Configuration
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Starts the AppLovin SDK with the configured SDK key (MAX mediation) on the executor's thread,
 * then lets the executor end.
 */
class SdkKeyTask(
    val config: Configuration,
    val context: Context,
    val executor: Executor,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Without a key the task returns before the shutdown, so the executor is not stopped here.
        val sdkKey = config.sdkKeyAppLovin ?: return
        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .setTestDeviceAdvertisingIds(config.testDeviceIds)
            .build()
        // The completion callback only logs. A plain Executor that is not an ExecutorService is
        // never shut down.
        AppLovinSdk.getInstance(context).initialize(initConfig) {
            Log.d("AppLovin", "onSdkInitialized")
        }
        (executor as? ExecutorService)?.shutdown()
    }
}
