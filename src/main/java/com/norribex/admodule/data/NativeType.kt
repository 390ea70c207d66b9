package com.norribex.admodule.data

/**
 * How a native placement shows, as named in the config (native_type).
 */
enum class NativeType(val nativeType: String) {
    NORMAL("normal")
}
