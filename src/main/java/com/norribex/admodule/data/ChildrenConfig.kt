/*
 * Parcelable list of placement names with an on/off flag, read from JSON; a plain class, so
 * equality is by reference.
 */
package com.norribex.admodule.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json as JsonName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ChildrenConfig(
    @JsonName(name = "placements") val placements: List<String> = emptyList(), // 用于广告的配置位置
    @JsonName(name = "enable") val enable: Boolean = false, // 是否启用配置位置
) : Parcelable
