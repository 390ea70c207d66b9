/*
 * Singleton loading DownloadState whose toString always returns the text LOADING.
 */
package app.state

import com.norribex.jaltanor.data.reponse.DownloadState

data object DownloadLoading:DownloadState() {
    override fun toString() = "LOADING"
}
