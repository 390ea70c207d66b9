// Stand-in for the Mintegral SDK (no ad network here): hands out the one SDK object.
package com.mbridge.msdk.out

import com.mbridge.msdk.MBridgeSDK

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}
