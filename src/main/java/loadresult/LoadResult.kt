package loadresult

/** The outcome of an ad load awaited in a coroutine. */
sealed class LoadResult
