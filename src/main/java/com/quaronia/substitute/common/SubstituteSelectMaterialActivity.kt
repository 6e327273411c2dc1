/*
 * start launches this screen for REQUEST_CODE, and onCreate opens the picker. onActivityResult
 * copies the chosen stream into a new cache file and returns its path. The screen finishes in
 * every case.
 */
package com.quaronia.substitute.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.File

/**
 * Picks a photo for the substitute screens through the system's image picker. The photo is copied
 * into the app's cache and handed back with RESULT_OK as a [LocalFile] under "localFile"; a
 * cancelled pick hands back nothing.
 */
class SubstituteSelectMaterialActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on the first creation, so a recreated screen waits for the pick already open
        // instead of starting a second one.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null) {
            // The name comes from the current milliseconds, as material_<millis>.jpg, and always
            // ends in .jpg whatever type was picked. Each pick makes a new file.
            val file = File(cacheDir, "material_" + System.currentTimeMillis() + ".jpg")
            val copied = contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            // A null input stream leaves copied null, so no result is set and the caller sees
            // RESULT_CANCELED. An empty image still counts as copied.
            if (copied != null) {
                setResult(RESULT_OK, Intent().putExtra(KEY_LOCAL_FILE, LocalFile(file.absolutePath)))
            }
        }
        finish()
    }

    companion object {
        const val KEY_LOCAL_FILE = "localFile"
        const val REQUEST_CODE = 3030
        private const val PICK_REQUEST_CODE = 1

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, SubstituteSelectMaterialActivity::class.java), REQUEST_CODE)
        }
    }
}
