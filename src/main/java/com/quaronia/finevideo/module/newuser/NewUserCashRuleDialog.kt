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
        l(kkW(R.layout.dialog_new_user_cash_rule))
        P(true)
        b(true)
        this.R(true)
    }

    override fun DY0D(contentView: View) {
        super.DY0D(contentView)
        binding = DialogNewUserCashRuleBinding.bind(contentView)

        binding.ivBtnKnown.setOnClickListener {
            rqBG()
        }
    }

    override fun Sx3A(): Animation {
        return AnimationHelper.create().withTranslation(AnimationStyle.SLIDE_IN).build()
    }

    override fun KX7(): Animation {
        return AnimationHelper.create().withTranslation(AnimationStyle.SLIDE_OUT).build()
    }
}
