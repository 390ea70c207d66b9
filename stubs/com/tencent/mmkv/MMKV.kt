// Stand-in for MMKV (its native library cannot load here): a working key-value store that keeps
// each id's values in one JSON file, <rootDir>/<id>.json, rewritten on every change.
package com.tencent.mmkv

import android.content.Context
import org.json.JSONObject
import java.io.File

class MMKV private constructor(private val file: File) {

    /** Loads a native library by name; never called here, since there is no native library. */
    fun interface LibLoader {
        fun loadLibrary(libName: String)
    }

    private val values: JSONObject =
        if (file.isFile) runCatching { JSONObject(file.readText()) }.getOrDefault(JSONObject()) else JSONObject()

    @Synchronized
    fun getInt(key: String, defaultValue: Int): Int = (values.opt(key) as? Int) ?: defaultValue

    @Synchronized
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = (values.opt(key) as? Boolean) ?: defaultValue

    @Synchronized
    fun getString(key: String, defaultValue: String?): String? = (values.opt(key) as? String) ?: defaultValue

    @Synchronized
    fun getLong(key: String, defaultValue: Long): Long = (values.opt(key) as? Number)?.toLong() ?: defaultValue

    @Synchronized
    fun getFloat(key: String, defaultValue: Float): Float = (values.opt(key) as? Number)?.toFloat() ?: defaultValue

    fun putInt(key: String, value: Int) = store(key, value)

    fun putLong(key: String, value: Long) = store(key, value)

    fun putFloat(key: String, value: Float) = store(key, value)

    /** Removes every key of this store, and its file. */
    @Synchronized
    fun clearAll() {
        values.keys().asSequence().toList().forEach { values.remove(it) }
        file.delete()
    }

    fun putBoolean(key: String, value: Boolean) = store(key, value)

    /** A null value removes the key. */
    fun putString(key: String, value: String?) = store(key, value)

    @Synchronized
    private fun store(key: String, value: Any?) {
        if (value == null) values.remove(key) else values.put(key, value)
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeText(values.toString())
        if (!tmp.renameTo(file)) {
            file.writeText(values.toString())
            tmp.delete()
        }
    }

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private var rootDir: File? = null
        private val instances = HashMap<String, MMKV>()

        /** Sets the folder the stores live in; [loader] is not used, as no native library loads. */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context, rootDir: String, loader: LibLoader?) {
            val dir = File(rootDir)
            if (dir != this.rootDir) instances.clear()
            this.rootDir = dir
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV {
            val dir = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return instances.getOrPut(DEFAULT_ID) { MMKV(File(dir, "$DEFAULT_ID.json")) }
        }
    }
}
