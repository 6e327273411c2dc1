package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashDoubleRewardBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationHelper
import unnamed.AnimationPreset
import unnamed.EffectTrackManager
import unnamed.StringDecoder

class NewUserCashDoubleRewardDialog(
    context: Context,
    private val money: String,
    private val listener: (apply: Boolean) -> Unit
) : BasePopupWindow(context) {

    private lateinit var binding: DialogNewUserCashDoubleRewardBinding

    private val eventName = StringDecoder.decrypt("", "")
    private val eventParam = StringDecoder.decrypt("", "")

    init {
        // l() inflates the layout and calls DY0D, which assigns the binding
        l(kkW(R.layout.dialog_new_user_cash_double_reward))
        P(true)
        b(true)
        this.R(true)
        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                eventParam
            )
            listener.invoke(false)
            rqBG()
        }
        binding.tvBtnConfirm.setOnClickListener {
            EffectTrackManager.onAdClick(eventName, binding.tvBtnConfirm.text.toString(), eventParam)
            listener.invoke(true)
            rqBG()
        }
        binding.lavBackground.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                eventParam
            )
            listener.invoke(false)
            rqBG()
        }
    }

    override fun DY0D(contentView: View) {
        super.DY0D(contentView)

        binding = DialogNewUserCashDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.tvBtnConfirm.text = StringDecoder.decrypt("", "")
    }

    override fun U6DBK(): Boolean {
        EffectTrackManager.onAdShow(eventName, eventParam)
        binding.lavBackground.BUC()
        return super.U6DBK()
    }

    override fun sNk(): Boolean {
        EffectTrackManager.onAdClick(eventName, StringDecoder.decrypt("", ""), eventParam)
        return super.sNk()
    }

    override fun Sx3A(): Animation {
        return AnimationHelper.create().withScale(AnimationPreset.SCALE_IN).build()
    }
}
