/*
 * Reads a single key from the Qonversion remote config payload on each call and passes it to a
 * callback after converting it to the requested type. Every typed getter goes through
 * loadQonversionCallBack. That method needs Qonversion to be initialized first; otherwise check
 * throws IllegalStateException. It answers asynchronously and gives null on an error or a missing
 * key. One instance is shared through the holder object.
 */
package com.norribex.admodule.analytics.config.qOnversion

import org.json.JSONObject
import android.util.Log
import com.norribex.admodule.nextgen.Monet
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

internal class QonVersionManager private constructor() {
    /**
     * Each call starts its own remoteConfig request, and this class keeps no payload between
     * lookups.
     */
    private fun loadQonversionCallBack(configKey: String, callback: (Any?) -> Unit) {
        check(Monet.isQonversionInitialized()) { "QOnVersionConfig is not initialized. Call QOnVersionConfig.initQonVersion(context) first." }
        Qonversion.shared.remoteConfig(
            object : QonversionRemoteConfigCallback {
                override fun onError(error: QonversionError) {
                    Log.d("QonVersionManager", "onError: ${error.description}")
                    callback(null)
                }

                override fun onSuccess(remoteConfig: QRemoteConfig) {
                    val config = remoteConfig.payload[configKey]
                    // An absent key gives null, as an error does.
                    callback(config)
                }
            }
        )

    }

    fun getInt(configKey: String, callback: (Int?) -> Unit) {
        // Values are converted from their string form; for example, a payload value 42 becomes
        // "42" and then 42.
        loadQonversionCallBack(configKey) { callback.invoke(it?.toString()?.toInt()) }
    }


    fun getString(configKey: String, callback: (String?) -> Unit) {
        loadQonversionCallBack(configKey) { callback.invoke(it?.toString()) }
    }

    fun getFloat(configKey: String, callback: (Float?) -> Unit) {
        loadQonversionCallBack(configKey) { callback.invoke(it?.toString()?.toFloat()) }
    }

    fun getDouble(configKey: String, callback: (Double?) -> Unit) {
        loadQonversionCallBack(configKey) { callback.invoke(it?.toString()?.toDouble()) }
    }

    fun getLong(configKey: String, callback: (Long?) -> Unit) {
        loadQonversionCallBack(configKey) { callback.invoke(it?.toString()?.toLong()) }
    }


    fun getJson(configKey: String, callback: (JSONObject?) -> Unit) {
        // No conversion happens, so this gives null unless the payload value already is a JSONObject.
        loadQonversionCallBack(configKey) { callback.invoke(it as? JSONObject) }
    }

    fun getBoolean(configKey: String, callback: (Boolean?) -> Unit) {
        // toBoolean gives true only for "true" in any letter case, so text such as "1" gives
        // false, while a missing key gives null.
        loadQonversionCallBack(configKey) { callback.invoke(it?.toString()?.toBoolean()) }
    }



    companion object {
        @JvmStatic
        val instanceSingle: QonVersionManager = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = QonVersionManager()
    }


}
