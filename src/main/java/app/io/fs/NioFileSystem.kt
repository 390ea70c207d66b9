/*
 * Implements move and metadata lookup on top of java.nio.file and turns NIO exceptions into the
 * java.io ones callers expect. Paths arrive as FsPath and are converted with nioPath before each
 * call.
 */
package app.io.fs

import ads.loader.FileMetadata
import util.AnimatorListenerEntry

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import kotlin.io.path.readAttributes
import kotlin.io.path.readSymbolicLink

internal class NioFileSystem : FileSystem() {
  companion object {
    @JvmStatic
    fun fileTimeToMillisOrNull(fileTime: FileTime): Long? {
      return fileTime.toMillis().takeIf { it != 0L }
    }
  }

  override fun move(source: FsPath, target: FsPath) {
    try {
      // Replaces any existing target in one atomic step; a missing source surfaces as
      // FileNotFoundException.
      Files.move(
        source.nioPath(),
        target.nioPath(),
        StandardCopyOption.ATOMIC_MOVE,
        StandardCopyOption.REPLACE_EXISTING,
      )
    } catch (e: NoSuchFileException) {
      throw FileNotFoundException(e.message)
    } catch (e: UnsupportedOperationException) {
      throw IOException("atomic move not supported")
    }
  }

  override fun metadata(path: FsPath): FileMetadata? {
    val nioPath = path.nioPath()
    // NOFOLLOW_LINKS makes the link itself, not its target, the subject of the attributes; any
    // FileSystemException, including a missing file, returns null instead of throwing.
    val posixFileAttributes = try {
      nioPath.readAttributes<BasicFileAttributes>(
        LinkOption.NOFOLLOW_LINKS,
      )
    } catch (e: FileSystemException) {
      return null
    }
    val symlinkTarget =
      if (!posixFileAttributes.isSymbolicLink) {
        null
      } else {
        val target = nioPath.readSymbolicLink()
        // The stored link text, which may be relative, is converted as it stands.
        val targetPath = AnimatorListenerEntry.toPath(target.toString(), false)
        targetPath
      }

    return FileMetadata(
      posixFileAttributes.isRegularFile,
      posixFileAttributes.isDirectory,
      symlinkTarget,
      posixFileAttributes.size(),
      posixFileAttributes.creationTime()?.let { fileTimeToMillisOrNull(it) },
      posixFileAttributes.lastModifiedTime()?.let { fileTimeToMillisOrNull(it) },
      posixFileAttributes.lastAccessTime()?.let { fileTimeToMillisOrNull(it) },
    )
  }

  override fun toString(): String = "NioSystemFileSystem"
}
