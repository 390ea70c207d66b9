package ads.common

import ads.AppOpenManager

/** The outcome of an AdX app-open load. */
interface AdLoadListener {
    fun onLoaded(manager: AppOpenManager)
    fun onError(error: NullPointerException)
}
