// Stand-in for the AppLovin SDK (its served build keeps one SDK for the whole process, tied to the
// first application that started it, and asks its servers; under Robolectric each test has its
// own application): starting the SDK records the configuration and tells the listener on the main
// thread that it is done. No ad network is reached.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    var configuration: AppLovinSdkInitializationConfiguration? = null
        private set

    fun initialize(config: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener?) {
        configuration = config
        Handler(Looper.getMainLooper()).post { listener?.onSdkInitialized(AppLovinSdkConfiguration()) }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}

/** What the SDK was started with: the SDK key, the mediation provider and the test devices. */
class AppLovinSdkInitializationConfiguration private constructor(
    val sdkKey: String,
    val mediationProvider: String?,
    val testDeviceAdvertisingIds: List<String>,
) {
    class Builder internal constructor(private val sdkKey: String) {
        private var mediationProvider: String? = null
        private var testDeviceAdvertisingIds: List<String> = emptyList()

        fun setMediationProvider(provider: String): Builder = apply { mediationProvider = provider }

        fun setTestDeviceAdvertisingIds(ids: List<String>): Builder = apply { testDeviceAdvertisingIds = ids }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider, testDeviceAdvertisingIds)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}

/** The configuration the started SDK reports. */
class AppLovinSdkConfiguration internal constructor()

object AppLovinMediationProvider {
    const val MAX = "max"
}

object AppLovinPrivacySettings {
    var isDoNotSell = false
        private set

    @JvmStatic
    fun setDoNotSell(doNotSell: Boolean, context: Context) {
        isDoNotSell = doNotSell
    }
}

object AppLovinSdkUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    /** A size in dp. */
    class Size(val widthDp: Int, private val height: Int) {
        fun getHeight() = height
    }
}
