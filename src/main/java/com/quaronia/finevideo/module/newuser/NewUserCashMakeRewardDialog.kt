/*
 * Shows the cash a made template earned and offers to double it through a rewarded ad. Tapping
 * double creates a NiceAdHelper that shows itself. Its completion runs receiveDoubleReward, which
 * requests the doubled TEMPLATE_MAKE reward and, on success, replaces this popup with
 * NewUserCashMakeDoubleRewardDialog. The ad helper is the only shared state: each tap replaces it,
 * and it is destroyed whenever the popup closes.
 */
package com.quaronia.finevideo.module.newuser

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashMakeRewardBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.ToastUtils2

/**
 * The cash earned by making a template. Doubling it plays a rewarded ad; once the ad was watched the doubled
 * reward is asked for and shown in [NewUserCashMakeDoubleRewardDialog], whose "make" button goes back to make another.
 */
class NewUserCashMakeRewardDialog(
    private val activity: AppCompatActivity,
    private val money: String
) : BasePopupWindow(activity) {

    private lateinit var binding: DialogNewUserCashMakeRewardBinding
    private var adHelper: NiceAdHelper? = null

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_cash_make_reward))
        setOutSideDismiss(false)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashMakeRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.ivBtnClose.setOnClickListener { dismiss() }
        binding.tvBtnDouble.setOnClickListener {
            // Destroys any earlier ad first, so the popup holds only the newest helper, and
            // onDismiss releases that one.
            adHelper?.destroy()
            adHelper = NiceAdHelper(activity, AdProductIdConst.newUserDrawVideoAd).apply {
                setOnComplete { receiveDoubleReward() }
                setAutoShow(true)
            }
        }
    }

    fun show() = showPopupWindow()

    private fun receiveDoubleReward() {
        // The activity's lifecycle scope cancels the request if the activity is destroyed while it
        // waits.
        activity.lifecycleScope.launch {
            val doubled = NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE, true)
            // A null answer means the request failed: the popup stays open, so double can be
            // tapped again.
            if (doubled == null) {
                ToastUtils2.showRes(R.string.rewards_request_failed, activity)
                return@launch
            }
            dismiss()
            NewUserCashMakeDoubleRewardDialog(activity, doubled, object : NewUserCashMakeDoubleRewardDialog.OnMakeClickListener {
                override fun onMakeClick() {
                    // Make finishes the hosting activity instead of returning to this popup.
                    activity.finish()
                }
            }).showPopupWindow()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        adHelper?.destroy()
    }
}
