/*
 * Singleton loading FileResult whose toString returns Loading, unlike DownloadLoading's upper-case
 * LOADING.
 */
package app.state

import com.norribex.jaltanor.data.reponse.FileResult

data object FileLoading:FileResult() {
    override fun toString() = "Loading"
}
