package app.elsato

import java.io.File

/** The share screen's file helper. */
object FileUtils {
    /** The top-level media type of an export: "image" for a GIF, "video" for an MP4. */
    fun mediaType(file: File): String = if (file.extension.equals("gif", ignoreCase = true)) "image" else "video"
}
