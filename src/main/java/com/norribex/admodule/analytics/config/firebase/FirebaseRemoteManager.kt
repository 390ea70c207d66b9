/*
 * Forwards every call to the one shared FirebaseRemoteImpl instance.
 */
package com.norribex.admodule.analytics.config.firebase

object FirebaseRemoteManager {
    private val impl = FirebaseRemoteImpl.instanceSingle
    suspend fun fetchConfig():Boolean = impl.fetchConfig()

    fun getInt(value: String): Int? = impl.getInt(value)
    fun getLong(value: String): Long? = impl.getLong(value)
    fun getString(value: String): String? = impl.getString(value)
    fun getDouble(value: String): Double? = impl.getDouble(value)
    /**
     * Unlike the other getters, a null result here becomes false.
     */
    fun getBoolean(value: String): Boolean = impl.getBoolean(value) ?: false
}
