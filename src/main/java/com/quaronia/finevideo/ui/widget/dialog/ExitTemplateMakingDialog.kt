/*
 * Binds the popup's views once its content exists and picks the tip text by whether a video or an
 * image is being made.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitTemplateMakingBinding
import razerdp.basepopup.BasePopupWindow

/**
 * Asks whether to leave the making page: leaving runs [onExit] (which stops the making job) and
 * closes the page; staying keeps the making going.
 */
class ExitTemplateMakingDialog(
    context: Context,
    private val isMakeVideo: Boolean,
    private val onExit: () -> Unit
) : BasePopupWindow(context) {

    private lateinit var binding: DialogExitTemplateMakingBinding

    init {
        setContentView(createPopupById(R.layout.dialog_exit_template_making))
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogExitTemplateMakingBinding.bind(contentView)
        binding.tvTip.setText(if (isMakeVideo) R.string.i5_exit_making_video else R.string.i5_exit_making_image)
        binding.tvBtnStay.setOnClickListener { dismiss() }
        binding.tvBtnExit.setOnClickListener {
            // Runs before dismiss and finish, so the job is stopped while the page is still alive.
            // The page is finished only when the context is an Activity.
            onExit()
            dismiss()
            (context as? Activity)?.finish()
        }
    }
}
