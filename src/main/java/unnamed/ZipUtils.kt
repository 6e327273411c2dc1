/*
 * Streams a zip file's entries one at a time. Each entry name is resolved against the canonical
 * destination, then created as a directory or written out as a file.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/** Unpacks zip archives. */
object ZipUtils {

    /** Unpacks the archive at [zipPath] into [destDir]; an entry that would land outside it fails the unpacking. */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zipPath: String, destDir: String) {
        val root = File(destDir).canonicalFile
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(root, entry.name).canonicalFile
                // Canonical paths collapse "..", so an entry such as ../x resolves outside root
                // and fails. The added separator stops a sibling such as out2 from matching root
                // out. An entry naming root itself, such as "./", also fails.
                if (!target.path.startsWith(root.path + File.separator)) throw IOException("bad entry ${entry.name}")
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    // copyTo stops at the end of the current entry; use closes the output file but
                    // leaves zip open for the next entry.
                    target.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
