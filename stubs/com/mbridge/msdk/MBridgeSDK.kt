// Stand-in for the Mintegral SDK (no ad network here): initialization always fails, through its
// listener, so the app's ad flow goes on without Mintegral.
package com.mbridge.msdk

import android.content.Context
import com.mbridge.msdk.out.SDKInitStatusListener

class MBridgeSDK internal constructor() {

    fun setConsentStatus(context: Context, status: Int) {}

    fun setDoNotTrackStatus(doNotTrack: Boolean) {}

    fun getMBConfigurationMap(appId: String?, appKey: String?): Map<String, String> =
        mapOf("appId" to appId.orEmpty(), "appKey" to appKey.orEmpty())

    /** Reports the failure at once, on the caller's thread. */
    fun init(configuration: Map<String, String>, context: Context, listener: SDKInitStatusListener) {
        listener.onInitFail("Mintegral is not reachable here")
    }
}
