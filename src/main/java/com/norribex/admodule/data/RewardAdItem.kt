/*
 * Parcelable value pairing a reward type with an amount, plus a shared zero-amount default.
 */
package com.norribex.admodule.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RewardAdItem(
    val type: String,
    val amount: Int
) : Parcelable{
    companion object{
        /**
         * Java callers see DEFAULT as a plain static field, and being var it can be reassigned.
         */
        @JvmField
        var DEFAULT = RewardAdItem("DEFAULT", 0)
    }
}
