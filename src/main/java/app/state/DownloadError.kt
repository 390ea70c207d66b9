/*
 * Failure case of DownloadState holding a message, printed as ERROR(message=...).
 */
package app.state

import com.norribex.jaltanor.data.reponse.DownloadState

data class DownloadError(val message:String):DownloadState() {
    override fun toString() = "ERROR(message=$message)"
}
