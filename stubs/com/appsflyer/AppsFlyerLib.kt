// Stand-in for the AppsFlyer attribution SDK (its served build does not run under Robolectric: it
// needs a licence-check library that no registry here serves): init and start reach no server;
// start answers the request listener with an error, and no conversion data ever arrives.
package com.appsflyer

import android.content.Context
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerLib private constructor() {
    private var devKey: String? = null
    private var conversionListener: AppsFlyerConversionListener? = null

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        conversionListener = listener
        return this
    }

    fun start(context: Context, devKey: String?, listener: AppsFlyerRequestListener?) {
        listener?.onError(NO_NETWORK, "AppsFlyer cannot be reached from here")
    }

    companion object {
        const val NO_NETWORK = 40
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
