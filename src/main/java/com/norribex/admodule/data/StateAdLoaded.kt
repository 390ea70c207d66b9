/*
 * Mutable parcelable record of an ad's load time and its loaded and closed flags.
 */
package com.norribex.admodule.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StateAdLoaded(
    var timeLoaded: Long,
    var isLoaded: Boolean,
    var isClosed: Boolean
) : Parcelable
