// Stand-in for the Qonversion SDK (not served here): a remote config, its values by key.
package com.qonversion.android.sdk.dto

class QRemoteConfig(val payload: Map<String, Any>)
