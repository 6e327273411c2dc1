/*
 * Shows a popup with a money amount and an optional tip built from the cached config of
 * NewUserCashActivityMgr. The close icon, the go-to-make button and a background tap each report a
 * click under a shared event name and then dismiss. Only the go-to-make button calls
 * OnMakeClickListener, and it does so before dismissing. As in the other dialogs, setContentView
 * in init runs onViewCreated, so the binding exists when the listeners are attached.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashMakeDoubleRewardBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationHelper
import unnamed.AnimationPreset
import unnamed.EffectTrackManager
import unnamed.StringDecoder

class NewUserCashMakeDoubleRewardDialog(
    context: Context,
    val money: String,
    val listener: OnMakeClickListener
) : BasePopupWindow(context) {

    /**
     * Assigned in onViewCreated during setContentView in init; reading it earlier would throw.
     */
    private lateinit var binding: DialogNewUserCashMakeDoubleRewardBinding

    init {
        // setContentView() inflates the layout and calls onViewCreated, which assigns the binding
        setContentView(createPopupById(R.layout.dialog_new_user_cash_make_double_reward))
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupFadeEnable(true)

        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                ""
            )
            dismiss()
        }
        // The only path that notifies the caller, which is done before dismissal starts.
        binding.ivBtnGoToMake.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                ""
            )
            listener.onMakeClick()
            dismiss()
        }
        binding.lavBackground.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                ""
            )
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashMakeDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        // The tip is hidden when no config is cached or when materialCashStatus is 1. Otherwise
        // the text wraps the remaining count, taskTargetNum minus userCompleteTaskNum, for example
        // 5 minus 2 gives 3, and its visibility is left as the layout sets it.
        val config = NewUserCashActivityMgr.getCachedConfig()
        if (config == null) {
            binding.tvTips.visibility = View.GONE
        } else {
            if (config.materialCashStatus == 1) {
                binding.tvTips.visibility = View.GONE
            } else {
                binding.tvTips.text = StringDecoder.decrypt("", "") +
                        (config.taskTargetNum - config.userCompleteTaskNum) +
                        StringDecoder.decrypt("", "")
            }
        }
    }

    override fun onBeforeShow(): Boolean {
        // Reported on every showing, before the background animation restarts.
        EffectTrackManager.onAdShow(eventName, "")
        binding.lavBackground.playAnimation()
        return super.onBeforeShow()
    }

    override fun onBackPressed(): Boolean {
        // A back press is reported as a click, and the base class decides whether to dismiss.
        EffectTrackManager.onAdClick(eventName, StringDecoder.decrypt("", ""), "")
        return super.onBackPressed()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.create().withScale(AnimationPreset.SCALE_IN).build()
    }

    /**
     * Callback for the go-to-make button only; close and background taps do not reach it.
     */
    interface OnMakeClickListener {
        fun onMakeClick()
    }

    companion object {
        /**
         * Kept in the companion, so it is computed once and shared by all instances of this
         * dialog.
         */
        private val eventName = StringDecoder.decrypt("", "")
    }
}
