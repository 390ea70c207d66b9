/*
 * Encodes each Bitmap as an H.264 frame through jcodec's SequenceEncoder, storing every pixel's
 * RGB bytes minus 128 and dropping alpha.
 */
package org.jcodec.api.android

import android.graphics.Bitmap
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.Codec
import org.jcodec.common.Format
import org.jcodec.common.io.SeekableByteChannel
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Rational

/**
 * Stand-in for jcodec-android's AndroidSequenceEncoder (not served here): jcodec's own
 * SequenceEncoder (H.264 in MP4) fed with Bitmaps turned into RGB pictures.
 */
class AndroidSequenceEncoder(out: SeekableByteChannel, fps: Rational) {
    private val encoder = SequenceEncoder(out, fps, Format.MOV, Codec.H264, null)

    fun encodeImage(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val picture = Picture.create(width, height, ColorSpace.RGB)
        val data = picture.getPlaneData(0)
        for (i in pixels.indices) {
            val color = pixels[i]
            data[i * 3] = (((color shr 16) and 0xff) - 128).toByte()
            data[i * 3 + 1] = (((color shr 8) and 0xff) - 128).toByte()
            data[i * 3 + 2] = ((color and 0xff) - 128).toByte()
        }
        encoder.encodeNativeFrame(picture)
    }

    fun finish() {
        encoder.finish()
    }
}
