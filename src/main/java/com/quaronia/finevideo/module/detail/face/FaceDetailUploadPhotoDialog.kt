/*
 * Popup that offers two ways to supply a photo, taking one or picking from the album, plus a close
 * button, and forwards each choice to the optional Listener. The binding is assigned in
 * onViewCreated, and the init block attaches click handlers only after setContentView, so that
 * call has to stay first. Only the close button dismisses the popup itself.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFaceDetailUploadPhotoBinding
import razerdp.basepopup.BasePopupWindow

class FaceDetailUploadPhotoDialog(
    context: Context,
    private val listener: Listener?,
    private val translateBg: Boolean = false
) : BasePopupWindow(context) {

    private lateinit var binding: DialogFaceDetailUploadPhotoBinding

    init {
        setContentView(createPopupById(R.layout.dialog_face_detail_upload_photo))
        setPopupFadeEnable(false)
        // Take-photo and album clicks leave the popup open, and with a null listener they do
        // nothing.
        binding.llBtnTakePhoto.setOnClickListener {
            listener?.onTakePhoto()
        }
        binding.llBtnSelectFromAlbum.setOnClickListener {
            listener?.onSelectFromAlbum()
        }
        binding.ivBtnClose.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogFaceDetailUploadPhotoBinding.bind(contentView)
        if (translateBg) {
            binding.flBg.setBackgroundColor(0)
        }
    }

    interface Listener {

        fun onSelectFromAlbum()

        fun onTakePhoto()

        fun onClose()
    }

}
