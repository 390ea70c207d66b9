// Stand-in for Google Mobile Ads' AdRequest (GMA is not served here): an empty request.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val extras: Bundle) {
    class Builder {
        private val extras = Bundle()
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder = apply { extras.putAll(networkExtras) }
        fun build(): AdRequest = AdRequest(extras)
    }
}
