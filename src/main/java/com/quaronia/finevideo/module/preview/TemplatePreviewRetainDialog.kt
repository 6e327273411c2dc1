/*
 * Shows a popup that offers two buttons and cannot be closed by tapping outside or pressing back.
 * Each button records a click event with its own label text, runs the matching callback passed to
 * the constructor, then dismisses the popup. sourceId should be set before showing, since both the
 * show event and the click events use it.
 */
package com.quaronia.finevideo.module.preview

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplatePreviewRetainBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.AnimationFactory
import unnamed.AnimationType

/**
 * @Description 预览模板时的挽留弹窗
 */
class TemplatePreviewRetainDialog(
    context: Context,
    val onGiveUpClicked: () -> Unit,
    val onSaveClicked: () -> Unit,
) : BasePopupWindow(context) {

    private lateinit var binding: DialogTemplatePreviewRetainBinding

    /**
     * Read only at tracking time, so a value assigned after construction but before show is what
     * gets recorded.
     */
    var sourceId: String = StringDecoder.decode("", "")

    init {
        setContentView(createPopupById(R.layout.dialog_template_preview_retain))
        // With outside taps and back press both disabled, the buttons are the popup's own way to
        // close it.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        this.setPopupFadeEnable(true)
    }

    override fun onBeforeShow(): Boolean {
        EffectTrackManager.trackPopupEvent(sourceId, "")
        return super.onBeforeShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.create().with(AnimationType.POPUP)
            .build()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The binding is assigned here, not in init, so the click handlers depend on the content
        // view being created first.
        binding = DialogTemplatePreviewRetainBinding.bind(contentView)
        binding.tvBtnGiveUp.setOnClickListener {
            EffectTrackManager.trackPopupClick(sourceId, binding.tvBtnGiveUp.text.toString(), "")
            // The callback runs before dismiss(), so the caller reacts while the popup is still
            // showing.
            onGiveUpClicked()
            dismiss()
        }

        binding.tvBtnSave.setOnClickListener {
            EffectTrackManager.trackPopupClick(sourceId, binding.tvBtnSave.text.toString(), "")
            onSaveClicked()
            dismiss()
        }
    }
}
