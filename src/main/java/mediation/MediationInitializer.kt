package mediation

import android.content.Context
import app.ads.init.AdapterStatusLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.norribex.jaltanor.admodule.data.Configuration
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Starts Google Mobile Ads (with its mediation adapters) for the configured test devices and
 * waits until it reports every adapter's status.
 */
object MediationInitializer {
    @JvmStatic
    suspend fun initialize(context: Context, config: Configuration): InitializationStatus {
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(config.testDeviceIds).build())
        return suspendCancellableCoroutine { cont ->
            MobileAds.initialize(context) { status -> AdapterStatusLogger(cont).logAdapterStatuses(status) }
        }
    }
}
