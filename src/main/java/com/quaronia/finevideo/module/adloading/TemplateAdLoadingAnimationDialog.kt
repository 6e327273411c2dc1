/*
 * Shows a modal popup with a tip image and a progress bar that runs from 1000 to the bar's maximum
 * each time it is shown. The flag useAnotherTipImg switches the tip to a second image once the
 * layout is bound. onBeforeShow starts the animator and onDismiss cancels it. With autoDismiss a
 * one-second run ends by calling dismissAndNotify, which closes the popup and invokes
 * autoDismissListener once. Otherwise the bar fills over five seconds and the caller must dismiss.
 */
package com.quaronia.finevideo.module.adloading

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplateAdLoadingAnimationBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationConfig
import unnamed.PopupAnimationBuilder

class TemplateAdLoadingAnimationDialog(
    context: Context,
    val autoDismiss: Boolean = false,
    var autoDismissListener: (() -> Unit)? = null,
    val useAnotherTipImg: Boolean = false
) : BasePopupWindow(context) {

    companion object {
        const val LONG_DURATION = 5000L
        /**
         * Run length in milliseconds with autoDismiss on, after which the popup closes itself.
         */
        const val SHORT_DURATION = 1000L
    }

    private var animator: ValueAnimator? = null

    private lateinit var binding: DialogTemplateAdLoadingAnimationBinding

    init {
        setContentView(createPopupById(R.layout.dialog_template_ad_loading_animation))
        // Taps outside and the back key are ignored, so only code can close this popup.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(false)
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogTemplateAdLoadingAnimationBinding.bind(contentView)
        // Done here because binding exists only after the content view is created; without the
        // flag the layout's own image stays.
        if (useAnotherTipImg) {
            binding.ivImgTip.setImageResource(R.mipmap.img_dialog_template_ad_loading_animation_tip_2)
        }
    }

    override fun onBeforeShow(): Boolean {
        startAnimation()
        return super.onBeforeShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        animator?.cancel()
        animator = null
    }

    fun startAnimation() {
        // Stops any earlier run so two animators never drive the bar at the same time.
        animator?.cancel()
        animator = ValueAnimator.ofInt(1000, binding.pbProgress.max).apply {
            // For example, with autoDismiss false the bar moves from 1000 to its max over 5000 ms.
            duration = if (autoDismiss) SHORT_DURATION else LONG_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                binding.pbProgress.progress = it.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    if (autoDismiss) {
                        // Only the auto-dismiss mode closes the popup when the bar is full.
                        dismissAndNotify()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

            })
        }
        animator?.start()
    }

    fun dismissAndNotify(resetProgress: Boolean = false) {
        animator?.cancel()
        if (resetProgress) {
            // Optional jump to a full bar before the popup closes.
            binding.pbProgress.progress = binding.pbProgress.max
        }
        dismiss()
        autoDismissListener?.invoke()
        // Dropped after one call, so the listener fires at most once.
        autoDismissListener = null
    }

    override fun onCreateDismissAnimation(): Animation {
        return PopupAnimationBuilder.builder().withConfig(AnimationConfig.DEFAULT).build()
    }
}
