/*
 * Runs the screen shown while TemplateMakingVM builds a template video. It plays a preview video
 * or cover image, animates progress bars over fixed durations, rotates status tips every three
 * seconds, and hosts banner, interaction and reward ads. initView observes the view model's
 * LiveData: a play response starts playback, an output path hands off to the preview screen, a
 * public path opens the completed screen, and an error closes the screen. Ad callbacks share state
 * through adStateHolder and the isHasPendingRewardAdLoading and isHasShowInteractiveAd flags.
 * onDestroy cancels the animators, the tip ticker and the banner and interaction ads.
 */
package com.quaronia.finevideo.module.making

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityTemplateMakingBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.AdContainerHolder
import unnamed.AdError
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.AppEventBus
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.isNonEmptyString

/**
 * Screen state is split between fields here (ads, animators, flags) and the view model (intent
 * data, status messages, current message index, face making info).
 */
class TemplateMakingActivity : BaseVBActivity<ActivityTemplateMakingBinding, TemplateMakingVM>() {

    /**
     * Created on the first back press and reused afterwards, so repeated back presses show the
     * same dialog instance.
     */
    var exitTemplateMakingDialog: ExitTemplateMakingDialog? = null

    /**
     * Drives the rotating status tips; must be disposed in onDestroy or the interval keeps ticking
     * against a dead binding.
     */
    var progressSubscription: Disposable? = null

    /**
     * Set back to null when the ad closes or fails, so later calls such as close in
     * onVideoComplete become no-ops.
     */
    var mInteractionAd: AdManager? = null
    /**
     * Becomes true once the interaction ad is shown; playVideo reads it to turn off autoplay so
     * the video does not start behind the ad.
     */
    var isHasShowInteractiveAd = false
    var mBannerAd: AdManager? = null
    var mRewardAd: AdManager? = null
    /**
     * Set when the user taps speed up before the reward ad is loaded; onAdLoaded clears it and
     * shows the ad at once.
     */
    var isHasPendingRewardAdLoading = false
    var mProgressAnimator: ValueAnimator? = null

    /**
     * Looping bar for non-VIP users; stays null when the user is VIP, so its cancel in onDestroy
     * is skipped.
     */
    var mProgressAnimatorVip: ValueAnimator? = null

    /**
     * Turns true after the VIP animator's first repeat; from then on the secondary progress keeps
     * its last value.
     */
    var isHasRepeated = false
    /**
     * Read by showRewardAd to choose between showing the ad, waiting for a load in progress, or
     * starting a reload.
     */
    private val adStateHolder: AdStateHolder = AdStateHolder()

