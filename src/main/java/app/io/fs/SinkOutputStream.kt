/*
 * Adapts an okio BufferedSink to OutputStream. Writes go into the sink's buffer and only complete
 * segments are emitted, so a trailing partial segment waits for flush or close.
 */
package app.io.fs

import okio.BufferedSink
import java.io.IOException
import java.io.OutputStream

/**
 * An output stream that writes to [sink].
 */
class SinkOutputStream(
  private val sink: BufferedSink,
) : OutputStream() {
  override fun close() = sink.close()

  override fun flush() {
    if (sink.isOpen) sink.flush()
  }

  override fun toString() = "${sink}.outputStream()"

  override fun write(b: Int) {
    if (!sink.isOpen) throw IOException("closed")

    // Only the low 8 bits are kept, e.g. 0x1FF writes 0xFF.
    sink.buffer.writeByte(b.toByte().toInt())
    sink.emitCompleteSegments()
  }

  override fun write(
    data: ByteArray,
    offset: Int,
    byteCount: Int,
  ) {
    if (!sink.isOpen) throw IOException("closed")

    sink.buffer.write(data, offset, byteCount)
    sink.emitCompleteSegments()
  }
}
