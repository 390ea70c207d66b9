package com.waynejo.androidndkgif

import android.graphics.Bitmap
import java.io.FileNotFoundException

/**
 * Stand-in for com.waynejo:android-ndk-gif's GifEncoder (a native library that is not served
 * here). It has the library's API; init fails with FileNotFoundException, so a GIF export reports
 * an error and the flow goes on.
 */
class GifEncoder {
    enum class EncodingType { ENCODING_TYPE_SIMPLE_FAST, ENCODING_TYPE_FAST, ENCODING_TYPE_NORMAL_LOW_MEMORY, ENCODING_TYPE_STABLE_HIGH_MEMORY }

    fun init(width: Int, height: Int, path: String, encodingType: EncodingType) {
        throw FileNotFoundException("GIF encoder not available: $path")
    }

    fun setDither(useDither: Boolean) {}

    fun encodeFrame(bitmap: Bitmap, delayMs: Int): Boolean = false

    fun close() {}
}
