/*
 * Helps an activity get an image file by launching outside activities for capture, picking and
 * cropping, and reporting the result through callbacks. The setters return this so they can be
 * chained, and they fill shared fields that later result handlers read: crop, output and three
 * callbacks. Every launch is moved to the main thread and runs through a retained headless
 * PhotoFragment, which passes OK results back to a lambda. After a capture the result file, or
 * after a pick the path resolved by uriToFile, goes on to cropPhoto when crop is set, or straight
 * to fileCallback. Failures from cropping or picking go to errorCallback.
 */
package com.quaronia.finevideo.utils

import android.app.Activity
import android.app.Fragment
import android.content.ContentValues
import android.content.Context
import android.content.CursorLoader
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

import com.quaronia.finevideo.AppContext

import java.io.File

import kotlin.math.max

import unnamed.gl4

class EasyPhoto {

    /**
     * Receives exceptions caught while building a crop intent or handling a picked result; when it
     * is null those failures are dropped silently.
     */
    private var errorCallback: ((Exception) -> Unit)? = null
    /**
     * Read when a result arrives, not when the launch happens, so changing it between launch and
     * result changes how that result is handled.
     */
    private var crop: Boolean = false
    /**
     * Target file for the final image; when null, a timestamped path under the app's storage
     * directory is generated each time one is needed.
     */
    private var output: File? = null
    private var intentCallback: ((Intent) -> Unit)? = null
    private var fileCallback: ((File) -> Unit)? = null
    /**
     * Launches must run on the main thread, because they commit fragment transactions and start
     * activities, so calls from other threads are posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Finds the MediaStore row whose column matches the file's absolute path and builds a Uri from
     * its id; if no row matches, it inserts a new row for an existing file, and otherwise returns
     * null.
     */
    private fun findOrInsertImageUri(context: Context, imageFile: File?): Uri? {
        var imagePath: String? = null
        imagePath = imageFile?.absolutePath
        var uri: Uri?
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(gl4.xDG("", "")),
            gl4.xDG("", ""), arrayOf(imagePath), null
        )

        cursor.use {
            if (cursor != null && cursor.moveToFirst()) {
                val id: Int =
                    cursor.getInt(max(cursor.getColumnIndex(gl4.xDG("", "")), 0))
                uri = Uri.withAppendedPath(
                    Uri.parse(gl4.xDG("", "")),
                    id.toString() + ""
                )
            } else {
                if (imageFile != null && imageFile.exists()) {
                    val values = ContentValues()
                    values.put(gl4.xDG("", ""), imagePath)
                    uri = context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                } else {
                    uri = null
                }
            }
        }

