/*
 * Drives the wheel screen: initData stores the source in the view model, starts fetchConfigs and
 * pushes each non-null config into the wheel view. A draw runs draw(), a rewarded ad, startSpin,
 * onWheelEnd, requestReward and the reward dialog, whose buttons lead back to draw() or on to
 * multiply(). The view model owns activityConfig and the reward requests; the activity holds one
 * ad helper and the open normal dialog.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserWheelBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.view.AdFocusedUserWheelInnerPanView
import com.quaronia.finevideo.module.adfocuseduser.wheel.vm.AdFocusedUserWheelVM
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import kotlinx.coroutines.launch
import unnamed.ToastUtils2

/**
 * The prize wheel. Each spin follows a watched rewarded ad; the wheel turns to the reward that the server has
 * drawn (the config's winConfigResponse), which is then claimed and shown. The day's last draw can be multiplied
 * after one more ad.
 */
class AdFocusedUserWheelActivity : BaseVBActivity<ActivityAdFocusedUserWheelBinding, AdFocusedUserWheelVM>(),
    AdFocusedUserWheelInnerPanView.WheelListener {

    /**
     * Only one ad at a time: watchAd destroys the previous helper before making the next.
     */
    private var adHelper: NiceAdHelper? = null
    /**
     * Kept so the one-more-time and multiply paths can dismiss it; onClose clears it.
     */
    private var rewardDialog: AdFocusedUserWheelNormalRewardDialog? = null

    override fun initData() {
        // A missing extra becomes an empty string, copied into eventSource too.
        viewModel.pageSource = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        viewModel.eventSource = viewModel.pageSource
        viewModel.configLiveData.observe(this) { config -> config?.let { mBinding.wheelView.postConfig(it) } }
        lifecycleScope.launch { viewModel.fetchConfigs() }
    }

    override fun initListener() {
        mBinding.wheelView.setWheelListener(this)
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.tvBtnDraw.setOnClickListener { draw() }
    }

    private fun draw() {
        // Before a config arrives the tap does nothing.
        val config = viewModel.activityConfig ?: return
        if (!viewModel.hasDrawsLeft(config)) {
            ToastUtils2.showRes(R.string.rewards_no_draws_left, this)
            return
        }
        // The spin starts only from the ad's complete callback, so an ad closed early gives no
        // spin.
        watchAd { mBinding.wheelView.startSpin() }
    }

    private fun watchAd(onWatched: () -> Unit) {
        adHelper?.destroy()
        adHelper = NiceAdHelper(this, AdProductIdConst.wheelVideoAd).apply {
            // onWatched is registered before setAutoShow(true) begins loading, so it is in place
            // when the ad closes.
            setOnComplete(onWatched)
            setAutoShow(true)
        }
    }

    override fun onWheelStart() {
        // Disabled for the whole turn so taps cannot start a second spin mid-turn.
        mBinding.tvBtnDraw.isEnabled = false
    }

    override fun onWheelEnd() {
        mBinding.tvBtnDraw.isEnabled = true
        lifecycleScope.launch {
            // Asked for only after the wheel stops; false here, true for the multiplied claim.
            val reward = viewModel.requestReward(false)
            if (reward == null) {
                ToastUtils2.showRes(R.string.rewards_request_failed, this@AdFocusedUserWheelActivity)
            } else {
                showReward(reward)
            }
        }
    }

    private fun showReward(reward: AdFocusedUserWheelReward) {
        val config = viewModel.activityConfig
        // The dialog gets haveNeedVipNum and the draws used (totalDrawNum - remainDraw), -1 for
        // each without a config; e.g. total 5 and remaining 2 gives 3.
        rewardDialog = AdFocusedUserWheelNormalRewardDialog(
            this,
            reward,
            config?.haveNeedVipNum ?: -1,
            config?.let { it.totalDrawNum - it.remainDraw } ?: -1,
            object : AdFocusedUserWheelNormalRewardDialog.ButtonListener {
                override fun onClose() {
                    rewardDialog = null
                }

                override fun onOneMoreTime() {
                    rewardDialog?.dismiss()
                    // draw() re-checks the draws left and asks for another ad.
                    draw()
                }

                override fun onMultiTimes() {
                    multiply(reward)
                }
            },
            viewModel.pageSource
        )
        rewardDialog?.showPopupWindow()
    }

    private fun multiply(reward: AdFocusedUserWheelReward) {
        // Only havaDouble 1 can be multiplied; any other value shows the message.
        if (reward.havaDouble != 1) {
            ToastUtils2.showRes(R.string.rewards_multiply_last_draw, this)
            return
        }
        watchAd {
            lifecycleScope.launch {
                val multiplied = viewModel.requestReward(true)
                if (multiplied == null) {
                    ToastUtils2.showRes(R.string.rewards_request_failed, this@AdFocusedUserWheelActivity)
                    return@launch
                }
                // The normal dialog stays open until the multiplied reward arrives, then gives way
                // to the multi-reward dialog.
                rewardDialog?.dismiss()
                AdFocusedUserWheelMultiRewardDialog(this@AdFocusedUserWheelActivity, multiplied, {}, viewModel.pageSource)
                    .showPopupWindow()
            }
        }
    }

    override fun onDestroy() {
        adHelper?.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, AdFocusedUserWheelActivity::class.java).putExtra(EXTRA_SOURCE, source))
        }
    }
}
