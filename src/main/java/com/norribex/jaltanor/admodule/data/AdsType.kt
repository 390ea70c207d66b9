/*
 * Lists the ad formats, each paired with a short lowercase string name.
 */
package com.norribex.jaltanor.admodule.data

import androidx.annotation.Keep

@Keep
enum class AdsType(val nameType: String) {
    BANNER("banner"),
    INTERSTITIAL("inter"),
    REWARDED("rewarded"),
    OPEN("open"),
    NATIVE("native")
}
