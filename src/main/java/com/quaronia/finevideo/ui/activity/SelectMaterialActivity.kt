/*
 * Launches the picker on first creation, then copies the chosen image into
 * FileUtils.getImageCacheDir() under a name stamped with the current milliseconds. It finishes
 * with the copy's path, size and modification time. No layout is set; the activity exists only for
 * the pick's round trip, and every run of onActivityResult ends in finish.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import unnamed.StringDecoder
import unnamed.isNonEmptyString
import java.io.File

/**
 * Picks the user's photo for an effect ([KEY_ACTION_TYPE] names the effect) through the system's
 * image picker. The photo is copied into the app's image cache and handed back with RESULT_OK as a
 * [LocalFile] under [KEY_LOCAL_FILE], the key that the callers read; a cancelled pick hands back
 * RESULT_CANCELED.
 */
class SelectMaterialActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity, after a rotation for example, already has a pick pending, so only
        // the first creation launches the picker.
        if (savedInstanceState == null) {
            val hint = intent.getStringExtra(KEY_HINT_TEXT)
            if (hint.isNonEmptyString()) {
                ToastUtils.showShort(hint)
            }
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Cancelled is set first, so every path that does not complete a copy reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        if (resultCode == RESULT_OK && uri != null) {
            val file = File(FileUtils.getImageCacheDir(), "material_" + System.currentTimeMillis() + ".jpg")
            // openInputStream can return null, which leaves copied null and the result cancelled.
            // use closes both streams after copyTo.
            val copied = contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            if (copied != null) {
                // Length and modified time are read after the copy, so they describe the cached
                // file.
                setResult(RESULT_OK, Intent().putExtra(KEY_LOCAL_FILE, LocalFile(file.absolutePath, file.length(), file.lastModified())))
            }
        }
        finish()
    }

    companion object {
        /** The callers read the picked file under this hidden key. */
        @JvmField
        val KEY_LOCAL_FILE: String = StringDecoder.decode("", "")
        const val KEY_ACTION_TYPE = "actionType"
        const val KEY_HINT_TEXT = "hintText"
        const val REQUEST_CODE = 1028
        /**
         * onActivityResult does not check the request code, since this is the only request the
         * activity starts.
         */
        private const val PICK_REQUEST_CODE = 1

        /**
         * Opens the picker for the effect [actionType]; the result comes back to [activity] under
         * [requestCode]. Every caller passes [showCamera] false: the photo is picked from the
         * gallery. [hintText] is shown as the picker opens.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            activity: Activity,
            actionType: Int,
            requestCode: Int = REQUEST_CODE,
            showCamera: Boolean = false,
            hintText: String? = null
        ) {
            val intent = Intent(activity, SelectMaterialActivity::class.java)
                .putExtra(KEY_ACTION_TYPE, actionType)
                .putExtra(KEY_HINT_TEXT, hintText)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
