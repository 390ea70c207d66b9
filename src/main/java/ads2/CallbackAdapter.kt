/*
 * Serves as the load, result and show callback in one object. Every event except onAdShown runs
 * the same optional lambda, and a null lambda makes every event do nothing.
 */
package ads2

import adcallback.AdInfo
import adcallback.AdLoadResultCallback
import adcallback.AdResultCallback
import adcallback.AdShowCallback
import admanager.BaseAdManager
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.norribex.jaltanor.admodule.enums.AdNetwork

internal class CallbackAdapter(
    private val callback: (() -> Any?)?
) : AdLoadResultCallback, AdResultCallback, AdShowCallback {

    override fun onAdLoaded(network: AdNetwork) {
        callback?.invoke()
    }

    override fun onAdLoadFailed(error: ErrorCode) {
        callback?.invoke()
    }

    /**
     * A successful show alone does not run the lambda; only the load, result, dismissal, failure
     * and error events do.
     */
    override fun onAdShown(network: AdNetwork) {
    }

    override fun onAdShowFailed(error: String) {
        callback?.invoke()
    }

    override fun onAdResult(context: BaseAdManager?) {
        callback?.invoke()
    }

    override fun onAdDismissed(context: AdInfo?) {
        callback?.invoke()
    }

    override fun onError(message: String?) {
        callback?.invoke()
    }
}
