/*
 * Shows a popup announcing a multiplied wheel reward. Construction inflates the layout, and init
 * relies on that having already run onViewCreated, because the lateinit binding is read right
 * afterwards. Before each show, the popup starts the background animation, writes awardNum times
 * multiple into the count text and styles the multiple inside the congratulation line. Tapping
 * confirm runs the caller's listener, records a tap with the given source, then closes the popup.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelMultiRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationHelper
import unnamed.AnimationType
import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.TextStyleHelper

class AdFocusedUserWheelMultiRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val listener: () -> Unit,
    source: String
) :
    BasePopupWindow(context) {

    /**
     * Decoded once per instance and reused as the page name for tap tracking.
     */
    private val TRACK_PAGE_NAME: String = StringDecoder.decode("", "")

    private lateinit var binding: DialogAdFocusedUserWheelMultiRewardBinding

    init {
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_wheel_multi_reward))
        // Taps outside the popup do not close it, but back press does.
        setOutSideDismiss(false)
        setBackPressEnable(true)

        // The listener runs before tracking and dismiss, so the caller reacts even though the
        // popup closes immediately after.
        binding.ivBtnConfirm.setOnClickListener {
            listener()
            EffectTrackManager.trackTap(
                TRACK_PAGE_NAME,
                StringDecoder.decode(
                    "",
                    ""
                ), source
            )
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserWheelMultiRewardBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        // Restarts the background animation on every show, not only the first.
        binding.lavBackground.playAnimation()
        val tvMultiCardRewardTimes = binding.tvMultiCardRewardTimes
        // For awardNum 5 and multiple 3, the value 15 is formatted into the decoded pattern.
        tvMultiCardRewardTimes.text = String.format(
            StringDecoder.decode(
                "",
                ""
            ), reward.awardNum * reward.multiple
        )
        TextStyleHelper.applyTextStyle(
            context,
            tvMultiCardRewardTimes,
            false,
            StringDecoder.decode("", "")
        )
        highlightMultiple()
        return super.onBeforeShow()
    }

    // Enlarges and colors the first character of the multiple inside the congratulation text
    private fun highlightMultiple() {
        val multipleStr = reward.multiple.toString()
        val congratulationStr = StringDecoder.decode("", "") + multipleStr + ""
        val highlightColor = Color.parseColor(StringDecoder.decode("", ""))

        val spannableString = SpannableString(congratulationStr).apply {
            // The range covers one character, so with multiple 12 only "1" gets the 32 dip size.
            // indexOf returns the first match, which can fall inside the decoded prefix if that
            // prefix already contains the same digits.
            setSpan(
                AbsoluteSizeSpan(32, true),
                congratulationStr.indexOf(multipleStr),
                congratulationStr.indexOf(multipleStr) + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Uses the same range as the size span, so color and size stay on one character.
            setSpan(
                ForegroundColorSpan(highlightColor),
                congratulationStr.indexOf(multipleStr),
                congratulationStr.indexOf(multipleStr) + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvCongratulation.text = spannableString
    }

    override fun onCreateShowAnimation(): Animation {
        // Only the show animation is customized here.
        return AnimationHelper.create().with(AnimationType.SHOW).toShowAnimation()
    }


}
