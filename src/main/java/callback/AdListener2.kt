package callback

/**
 * The outcome of a preload through AdConstants.
 */
interface AdListener2 {
    fun onAdLoaded(ad: AdResult)
    fun onAdFailedToLoad(throwable: NullPointerException)
}
