/*
 * Shows a popup built from its layout with fading disabled and passes taps on the add area and the
 * close button to an optional Listener. Close also dismisses the popup, but add does not.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFaceDetailAddPortraitBinding
import razerdp.basepopup.BasePopupWindow

class FaceDetailAddPortraitDialog(context: Context, val listener: Listener?) :
    BasePopupWindow(context) {
    lateinit var binding: DialogFaceDetailAddPortraitBinding
    init {
        setContentView(createPopupById(R.layout.dialog_face_detail_add_portrait))
        setPopupFadeEnable(false)
        // binding must already have been set by onViewCreated during setContentView, or accessing
        // this lateinit property throws.
        binding.llAdd.setOnClickListener {
            listener?.onAddPortrait()
        }
        binding.ivBtnClose.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogFaceDetailAddPortraitBinding.bind(contentView)
    }

    interface Listener {
        fun onAddPortrait()
        fun onClose()
    }
}
