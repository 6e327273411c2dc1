package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSimpleSubscribeRuleBinding
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import com.noober.background.drawable.DrawableCreator
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimHelper
import unnamed.AnimType
import unnamed.EffectTrackManager
import unnamed.StringDecoder

class SimpleSubscribeRuleDialog : BasePopupWindow {
    lateinit var binding: DialogSimpleSubscribeRuleBinding
    private var agreement: AgreementDto? = null
    private var countDownTimer: CountDownTimer? = null

    constructor(context: Context) : super(context) {
        l(kkW(R.layout.dialog_simple_subscribe_rule))
        R(true)
    }

    constructor(fragment: Fragment) : super(fragment) {
        l(kkW(R.layout.dialog_simple_subscribe_rule))
        R(true)
    }

    companion object {
        fun show(context: Context, dto: AgreementDto?) {
            SimpleSubscribeRuleDialog(context).apply { agreement = dto }.k0()
        }

        fun showFromFragment(fragment: Fragment, dto: AgreementDto?) {
            SimpleSubscribeRuleDialog(fragment).apply { agreement = dto }.k0()
        }
    }

    // Keeps the agree button locked for a three-second countdown, then enables it.
    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvBtnAgree.text = when {
                    millisUntilFinished >= 2000 -> StringDecoder.decode("", "")
                    millisUntilFinished >= 1000 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                }
            }

            override fun onFinish() {
                EffectTrackManager.Tracker.trackView(StringDecoder.decode("", ""), "")
                with(binding.tvBtnAgree) {
                    background = DrawableCreator.Builder().setGradientColor(
                        Color.parseColor(StringDecoder.decode("", "")),
                        Color.parseColor(StringDecoder.decode("", ""))
                    ).setGradientAngle(45).setCornersRadius(1000f).build()
                    text = StringDecoder.decode("", "")
                    isClickable = true
                }
            }
        }.start()
    }

    private fun setupContent() {
        with(binding) {
            tvBtnAgree.isClickable = false
            startCountdown()
            tvBtnAgree.background = DrawableCreator.Builder().setGradientColor(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            ).setCornersRadius(1000f).setGradientAngle(45).build()

            tvRule.text = agreement?.let {
                "${StringDecoder.decode("", "")}${it.firstPurchaseStr}\n${StringDecoder.decode("", "")}" +
                        "\n${StringDecoder.decode("", "")}\n${StringDecoder.decode("", "")}" +
                        it.signRenewStr
            } ?: "\n${StringDecoder.decode("", "")}\n${StringDecoder.decode("", "")}"
        }
    }

    override fun DY0D(contentView: View) {
        super.DY0D(contentView)
        binding = DialogSimpleSubscribeRuleBinding.bind(contentView)
        startCountdown()

        binding.ivBtnClose.setOnClickListener {
            if (binding.tvBtnAgree.isClickable) {
                EffectTrackManager.Tracker.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            } else {
                EffectTrackManager.Tracker.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            }
            rqBG()
        }

        binding.tvBtnAgree.setOnClickListener {
            EffectTrackManager.Tracker.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            rqBG()
        }
    }

    override fun U6DBK(): Boolean {
        setupContent()

        EffectTrackManager.Tracker.trackView(StringDecoder.decode("", ""), "")
        return super.U6DBK()
    }

    override fun rqBG() {
        super.rqBG()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun KX7(): Animation {
        return AnimHelper.getInstance().getAnimation(AnimType.SHOW).build()
    }

    override fun Sx3A(): Animation {
        return AnimHelper.getInstance().getAnimation(AnimType.DISMISS).build()
    }
}
