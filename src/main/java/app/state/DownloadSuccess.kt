/*
 * Success DownloadState carrying any payload, which defaults to the text download success.
 */
package app.state

import com.norribex.jaltanor.data.reponse.DownloadState

data class DownloadSuccess(val data: Any = "download success") : DownloadState() {
    override fun toString() = "SUCCESS(data=$data)"
}
