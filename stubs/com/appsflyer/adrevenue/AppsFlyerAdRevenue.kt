// Stand-in for the AppsFlyer ad-revenue module (not served here): initializing it tracks nothing.
package com.appsflyer.adrevenue

import android.app.Application

class AppsFlyerAdRevenue private constructor(val application: Application) {

    class Builder(private val application: Application) {
        fun build(): AppsFlyerAdRevenue = AppsFlyerAdRevenue(application)
    }

    companion object {
        /** No revenue is reported from here. */
        @JvmStatic
        fun initialize(adRevenue: AppsFlyerAdRevenue) {}
    }
}
