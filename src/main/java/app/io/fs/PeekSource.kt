package app.io.fs

import kotlin.math.min

/**
 * A [Source] that lets you "peek" data at [upstream]. The peeking source does this by
 * reading data from [upstream] into the upstream's own buffer and copying it from there.
 */
class PeekSource(
  upstream: BufferedSource,
) : Source {
  private val upstream: BufferedSource = upstream
  private val buffer: Buffer2 = upstream.buffer
  private var expectedSegmentPos: Int = 0

  /** Head segment of the upstream buffer; null while that buffer had no segment. */
  private var segment: Segment? = null
  private var position: Long = 0L
  private var closed = false

  init {
    segment = buffer.head
    // -1 marks that the upstream buffer had no head segment when this peek was created.
    expectedSegmentPos = segment?.pos ?: -1
  }

  /**
   * Throws an [IllegalStateException] if the caller uses [upstream] after it was read by
   * the peeking source. This breaks the peeking source's contract and any future peek results
   * would be undefined.
   */
  override fun read(
    sink: Buffer2,
    byteCount: Long,
  ): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    val localSegment = segment
    // Reading upstream advances the head's pos or drops the head segment. Either change means the
    // bytes at [position] are no longer the ones already peeked.
    check(
      (
        localSegment == null || (
          localSegment === buffer.head &&
            expectedSegmentPos == buffer.head?.pos
        )
      ),
    ) { "Peek source is invalid because upstream source was used" }

    if (byteCount == 0L) return 0L
    // Needs one byte past what was already peeked, e.g. position 10 needs 11 buffered bytes. False
    // means upstream is exhausted.
    if (!upstream.request(position + 1)) return -1L // Ensure the buffer has enough data.

    // Update the local segment if necessary. This will happen when
    // the initial upstream.request(1) happens.
    if (segment == null) {
      buffer.head?.run {
        segment = this
        expectedSegmentPos = pos
      }
    }

    // Copy bytes from the buffer to the sink, seeking within bytes we have already peeked.
    val bytesToCopy = min(byteCount, buffer.size - position)
    buffer.copyTo(
      out = sink,
      offset = position,
      byteCount = bytesToCopy,
    )
    position += bytesToCopy
    return bytesToCopy
  }

  override fun timeout(): Timeout = upstream.timeout()

  override fun close() {
    // Only this peek is closed; upstream stays open.
    closed = true
  }
}
