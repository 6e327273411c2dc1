/*
 * Implementers receive the chosen files; allFiles may be null, so check it before use.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** Hands on the files picked in a picker ([files]) and all the files that it showed ([allFiles]). */
interface FileSelectListener {
    fun onFileSelected(files: List<LocalFile>, allFiles: List<LocalFile>?)
}
