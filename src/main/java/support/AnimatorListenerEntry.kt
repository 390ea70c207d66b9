package support

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/**
 * Listener merged by the shrinker; kind 20 is AppsFlyer's conversion listener, which logs what
 * AppsFlyer reports.
 */
class AnimatorListenerEntry(val kind: Int) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        Log.d("AppsFlyer", "conversion data: $data")
    }

    override fun onConversionDataFail(error: String?) {
        Log.d("AppsFlyer", "conversion data failed: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        Log.d("AppsFlyer", "app open attribution: $data")
    }

    override fun onAttributionFailure(error: String?) {
        Log.d("AppsFlyer", "attribution failed: $error")
    }
}
