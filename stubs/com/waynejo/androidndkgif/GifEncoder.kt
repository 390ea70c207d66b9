package com.waynejo.androidndkgif

import android.graphics.Bitmap
import com.madgag.gif.fmsware.NeuQuant
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Stand-in for com.waynejo:android-ndk-gif's GifEncoder (a native library that is not served
 * here), with the members the app calls. It writes a real animated GIF89a in plain Java/Kotlin,
 * without AWT: each frame gets its own 256-colour palette from the served NeuQuant quantizer
 * (com.madgag:animated-gif-lib), is LZW-compressed by the small writer below, and lasts the given
 * delay (GIF keeps it in hundredths of a second); the animation loops forever. Frames are not
 * dithered (setDither is accepted and ignored), alpha is dropped, and a frame whose size differs
 * from the one given to init is not added.
 */
class GifEncoder {
    enum class EncodingType { ENCODING_TYPE_NORMAL_LOW_MEMORY }

    private var out: OutputStream? = null
    private var width = 0
    private var height = 0

    @Throws(FileNotFoundException::class)
    fun init(width: Int, height: Int, path: String, encodingType: EncodingType) {
        val stream = BufferedOutputStream(FileOutputStream(path))
        this.width = width
        this.height = height
        stream.write("GIF89a".toByteArray())
        // Logical screen: the frames' size, no global colour table.
        stream.short(width)
        stream.short(height)
        stream.write(byteArrayOf(0x70, 0, 0))
        // NETSCAPE2.0 application extension: loop forever.
        stream.write(byteArrayOf(0x21, 0xFF.toByte(), 0x0B))
        stream.write("NETSCAPE2.0".toByteArray())
        stream.write(byteArrayOf(3, 1, 0, 0, 0))
        out = stream
    }

    fun setDither(useDither: Boolean) {}

    fun encodeFrame(bitmap: Bitmap, delayMs: Int): Boolean {
        val stream = out ?: return false
        if (bitmap.width != width || bitmap.height != height) return false
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val bgr = ByteArray(pixels.size * 3)
        for (i in pixels.indices) {
            bgr[i * 3] = pixels[i].toByte()
            bgr[i * 3 + 1] = (pixels[i] shr 8).toByte()
            bgr[i * 3 + 2] = (pixels[i] shr 16).toByte()
        }
        val quant = NeuQuant(bgr, bgr.size, 10)
        val palette = quant.process()
        val indices = ByteArray(pixels.size) { i ->
            quant.map(bgr[i * 3].toInt() and 0xff, bgr[i * 3 + 1].toInt() and 0xff, bgr[i * 3 + 2].toInt() and 0xff).toByte()
        }
        // Graphic control extension: no disposal, the delay in 1/100 s, no transparency.
        stream.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0))
        stream.short(Math.round(delayMs / 10f))
        stream.write(byteArrayOf(0, 0))
        // Image descriptor with a local 256-colour table (the quantizer's BGR entries as RGB).
        stream.write(0x2C)
        stream.short(0)
        stream.short(0)
        stream.short(width)
        stream.short(height)
        stream.write(0x87)
        for (i in 0 until 256) {
            stream.write(palette[i * 3 + 2].toInt())
            stream.write(palette[i * 3 + 1].toInt())
            stream.write(palette[i * 3].toInt())
        }
        writeLzw(stream, indices)
        return true
    }

    fun close() {
        out?.apply {
            write(0x3B)
            close()
        }
        out = null
    }

    private fun OutputStream.short(value: Int) {
        write(value and 0xff)
        write((value shr 8) and 0xff)
    }

    /** GIF's variable-length LZW of 8-bit indices, in data sub-blocks of up to 255 bytes. */
    private fun writeLzw(stream: OutputStream, indices: ByteArray) {
        val clear = 256
        val end = 257
        val block = ByteArray(255)
        var blockSize = 0
        var bits = 0
        var bitCount = 0
        var codeSize = 9
        var next = end + 1
        val table = HashMap<Int, Int>()
        fun emit(code: Int) {
            bits = bits or (code shl bitCount)
            bitCount += codeSize
            while (bitCount >= 8) {
                block[blockSize++] = bits.toByte()
                bits = bits ushr 8
                bitCount -= 8
                if (blockSize == 255) {
                    stream.write(255)
                    stream.write(block)
                    blockSize = 0
                }
            }
        }
        stream.write(8)
        emit(clear)
        var prefix = indices[0].toInt() and 0xff
        for (i in 1 until indices.size) {
            val k = indices[i].toInt() and 0xff
            val key = (prefix shl 8) or k
            val code = table[key]
            if (code != null) {
                prefix = code
                continue
            }
            emit(prefix)
            if (next < 4096) {
                table[key] = next++
                if (next > (1 shl codeSize) && codeSize < 12) codeSize++
            } else {
                emit(clear)
                table.clear()
                next = end + 1
                codeSize = 9
            }
            prefix = k
        }
        emit(prefix)
        emit(end)
        if (bitCount > 0) {
            // The last bits fill one more byte.
            codeSize = 8
            emit(0)
        }
        if (blockSize > 0) {
            stream.write(blockSize)
            stream.write(block, 0, blockSize)
        }
        stream.write(0)
    }
}
