/*
 * Shows a popup with subscription rule text and an agree button that stays unclickable until a
 * countdown ends. The companion functions build the popup from a Context or a Fragment and set the
 * agreement before showing it. The popup library then calls onViewCreated, which binds the views,
 * starts the countdown and wires the clicks, and then onBeforeShow, which fills in the text and
 * records a view event. Both buttons record a tracking event and then dismiss, and dismiss cancels
 * whichever timer countDownTimer holds.
 */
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
    /**
     * Assigned in onViewCreated; the timer callbacks and setupContent read it, so they must not
     * run before that.
     */
    lateinit var binding: DialogSimpleSubscribeRuleBinding
    /**
     * Stays null unless set through the companion functions, which makes setupContent use the
     * fallback rule text.
     */
    private var agreement: AgreementDto? = null
    /**
     * Holds the most recently started timer so dismiss can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    constructor(context: Context) : super(context) {
        setContentView(createPopupById(R.layout.dialog_simple_subscribe_rule))
        setOutSideDismiss(true)
    }

    constructor(fragment: Fragment) : super(fragment) {
        setContentView(createPopupById(R.layout.dialog_simple_subscribe_rule))
        setOutSideDismiss(true)
    }

    companion object {
        fun show(context: Context, dto: AgreementDto?) {
            // The agreement is set before showPopupWindow so that setupContent, called from
            // onBeforeShow, can read it.
            SimpleSubscribeRuleDialog(context).apply { agreement = dto }.showPopupWindow()
        }

        fun showFromFragment(fragment: Fragment, dto: AgreementDto?) {
            SimpleSubscribeRuleDialog(fragment).apply { agreement = dto }.showPopupWindow()
        }
    }

    // Keeps the agree button locked for a three-second countdown, then enables it.
    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The text is picked from the time left: 2500 ms gives the first text, 1500 ms the
                // second, and anything under 1000 ms the third.
                binding.tvBtnAgree.text = when {
                    millisUntilFinished >= 2000 -> StringDecoder.decode("", "")
                    millisUntilFinished >= 1000 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                }
            }

            // The button gets a new gradient and final text, and it becomes clickable only here.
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
            // setOnClickListener makes a view clickable, and onViewCreated attaches the listener
            // before this runs, so this reset has to come afterwards.
            tvBtnAgree.isClickable = false
            startCountdown()
            tvBtnAgree.background = DrawableCreator.Builder().setGradientColor(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            ).setCornersRadius(1000f).setGradientAngle(45).build()

            // With an agreement, firstPurchaseStr and signRenewStr are placed between fixed lines;
            // with null, only two fixed lines follow a leading newline.
            tvRule.text = agreement?.let {
                "${StringDecoder.decode("", "")}${it.firstPurchaseStr}\n${StringDecoder.decode("", "")}" +
                        "\n${StringDecoder.decode("", "")}\n${StringDecoder.decode("", "")}" +
                        it.signRenewStr
            } ?: "\n${StringDecoder.decode("", "")}\n${StringDecoder.decode("", "")}"
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSimpleSubscribeRuleBinding.bind(contentView)
        startCountdown()

        binding.ivBtnClose.setOnClickListener {
            // Clickability shows whether the countdown has finished, so closing before and after
            // it records different events.
            if (binding.tvBtnAgree.isClickable) {
                EffectTrackManager.Tracker.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            } else {
                EffectTrackManager.Tracker.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            }
            dismiss()
        }

        binding.tvBtnAgree.setOnClickListener {
            EffectTrackManager.Tracker.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            dismiss()
        }
    }

    /**
     * This runs before showing, so the content and the locked button state are set up here.
     */
    override fun onBeforeShow(): Boolean {
        setupContent()

        EffectTrackManager.Tracker.trackView(StringDecoder.decode("", ""), "")
        return super.onBeforeShow()
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling stops further ticks or onFinish from writing to the button after the popup
        // closes.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimHelper.getInstance().getAnimation(AnimType.SHOW).build()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimHelper.getInstance().getAnimation(AnimType.DISMISS).build()
    }
}
