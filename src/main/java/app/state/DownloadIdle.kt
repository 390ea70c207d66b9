/*
 * Singleton idle DownloadState whose toString always returns the text IDLE.
 */
package app.state

import com.norribex.jaltanor.data.reponse.DownloadState

data object DownloadIdle : DownloadState() {
    override fun toString() = "IDLE"
}