        return uri
    }

    fun takePhoto(activity: Activity) {

        // With cropping on, the capture always goes to a fresh generated file, so output is kept
        // free for the cropped image that is written later.
        val resultFile: File = if (crop) {
            File(generateFilePath(activity))
        } else {
            output ?: File(generateFilePath(activity))
        }
        val uri: Uri?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(resultFile)
        } else {
            // Register the output file in MediaStore and use its content Uri
            val contentValues = ContentValues(1)
            contentValues.put(gl4.xDG("", ""), resultFile.absolutePath)
            uri = activity.application.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        }
        val intent = Intent(gl4.xDG("", ""))
        intent.putExtra(gl4.xDG("", ""), uri)
        // Runs at once on the main thread and otherwise posts to mainHandler; both paths pass the
        // same prepared file and intent.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startTakePhotoInternal(resultFile, intent, activity)
        } else {
            mainHandler.post { startTakePhotoInternal(resultFile, intent, activity) }
        }
    }

    /**
     * Resolves a Uri to a File, first through a CursorLoader query made on the calling thread, and
     * then, if that returns no cursor, through a fallback chosen by the Uri scheme.
     */
    fun uriToFile(uri: Uri): File {
        val context = AppContext.getApplication()
        var path: String? = null
        val projection: Array<String> = arrayOf(gl4.xDG("", ""))
        val loader = CursorLoader(context, uri, projection, null, null, null)
        var cursor: Cursor? = loader.loadInBackground()
        if (cursor != null) {
            val column_index: Int = cursor.getColumnIndexOrThrow(gl4.xDG("", ""))
            cursor.moveToFirst()
            path = cursor.getString(column_index)
        }

        // The fallback starts from the Uri's own path and throws if that path is null; an unknown
        // scheme ends in IllegalArgumentException.
        if (cursor == null) {
            val scheme = uri.scheme
            path = uri.path
            if (path == null)
                throw RuntimeException(gl4.xDG("", "") + uri + "]")
            if (scheme == gl4.xDG("", "")) {
                cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(gl4.xDG("", ""), gl4.xDG("", "")),
                    StringBuffer().append(gl4.xDG("", ""))
                        .append(gl4.xDG("", ""))
                        .append(gl4.xDG("", ""))
                        .append("?")
                        .append(gl4.xDG("", ""))
                        .toString(),
                    arrayOf(path), null
                )
                    ?: throw RuntimeException(gl4.xDG("", ""))
                cursor.moveToFirst()
                // Walks every matching row, so when several rows match, the path from the last row
                // wins.
                while (!cursor.isAfterLast) {
                    path = cursor
                        .getString(cursor.getColumnIndex(gl4.xDG("", "")))
                    cursor.moveToNext()
                }
                cursor.close()
                return File(path)
            } else if (scheme == gl4.xDG("", "")) {
                // Use the cursor to find the actual path
                cursor = context.contentResolver
                    .query(uri, arrayOf(gl4.xDG("", "")), null, null, null)
                    ?: throw RuntimeException(gl4.xDG("", ""))
                // With no row, path keeps the value from uri.path set above.
                if (cursor.moveToFirst())
                    path =
                        cursor.getString(cursor.getColumnIndexOrThrow(gl4.xDG("", "")))
                cursor.close()
                return File(path)
            }

            throw IllegalArgumentException(gl4.xDG("", "") + uri)
        }

        return File(path)
    }

    fun pickImage(activity: Activity) {
        val intent = Intent(gl4.xDG("", ""), null)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            gl4.xDG("", "")
        )
        if (Looper.myLooper() == Looper.getMainLooper()) {
            selectPhotoInternal(intent, activity)
        } else {
            mainHandler.post { selectPhotoInternal(intent, activity) }
        }
    }

    fun pickMedia(activity: Activity) {
        val intent = Intent(gl4.xDG("", ""), null)
        intent.type = gl4.xDG("", "")
        intent.putExtra(gl4.xDG("", ""), arrayOf(gl4.xDG("", ""), gl4.xDG("", "")))
        if (Looper.myLooper() == Looper.getMainLooper()) {
            selectPhotoInternal(intent, activity)
        } else {
            mainHandler.post { selectPhotoInternal(intent, activity) }
        }
    }

    /**
     * 设置文件保存路径
     */
    fun setOutputPath(imgPath: String?): EasyPhoto {
        // A null or empty path clears output, so later results fall back to generated paths;
        // otherwise the parent directories are created now, so the later write does not fail.
        if (imgPath == null || imgPath.isEmpty()) {
            output = null
        } else {
            output = File(imgPath)
            val parentFile = output!!.parentFile
            parentFile?.mkdirs()
        }
        return this
    }

    fun cropPhoto(inputFile: File, outputFile: File, activity: Activity) {
        try {
            val intent = Intent(gl4.xDG("", ""))
            // Uses the same version split as takePhoto: a content Uri from findOrInsertImageUri
            // from N on, and a file Uri before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(
                    findOrInsertImageUri(activity, inputFile),
                    gl4.xDG("", "")
                )
            } else {
                intent.setDataAndType(Uri.fromFile(inputFile), gl4.xDG("", ""))
            }
            intent.putExtra(gl4.xDG("", ""), gl4.xDG("", ""))
            intent.putExtra(gl4.xDG("", ""), 1)
            intent.putExtra(gl4.xDG("", ""), 1)
            intent.putExtra(gl4.xDG("", ""), false)
            // The crop result is written to outputFile through a file Uri, and zoomPhoto later
            // reports that same File.
            val uri = Uri.fromFile(outputFile)
            intent.putExtra(gl4.xDG("", ""), uri)
            intent.putExtra(gl4.xDG("", ""), Bitmap.CompressFormat.JPEG.toString())
            zoomPhoto(outputFile, intent, activity)
        } catch (e: Exception) {
            errorCallback?.invoke(e)

        }
    }

    private fun startTakePhotoInternal(
        resultFile: File,
        intent: Intent,
        activity: Activity
    ) {
        // The returned data is ignored; success is judged by the result code alone, and the
        // captured image is taken to be in resultFile.
        PhotoFragment.getInstance(activity).startForResult(
            intent,
            PhotoFragment.REQUEST_TAKE_PHOTO
        ) { requestCode, data ->
            if (requestCode == PhotoFragment.REQUEST_TAKE_PHOTO) {
                if (crop) {
                    // Cropping writes to output when it is set, and otherwise to a newly generated
                    // path.
                    val outputFile = output ?: File(generateFilePath(activity))
                    cropPhoto(resultFile, outputFile, activity)
                } else {
                    fileCallback?.invoke(resultFile)
                }
            }
        }
    }

    private fun generateFilePath(activity: Activity): String {
        // Builds storage directory, separator, current milliseconds and a suffix; for example, at
        // 1000 ms the name is 1000 followed by the suffix, so two calls in the same millisecond
        // give the same path.
        val path =
            getStorageDirectory(activity) + File.separator + System.currentTimeMillis() + gl4.xDG("", "")
        File(path).parentFile?.mkdirs()

        return path
    }

    private fun getStorageDirectory(activity: Activity): String {
        // Places files in a folder named after the package, inside the external storage root.
        return (Environment.getExternalStorageDirectory().absolutePath + File.separator
                + gl4.xDG("", "") + activity.packageName + File.separator)
    }

    fun setErrorCallback(callback: ((Exception) -> Unit)?): EasyPhoto {
        errorCallback = callback
        return this
    }

    fun setIntentCallback(callback: (Intent) -> Unit): EasyPhoto {
        intentCallback = callback
        return this
    }

    fun setFileCallback(callback: (File) -> Unit): EasyPhoto {
        fileCallback = callback
        return this
    }

    private fun zoomPhoto(
        outputFile: File,
        intent: Intent,
        activity: Activity
    ) {
        PhotoFragment.getInstance(activity).startForResult(
            intent,
            PhotoFragment.REQUEST_ZOOM_PHOTO
        ) { requestCode, data ->
            if (requestCode == PhotoFragment.REQUEST_ZOOM_PHOTO) {
                // Returns without calling back when the crop activity reports OK but sends no data
                // intent.
                if (data == null) {
                    return@startForResult
                }
                fileCallback?.invoke(outputFile)
            }
        }
    }

    fun setCrop(isCrop: Boolean): EasyPhoto {
        crop = isCrop
        return this
    }

    private fun selectPhotoInternal(intent: Intent, activity: Activity) {
        // Each startForResult replaces the fragment's single stored callback, so if a second
        // launch starts before the first returns, the earlier handler is lost.
        PhotoFragment.getInstance(activity).startForResult(intent, PhotoFragment.REQUEST_SELECT_PHOTO) { requestCode, data ->
            if (requestCode == PhotoFragment.REQUEST_SELECT_PHOTO) {
                if (data == null)
                    return@startForResult
                try {
                    // The !! makes a result without a Uri throw inside the try, so it reaches
                    // errorCallback.
                    val file = uriToFile(
                        data.data!!
                    )
                    // intentCallback gets the raw result intent after the path is resolved and
                    // before any cropping or file callback.
                    intentCallback?.invoke(data)

                    if (crop) {
                        val outputFile = output ?: File(generateFilePath(activity))
                        cropPhoto(file, outputFile, activity)
                    } else {
                        fileCallback?.invoke(file)
                    }
                } catch (e: Exception) {
                    errorCallback?.invoke(e)
                }
            }
        }
    }

    /**
     * Headless fragment that starts activities for result and forwards only RESULT_OK results,
     * together with their request code, to the last registered lambda.
     */
    class PhotoFragment : Fragment() {

        private var resultCallback: ((Int, Intent?) -> Unit)? = null

        fun startForResult(intent: Intent, requestCode: Int, callback: ((Int, Intent?) -> Unit)) {
            resultCallback = callback
            startActivityForResult(intent, requestCode)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Canceled or failed results are dropped, so no callback fires in those cases, not
            // even errorCallback.
            if (resultCode == Activity.RESULT_OK) {
                resultCallback?.invoke(requestCode, data)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps resultCallback alive across configuration changes while
            // the launched activity is in front.
            retainInstance = true
        }

        companion object {

            const val REQUEST_TAKE_PHOTO = 10001
            const val REQUEST_SELECT_PHOTO = 10002
            const val REQUEST_ZOOM_PHOTO = 10003

            @JvmField
            val FRAGMENT_TAG: String = gl4.xDG("", "")

            @JvmStatic
            fun getInstance(activity: Activity): PhotoFragment {
                // Looks the fragment up by tag, so each activity reuses one instance.
                var fragment = activity
                    .fragmentManager
                    .findFragmentByTag(gl4.xDG("", "")) as PhotoFragment?

                if (fragment == null) {
                    fragment = PhotoFragment()
                    activity.fragmentManager.beginTransaction()
                        .add(fragment, gl4.xDG("", ""))
                        .commitAllowingStateLoss()
                    // Runs the add at once, so the fragment is attached before
                    // startActivityForResult is called on it.
                    activity.fragmentManager.executePendingTransactions()
                }

                return fragment
            }
        }
    }
}
