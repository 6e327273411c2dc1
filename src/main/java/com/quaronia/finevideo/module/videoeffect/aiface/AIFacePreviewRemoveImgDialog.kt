package com.quaronia.finevideo.module.videoeffect.aiface

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAiFacePreviewRemoveImgBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EffectTrackManager
import unnamed.PopupAnimConfig
import unnamed.PopupAnimations
import unnamed.StringDecoder

class AIFacePreviewRemoveImgDialog(
    context: Context, private val listener: View.OnClickListener?
) :
    BasePopupWindow(context) {

    private lateinit var binding: DialogAiFacePreviewRemoveImgBinding

    init {
        // Inflate the content layout; the binding is created in DY0D
        l(kkW(R.layout.dialog_ai_face_preview_remove_img))
        R(true)

        binding.tvCancel.setOnClickListener {
            trackEvent(StringDecoder.decode("", ""))
            rqBG()
        }

        binding.tvRemove.setOnClickListener {
            trackEvent(StringDecoder.decode("", ""))
            listener?.onClick(it)
            rqBG()
        }
    }

    private fun trackEvent(action: String) {
        EffectTrackManager.getTrackInfo()?.let { trackInfo ->
            EffectTrackManager.trackClick(
                StringDecoder.decode("", ""),
                action,
                null,
                "",
                trackInfo
            )
        }
    }

    override fun DY0D(contentView: View) {
        super.DY0D(contentView)
        binding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }

    override fun U6DBK(): Boolean {
        EffectTrackManager.getTrackInfo()?.let { trackInfo ->
            EffectTrackManager.trackShow(
                StringDecoder.decode("", ""),
                "",
                trackInfo
            )
        }
        return super.U6DBK()
    }
    
    override fun KX7(): Animation {
        return PopupAnimations.create().withConfig(PopupAnimConfig.SHOW).toAnimation()
    }

    override fun Sx3A(): Animation {
        return PopupAnimations.create().withConfig(PopupAnimConfig.DISMISS).toAnimation()
    }
}
