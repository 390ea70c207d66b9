/*
 * Counts an ad's shows and clicks and derives its click-through rate as a percentage, e.g. 3
 * clicks of 12 shows gives 25.0.
 */
package com.norribex.admodule.data

import androidx.annotation.Keep

@Keep
data class StateAdCTR(
    var showNumber: Int = 0,
    var clickNumber: Int = 0,
){
    val CTR: Double get() = if (showNumber > 0) clickNumber.toDouble() / showNumber * 100 else 0.0
}
