/*
 * Displays the doubled sign-in amount passed in as money. The binding is made in onViewCreated,
 * once the layout set in init exists. Closing reports nothing back to the caller.
 */
package com.quaronia.finevideo.module.sign

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSignDoubleRewardBinding
import com.quaronia.finevideo.module.sign.bean.SignConfig
import razerdp.basepopup.BasePopupWindow

/** The doubled sign-in reward, shown once the ad that doubles it was watched; confirming closes it. */
class SignDoubleRewardDialog(
    val activity: FragmentActivity,
    val popupSource: String,
    private val money: String,
    val signConfig: SignConfig
) : BasePopupWindow(activity) {

    private lateinit var binding: DialogSignDoubleRewardBinding

    init {
        setContentView(createPopupById(R.layout.dialog_sign_double_reward))
        // Taps outside do not close it; only confirm or back does.
        setOutSideDismiss(false)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSignDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.tvBtnConfirm.setOnClickListener { dismiss() }
    }
}