    /**
     * Lazy so the same observer instance is passed each time playVideo registers it; it mirrors
     * pause, resume and release of the video view onto the activity lifecycle.
     */
    private val lifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    binding.videoView.release()
                }

                Lifecycle.Event.ON_RESUME -> {
                    binding.videoView.resume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.videoView.pause()
                }
                else -> {}
            }
        }
    }

    /**
     * The cast to Int holds because the animator is built with ValueAnimator.ofInt.
     */
    private fun updateMainProgress(valueAnimator: ValueAnimator) {
        binding.pbMaking.progress = valueAnimator.animatedValue as Int
    }

    /**
     * Secondary progress runs ahead at twice the primary, clamped to max: with a max of 100,
     * progress 30 gives 60 and progress 50 or more gives 100.
     */
    private fun updateVipProgress(valueAnimator: ValueAnimator) {
        binding.pbMakingVip.progress = valueAnimator.animatedValue as Int
        if (!isHasRepeated) {
            binding.pbMakingVip.secondaryProgress =
                (binding.pbMakingVip.progress * 2).coerceAtMost(binding.pbMakingVip.max)
        }
    }

    /**
     * Advances the view model's message index cyclically; with three messages the index goes 0, 1,
     * 2, then back to 0, and the tip text shows the message at the new index.
     */
    private fun rotateMakingStatusText(index: Long) {
        if (viewModel.currentMsgIndex < viewModel.getStatusMessages().size - 1) {
            viewModel.currentMsgIndex++
        } else {
            viewModel.currentMsgIndex = 0
        }
        binding.tvMakingTips.text = viewModel.getStatusMessages()[viewModel.currentMsgIndex]
    }

    /**
     * Routes the on-screen back button through the same exit confirmation as the system back key.
     */
    fun onBackClicked(view: View) {
        onBackPressedSupport()

    }

    fun onSpeedUpClicked(view: View) {
        viewModel.reportEventWithInfo(StringDecoder.decode("", ""))
        // 发起激励广告
        showRewardAd()
    }

    /**
     * Opens the VIP page with the current template's name, type and id; the type falls back to -1
     * when no face making info is present.
     */
    fun onVipSpeedUpClicked(view: View) {
        viewModel.reportEventWithInfo(StringDecoder.decode("", ""))
        VipActivity.start(
            this,
            StringDecoder.decode("", ""),
            10000,
            viewModel.getFaceMakingInfo()?.templateName,
            viewModel.getFaceMakingInfo()?.templateType ?: -1,
            viewModel.getFaceMakingInfo()?.id,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    /**
     * Requires face making info with a videoId; the !! throws if either is null.
     */
    private fun playVideo(aVideoResponse: PlayResponse) {
        binding.videoView.visibility = View.VISIBLE
        // Binding the lifecycle observer here means the video is only paused, resumed and released
        // once playback has been requested.
        lifecycle.addObserver(lifecycleObserver)
        val playAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
        playAuthBuilder.setVid(viewModel.getFaceMakingInfo()?.videoId!!)
        playAuthBuilder.setPlayAuth(aVideoResponse.playAuth)
        // Autoplay stays off while the interaction ad is on screen; that ad's close callback turns
        // it back on and starts play.
        binding.videoView.setAutoPlay(!isHasShowInteractiveAd)
        binding.videoView.prepare(playAuthBuilder.build())
    }

    /**
     * The same url is passed twice to the loader; the image view is made visible before loading
     * starts.
     */
    private fun showCoverImg(url: String) {
        binding.ivTemplate.visibility = View.VISIBLE
        GlideImageLoader.loadWithWebpCheck(
            this@TemplateMakingActivity, 0, url, url, binding.ivTemplate
        )
    }

    /**
     * Any error from the view model is shown as a toast and ends the screen with no result set.
     */
    private fun onVideoError(reason: String) {
        ToastUtils2.showToast(reason, AppContext.context)
        finish()
    }

    /**
     * An output path means making is done: the interaction ad is closed and the video paused
     * before handing off to the preview screen.
     */
    private fun onVideoComplete(filepath: String) {
        mInteractionAd?.close()
        binding.videoView.pause()
        finishMakingVideo()
    }

    /**
     * An empty serialized result is reported, shown as a toast, and the screen finishes without a
     * result; otherwise the completed screen opens and this one finishes with RESULT_OK.
     */
    private fun onShareLinkReady(shareLink: String) {
        val jsonInfo = viewModel.serializeFaceMakingInfo()
        if (!jsonInfo.isNonEmptyString()) {
            val errMsg = StringDecoder.decode("", "")
            viewModel.reportEventWithInfo(StringDecoder.decode("", ""), errMsg)
            ToastUtils2.showToast(errMsg, AppContext.context)
            finish()
            return
        }
        viewModel.reportEventWithInfo(StringDecoder.decode("", ""))
        CompletedActivity.start(
            this@TemplateMakingActivity,
            jsonInfo,
            viewModel.isMakeVideo
        )
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Does nothing unless UserVipManager.isAdReady; otherwise builds a NiceTempAdHelper for the
     * current top activity and sets its show condition to always true.
     */
    private fun tryShowInteractiveAd() {
        if (!UserVipManager.isAdReady()) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        val interactiveAd = NiceTempAdHelper(
            topActivity,
            StringDecoder.decode("", "")
        )
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + topActivity)
        interactiveAd.setShowCondition { true }
    }

    /**
     * The bar is filled to max first so it reads complete even if the animator has not finished.
     */
    private fun finishMakingVideo() {
        binding.pbMaking.progress = binding.pbMaking.max
        val jsonInfo = viewModel.serializeFaceMakingInfo()
        // Unlike onShareLinkReady, the empty-result path still sets RESULT_OK before finishing.
        if (!jsonInfo.isNonEmptyString()) {
            val errMsg = StringDecoder.decode("", "")
            viewModel.reportEventWithInfo(StringDecoder.decode("", ""), errMsg)
            ToastUtils2.showToast(errMsg, AppContext.context)
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        viewModel.reportEventWithInfo(StringDecoder.decode("", ""))
        // The screen is not finished here; onActivityResult finishes it when the preview returns
        // with REQUEST_CODE_PREVIEW.
        TemplatePreviewActivity.LAUNCHER.start(
            this@TemplateMakingActivity,
            jsonInfo,
            viewModel.isMakeVideo,
            viewModel.isForceRefresh(),
            REQUEST_CODE_PREVIEW
        )
        setResult(Activity.RESULT_OK)
    }

    /**
     * The main bar runs once from 30 to max over MAKING_TEMPLATE_TIME, easing in and out; VIP
     * users get only this bar, with the VIP speed-up button and VIP bar hidden.
     */
    private fun setupProgressAnimations() {
        mProgressAnimator = ValueAnimator.ofInt(30, binding.pbMaking.max).apply {
            duration = MAKING_TEMPLATE_TIME
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                updateMainProgress(it)
            }
            start()
        }
        if (UserVipManager.isVipActive()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
            binding.pbMakingVip.visibility = View.GONE
            return
        }
        // Non-VIP users also see a second bar that loops from 30 to max every
        // MAKING_VIP_TEMPLATE_TIME indefinitely, restarting at 30 each cycle.
        mProgressAnimatorVip = ValueAnimator.ofInt(30, binding.pbMakingVip.max).apply {
            duration = MAKING_VIP_TEMPLATE_TIME
            interpolator = AccelerateDecelerateInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                updateVipProgress(it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationEnd(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationCancel(animation: Animator) {
                    // do nothing
                }

                // The only listener callback with an effect: it freezes secondary progress from
                // the second cycle on.
                override fun onAnimationRepeat(animation: Animator) {
                    isHasRepeated = true
                }
            })
            start()
        }
    }

    /**
     * Banner ads render into flAdContainer; load is followed at once by hide, and the container
     * becomes visible only in onAdLoaded.
     */
    private fun loadBannerAd() {
        val adHolder = AdContainerHolder().apply {
            setContainer(binding.flAdContainer)
        }
        val config = AdProductConfig(AdProductIdConst.templateMakingFlowAd)

        mBannerAd = AdManager(this, config, adHolder, object : AdListener {
            override fun onAdLoaded() {
                // Stale views are cleared before showing so a reload does not stack banners.
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.VISIBLE
                mBannerAd?.show(this@TemplateMakingActivity)
            }

            override fun onAdFailed(p0: String?) {
                viewModel.reportAdEvent(
                    StringDecoder.decode("", ""),
                    p0
                )
                binding.flAdContainer.visibility = View.GONE
            }

            // The report message concatenates the error code and message; either may print as null
            // when the error is null.
            override fun onAdError(p0: AdError?) {
                viewModel.reportAdEvent(
                    StringDecoder.decode("", ""),
                    "${StringDecoder.decode("", "")}${p0?.code}${StringDecoder.decode("", "")}${p0?.message}"
                )
                binding.flAdContainer.visibility = View.GONE
            }

            override fun onAdClosed() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.GONE
            }
        })
        mBannerAd?.load()
        mBannerAd?.hide()

    }

    private fun loadInteractionAd() {
        val interactionConfig = AdProductConfig(StringDecoder.decode("", ""))
        val interActionHolder = AdContainerHolder()

        mInteractionAd = AdManager(
            this,
            interactionConfig,
            interActionHolder,
            object : AdListener {
                override fun onAdLoaded() {
                    // A non-empty output path means making has already finished, so the ad is
                    // skipped, as it is when the activity is finishing or destroyed.
                    val hasShowPrepareMakingAd = viewModel.getOutputPathLiveData().value.isNonEmptyString()
                    if (isFinishing || isDestroyed || hasShowPrepareMakingAd) {
                        return
                    }
                    mInteractionAd?.show(this@TemplateMakingActivity)
                    isHasShowInteractiveAd = true
                }

                // The ad is destroyed and dropped, autoplay is restored, and playback resumes only
                // if the activity is resumed and making has not yet produced an output path.
                override fun onAdClosed() {
                    mInteractionAd?.destroy()
                    mInteractionAd = null
                    // 广告关闭的回调
                    binding.videoView.setAutoPlay(true)
                    if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    val hasPrepareMakeAd = viewModel.getOutputPathLiveData().value.isNonEmptyString()
                    if (hasPrepareMakeAd) {
                        return
                    }
                    binding.videoView.play()
                }

                override fun onAdFailed(p0: String?) {
                    mInteractionAd?.destroy()
                    mInteractionAd = null
                }
            })
        mInteractionAd?.load()
    }

    /**
     * Destroys any previous reward ad first, then moves the state from PREPARING to LOADING around
     * the load call; callbacks update the state as the ad loads, shows, fails or closes.
     */
    private fun loadRewardAd() {
        mRewardAd?.destroy()
        val rewardHolder = AdContainerHolder().apply {
            placement = StringDecoder.decode("", "")
        }
        adStateHolder.state = AdState.PREPARING

        mRewardAd = AdManager(
            this,
            AdProductConfig(AdProductIdConst.templateMakingSpeedUpVideoAd),
            rewardHolder,
            object : AdListener {
                override fun onAdShowed() {
                    adStateHolder.state = AdState.SHOWED
                    tryShowInteractiveAd()
                }

                override fun onAdLoaded() {
                    adStateHolder.state = AdState.LOADED
                    // Shows the ad automatically only when a tap arrived during loading, so a
                    // background preload never pops up on its own.
                    if (isHasPendingRewardAdLoading) {
                        isHasPendingRewardAdLoading = false
                        mRewardAd?.show(this@TemplateMakingActivity)
                    }
                }

                override fun onAdError(p0: AdError?) {
                    adStateHolder.state = AdState.LOAD_FAILED
                }

                override fun onAdClosed() {
                    adStateHolder.state = AdState.CLOSED
                }

                override fun onAdFailed(p0: String?) {
                    adStateHolder.state = AdState.LOAD_FAILED
                }

                override fun onSkippedVideo() {
                    adStateHolder.skipped = true
                }
            })

        adStateHolder.state = AdState.LOADING
        mRewardAd?.load()
    }

    /**
     * LOADED shows the ad; LOADING marks it pending and asks the user to wait; any other state
     * (PREPARING, SHOWED, CLOSED, LOAD_FAILED) triggers a reload. For example, after one ad is
     * watched the state is CLOSED, so the next tap reloads and the new ad shows once loaded.
     */
    private fun showRewardAd() {
        mRewardAd?.hide()
        if (adStateHolder.state == AdState.LOADED) {
            mRewardAd?.show(this)
            return
        }
        isHasPendingRewardAdLoading = true
        val msg = if (adStateHolder.state == AdState.LOADING) {
            getString(R.string.loading_plz_wait)
        } else {
            loadRewardAd()
            getString(R.string.ad_load_failed_reloading_plz_wait)
        }
        ToastUtils.showShort(msg)
    }


    /**
     * Ads start loading before the view model reads the intent, and a tracking event is submitted
     * only when track info is present.
     */
    override fun initData() {
        loadBannerAd()
        loadRewardAd()
        loadInteractionAd()

        viewModel.handleIntent(intent)

        EffectTrackManager.currentTrackInfo()?.also {
            EffectTrackManager.submitEvent(StringDecoder.decode("", ""), it)
        }
    }

    /**
     * Observers are registered here, so view model results arrive only after this runs.
     */
    override fun initView() {


        AppEventBus.getDefault().post(EventMessage(20001))
        // The first tip change comes three seconds in and then every three seconds, delivered on
        // the main thread.
        progressSubscription =
            Observable.interval(3L, 3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rotateMakingStatusText(it)
                }

        binding.ivBack.setOnClickListener {
            onBackClicked(it)
        }
        binding.tvBtnSpeedUp.setOnClickListener {
            onSpeedUpClicked(it)
        }
        binding.ivBtnVipSpeedUp.setOnClickListener {
            onVipSpeedUpClicked(it)
        }

        viewModel.getPlayResponseLiveData().observe(this) {
            playVideo(it)
        }
        viewModel.getCoverLiveData().observe(this) {
            showCoverImg(it)
        }
        viewModel.getErrorLiveData().observe(this) {
            onVideoError(it)
        }
        viewModel.getOutputPathLiveData().observe(this) {
            onVideoComplete(it)
        }
        viewModel.getPublicPathLiveData().observe(this) {
            onShareLinkReady(it)
        }

        // The VIP speed-up button stays visible only for subscribed new users;
        // setupProgressAnimations hides it again for active VIP users.
        if (UserVipManager.isNewUserSubscribed().not()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
        }

        setupProgressAnimations()

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Any returned result finishes this screen; only the preview request code replaces the result
     * with RESULT_OK carrying the preview's unlock flag, which defaults to false when no data
     * comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isPreviewUnlocked = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        if (requestCode == REQUEST_CODE_PREVIEW) {
            setResult(Activity.RESULT_OK, Intent().also {
                it.putExtra(StringDecoder.decode("", ""), isPreviewUnlocked)
            })
        }
        finish()
    }

    /**
     * Releases animators, the tip ticker and the banner and interaction ads; the video view is
     * released separately by the lifecycle observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBannerAd?.destroy()
        progressSubscription?.dispose()
        mProgressAnimator?.cancel()

        mProgressAnimatorVip?.cancel()
        mInteractionAd?.destroy()
    }

    /**
     * Back never leaves directly: it shows the exit dialog, whose confirm callback asks the view
     * model to cancel the fusion job, and submits a tracking event on every press.
     */
    override fun onBackPressedSupport() {
        if (exitTemplateMakingDialog == null) {
            exitTemplateMakingDialog =
                ExitTemplateMakingDialog(this, viewModel.isMakeVideo) {
                    viewModel.checkCancelTCVideoFaceFusionJob()
                }
        }
        exitTemplateMakingDialog?.showPopupWindow()
        EffectTrackManager.currentTrackInfo()?.also {
            EffectTrackManager.submitEvent(StringDecoder.decode("", ""), it, null)
        }
    }

    companion object {

        /**
         * Durations in milliseconds: 10 seconds for the main bar, 2 seconds per loop for the VIP
         * bar.
         */
        const val MAKING_TEMPLATE_TIME = 10000L
        const val MAKING_VIP_TEMPLATE_TIME = 2000L
        const val REQUEST_CODE_PREVIEW = 10086

        @JvmField
        val EXTRA_TEMPLATE = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_AUTO_MAKING = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_PREVIEW_UNLOCKED = StringDecoder.decode("", "")

        /**
         * Always sets the third extra to true and starts for result with request code 1030.
         */
        fun startWithTemplate(activity: Activity, newUserVideoTemplateExtra: String, isVipMakeVideo: Boolean) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), newUserVideoTemplateExtra)
                putExtra(StringDecoder.decode("", ""), isVipMakeVideo)
                putExtra(StringDecoder.decode("", ""), true)
                setClass(activity, TemplateMakingActivity::class.java)
            }
            activity.startActivityForResult(intent, 1030)
        }

        /**
         * Puts four extras, with unlock and synthetic states defaulting to false, and starts for
         * result with request code 1040.
         */
        fun startWithSpeedUp(
            activity: Activity,
            newUserVideoTemplateExtra: String,
            autoMakeVideo: Boolean,
            previewUnlockState: Boolean = false,
            syntheticState: Boolean = false

        ) {
            val intent = Intent().apply {

                putExtra(StringDecoder.decode("", ""), newUserVideoTemplateExtra)
                putExtra(StringDecoder.decode("", ""), autoMakeVideo)
                putExtra(StringDecoder.decode("", ""), previewUnlockState)
                putExtra(StringDecoder.decode("", ""), syntheticState)


                setClass(activity, TemplateMakingActivity::class.java)
            }
            activity.startActivityForResult(intent, 1040)
        }


    }

}
