/*
 * A plain platform Dialog whose view is inflated from its binding in onCreate, so the layout is
 * built when the dialog is first shown, not in the constructor. The retake button dismisses the
 * dialog before calling onRetake, so the callback runs with the dialog already closing.
 */
package com.quaronia.finevideo.module.camera.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.quaronia.finevideo.databinding.DialogNoFaceDetectedBinding

/** Tells that the photo shows no face; its button takes the user back to the camera ([onRetake]). */
class NoFaceDetectedDialog(context: Context, private val onRetake: () -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogNoFaceDetectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvBtnRetake.setOnClickListener {
            dismiss()
            onRetake()
        }
    }

    fun showDialog() = show()
}
