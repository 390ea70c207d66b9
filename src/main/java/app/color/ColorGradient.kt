/*
 * Builds GradientStops from a flat list of numbers read from JSON, and also acts as a level-gated
 * logger, a stack-trace trimmer and a listener dispatcher, all driven by one shared integer,
 * logLevel. parse reads groups of four values (position, red, green, blue) as color stops, then
 * any trailing (position, opacity) pairs, merges both position lists and gives each merged stop an
 * alpha. logLevel serves as the stop count in parse, the frame cap in n, the value passed to
 * listeners and the log threshold. parse can overwrite logLevel, so calling it changes what every
 * later call sees.
 */
package app.color

import android.content.Context
import android.graphics.Color
import android.util.Log
import animation.ChannelInterpolator
import com.google.android.gms.internal.ads.Lm
import com.google.android.gms.internal.ads.Yi
import com.google.android.gms.internal.ads.dG
import com.google.android.gms.internal.ads.dw
import com.google.android.gms.internal.ads.eG
import com.google.android.gms.internal.ads.jc
import com.google.android.gms.internal.ads.qs
import events.ListenerEvent
import gradient.GradientStops
import json.JsonReader
import keys.Key
import listeners.StateListener
import math.Interpolation
import parser.ValueParser
import versions.VersionSource

