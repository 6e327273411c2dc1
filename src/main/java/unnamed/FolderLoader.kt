/*
 * loadFolders queries external images for path, size and date added, builds LocalFile objects
 * newest first, then wraps them into LocalFolder groups. It runs the query on the calling thread.
 * A Callback receives loaded data under a loader id such as FOLDERS.
 */
package unnamed

import android.content.Context
import android.provider.MediaStore
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import java.io.File

/**
 * Reads the device's pictures from the media store, newest first, grouped by folder: the first
 * folder holds every picture, then one folder per directory. A page that shows them is a [Callback].
 */
object FolderLoader {

    /** Loader id of the picture folders. */
    const val FOLDERS = 1

    interface Callback {
        fun <T> onDataLoaded(loaderid: Int, data: T)
    }

    fun loadFolders(context: Context, allName: String): ArrayList<LocalFolder> {
        val files = ArrayList<LocalFile>()
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED)
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows with no path are skipped, and columns are read by position in projection
                // order.
                val path = cursor.getString(0) ?: continue
                files.add(LocalFile(path, cursor.getLong(1), cursor.getLong(2)))
            }
        }
        val folders = ArrayList<LocalFolder>()
        folders.add(folder(allName, files))
        // Groups by the parent directory's name only, so same-named directories in different
        // places merge into one folder. groupBy keeps first-seen order, so folders follow their
        // newest picture, and files with no parent go under an empty name.
        files.groupBy { File(it.path).parentFile?.name ?: "" }.forEach { (name, list) -> folders.add(folder(name, list)) }
        return folders
    }

    private fun folder(name: String, files: List<LocalFile>) = LocalFolder().apply {
        this.name = name
        localFiles = ArrayList(files)
        // The cover is the newest file. With no pictures at all, the all-pictures folder still
        // exists, with a null cover.
        cover = files.firstOrNull()?.path
    }
}
