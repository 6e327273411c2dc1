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

    private lateinit var binding: DialogNewUserCashMakeDoubleRewardBinding

    init {
        // l() inflates the layout and calls DY0D, which assigns the binding
        l(kkW(R.layout.dialog_new_user_cash_make_double_reward))
        P(true)
        b(true)
        this.R(true)

        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                ""
            )
            rqBG()
        }
        binding.ivBtnGoToMake.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                ""
            )
            listener.onMakeClick()
            rqBG()
        }
        binding.lavBackground.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                ""
            )
            rqBG()
        }
    }

    override fun DY0D(contentView: View) {
        super.DY0D(contentView)
        binding = DialogNewUserCashMakeDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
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

    override fun U6DBK(): Boolean {
        EffectTrackManager.onAdShow(eventName, "")
        binding.lavBackground.BUC()
        return super.U6DBK()
    }

    override fun sNk(): Boolean {
        EffectTrackManager.onAdClick(eventName, StringDecoder.decrypt("", ""), "")
        return super.sNk()
    }

    override fun Sx3A(): Animation {
        return AnimationHelper.create().withScale(AnimationPreset.SCALE_IN).build()
    }

    interface OnMakeClickListener {
        fun onMakeClick()
    }

    companion object {
        private val eventName = StringDecoder.decrypt("", "")
    }
}
