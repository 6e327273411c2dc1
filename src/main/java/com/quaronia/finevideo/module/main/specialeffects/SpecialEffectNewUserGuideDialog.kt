/*
 * Shows a full-screen guide popup with the topic image placed at the given position, and reports
 * how the popup was closed. Outside taps do not dismiss it, so it closes only through close, which
 * dismisses the popup before calling back.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import razerdp.basepopup.BasePopupWindow

/**
 * The new user's guide to the special-effects tab: the screen dimmed but for the first topic, shown
 * where it is. The callback hears whether the user tapped the topic (true) or elsewhere (false).
 */
class SpecialEffectNewUserGuideDialog(
    activity: Activity,
    private val position: SpecialEffectGuidePosition,
    private val onClose: (Boolean) -> Unit
) : BasePopupWindow(activity) {

    init {
        setContentView(createPopupById(R.layout.dialog_special_effect_guide))
        setOutSideDismiss(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val topic = contentView.findViewById<ImageView>(R.id.iv_guide_topic)
        // The margins and size repeat the topic's place on screen; the cast requires the topic's
        // parent to be a FrameLayout.
        topic.layoutParams = (topic.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = position.left
            topMargin = position.top
            width = position.width
            height = position.height
        }
        Glide.with(topic).load(position.imageUrl).placeholder(R.drawable.ph_i4_cover).into(topic)
        // The topic's own listener takes its taps, so only taps elsewhere reach the content view
        // and report false.
        topic.setOnClickListener { close(true) }
        contentView.setOnClickListener { close(false) }
    }

    private fun close(clicked: Boolean) {
        dismiss()
        onClose(clicked)
    }
}
