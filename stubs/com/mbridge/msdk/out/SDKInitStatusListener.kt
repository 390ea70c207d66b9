// Stand-in for the Mintegral SDK (no ad network here): told how SDK initialization ended.
package com.mbridge.msdk.out

interface SDKInitStatusListener {
    fun onInitSuccess()

    fun onInitFail(errorMsg: String)
}
