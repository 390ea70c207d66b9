package admanager

/** The outcome of a native ad load. */
interface AdLoadListener {
    fun onLoaded(loader: AdLoader)
    fun onFailed(message: String)
}
