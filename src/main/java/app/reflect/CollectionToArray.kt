/*
 * Copies a collection into an array in the same way as Java's toArray. The copy follows the
 * iterator rather than trusting size, so it trims when fewer elements arrive and grows when more
 * arrive. Empty results share EMPTY_ARRAY.
 */
package app.reflect

@JvmField
val EMPTY_ARRAY = arrayOf<Any?>()

/** Java collection toArray equivalent. */
fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY
    val itr = iterator()
    if (!itr.hasNext()) return EMPTY_ARRAY
    var os = arrayOfNulls<Any>(size)
    os[0] = itr.next()
    var i = 1
    while (true) {
        if (i >= os.size) {
            if (!itr.hasNext()) return os
            // Growth is about 1.5 times; for example, i = 4 gives (13 ushr 1) = 6 and i = 10 gives
            // 15. If that is not larger than i, it jumps to Int.MAX_VALUE - 2, and it throws once
            // i has reached that cap.
            val newCapacity = (i * 3 + 1) ushr 1
            val newLength = if (newCapacity > i) {
                newCapacity
            } else if (i < Int.MAX_VALUE - 2) {
                Int.MAX_VALUE - 2
            } else {
                throw OutOfMemoryError()
            }
            os = os.copyOf(newLength)
        } else if (!itr.hasNext()) {
            return os.copyOf(i)
        }
        os[i++] = itr.next()
    }
}

/** Java collection toArray equivalent. */
@Suppress("UNCHECKED_CAST")
fun <T> Collection<*>.toArray(os: Array<T>): Array<T> {
    val size = size
    if (size == 0) {
        if (os.isNotEmpty()) {
            os[0] = null as T
        }
        return os
    }
    val itr = iterator()
    if (!itr.hasNext()) {
        if (os.isNotEmpty()) {
            os[0] = null as T
        }
        return os
    }
    // If the elements fit, the caller's array is filled in place; otherwise a new array with the
    // same component type is created, so the element type is kept.
    var result = if (size <= os.size) os as Array<Any?> else java.lang.reflect.Array.newInstance(
        os.javaClass.componentType, size) as Array<Any?>
    result[0] = itr.next()
    var i = 1
    while (true) {
        if (i >= result.size) {
            if (!itr.hasNext()) return result as Array<T>
            val newCapacity = (i * 3 + 1) ushr 1
            val newLength = if (newCapacity > i) {
                newCapacity
            } else if (i < Int.MAX_VALUE - 2) {
                Int.MAX_VALUE - 2
            } else {
                throw OutOfMemoryError()
            }
            result = result.copyOf(newLength)
        } else if (!itr.hasNext()) {
            // the caller's array was filled in place: terminate it with null
            if ((result as Any) === os) {
                os[i] = null as T
                return os
            }
            return result.copyOf(i) as Array<T>
        }
        result[i++] = itr.next()
    }
}
