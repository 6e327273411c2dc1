/*
 * Shows a rules popup whose single acknowledge button dismisses it. Outside taps and back presses
 * also close it. Showing uses the SLIDE_OUT translation preset and dismissal uses SLIDE_IN. The
 * button listener is attached in onViewCreated, right after the binding is created, instead of in
 * init.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashRuleBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationHelper
import unnamed.AnimationStyle

class NewUserCashRuleDialog(context: Context) : BasePopupWindow(context) {

    private lateinit var binding: DialogNewUserCashRuleBinding

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_cash_rule))
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashRuleBinding.bind(contentView)

        // Attached here, so it is set before init's setContentView call returns.
        binding.ivBtnKnown.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.create().withTranslation(AnimationStyle.SLIDE_IN).build()
    }

    /**
     * The show animation comes from AnimationHelper with the SLIDE_OUT preset.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.create().withTranslation(AnimationStyle.SLIDE_OUT).build()
    }
}
