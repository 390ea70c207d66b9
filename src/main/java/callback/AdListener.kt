package callback

/**
 * What a banner request reports back to its caller.
 */
interface AdListener {
    fun onLoaded() {}
    fun onFailed(message: String)
}
