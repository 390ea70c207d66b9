/*
 * Copies the file at filePath into shared storage and reports the outcome through the view model's
 * loadState, which is set to DownloadLoading first. On Android 11 and later it inserts a
 * MediaStore record, with GIFs under Pictures and MP4s under DCIM, and streams the bytes into it.
 * On older versions it copies the file into the public Downloads folder and asks the media scanner
 * to index the copy. An empty path ends at once with DownloadError.
 */
package animation

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.state.DownloadError
import app.state.DownloadLoading
import app.state.DownloadSuccess
import java.io.File
import java.io.FileInputStream
import java.io.IOException

internal class SaveMediaFileJob(
    private val viewModel: TemplateViewModel,
    private val filePath: String
) {

    suspend fun run() {
        val loadState = viewModel.loadState
        loadState.value = DownloadLoading

        if (filePath.isNotEmpty()) {
            val context = viewModel.context
            // Only API levels above Q take the MediaStore route; Q itself uses the direct file
            // copy below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val outputDisplayName = File(filePath).name
                val outputType: String = File(filePath).extension
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, outputDisplayName)
                    // MediaStore expects a full MIME type, not the bare file extension
                    put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        when (outputType) {
                            "gif" -> "image/gif"
                            "mp4" -> "video/mp4"
                            else -> outputType
                        }
                    )
                }
                val resolver = context.contentResolver

                try {
                    when (outputType) {
                        "gif" -> {
                            val externalOutput0 = File(Environment.DIRECTORY_PICTURES, outputDisplayName)
                            if (externalOutput0.exists()) {
                                loadState.value = DownloadError("file already exists")
                            } else {
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                                // insert returns null when the record cannot be created; turning
                                // that into an IOException sends it to the shared catch, which
                                // reports DownloadError with the message.
                                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                                    ?: throw IOException("Failed to create new MediaStore record.")

                                val stream = resolver.openOutputStream(uri) ?: throw IOException("Failed to open output stream.")

                                // use closes both streams, even when the copy throws partway
                                // through.
                                stream.use { outputStream ->
                                    FileInputStream(filePath).use { inputStream -> inputStream.copyTo(outputStream) }
                                }
                            }
                        }
                        "mp4" -> {
                            val externalOutput1 = File(Environment.DIRECTORY_DCIM, outputDisplayName)
                            if (externalOutput1.exists()) {
                                loadState.value = DownloadError("file already exists")
                            } else {
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                                // Only IllegalStateException from the video insert is caught and
                                // logged here; an IOException still reaches the outer handler.
                                try {
                                    val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                                        ?: throw IOException("Failed to create new MediaStore record.")

                                    val stream = resolver.openOutputStream(uri) ?: throw IOException("Failed to open output stream.")

                                    stream.use { outputStream ->
                                        FileInputStream(filePath).use { inputStream -> inputStream.copyTo(outputStream) }
                                    }
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    loadState.value = DownloadSuccess()
                } catch (e: IOException) {
                    loadState.value = DownloadError("downloadFile failed ${e.message}")
                }
            } else {
                // mkdir creates only this last level, so the storage root itself must already
                // exist.
                val root = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
                if (!root.exists()) {
                    root.mkdir()
                }

                // The scanner takes parallel arrays, so paths and mimeTypes each hold the single
                // copied file at index 0.
                val paths = arrayOfNulls<String>(1)

                val externalOutput = File(root, File(filePath).name)
                try {
                    // copyTo does not overwrite, so an existing file with the same name throws and
                    // is reported as DownloadError.
                    File(filePath).copyTo(externalOutput)
                    paths[0] = externalOutput.absolutePath
                    // Unknown extensions map to null, which leaves the type to the scanner.
                    val mimeTypes = arrayOf(
                        when (externalOutput.extension) {
                            "gif" -> "image/gif"
                            "mp4" -> "video/mp4"
                            else -> null
                        }
                    )

                    // This branch sets no success state itself; the scan result goes to
                    // MediaScanCallback together with the view model.
                    MediaScannerConnection.scanFile(context, paths, mimeTypes, MediaScanCallback(viewModel))
                } catch (e: Exception) {
                    loadState.value = DownloadError("downloadFile failed ${e.message}")
                }
            }
        } else loadState.value = DownloadError("path is empty")
    }
}
