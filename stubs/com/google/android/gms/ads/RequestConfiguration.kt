// Stand-in for Google Mobile Ads' RequestConfiguration (GMA is not served here).
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(testDeviceIds: List<String>?): Builder = apply { ids = testDeviceIds.orEmpty() }
        fun build(): RequestConfiguration = RequestConfiguration(ids)
    }
}
