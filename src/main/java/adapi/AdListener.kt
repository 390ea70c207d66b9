package adapi

import android.view.View

/**
 * What a banner view factory reports: the loaded view (with the factory that made it), a failure,
 * or a click.
 */
interface AdListener {
    fun onLoaded(factory: Any, view: View)
    fun onFailed(message: String)
    fun onClicked() {}
}
