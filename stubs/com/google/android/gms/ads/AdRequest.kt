// Stand-in for Google Mobile Ads' AdRequest (GMA is not served here): an empty request that only
// keeps the extras put into it.
package com.google.android.gms.ads

import android.os.Bundle

open class AdRequest protected constructor(val extras: Bundle) {
    open class Builder {
        protected val extras = Bundle()
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder = apply { extras.putAll(networkExtras) }
        open fun build(): AdRequest = AdRequest(extras)
    }
}
