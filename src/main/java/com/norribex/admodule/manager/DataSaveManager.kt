/*
 * A singleton over an MMKV key-value store that holds ad settings, VIP status and the cached
 * config JSON. initMMKV must run first: until then mmkv is null, so setters do nothing and getters
 * return null or their fallback. Once setBuildConfigDebug turns on the debug flag, isVip reads an
 * in-memory value instead of storage.
 */
package com.norribex.admodule.manager

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV

class DataSaveManager private constructor() {
    /**
     * Only the first call initializes, loading the native library through ReLinker and storing
     * data under filesDir/mmkv.
     */
    fun initMMKV(context: Context) {
        if (mmkv == null) {
            MMKV.initialize(context, context.filesDir.absolutePath + "/mmkv") { libName ->
                ReLinker.loadLibrary(context, libName)
            }
            mmkv = MMKV.defaultMMKV()
        }
    }

    fun setBuildConfigDebug(value: Boolean) {
        configDebug = value
    }

    fun setFloat(key: String, value: Float) {
        mmkv?.putFloat(key, value)
    }
    fun setVipDebug(value: Boolean) {
        vipDebug = value
    }

    fun setIsVip(vip: Boolean) {
        mmkv?.putBoolean(KEY_IS_VIP, vip)
    }

    fun setLong(key: String, value: Long) {
        mmkv?.putLong(key, value)
    }

    fun setString(key: String, value: String) {
        mmkv?.putString(key, value)
    }

    fun setCacheConfig(value: String) {
        mmkv?.putString(CACHE_CONFIG, value)
    }

    fun setCountry(value: String) {
        mmkv?.putString("country_code", value)
    }

    fun setBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }

    fun setInt(key: String, value: Int) {
        mmkv?.putInt(key, value)
    }

    /**
     * Returns -1 for a missing key, as getLong and getInt do, and null before initialization.
     */
    fun getFloat(key: String): Float? {
        return mmkv?.getFloat(key, -1f)
    }

    val isVip: Boolean
        get() {
            if (configDebug) {
                return vipDebug
            }
            return mmkv?.getBoolean(KEY_IS_VIP, false) ?: false
        }

    fun getLong(key: String): Long? {
        return mmkv?.getLong(key, -1L)
    }

    fun getString(key: String): String? {
        return mmkv?.getString(key, null)
    }

    /**
     * An empty string when the key is absent, and null before initialization.
     */
    val cacheConfig: String?
        get() = mmkv?.getString(CACHE_CONFIG, "")

    val country: String?
        get() = mmkv?.getString("country_code", null)

    /**
     * Defaults to true both for a missing key and before initialization.
     */
    fun getBoolean(key: String): Boolean {
        return mmkv?.getBoolean(key, true) ?: true
    }

    fun getInt(key: String): Int? {
        return mmkv?.getInt(key, -1)
    }

    fun clearData() {
        mmkv?.clearAll()
    }

    /**
     * The nested holder creates the instance on first access to singleInstance.
     */
    private object Holder {
        val INSTANCE = DataSaveManager()
    }

    companion object {
        val singleInstance: DataSaveManager = Holder.INSTANCE
        val TAG: String = DataSaveManager::class.java.simpleName

        private const val KEY_IS_VIP = "KEY_IS_VIP"
        private const val CACHE_CONFIG = "CACHE_CONFIG"
    }

    private var mmkv: MMKV? = null
    private var vipDebug: Boolean = false

    var configDebug: Boolean = false
        private set
}
