/*
 * Saves the remote config's purchase screen choice. On success, a numeric "screen_iap" payload
 * value is written as "purchase_case" to the ad controller's preferences; a missing or non-numeric
 * value changes nothing.
 */
package app.setup

import ads2.AdController
import com.norribex.jaltanor.JaltaNorApp
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

class IapConfigCallback(val app: JaltaNorApp) : QonversionRemoteConfigCallback {
    override fun onError(error: QonversionError) {
        // Errors leave the stored purchase case unchanged.
    }

    override fun onSuccess(remoteConfig: QRemoteConfig) {
        val value = remoteConfig.payload["screen_iap"]
        if (value != null && value is Number) {
            val controller = AdController.factory.get(app)
            // Fractional values are truncated toward zero, so 2.7 is stored as 2.
            val purchaseCase = value.toInt()
            controller.getPreferences().mmkv?.putInt("purchase_case", purchaseCase)
        }
    }
}
