/*
 * Both outcomes go to the debug log under the AppsFlyer tag, and neither changes any state.
 */
package requests

import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

/** Logs how AppsFlyer's start request ended. */
class LockObject : AppsFlyerRequestListener {
    override fun onSuccess() {
        Log.d("AppsFlyer", "start: success")
    }

    override fun onError(code: Int, message: String) {
        Log.d("AppsFlyer", "start: error $code $message")
    }
}
