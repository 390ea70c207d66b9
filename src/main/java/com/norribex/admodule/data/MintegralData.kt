/*
 * Plain holder for an app ID, app key and enable flag; toString prints all three values.
 */
package com.norribex.admodule.data

data class MintegralData(
    val appId: String? = null, // 应用 ID
    val appKey: String? = null, // 应用 Key
    val isEnable: Boolean = false, // 是否启用
) {
    override fun toString(): String {
        return "MintegralData(appId=$appId, appKey=$appKey, isEnable=$isEnable)"
    }
}
