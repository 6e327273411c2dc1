/*
 * Runs a page that unlocks content either by watching a rewarded video ad or by buying VIP, and is
 * always started for a result with request code 1041. A reward ad is preloaded in initData. The
 * watch button either shows the ad at once or waits for it behind a loading dialog. The ad
 * listener's callbacks move the shared AdStateHolder through its states, open and close the tip
 * views and logs, and on close either return RESULT_OK or load the ad again. A successful VIP
 * purchase result is passed up to the caller the same way. The fields adManager, waitingForAd and
 * loadingDialog are shared between the click handlers and the async ad callbacks.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityVipOrAdUnlockPageBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.making.vm.VipOrAdUnLockPageVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AbTestFlags
import unnamed.AdContainerHolder
import unnamed.AdErrorInfo
import unnamed.AdListener
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.DensityUtils
import unnamed.EventDispatcher
import unnamed.EventMessage
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.UserVipManager
import unnamed.showToast

class VipOrAdUnLockPageActivity :
    BaseVBActivity<ActivityVipOrAdUnlockPageBinding, VipOrAdUnLockPageVM>() {

    companion object {
        private val TAG = StringDecoder.decode("", "")

        /**
         * Puts the serializable video detail, the isFromVideoMake flag and a fixed int 8 into the
         * intent. The track info is added only when it is non-null, inside apply, where this is
         * the info. The caller gets this page's result under request code 1041, the same code this
         * page uses for VipActivity.
         */
        fun startWithVideoDetail(
            activity: FragmentActivity,
            videoDetail: VideoDetailResponse,
            info: VideoEffectTrackInfo?,
            isFromVideoMake: Boolean = false
        ) {
            Intent().let {
                it.putExtra(
                    StringDecoder.decode("", ""),
                    videoDetail
                )
                it.putExtra(
                    StringDecoder.decode("", ""),
                    isFromVideoMake
                )
                it.putExtra(
                    StringDecoder.decode("", ""),
                    8
                )
                info?.apply {
                    it.putExtra(StringDecoder.decode("",
                        ""
                    ), this)
                }

                it.setClass(
                    activity,
                    VipOrAdUnLockPageActivity::class.java
                )
                activity.startActivityForResult(
                    it,
                    1041
                )
            }

        }

        /**
         * Variant of startWithVideoDetail that passes a template id and target step position
         * instead of a video detail, and adds no fixed int extra. Because of that, the VIP button
         * later takes the startWithPageType branch.
         */
        fun startWithSource(
            activity: FragmentActivity,
            templateId: String,
            targetStepPos: Int,
            info: VideoEffectTrackInfo?,
            isFromVideoMake: Boolean = false
        ) {
            Intent().let {
                it.putExtra(
                    StringDecoder.decode("", ""),
                    templateId
                )
                it.putExtra(
                    StringDecoder.decode("", ""),
                    targetStepPos
                )
                it.putExtra(
                    StringDecoder.decode("", ""),
                    isFromVideoMake
                )

                info?.apply {
                    it.putExtra(StringDecoder.decode("",
                        ""
                    ), this)
                }

                it.setClass(
                    activity,
                    VipOrAdUnLockPageActivity::class.java
                )
                activity.startActivityForResult(
                    it,
                    1041
                )
            }

        }
    }

    /**
     * The ad lifecycle state that showRewardAd reads to choose a path. It also keeps the skipped
     * flag that finishIfAdWatched checks.
     */
    private var adStateHolder = AdStateHolder()

    /**
     * Replaced by a new instance on every loadRewardAd call. Listener code reads this field, so
     * showAd always goes to the latest manager.
     */
    private var adManager: AdManager? = null
    private var loadingDialog: TemplateAdLoadingAnimationDialog? = null
    /**
     * Set only when the user tapped the watch button before an ad was loaded. onAdLoaded clears it
     * and shows the ad automatically.
     */
    private var waitingForAd: Boolean = false

    /**
     * Sets PREPARING before the manager is built and LOADING just before loadAd. Any callback that
     * fires during loading therefore overwrites LOADING rather than being overwritten by it.
     */
    private fun loadRewardAd() {
        adStateHolder.updateState(AdState.PREPARING)
        adManager = AdManager(
            activity = this,
            adConfig = AdProductConfig(AdProductIdConst.commonVideoAd),
            adContainerHolder = AdContainerHolder(),
            listener = object : AdListener {
                override fun onAdLoaded() {
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.updateState(AdState.LOADED)

                    // With nobody waiting, the ad stays LOADED until a tap, and showRewardAd then
                    // takes its LOADED branch.
                    if (!waitingForAd) return

                    waitingForAd = false
                    // The dialog open here came from showRewardAd's waiting path with an empty
                    // onDismiss, so showAd has to be called directly on the next line.
                    dismissAdLoadingDialog(true)
                    adManager?.showAd(this@VipOrAdUnLockPageActivity)
                }

                override fun onAdFailed(s: String?) {
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + s)
                    adStateHolder.updateState(AdState.LOAD_FAILED)

                    // waitingForAd is left true, so if a later load succeeds, onAdLoaded still
                    // shows the ad without another tap.
                    dismissAdLoadingDialog(false)
                }

                override fun onAdShowed() {
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.updateState(AdState.SHOWED)

                    // Opens all three tips while the ad plays. The error, completion, reward and
                    // close callbacks below close them again with true.
                    showAdSideTip()
                    showAdCenterTip()
                    showAdHeaderRewardTip()

                    checkShowInteractiveAd()
                }

                override fun onAdError(error: AdErrorInfo?) {
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)
                }

                override fun onAdShowFailed() {
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adStateHolder.updateState(AdState.SHOW_FAILED)
                }

                override fun onVideoCompleted() {
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.updateState(AdState.VIDEO_FINISHED)

                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)
                }

                override fun onAdClosed() {
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.updateState(AdState.CLOSED)

                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)

                    // Decides between returning RESULT_OK and reloading, based on the play state
                    // and the skipped flag.
                    finishIfAdWatched()
                }

                override fun onSkippedVideo() {
                    adStateHolder.setVideoSkipped(true)

                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("",
                        ""
                    ))
                }

                override fun onRewardEarned() {
                    Logger.logDebug(StringDecoder.decode("",
                        ""
                    ), StringDecoder.decode("",
                        ""
                    ))
                    // Earning the reward is handled exactly like onVideoCompleted: same state,
                    // same tip closing.
                    adStateHolder.updateState(AdState.VIDEO_FINISHED)

                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderRewardTip(true)
                }

            }
        )

        adStateHolder.updateState(AdState.LOADING)
        adManager?.loadAd()
    }

    /**
     * Does nothing unless AbTestFlags.isBlankFlag() is true. When it runs, it only logs an open or
     * close under a trace id built from this class's simple name.
     */
    private fun showAdHeaderRewardTip(isAdClosed: Boolean = false) {
        if (!AbTestFlags.isBlankFlag()) {
            return
        }

        lifecycleScope.launch {
            val traceId = this@VipOrAdUnLockPageActivity::class.java.simpleName + StringDecoder.decode("",
                ""
            )

            if (isAdClosed) {
                AdLogger.logClose(traceId)
            } else {
                AdLogger.logOpen(traceId)
            }
        }
    }

    /**
     * Cancels pending work first, then picks one of three paths by state. LOADED shows a dialog
     * created with adLoaded true that calls showAd when it is dismissed. LOADING waits for
     * onAdLoaded with a dialog and a toast. Any other state, for example LOAD_FAILED or CLOSED,
     * also waits but starts a fresh load.
     */
    private fun showRewardAd() {
        adManager?.cancelPending()
        if (adStateHolder.getCurrentState() == AdState.LOADED) {
            showAdLoadingDialog(true) {
                adManager?.showAd(this@VipOrAdUnLockPageActivity)
            }
            return
        }
        waitingForAd = true

        showAdLoadingDialog()

        val tipMsg = if (adStateHolder.getCurrentState() == AdState.LOADING) {
            getString(R.string.loading_plz_wait)
        } else {
            // also runs loadRewardAd after the message is chosen, so the state becomes LOADING. A
            // second tap during that load then gets the "please wait" toast instead of another
            // reload.
            getString(R.string.ad_load_failed_reloading_plz_wait).also {
                loadRewardAd()
            }
        }

        tipMsg.showToast(this)
    }

    /**
     * Dismisses any earlier dialog, passing false, before creating a new one. That way only one
     * dialog is ever referenced in loadingDialog.
     */
    private fun showAdLoadingDialog(adLoaded: Boolean = false, onDismiss: () -> Unit = {}) {
        dismissAdLoadingDialog(false)
        loadingDialog = TemplateAdLoadingAnimationDialog(this, adLoaded, onDismiss).apply {
            showPopupWindow()
        }
    }

    /**
     * Restores the view model from the intent before the ad load starts, so the ad begins
     * preloading as soon as the page opens.
     */
    override fun initData() {
        viewModel.restoreFromIntent(intent)

        loadRewardAd()
    }

    override fun initView() {
        binding.tvBtnWatchAd.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResourceUtils.getDrawable(R.mipmap.ic_vip_or_ad_unlock_page_watch_ad),
            null,
            null,
            null
        )

        binding.tvBtnWatchAd.compoundDrawablePadding = DensityUtils.dp2px(5, binding.tvBtnWatchAd.context)

        // Posts the event once each time initView runs, before any click listener is set.
        EventDispatcher.getDefault().post(EventMessage<Any?>(20001))

        binding.flBtnWatchAd.setOnClickListener {
            viewModel.submitAction(StringDecoder.decode("", ""))

            showRewardAd()
        }
        binding.tvBtnBuyVip.setOnClickListener {
            viewModel.submitAction(StringDecoder.decode("",
                ""
            ))

            // This extra is present only when the page was opened through startWithVideoDetail.
            // Otherwise the else branch opens VipActivity with viewModel.targetIndex.
            val videoDetail = intent.getSerializableExtra(StringDecoder.decode("",
                ""
            ))
            if (videoDetail != null && videoDetail is VideoDetailResponse) {

                VipActivity.startWithVideoDetail(
                    this,
                    videoDetail,
                    1041,
                    "",
                    ""
                )
            } else {

                VipActivity.startWithPageType(
                    this,
                    "",
                    "",
                    1041,
                    viewModel.targetIndex
                )
            }
        }
        binding.ivBtnBack.setOnClickListener {
            viewModel.submitAction(StringDecoder.decode("", ""))

            finish()
        }

        // The buy-VIP button stays visible only when isNewUserSubscribed() returns true.
        if (!UserVipManager.isNewUserSubscribed()) {
            binding.tvBtnBuyVip.isVisible = false
        }

        // Reads a boolean extra with default false. When it is true, the making tips text is
        // hidden.
        if (intent.getBooleanExtra(StringDecoder.decode("",
                ""
            ), false)) {
            binding.tvMakingTips.isVisible = false
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Only RESULT_OK for request 1041, coming from VipActivity, finishes the page. The result is
     * built with buildResultIntent(false, true), while the ad path uses buildResultIntent(true).
     * Any other result leaves the page open.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1041 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(false, true))
            finish()
        }
    }

    /**
     * Finishes with RESULT_OK when the manager reports the play as finished, or when no skip was
     * recorded. Example: skipped with isPlayFinished false gives false || false, so the user sees
     * a toast and the ad is reloaded. A null manager or null play state counts as not finished.
     */
    private fun finishIfAdWatched() {
        if (adManager?.getPlayState()?.isPlayFinished == true || !adStateHolder.isVideoSkipped()) {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(true))
            finish()
        } else {
            Logger.logError(TAG, StringDecoder.decode("",
                ""
            ))
            getString(R.string.ad_has_not_watch_finished_cannot_use).let {
                it.showToast(this)

                loadRewardAd()
            }
        }
    }

    /**
     * Runs only when UserVipManager.isAdReady() is true. The helper is bound to whatever activity
     * is on top when the reward ad is shown. Its should-show callback always returns true, and it
     * calls showAd as soon as the ad loads.
     */
    private fun checkShowInteractiveAd() {
        if (!UserVipManager.isAdReady()) return

        val currentActivity = ActivityUtils.getTopActivity()
        val interactiveAdHelper = NiceTempAdHelper(currentActivity, StringDecoder.decode("", ""))
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + currentActivity)
        interactiveAdHelper.setShouldShowCallback {
            true
        }
        interactiveAdHelper.setOnLoadedCallback {
            interactiveAdHelper.showAd()
        }
    }

    /**
     * Clearing the field makes repeated calls no-ops, which matters because the failure, load and
     * dialog paths can each call this.
     */
    private fun dismissAdLoadingDialog(adLoaded: Boolean) {
        loadingDialog?.dismissAndNotify(adLoaded)
        loadingDialog = null
    }

    /**
     * Submits the tracking action on every resume, not just the first one.
     */
    override fun onResumeTracking() {
        super.onResumeTracking()

        viewModel.submitAction(StringDecoder.decode("", ""))
    }

    /**
     * With isAdClosed false, builds a tip view, shows it under the trace id, waits 5000 ms, then
     * closes it. The coroutine runs in lifecycleScope, so if the activity is destroyed during the
     * delay, the coroutine is cancelled and the closing log call never runs.
     */
    private fun showAdCenterTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val traceId = this@VipOrAdUnLockPageActivity::class.java.simpleName + StringDecoder.decode("",
                ""
            )

            if (isAdClosed) {
                AdLogger.logClose(traceId)
            } else {
                val layoutParams = TipViewFactory.createLayoutParams(this@VipOrAdUnLockPageActivity)
                // Inflates from the top activity, which may be the ad's screen rather than this
                // page.
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val tipView = TipViewFactory.createView(
                    inflater,
                    StringDecoder.decode("", "")
                )

                AdLogger.showView(traceId, tipView, layoutParams)

                delay(5000) // 展示5秒

                AdLogger.logClose(traceId)
            }
        }
    }

    /**
     * Closing logs a close under the trace id. Otherwise it logs a message with that id.
     */
    private fun showAdSideTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val traceId = this@VipOrAdUnLockPageActivity::class.java.simpleName + StringDecoder.decode("",
                ""
            )

            if (isAdClosed) {
                AdLogger.logClose(traceId)
            } else {
                AdLogger.logMessage(StringDecoder.decode("", ""), traceId)
            }
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }


    // 定义 view 缓存集合
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * On a cache miss, looks the id up in the layout and caches the view if found. A missing view
     * returns null and is not cached, so later calls look it up again.
     */
    override fun findCachedView(id: Int): View? {
        var resultView = viewCache[id]
        if (resultView == null) {
            resultView = findViewById(id) ?: return null
            viewCache[id] = resultView
        }
        return resultView
    }

}