class ColorGradient(
    var logLevel: Int,
    val mode: Int
) : ListenerEvent, Yi, qs, dw, Lm, VersionSource, ValueParser {

    constructor(mode: Int, flag: Boolean) : this(0, mode)

    /**
     * Copies only logLevel; the copy gets mode 9 whatever mode the source has.
     */
    constructor(other: ColorGradient) : this(other.logLevel, 9)

    constructor(listener: dG, value: Int) : this(value, 12)

    constructor(listener: dG, value: Int, time: Long) : this(value, 11)

    constructor(listener: dG, value: Int, first: jc, second: jc) : this(value, 13)

    // Mode 10 starts at -1 so that parse derives the stop count from the data
    constructor(mode: Int) : this(if (mode == 10) -1 else 1024, mode)

    constructor(key: Key, value: Int) : this(value, 17)

    override fun lookup(context: Context, name: String): Int {
        return logLevel
    }

    override fun lookup(context: Context, name: String, flag: Boolean): Int {
        return 0
    }

    /**
     * Caps a stack trace at logLevel frames by keeping the first tail frames and the last head
     * frames and dropping the middle. With logLevel 5 and 8 frames, head is 2 and tail is 3, so
     * the result holds frames 0 to 2 followed by frames 6 and 7. A trace of logLevel frames or
     * fewer comes back as the same array.
     */
    override fun n(frames: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val max = logLevel
        if (frames.size <= max) return frames
        val head = max / 2
        val tail = max - head
        val result = arrayOfNulls<StackTraceElement>(max)
        System.arraycopy(frames, 0, result, 0, tail)
        System.arraycopy(frames, frames.size - head, result, tail, head)
        return result
    }

    override fun i_3(): Any? {
        return logLevel
    }

    /**
     * Casts segment to the listener type its mode expects and passes it logLevel, so a segment of
     * another type throws ClassCastException. Modes 6 and 7 make the same call, and mode 13 makes
     * the same call as every unlisted mode.
     */
    override fun dispatch(segment: Any?) {
        when (mode) {
            6 -> {
                val listener = (segment as StateListener)
                listener.onStateChanged(logLevel)
            }
            7 -> {
                val listener = (segment as StateListener)
                listener.onStateChanged(logLevel)
            }
            11 -> {
                val listener = (segment as eG)
                listener.J(logLevel)
            }
            12 -> {
                val listener = (segment as eG)
                listener.i(logLevel)
            }
            13 -> {
                val listener = segment as eG
                listener.n(logLevel)
            }
            else -> {
                val listener = segment as eG
                listener.n(logLevel)
            }
        }
    }

    override fun parse(source: JsonReader, inScale: Float): Any {
        val stringParts = ArrayList<Float>()
        // A peeked token of 1 means the values are wrapped in an array
        val hasMultipleEntries = source.peek() == 1
        if (hasMultipleEntries) source.beginArray()
        while (source.hasNext()) stringParts.add(source.nextDouble().toFloat())
        // Four values starting at position 1 describe one color, so they are rewritten as two
        // identical stops: [1, r, g, b] becomes [0, r, g, b, 1, r, g, b], and the stop count is
        // fixed at 2.
        if (stringParts.size == 4 && stringParts[0] == 1f) {
            stringParts[0] = 0f
            stringParts.add(1f)
            stringParts.add(stringParts[1])
            stringParts.add(stringParts[2])
            stringParts.add(stringParts[3])
            logLevel = 2
        }
        if (hasMultipleEntries) source.endArray()
        // A stop count of -1, set by the mode-10 constructor, is derived here; integer division
        // drops a partial group, so 13 values give 3 stops.
        if (logLevel == -1) {
            logLevel = stringParts.size / 4
        }
        var positions = FloatArray(logLevel)
        var colors = IntArray(logLevel)
        var lastR = 0
        var lastG = 0
        val entryCount = logLevel * 4
        for (index in 0 until entryCount) {
            val paramIndex = index / 4
            val value = stringParts[index].toDouble()
            when (index % 4) {
                // A position not above the previous stop's is raised 0.01 above its own value, so
                // a repeated 0.5 becomes 0.51.
                0 -> if (paramIndex > 0) {
                    if (positions[paramIndex - 1] >= value.toFloat()) {
                        positions[paramIndex] = value.toFloat() + 0.01f
                    } else {
                        positions[paramIndex] = value.toFloat()
                    }
                } else {
                    positions[paramIndex] = value.toFloat()
                }
                // Components are fractions scaled to 0..255 and truncated, so 0.5 gives 127. Red
                // and green wait in locals until the group's blue value completes a fully opaque
                // color.
                1 -> lastR = (value * 255.0).toInt()
                2 -> lastG = (value * 255.0).toInt()
                3 -> {
                    val blue = (value * 255.0).toInt()
                    colors[paramIndex] = Color.argb(255, lastR, lastG, blue)
                }
            }
        }

        val interpolated = GradientStops(positions, colors)
        if (stringParts.size > entryCount) {
            val opacityCount = (stringParts.size - entryCount) / 2
            val opacityPositions = FloatArray(opacityCount)
            val opacities = FloatArray(opacityCount)
            run {
                var index = entryCount
                var offset = 0
                while (index < stringParts.size) {
                    // entryCount is a multiple of 4 and therefore even, so even indices hold
                    // positions and odd indices hold opacities; offset advances only once an
                    // opacity completes a pair.
                    if (index % 2 == 0) {
                        opacityPositions[offset] = stringParts[index]
                    } else {
                        opacities[offset] = stringParts[index]
                        offset++
                    }
                    index++
                }
            }
            var mergedPositions = interpolated.positions
            if (mergedPositions.isEmpty()) {
                mergedPositions = opacityPositions
            } else if (opacityCount != 0) {
                val mergedSize = interpolated.positions.size + opacityCount
                val merged = FloatArray(mergedSize)
                var colorIndex = 0
                var opacityIndex = 0
                // Counts positions present in both lists
                var mergedIndex = 0
                var k = 0
                // Merges the two sorted position lists. An exhausted list reads as NaN, and any
                // comparison with NaN is false, so the other list keeps feeding. A position
                // present in both lists is written once, and the NaN slots left at the end are cut
                // off by copyOf. Colors [0, 1] and opacities [0, 0.5, 1] fill 5 slots as 0, 0.5,
                // 1, NaN, NaN with mergedIndex 2, giving [0, 0.5, 1].
                while (k < mergedSize) {
                    val c = if (colorIndex < interpolated.positions.size) interpolated.positions[colorIndex] else Float.NaN
                    val o = if (opacityIndex < opacityCount) opacityPositions[opacityIndex] else Float.NaN
                    when {
                        o.isNaN() || c < o -> {
                            merged[k] = c
                            colorIndex++
                        }
                        c.isNaN() || o < c -> {
                            merged[k] = o
                            opacityIndex++
                        }
                        else -> {
                            merged[k] = c
                            colorIndex++
                            opacityIndex++
                            mergedIndex++
                        }
                    }
                    k++
                }
                mergedPositions = if (mergedIndex == 0) merged else merged.copyOf(mergedSize - mergedIndex)

            }
            val colors2 = IntArray(mergedPositions.size)
            for (idx in mergedPositions.indices) {
                val position = mergedPositions[idx]
                val indexIn0 = positions.binarySearch(position)
                val indexIn1 = opacityPositions.binarySearch(position)
                // Positions missing from the color stops, and positions that match an opacity stop
                // after the first, get a blended color. Their opacity is the one stored at that
                // position, or at binarySearch's insertion point when the search misses.
                if (indexIn0 < 0 || indexIn1 > 0) {
                    val si = if (indexIn1 < 0) -indexIn1 - 1 else indexIn1
                    val opacity = opacities[si]
                    if (interpolated.colors.size < 2 || position == positions[0]) {
                        colors2[idx] = interpolated.colors[0]
                    } else {
                        // Finds the first color stop at or past position, falling back to the last
                        // segment, then blends each channel by pos. With stops at 0 and 1, a
                        // position of 0.25 gives a pos of 0.25.
                        var r = 1
                        while (r < logLevel) {
                            val r_after = positions[r]
                            if (!(r_after < position) || r == logLevel - 1) {
                                val r_before = positions[r - 1]
                                val pos = (position - r_before) / (r_after - r_before)
                                val after = interpolated.colors[r]
                                val before = interpolated.colors[r - 1]
                                val red = ChannelInterpolator.interpolate(pos, Color.red(before), Color.red(after))
                                val green = ChannelInterpolator.interpolate(pos, Color.green(before), Color.green(after))
                                val blue = ChannelInterpolator.interpolate(pos, Color.blue(before), Color.blue(after))
                                colors2[idx] = Color.argb((opacity * 255).toInt(), red, green, blue)
                                break
                            }
                            r++
                        }
                        if (r >= logLevel) throw IllegalArgumentException("Unreachable code.")
                    }
                } else {
                    val colorIdx = interpolated.colors[indexIn0]
                    // With fewer than two opacity stops, or a position at or before the first one,
                    // the first opacity is used as it is.
                    if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                        var r = 1
                        while (r < opacityCount) {
                            val r_after = opacityPositions[r]
                            // The first opacity stop at or past position, or else the last stop,
                            // closes the segment. At or beyond that stop its opacity is used
                            // directly; otherwise the opacity is interpolated, for example with a
                            // fraction of 0.5 halfway between stops at 0 and 1.
                            if (!(r_after < position) || r == opacityCount - 1) {
                                val opacity: Float
                                if (r_after <= position) {
                                    opacity = opacities[r]
                                } else {
                                    val r_before = opacityPositions[r - 1]
                                    opacity = Interpolation.lerp(
                                        opacities[r - 1],
                                        opacities[r],
                                        (position - r_before) / (r_after - r_before)
                                    )
                                }
                                colors2[idx] = Color.argb(
                                    (opacity * 255.0f).toInt(),
                                    Color.red(colorIdx),
                                    Color.green(colorIdx),
                                    Color.blue(colorIdx)
                                )
                                break
                            }
                            r++
                        }
                        if (r >= opacityCount) throw IllegalArgumentException("Unreachable code.")
                    } else {
                        val alpha = (opacities[0] * 255.0f).toInt()
                        colors2[idx] = Color.argb(
                            alpha,
                            Color.red(colorIdx),
                            Color.green(colorIdx),
                            Color.blue(colorIdx)
                        )
                    }
                }
            }
            return GradientStops(mergedPositions, colors2)
        } else {
            return interpolated
        }
    }

    /**
     * Reads logLevel, not mode, and maps a few specific values to fixed codes; every other value
     * gives 0.
     */
    fun mapModeToFlags(): Int {
        when (logLevel) {
            2 -> {
                return 10
            }
            5 -> {
                return 11
            }
            23 -> {
                return 15
            }
            22 -> {
                return 1073741824
            }
            42 -> {
                return 16
            }
            29 -> {
                return 12
            }
            else -> {
                return 0
            }
        }
    }

    /**
     * All four log methods print when logLevel is at or below the android.util.Log priority of
     * their call (debug 3, info 4, warning 5, error 6), and each passes on only the first
     * throwable. Level 3 prints all four kinds; level 5 prints only warnings and errors.
     */
    fun logInfo(tag: String, msg: String, vararg errors: Throwable) {
        if (logLevel <= 4) {
            if (errors.isNotEmpty()) Log.i(tag, msg, errors[0]) else Log.i(tag, msg)
        }
    }

    fun logError(tag: String, msg: String, vararg errors: Throwable) {
        if (logLevel <= 6) {
            if (errors.isNotEmpty()) Log.e(tag, msg, errors[0]) else Log.e(tag, msg)
        }
    }

    fun logWarning(tag: String, msg: String, vararg errors: Throwable) {
        if (logLevel <= 5) {
            if (errors.isNotEmpty()) Log.w(tag, msg, errors[0]) else Log.w(tag, msg)
        }
    }

    fun logDebug(tag: String, msg: String, vararg errors: Throwable) {
        if (logLevel <= 3) {
            if (errors.isNotEmpty()) Log.d(tag, msg, errors[0]) else Log.d(tag, msg)
        }
    }

    companion object {
        var instance: ColorGradient? = null

        /**
         * Synchronized, so threads that call at the same moment all get the instance created
         * first, which has logLevel 3 and mode 0.
         */
        @Synchronized
        fun getInstance(): ColorGradient {
            if (instance == null) {
                instance = ColorGradient(3, 0)
            }
            return instance!!
        }

        /**
         * Keeps at most the first 20 characters, so a 25-character name yields a 23-character tag.
         */
        fun makeLogTag(cls: String): String {
            val size = cls.length
            return "WM-" + (if (size >= 20) cls.substring(0, 20) else cls)
        }

        // Sum of absolute differences between a 16x16 block and the source region at (srcX, srcY)
        fun sumAbsoluteDifferences(src: ByteArray, scanlines: Int, srcX: Int, block16x16: ByteArray, srcY: Int): Int {
            // Starts at row srcY, column srcX of a buffer whose rows are scanlines bytes apart.
            // After each 16-byte row, it skips scanlines - 16 bytes to reach the start of the next
            // row.
            var srcPos = srcY * scanlines + srcX
            var sum = 0
            var blockPos = 0
            var y = 0
            while (y < 16) {
                var x = 0
                while (x < 16) {
                    val value = src[srcPos].toInt() - block16x16[blockPos].toInt()
                    // Takes the absolute value without a branch: mask is -1 for a negative
                    // difference and 0 otherwise, so -3 becomes (-3 xor -1) + 1 = 3. Bytes are
                    // read as signed.
                    val mask = value shr 31
                    sum += (value xor mask) - mask
                    srcPos++
                    blockPos++
                    x++
                }
                srcPos += scanlines - 16
                y++
            }
            return sum
        }
    }
}
