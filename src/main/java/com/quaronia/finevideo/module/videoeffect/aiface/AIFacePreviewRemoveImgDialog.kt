/*
 * Shows a fading confirmation popup that offers to remove an image from the AI face preview, with
 * a cancel button and a remove button. The constructor inflates the layout, onViewCreated binds
 * it, and then the init block wires both buttons. Each button reports a click through
 * EffectTrackManager before it closes the popup, and remove also passes the tapped view to the
 * optional listener. Showing the popup reports a show event, and PopupAnimations supplies the show
 * and dismiss animations.
 */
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
        // Inflate the content layout; the binding is created in onViewCreated
        setContentView(createPopupById(R.layout.dialog_ai_face_preview_remove_img))
        setPopupFadeEnable(true)

        // Reading binding here needs onViewCreated to have already run, because touching a
        // lateinit property before it is set throws UninitializedPropertyAccessException.
        binding.tvCancel.setOnClickListener {
            trackEvent(StringDecoder.decode("", ""))
            dismiss()
        }

        binding.tvRemove.setOnClickListener {
            trackEvent(StringDecoder.decode("", ""))
            // The listener runs before dismiss, so it gets the tapped view while the popup is
            // still open; with a null listener the button only closes the popup.
            listener?.onClick(it)
            dismiss()
        }
    }

    private fun trackEvent(action: String) {
        // When no track info is available, no click is reported.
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

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        EffectTrackManager.getTrackInfo()?.let { trackInfo ->
            EffectTrackManager.trackShow(
                StringDecoder.decode("", ""),
                "",
                trackInfo
            )
        }
        return super.onBeforeShow()
    }
    
    override fun onCreateShowAnimation(): Animation {
        return PopupAnimations.create().withConfig(PopupAnimConfig.SHOW).toAnimation()
    }

    override fun onCreateDismissAnimation(): Animation {
        return PopupAnimations.create().withConfig(PopupAnimConfig.DISMISS).toAnimation()
    }
}
