package animation

import android.media.MediaScannerConnection
import android.net.Uri
import app.state.DownloadSuccess

/** Ends a save to the public Downloads folder (API 29 and below) once the media scanner has the file. */
internal class MediaScanCallback(private val viewModel: TemplateViewModel) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        viewModel.loadState.value = DownloadSuccess()
    }
}
