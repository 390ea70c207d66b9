/*
 * Encodes the given bitmaps into a GIF in the app's external Movies directory and reports progress
 * through the exporter's messageState. The state is FileLoading first, then FileSuccess with the
 * original title and the file, or FileError when the output cannot be opened. The frame list must
 * not be empty, because the first frame sets the GIF size.
 */
package animation

import android.graphics.Bitmap
import android.os.Environment
import app.state.FileError
import app.state.FileLoading
import app.state.FileSuccess
import com.norribex.jaltanor.R
import com.waynejo.androidndkgif.GifEncoder
import java.io.File
import java.io.FileNotFoundException

class ExportGifJob(
    private val exporter: EditorViewModel2,
    private val title: String,
    private val frameRate: Int,
    private val frames: List<Bitmap>,
) {

    suspend fun run() {

        val messageState = exporter.messageState
        messageState.value = FileLoading

        messageState.value = let {
            val width = frames.first().width
            val height = frames.first().height

            // Dots and then spaces become underscores, so "My clip.v2" is written as
            // "My_clip_v2.gif".
            val outputTitle = title.replace(".", "_")
            val gifDirectory = Environment.DIRECTORY_MOVIES
            val externalOutput = exporter.appContext.getExternalFilesDir(gifDirectory)?.apply {
                if (!exists()) mkdirs()
            }
            val fileName = "${outputTitle.replace(" ", "_")}.gif"

            val file = File(externalOutput, fileName)
            val gifEncoder = GifEncoder().apply {
                try {
                    init(width, height, file.absolutePath, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY)
                    setDither(true)
                    for (index in frames.indices)
                        // The delay is whole milliseconds per frame, so 12 fps gives 1000 / 12 =
                        // 83 ms; a frame rate of zero leaves the loop before dividing.
                        encodeFrame(frames[index], 1000 / if (frameRate == 0) break else frameRate)
                    close()
                } catch (e: FileNotFoundException) {
                    // return@let makes the error the value assigned to messageState and skips the
                    // FileSuccess below.
                    return@let FileError(e.message ?: exporter.appContext.getString(R.string.msg_error_failed))
                }
            }
            return@let FileSuccess(title, file)
        }
    }
}
