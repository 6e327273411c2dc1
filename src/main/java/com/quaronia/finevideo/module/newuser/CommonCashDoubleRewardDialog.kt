/*
 * A popup that shows a cash reward amount and lets the user take the doubled reward or close it.
 * The outcome is reported once through the listener: true for the confirm button, false for the
 * close button or the background. It then dismisses itself. onViewCreated binds the layout and
 * fills in the texts for the reward type. The init blocks wire the clicks and pick the tracking
 * page and source used for every expose and click event.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogCommonCashDoubleRewardBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationHelper
import unnamed.AnimationType
import unnamed.EffectTrackManager
import unnamed.StringDecoder

/**
 *    desc   : 通用 奖励现金 翻倍弹框
 */
class CommonCashDoubleRewardDialog(
    context: Context,
    val rewardType: NewUserCashRewardType,
    private val money:String,
    private val listener:(isUnlock:Boolean)->Unit
): BasePopupWindow(context) {

    /**
     * Assigned in onViewCreated; the first init block reads it right after setContentView, so it
     * must already be bound by then or the lateinit access throws.
     */
    lateinit var binding: DialogCommonCashDoubleRewardBinding

    init {
        setContentView(createPopupById(R.layout.dialog_common_cash_double_reward))
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupFadeEnable(true)
        // The listeners read trackPage and trackSource when clicked, so they see the values chosen
        // in the later init block even though those fields are declared below.
        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.Tracker.trackClick(trackPage, StringDecoder.decode("", ""), trackSource)
            listener(false)
            closeDialog()
        }
        binding.tvBtnConfirm.setOnClickListener {
            EffectTrackManager.Tracker.trackClick(trackPage, binding.tvBtnConfirm.text.toString(), trackSource)
            listener(true)
            closeDialog()
        }
        binding.lavBackground.setOnClickListener {
            EffectTrackManager.Tracker.trackClick(trackPage, StringDecoder.decode("", ""), trackSource)
            listener(false)
            closeDialog()
        }

    }

    /**
     * Kotlin runs this initializer after the first init block, and the second init block then
     * replaces it based on rewardType.
     */
    private var trackPage: String = StringDecoder.decode("", "")

    private var trackSource: String = ""

    init {
        trackPage = if (rewardType == NewUserCashRewardType.NEW_USER) {
            StringDecoder.decode("", "")
        }else{
            StringDecoder.decode("", "")
        }

        trackSource = if (rewardType == NewUserCashRewardType.NEW_USER) {
            StringDecoder.decode("", "")
        }else{
            StringDecoder.decode("", "")
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogCommonCashDoubleRewardBinding.bind(contentView)
        // money is shown exactly as passed in, with no formatting here.
        binding.tvMoney.text = money
        when(rewardType){
            NewUserCashRewardType.NEW_USER -> {
                binding.tvBtnConfirm.text = StringDecoder.decode("", "")
            }
            else -> {
                // Without a cached activity config, the tips and button keep their layout
                // defaults.
                val cashActivityInfo = NewUserCashActivityMgr.getCachedConfig() ?: return
                binding.tvTips.text = StringDecoder.decode("", "")
                // For example, a target of 5 with 3 completed gives 2, which is shown between the
                // two text pieces; 0 or below stops here, after the tips text has been set.
                val remainTask = cashActivityInfo.taskTargetNum - cashActivityInfo.userCompleteTaskNum
                if (remainTask <= 0){
                    return
                }
                binding.tvBtnConfirm.text = StringDecoder.decode("", "")
                binding.tvRemainTemplateMakeTips.visibility = View.VISIBLE
                binding.tvRemainTemplateMakeTips.text = "${StringDecoder.decode("", "")}${remainTask}${StringDecoder.decode("", "")}"
            }
        }
    }

    override fun onBeforeShow(): Boolean {
        // The expose event and the background animation run each time before the popup is shown.
        EffectTrackManager.Tracker.trackExpose(trackPage,trackSource)
        binding.lavBackground.playAnimation()
        return super.onBeforeShow()
    }

    override fun onBackPressed(): Boolean {
        // A back press is tracked, but the listener is not called.
        EffectTrackManager.Tracker.trackClick(trackPage,StringDecoder.decode("", ""), trackSource)
        return super.onBackPressed()
    }

    fun closeDialog(){
        dismiss()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.create()
            .withConfig(AnimationType.SHOW_CONFIG)
            .buildShow()
    }

}
