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
        l(kkW(R.layout.dialog_face_detail_add_portrait))
        R(false)
        binding.llAdd.setOnClickListener {
            listener?.onAddPortrait()
        }
        binding.ivBtnClose.setOnClickListener {
            listener?.onClose()
            rqBG()
        }
    }

    override fun DY0D(contentView: View) {
        super.DY0D(contentView)
        binding = DialogFaceDetailAddPortraitBinding.bind(contentView)
    }

    interface Listener {
        fun onAddPortrait()
        fun onClose()
    }
}
