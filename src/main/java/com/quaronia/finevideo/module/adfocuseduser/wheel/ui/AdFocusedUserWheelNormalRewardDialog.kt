/*
 * Shows a non-dismissable popup announcing a wheel reward: a highlighted congratulation line, the
 * number of times the reward card grants, and close, one-more-time and multi-times buttons that
 * report a tracking click before calling back into ButtonListener. The layout is bound in
 * onViewCreated, the click handlers are wired in init, and onBeforeShow fills the texts, picks
 * which extras to show and starts the animations. onBeforeDismiss stops the looping button pulse
 * that onBeforeShow may have started.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelNormalRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import razerdp.basepopup.BasePopupWindow
import unnamed.EffectTrackManager
import unnamed.PopupAnimationBuilder
import unnamed.PopupAnimationConfig
import unnamed.StringDecoder
import unnamed.TextStyleHelper

/**
 * remainTimesToEarnVip and alreadyDrawTimes default to -1; with -1 the remaining-times tag stays
 * hidden, and alreadyDrawTimes is passed to every click event unchanged.
 */
class AdFocusedUserWheelNormalRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val remainTimesToEarnVip: Int = -1,
    private val alreadyDrawTimes: Int = -1,
    private val btnListener: ButtonListener,
    private val source: String
) : BasePopupWindow(context) {

    /**
     * Assigned only in onViewCreated, so every use of it, including the listener wiring in init,
     * relies on setContentView having already led to that call.
     */
    private lateinit var binding: DialogAdFocusedUserWheelNormalRewardBinding

    /**
     * Stays null unless the one-more-time button was shown, so the cancel in onBeforeDismiss is
     * null-safe.
     */
    private var animatorSet: AnimatorSet? = null
    private val eventName = StringDecoder.decode("", "")

    interface ButtonListener {
        fun onClose()

        fun onOneMoreTime()

        fun onMultiTimes()
    }

    /**
     * setContentView must run before the click listeners are set, because they read binding.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_wheel_normal_reward))
        setOutSideDismiss(false)
        setPopupFadeEnable(true)
        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.Tracker.trackButtonClick(
                eventName,
                StringDecoder.decode("", ""),
                source,
                alreadyDrawTimes
            )
            btnListener.onClose()
            // Only the close button dismisses the popup itself; the other two buttons leave
            // dismissal to the listener.
            dismiss()
        }
        binding.ivBtnOneMoreTime.setOnClickListener {
            EffectTrackManager.Tracker.trackButtonClick(
                eventName,
                StringDecoder.decode("", ""),
                source,
                alreadyDrawTimes
            )
            btnListener.onOneMoreTime()
        }
        binding.ivBtnMultiTimes.setOnClickListener {
            EffectTrackManager.Tracker.trackButtonClick(
                eventName,
                StringDecoder.decode("", ""),
                source,
                alreadyDrawTimes
            )
            btnListener.onMultiTimes()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserWheelNormalRewardBinding.bind(contentView)
    }

    /**
     * Two animators run together on the same button, each going 1.05 to 1 and back in 300 ms steps
     * without end, so one full pulse takes 600 ms until the set is cancelled.
     */
    private fun startButtonPulseAnimation() {
        val scaleUpX = ObjectAnimator.ofFloat(binding.ivBtnOneMoreTime, StringDecoder.decode("", ""), 1.05f, 1f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
        val scaleUpY = ObjectAnimator.ofFloat(binding.ivBtnOneMoreTime, StringDecoder.decode("", ""), 1.05f, 1f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
        animatorSet = AnimatorSet().apply {
            playTogether(scaleUpX, scaleUpY)
        }
        animatorSet?.start()
    }

    private fun showCongratulationText() {
        val prefixText = StringDecoder.decode("", "")
        val highlightText = StringDecoder.decode("", "")
        val postFixText = StringDecoder.decode("", "")

        val spannable = SpannableStringBuilder()
        spannable.append(prefixText)
        spannable.append(highlightText)
        spannable.append(postFixText)

        // 设置高亮部分的颜色
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
            prefixText.length,
            prefixText.length + highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvCongratulation.text = spannable
    }

    private fun showRewardTimes() {
        // Maps the card type to a count of 3, 2 or 1, and any unknown type also falls back to 1.
        val rewardTimes = when (reward.type) {
            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> 3
            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type -> 2
            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type -> 1
            else -> 1
        }
        binding.tvRewardTimes.apply {
            text = String.format(StringDecoder.decode("", ""), rewardTimes)
            TextStyleHelper.applyStyle(context, this, false, StringDecoder.decode("", ""))
        }

    }

    /**
     * Runs the setup each time the popup is about to show, so visibility is decided again from the
     * current reward before the show is tracked.
     */
    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        showCongratulationText()
        // 只有有剩余次数才显示再来一次按钮和剩余次数标签
        if (reward.remainNum <= 0) {
            binding.ivBtnOneMoreTime.visibility = View.GONE
            binding.tvRemainTimesTag.visibility = View.GONE
        } else {
            binding.ivBtnOneMoreTime.visibility = View.VISIBLE
            startButtonPulseAnimation()
            binding.tvRemainTimesTag.apply {
                // Even when the button is shown, the tag needs a positive count, so the default of
                // -1 or 0 hides it.
                if (remainTimesToEarnVip <= 0) {
                    visibility = View.GONE
                } else {
                    text = String.format(StringDecoder.decode("", ""), remainTimesToEarnVip)
                    visibility = View.VISIBLE
                }
            }

        }
        showRewardTimes()
        EffectTrackManager.Tracker.trackDialogShow(eventName, source)
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        // The pulse repeats without end, so it has to be stopped here or it would keep running
        // after the popup closes.
        animatorSet?.cancel()
        return super.onBeforeDismiss()
    }

    /**
     * The exit animation is built from the shared STANDARD config rather than defined in this
     * dialog.
     */
    override fun onCreateDismissAnimation(): Animation {
        return PopupAnimationBuilder.newBuilder()
            .withConfig(PopupAnimationConfig.STANDARD)
            .build()
    }

}
