/*
 * Resolves absolute paths as resource names relative to "/" and serves them read-only through the
 * given class loader. metadataOrNull and source walk the class loader's file-based resource
 * directories in order, delegate to the system file system and return the first match.
 * openReadOnly asks the class loader for a stream directly and does not normalize the path. Every
 * mutating operation throws IOException.
 */
package app.resources

import app.io.fs.AbstractFileSystem
import app.io.fs.FileHandle
import app.io.fs.FsPath
import app.io.fs.Source
import paths.ResourcePaths
import shared.FileInfo
import streams.source
import support.AnimatorListenerEntry
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * A read-only [AbstractFileSystem] that serves files through the given [ClassLoader].
 */
class ResourceFileSystem(
    private val classLoader: ClassLoader,
) : AbstractFileSystem() {

    private val systemFileSystem = SYSTEM

    /**
     * Only roots with the "file" protocol are kept, so resources inside archives are invisible to
     * metadataOrNull and source; the order of getResources decides which copy wins when a name
     * exists under several roots.
     */
    private val roots: List<Pair<AbstractFileSystem, FsPath>> by lazy {
        classLoader.getResources("").toList()
            .filter { it.protocol == "file" }
            .map { systemFileSystem to AnimatorListenerEntry.toPath(File(it.toURI()).toString(), false) }
    }

    /**
     * Maps "/a/b.txt" to "a/b.txt" by taking the path relative to ROOT and decoding its bytes as
     * UTF-8.
     */
    private fun FsPath.toResourcePath(): String {
        return relativeTo(ROOT).bytes.utf8()
    }

    /**
     * Relative paths, or a name no root holds, give null; "/x/../y.txt" normalizes to "y.txt"
     * before the roots are checked.
     */
    override fun metadataOrNull(path: FsPath): FileInfo? {
        if (!ResourcePaths.isAbsolute(path)) return null
        val resourcePath = PathUtils.getRelative(ROOT, path, normalize = true).toResourcePath()

        return roots.firstNotNullOfOrNull { (fileSystem, root) ->
            val resolvedPath = root.resolve(resourcePath)
            fileSystem.metadataOrNull(resolvedPath)
        }
    }

    override fun sink(file: FsPath): FileHandle {
        throw IOException("resources are not writable")
    }

    override fun source(file: FsPath): FileHandle {
        if (!ResourcePaths.isAbsolute(file)) throw FileNotFoundException("file not found: $file")

        val resourcePath = PathUtils.getRelative(ROOT, file, normalize = true).toResourcePath()

        // Only FileNotFoundException moves on to the next root; any other IOException propagates
        // at once.
        for ((fileSystem, root) in roots) {
            try {
                return fileSystem.source(root.resolve(resourcePath))
            } catch (_: FileNotFoundException) {
                // Try the next root.
            }
        }
        throw FileNotFoundException("file not found: $file")
    }

    override fun delete(path: FsPath) {
        throw IOException("$this is read-only")
    }

    override fun atomicMove(source: FsPath, target: FsPath) {
        throw IOException("$this is read-only")
    }

    override fun createDirectory(dir: FsPath) {
        throw IOException("$this is read-only")
    }

    override fun openReadOnly(file: FsPath): Source {
        if (!ResourcePaths.isAbsolute(file)) throw FileNotFoundException("file not found: $file")

        // With normalize = false, "/x/../y.txt" is looked up literally as "x/../y.txt".
        val resourcePath = PathUtils.getRelative(ROOT, file, normalize = false).toResourcePath()

        return classLoader.getResourceAsStream(resourcePath)?.source()
            ?: throw FileNotFoundException("file not found: $file")
    }

    companion object {
        private val ROOT = AnimatorListenerEntry.toPath("/", false)
    }
}
