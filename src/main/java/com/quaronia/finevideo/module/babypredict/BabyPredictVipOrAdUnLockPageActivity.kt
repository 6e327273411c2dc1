/*
 * Offers two ways past the lock and tells the caller, which opened this page for result 1041,
 * which one was taken. The watch-ad button shows a rewarded ad from NiceAdHelper, which starts
 * loading as soon as the view is set up. When that ad finishes, RESULT_OK carries the view model's
 * intent with watchedAd set. The VIP button opens VipActivity under the same request code, and its
 * RESULT_OK is passed on with subscribedVip set. Back only finishes, so the caller gets no OK
 * result.
 */
package com.quaronia.finevideo.module.babypredict

import android.app.Activity
import android.content.Intent
import androidx.core.view.isVisible
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictVipOrAdUnlockPageBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * Unlocks a baby prediction: watch a rewarded ad, or buy VIP. The result (request 1041) says which,
 * and for which gender the page was opened.
 */
class BabyPredictVipOrAdUnLockPageActivity :
    BaseVBActivity<ActivityBabyPredictVipOrAdUnlockPageBinding, BabyPredictVipOrAdUnLockPageVM>() {

    /**
     * Lazy, so it is built on first use in initView, once the activity can serve as its context.
     * It is released in onDestroy.
     */
    private val adHelper: NiceAdHelper by lazy { NiceAdHelper(this, AdProductIdConst.commonVideoAd) }

    override fun initView() {
        // Set before any listener exists, so both result intents are built after the gender is
        // known.
        viewModel.selectGirl = intent.getBooleanExtra(EXTRA_SELECT_GIRL, false)
        binding.tvBtnBuyVip.isVisible = UserVipManager.isNewUserSubscribed()
        binding.flBtnWatchAd.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            adHelper.showAd { true }
        }
        binding.tvBtnBuyVip.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            VipActivity.startWithPageType(this, viewModel.trackName, "", 1041, viewModel.unlockStep)
        }
        binding.ivBtnBack.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            finish()
        }
        adHelper.setOnAdFinished {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(watchedAd = true))
            finish()
        }
        adHelper.loadAd()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reuses 1041, the code this page is itself opened with, for its own VIP request. Only
        // that code together with RESULT_OK passes the result back and closes the page.
        if (requestCode == 1041 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(subscribedVip = true))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adHelper.release()
    }

    companion object {
        private val EXTRA_SELECT_GIRL = StringDecoder.decode("", "")

        fun start(activity: Activity, selectGirl: Boolean = false) {
            val intent = Intent(activity, BabyPredictVipOrAdUnLockPageActivity::class.java)
            intent.putExtra(EXTRA_SELECT_GIRL, selectGirl)
            activity.startActivityForResult(intent, 1041)
        }
    }
}
