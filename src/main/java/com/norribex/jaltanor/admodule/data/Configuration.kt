package com.norribex.jaltanor.admodule.data

/**
 * What the ad networks are started with: the test device ids, and the networks turned on
 * (Mintegral with its app id and key, AppLovin with its SDK key).
 */
class Configuration(val testDeviceIds: List<String>) {
    var mintegralConfig: MintegralData? = null
        private set
    var sdkKeyAppLovin: String? = null
        private set

    fun enableMintegral(data: MintegralData): Configuration = apply { mintegralConfig = data }

    fun enableSdkAppLovin(sdkKey: String): Configuration = apply { sdkKeyAppLovin = sdkKey }
}
