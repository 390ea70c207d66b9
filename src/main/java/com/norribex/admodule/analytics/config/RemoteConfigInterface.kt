/*
 * Declares a suspending fetch of remote configuration and nullable typed lookups of its values by
 * key.
 */
package com.norribex.admodule.analytics.config

interface RemoteConfigInterface {
    suspend fun fetchConfig(): Boolean
    fun getInt(value: String): Int?
    fun getString(value: String): String?
    fun getDouble(value: String): Double?
    fun getBoolean(value: String): Boolean?
    fun getLong(value: String): Long?


}
