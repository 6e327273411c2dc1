/*
 * Shows a popup with a money amount and a confirm button, and reports its display and every button
 * tap through EffectTrackManager under one event name and parameter. Confirm calls the listener
 * with true; the close icon and a tap on the animated background both call it with false, and each
 * of these dismisses the popup afterwards. setContentView in init runs onViewCreated, which
 * assigns the binding and fills the texts, so the click listeners can only be attached after that
 * call. A back press records a click but does not itself invoke the listener.
 */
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

    /**
     * Computed once per dialog and shared by the show report and every click report, so all events
     * of one popup carry the same name and parameter.
     */
    private val eventName = StringDecoder.decrypt("", "")
    private val eventParam = StringDecoder.decrypt("", "")

    init {
        // setContentView() inflates the layout and calls onViewCreated, which assigns the binding
        setContentView(createPopupById(R.layout.dialog_new_user_cash_double_reward))
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupFadeEnable(true)
        // The close icon counts as a decline: it reports a click, passes false, then dismisses.
        binding.ivBtnClose.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                eventParam
            )
            listener.invoke(false)
            dismiss()
        }
        binding.tvBtnConfirm.setOnClickListener {
            // The click label is the button's current text, which onViewCreated set, so the report
            // matches what the user saw.
            EffectTrackManager.onAdClick(eventName, binding.tvBtnConfirm.text.toString(), eventParam)
            listener.invoke(true)
            dismiss()
        }
        // Tapping the background animation is handled exactly like the close icon and also passes
        // false.
        binding.lavBackground.setOnClickListener {
            EffectTrackManager.onAdClick(
                eventName,
                StringDecoder.decrypt("", ""),
                eventParam
            )
            listener.invoke(false)
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // The binding must be assigned here, because init reads it right after setContentView
        // returns and a lateinit read before this point would throw.
        binding = DialogNewUserCashDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.tvBtnConfirm.text = StringDecoder.decrypt("", "")
    }

    /**
     * Runs before each showing, so every display is reported and restarts the background
     * animation; the base result is returned unchanged.
     */
    override fun onBeforeShow(): Boolean {
        EffectTrackManager.onAdShow(eventName, eventParam)
        binding.lavBackground.playAnimation()
        return super.onBeforeShow()
    }

    override fun onBackPressed(): Boolean {
        EffectTrackManager.onAdClick(eventName, StringDecoder.decrypt("", ""), eventParam)
        return super.onBackPressed()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.create().withScale(AnimationPreset.SCALE_IN).build()
    }
}
