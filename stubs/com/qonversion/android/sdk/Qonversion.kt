// Stand-in for the Qonversion SDK (not served here): no backend, so it answers no remote values.
package com.qonversion.android.sdk

import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

class Qonversion private constructor(val config: QonversionConfig) {

    /** Nothing to sync: there is no store history here. */
    fun syncHistoricalData() {}

    /** Answers at once with a config that holds no values. */
    fun remoteConfig(callback: QonversionRemoteConfigCallback) {
        callback.onSuccess(QRemoteConfig(emptyMap()))
    }

    companion object {
        private var instance: Qonversion? = null

        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion = Qonversion(config).also { instance = it }

        /** Throws until [initialize] has run, as the callers expect. */
        @JvmStatic
        val sharedInstance: Qonversion
            get() = instance ?: throw UninitializedPropertyAccessException("Qonversion.initialize() has not been called")

        /** The SDK's Kotlin name for the same instance. */
        @JvmStatic
        val shared: Qonversion
            get() = sharedInstance
    }
}
