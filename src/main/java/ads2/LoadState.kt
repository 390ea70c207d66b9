package ads2

/**
 * Per-screen load bookkeeping of the native and banner stores. A new state counts as loaded at
 * time 0, so the first request for a screen always loads.
 */
class LoadState(
    var isLoaded: Boolean = true,
    var timeLoaded: Long = 0L,
)
