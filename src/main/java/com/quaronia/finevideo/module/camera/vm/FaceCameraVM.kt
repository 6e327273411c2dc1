/*
 * Keeps the camera page's state across configuration changes and runs the face check.
 * setCapturedFile records the photo's path and posts true to the preview state. confirmCapture
 * then decodes that file on the IO dispatcher, counts faces with android.media.FaceDetector, and
 * posts a FaceCheckResult whose message is empty on success and the no-face string otherwise.
 */
package com.quaronia.finevideo.module.camera.vm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.FaceDetector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The face camera: which camera shoots, the photo taken (kept in the app's cache), and the check
 * that the confirmed photo shows a face (the platform's face detector), whose result the page shows.
 */
class FaceCameraVM : ViewModel() {

    /** The face check: passed, or the message that tells why not. */
    class FaceCheckResult(private val success: Boolean, val message: String) {
        fun isSuccess(): Boolean = success
    }

    private var autoStart = true
    private var frontCamera = true
    private var cachePath: String? = null
    private val previewLiveData = MutableLiveData<Boolean>()
    private val resultLiveData = MutableLiveData<FaceCheckResult>()

    fun setAutoStart(autoStart: Boolean) {
        this.autoStart = autoStart
    }

    fun isFrontCamera(): Boolean = frontCamera

    fun setFrontCamera(front: Boolean) {
        frontCamera = front
    }

    /** True while a taken photo waits for its confirm. */
    fun previewState(): LiveData<Boolean> = previewLiveData

    fun resultLiveData(): LiveData<FaceCheckResult> = resultLiveData

    fun cachePath(): String? = cachePath

    fun setCapturedFile(file: File) {
        cachePath = file.absolutePath
        previewLiveData.postValue(true)
    }

    fun confirmCapture() {
        // Before any capture there is no path, so nothing is checked and no result is posted.
        val path = cachePath ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val found = countFaces(path) > 0
            // Uses postValue because this runs on an IO thread; observers still receive the result
            // on the main thread.
            resultLiveData.postValue(FaceCheckResult(found, if (found) "" else AppContext.getInstance().getString(R.string.i5_no_face)))
        }
    }

    private fun countFaces(path: String): Int {
        // Decoded as RGB_565 because FaceDetector only accepts bitmaps in that config. A file that
        // cannot be decoded counts as zero faces and gets the no-face message.
        val photo = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 })
            ?: return 0
        // The detector takes an even width.
        val even = if (photo.width % 2 == 0) photo else Bitmap.createBitmap(photo, 0, 0, photo.width - 1, photo.height)
        // The width was made even just above, so for example a 1081×1920 photo is cropped to
        // 1080×1920 by dropping its last column. At most one face is requested, so the count is 0
        // or 1, which is enough for the > 0 test.
        return FaceDetector(even.width, even.height, 1).findFaces(even, arrayOfNulls(1))
    }
}
