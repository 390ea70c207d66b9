// Stand-in for Google Mobile Ads' AdManagerAdRequest (GMA is not served here).
package com.google.android.gms.ads.admanager

import android.os.Bundle
import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor(extras: Bundle) : AdRequest(extras) {
    class Builder : AdRequest.Builder() {
        override fun build(): AdManagerAdRequest = AdManagerAdRequest(extras)
    }
}
