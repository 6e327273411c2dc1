/*
 * Drives the screen shown while a photo-sing video is being produced, with progress bars, rotating
 * tip text and banner, interstitial and rewarded ads. initData starts loading all three ads and
 * parses the launch intent, then bindEvents wires the clicks and LiveData observers and starts the
 * progress animations. A play response from the view model starts the template video. An output
 * video path sends the user to the preview page, and a status result sends them to the completed
 * page instead. The interstitial callbacks and the player share skipAutoPlay and
 * videoPathLiveData, so an ad shown before the result stops the video from auto-playing behind it.
 */
package com.quaronia.finevideo.module.photosing.making.page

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
import com.quaronia.finevideo.databinding.ActivityPhotoSingMakingBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.photosing.making.vm.PhotoSingMakingVM
import com.quaronia.finevideo.module.photosing.preview.page.PhotoSingPreviewActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.MessageBus
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.isNonEmptyString

class PhotoSingMakingActivity : BaseVBActivity<ActivityPhotoSingMakingBinding, PhotoSingMakingVM>() {
    private var rewardAd: AdManager? = null
    private var bannerAd: AdManager? = null

    private var interstitialAd: AdManager? = null

    /**
     * Tracks the rewarded ad's lifecycle; tryShowRewardAd reads it to decide whether to show now,
     * wait for the current load, or reload.
     */
    private val adStateHolder = AdStateHolder()

    //是否在等待激励视频广告播放
    private var waitingForAd = false

    /**
     * Set to true once the interstitial is shown and never reset here; setupPlayer reads it so a
     * play source set after that does not auto-play behind the ad.
     */
    private var skipAutoPlay = false

    /**
     * Both animators are kept so onDestroy can cancel them; the VIP one stays null for VIP users.
     */
    private var mainProgressAnimator: ValueAnimator? = null
    private var vipProgressAnimator: ValueAnimator? = null

    /**
     * Becomes true on the first repeat of the infinite VIP animation, after which
     * updateVipProgress stops moving the secondary progress, so it stays where the first pass left
     * it.
     */
    private var vipRepeated = false

    /**
     * Lazy, so setupPlayer adds the same observer instance each time; the player is only driven by
     * lifecycle events once a play source has been set.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    getBinding().videoView.resume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    getBinding().videoView.pause()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    getBinding().videoView.release()
                }

                else -> {}
            }
        }
    }

    private var intervalSubscription: Disposable? = null

    /**
     * Created on the first back press and reused for later presses.
     */
    private var exitDialog: ExitTemplateMakingDialog? = null

    /**
     * Called when the rewarded ad is shown, and does nothing unless UserVipManager reports an ad
     * is ready; the helper is built on the current top activity, which need not be this one.
     */
    private fun checkShowInteractiveAd(){
        if (!UserVipManager.isAdReady()) return
        val topActivity = ActivityUtils.getTopActivity()
        NiceTempAdHelper(topActivity, StringDecoder.decode("", "")).apply {
            Logger.logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + topActivity
            )
        }.showAd {
            true
        }
    }

    /**
     * Forces the main bar to full before leaving. With a non-empty output path it opens the
     * preview for a result but does not finish, because onActivityResult finishes this screen when
     * the preview returns; with an empty path it reports, toasts and finishes at once.
     */
    private fun navigateToPreview() {
        getBinding().pbMaking.progress = getBinding().pbMaking.max
        val serializeFaceInfo = getViewModel().getPrivateOutputFilePath()
        if (serializeFaceInfo.isNonEmptyString()) {
            getViewModel().trackEvent(StringDecoder.decode("", ""))
            PhotoSingPreviewActivity.start(
                this,
                serializeFaceInfo,
                getViewModel().inDraftBox,
                getViewModel().resumeRetry,
                previewRequestCode
            )
            // Set before the preview returns; onActivityResult may replace it with a result that
            // carries the image-mode extra.
            setResult(RESULT_OK)
        } else {
            val msg = StringDecoder.decode("", "")
            getViewModel().trackEvent(StringDecoder.decode("", ""), msg)
            ToastUtils2.show(msg, AppContext.getInstance())
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun startProgressAnimations() {
        // Runs once from 30 up to the bar's max over ten seconds, so the bar is never empty on
        // entry; it is purely visual and does not wait for the real job.
        mainProgressAnimator = ValueAnimator.ofInt(30, getBinding().pbMaking.max).apply {
            duration = progressDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updateMainProgress(it) }
        }.also { it.start() }
        // VIP users get no speed-up button and no VIP bar, so no VIP animator is created for them.
        if (UserVipManager.isVipActive()) {
            getBinding().ivBtnVipSpeedUp.visibility = View.GONE
            getBinding().pbMakingVip.visibility = View.GONE
        } else {
            // Non-VIP users see a two-second loop that restarts forever, giving a faster bar to
            // advertise the VIP speed-up.
            vipProgressAnimator = ValueAnimator.ofInt(30, getBinding().pbMakingVip.max).apply {
                duration = vipProgressDuration
                interpolator = AccelerateDecelerateInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { updateVipProgress(it) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {

                    }

                    override fun onAnimationEnd(p0: Animator) {

                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        vipRepeated = true
                    }

                })
            }.also { it.start() }
        }

    }

    private fun loadBannerAd() {
        val adContainerHolder = AdContainerHolder().apply { setContainer(getBinding().flAdContainer) }
        bannerAd = AdManager(
            this,
            AdProductConfig(AdProductIdConst.instance.templateMakingFlowAd),
            adContainerHolder,
            object : AdListener {
                override fun onAdLoaded() {
                    // Clears any stale views from the container before the new banner is shown
                    // into it.
                    getBinding().flAdContainer.removeAllViews()
                    getBinding().flAdContainer.visibility = View.VISIBLE
                    bannerAd?.show(this@PhotoSingMakingActivity)
                }

                override fun onAdClosed() {
                    getBinding().flAdContainer.removeAllViews()
                    getBinding().flAdContainer.visibility = View.GONE
                }

                override fun onAdFailed(errMsg: String?) {
                    getViewModel().trackEvent(
                        StringDecoder.decode("", ""),
                        errMsg ?: ""
                    )
                    getBinding().flAdContainer.visibility = View.GONE
                }

                override fun onAdError(errInfo: AdError2?) {
                    // 上报广告错误信息
                    getViewModel().trackEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${errInfo?.errorCode()}${StringDecoder.decode("", "")}${errInfo?.errorMessage()}"
                    )
                    getBinding().flAdContainer.visibility = View.GONE
                }
            })
        // prepareShow is called right after load, without waiting for onAdLoaded.
        bannerAd?.load()
        bannerAd?.prepareShow()
    }

    private fun loadInterstitialAd() {
        val adProductConfig = AdProductConfig(StringDecoder.decode("", ""))
        val adContainerHolder = AdContainerHolder()
        val adListener = object : AdListener {
            override fun onAdLoaded() {
                // True once the output video path has been published, meaning production is
                // finished and the screen is leaving for the preview, so the ad is not shown then.
                val isPlaying = getViewModel().videoPathLiveData.value.isNonEmptyString()
                if (!isFinishing && !isDestroyed && !isPlaying) {
                    interstitialAd?.show(this@PhotoSingMakingActivity)
                    skipAutoPlay = true
                }
            }

            override fun onAdFailed(errMsg: String?) {
                // Destroyed and cleared so the later close() in the videoPathLiveData observer
                // does nothing.
                interstitialAd?.destroy()
                interstitialAd = null
            }

            override fun onAdClosed() {
                interstitialAd?.destroy()
                interstitialAd = null
                //插屏关闭了
                getBinding().videoView.setAutoPlay(true)
                // When the screen is not resumed, playback is left to the ON_RESUME branch of the
                // lifecycle observer.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) return
                //这里要考虑视频已经就绪（true时不需要调用了）
                val isPlaying = getViewModel().videoPathLiveData.value.isNonEmptyString()
                // When the result path already exists, navigation to the preview is under way, so
                // the template video is not restarted.
                if (isPlaying) return
                getBinding().videoView.start()
            }
        }
        interstitialAd = AdManager(this, adProductConfig, adContainerHolder, adListener)
        interstitialAd?.load()
    }
    /**
     * Replaces any previous manager and moves the state through PREPARING and LOADING before load;
     * onAdLoaded shows the ad at once if the user already tapped speed-up.
     */
    private fun loadRewardAd() {
        rewardAd?.destroy()
        val adContainerHolder = AdContainerHolder().apply {
            setSource(StringDecoder.decode("", ""))
        }
        adStateHolder.updateState(AdState.PREPARING)
        rewardAd = AdManager(this, AdProductConfig(AdProductIdConst.instance.templateMakingSpeedUpVideoAd), adContainerHolder, object : AdListener {
            override fun onAdLoaded() {
                adStateHolder.updateState(AdState.LOADED)
                if (waitingForAd) {
                    // Cleared before show so one tap gives at most one show.
                    waitingForAd = false
                    rewardAd?.show(this@PhotoSingMakingActivity)
                }
            }

            override fun onAdClosed() {
                // After a close the state is no longer LOADED or LOADING. The next tap therefore
                // takes the reload branch of tryShowRewardAd, which sets waitingForAd, calls
                // loadRewardAd and shows the reloading toast.
                adStateHolder.updateState(AdState.CLOSED)
            }

            override fun onAdFailed(errMsg: String?) {
                adStateHolder.updateState(AdState.LOAD_FAILED)
            }

            override fun onAdError(errInfo: AdError2?) {

            }

            override fun onSkippedVideo() {
                adStateHolder.setVideoSkipped(true)
            }

            override fun onAdShowed() {
                adStateHolder.updateState(AdState.SHOWED)
                checkShowInteractiveAd()
            }
        })

        adStateHolder.updateState(AdState.LOADING)
        rewardAd?.load()
    }

    /**
     * LOADED shows the ad immediately. LOADING only marks the tap as waiting. Any other state
     * (PREPARING, CLOSED, LOAD_FAILED, SHOWED) reloads the ad and also waits, and onAdLoaded then
     * performs the show.
     */
    private fun tryShowRewardAd() {
        rewardAd?.prepareShow()

        if (adStateHolder.currentState() == AdState.LOADED) {
            rewardAd?.show(this)
        } else {
            waitingForAd = true
            val loadingMsg = if (adStateHolder.currentState() == AdState.LOADING) {
                getString(R.string.loading_plz_wait)
            } else {
                loadRewardAd()
                getString(R.string.ad_load_failed_reloading_plz_wait)
            }
            ToastUtils.showShort(loadingMsg)
        }
    }

    /**
     * Requires faceInfo and its videoId to be set by parseIntent; the !! throws if either is null.
     */
    private fun setupPlayer(response: PlayResponse) {
        getBinding().videoView.visibility = View.VISIBLE
        lifecycle.addObserver(playerLifecycleObserver)
        val playAuth = AliyunPlayAuth.AliyunPlayAuthBuilder().apply {
            setVid(getViewModel().faceInfo?.videoId!!)
            setPlayAuth(response.playAuth)
        }
        // Auto-play is off when an interstitial was already shown, and onAdClosed turns it back
        // on.
        getBinding().videoView.setAutoPlay(skipAutoPlay.not())
        getBinding().videoView.setPlaySource(playAuth.build())
    }

    private fun showTemplateCover(coverUrl: String) {
        getBinding().ivTemplate.visibility = View.VISIBLE
        GlideImageLoader.instance.loadWithWebpCheck(
            this,
            0,
            coverUrl,
            coverUrl,
            getBinding().ivTemplate
        )
    }

    /**
     * Ads are loaded first so they load while the intent is parsed; parseIntent supplies faceInfo,
     * inDraftBox and resumeRetry used later.
     */
    override fun initData() {
        loadBannerAd()
        loadRewardAd()
        loadInterstitialAd()
        getViewModel().parseIntent(intent)
        EffectTrackManager.getTrackInfo()?.let {
            EffectTrackManager.track(StringDecoder.decode("", ""), it)
        }
    }

    override fun bindEvents() {
        MessageBus.getDefault().post(
            EventMessage(20001)
        )
        // First tick after three seconds, then every three seconds; it is observed on the main
        // thread because rotateMakingTips writes to a TextView.
        intervalSubscription =
            Observable.interval(3, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { rotateMakingTips(it) }
        getBinding().ivBack.setOnClickListener {
            onBackPressedSupport()
        }
        getBinding().tvBtnSpeedUp.setOnClickListener {
            getViewModel().trackEvent(StringDecoder.decode("", ""))
            tryShowRewardAd()
        }
        //vipMember
        getBinding().ivBtnVipSpeedUp.setOnClickListener {
            getViewModel().trackEvent(StringDecoder.decode("", ""))
            // templateType falls back to -1 when faceInfo or its type is missing.
            VipActivity.start(
                this@PhotoSingMakingActivity,
                StringDecoder.decode("", ""),
                10000,
                getViewModel().faceInfo?.templateName,
                getViewModel().faceInfo?.templateType ?: -1,
                getViewModel().faceInfo?.id,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }

        //////////////////////////// 视频生成结果观察 ////////////////////////////
        getViewModel().playResponse.observe(this, ::setupPlayer)
        getViewModel().localPath.observe(this, ::showTemplateCover)
        // Any error message ends the screen after the toast.
        getViewModel().errorMessage.observe(this) { errMsg ->
            ToastUtils2.show(errMsg, AppContext.getInstance())
            finish()
        }
        // Closes a showing interstitial and pauses the template video before leaving for the
        // preview.
        getViewModel().videoPathLiveData.observe(this) {
            interstitialAd?.close()
            getBinding().videoView.pause()
            navigateToPreview()
        }
        // A separate route from the preview path: a non-empty output path opens the completed page
        // and finishes with RESULT_OK, and otherwise the screen finishes without setting a result.
        getViewModel().statusLiveData.observe(this) { msg ->
            val serializeFaceInfo = getViewModel().getPrivateOutputFilePath()
            if (serializeFaceInfo.isNonEmptyString()) {
                getViewModel().trackEvent(StringDecoder.decode("", ""))
                CompletedActivity.start(
                    this,
                    serializeFaceInfo,
                    getViewModel().inDraftBox
                )
                setResult(RESULT_OK)
                finish()
            } else {
                val error = StringDecoder.decode("", "")
                getViewModel().trackEvent(StringDecoder.decode("", ""), error)
                ToastUtils2.show(error, AppContext.getInstance())
                finish()
            }
        }
        // Runs before startProgressAnimations, which hides the same button again for VIP users.
        if (!UserVipManager.isNewUserSubscribed()) getBinding().ivBtnVipSpeedUp.visibility = View.GONE
        startProgressAnimations()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * Any returning request finishes this screen; only a return from the preview forwards the
     * image-mode flag as RESULT_OK data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isImageMode = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        if (requestCode == previewRequestCode) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), isImageMode)
            }
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Releases ads, the tip timer and both animators; the video view is released by the lifecycle
     * observer on ON_DESTROY.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
        intervalSubscription?.dispose()
        mainProgressAnimator?.cancel()
        vipProgressAnimator?.cancel()
        interstitialAd?.destroy()
    }

    /**
     * Back never finishes directly: it shows the exit dialog, whose callback cancels the view
     * model's face-fusion job, and tracking runs on every press.
     */
    override fun onBackPressedSupport() {
        if (exitDialog == null) {
            exitDialog = ExitTemplateMakingDialog(
                this,
                getViewModel().inDraftBox,
            ) {
                //退出之前取消任务
                getViewModel().cancelFaceFusionJob()
            }
        }
        exitDialog?.showPopupWindow()
        EffectTrackManager.getTrackInfo()?.let {
            EffectTrackManager.track(StringDecoder.decode("", ""), it, null)
        }
    }

    companion object {
        /**
         * progressDuration is the one-off main bar time, vipProgressDuration is one loop of the
         * VIP bar, and previewRequestCode is matched in onActivityResult.
         */
        const val progressDuration = 10 * 1000L // 进度条预期为 10s
        const val vipProgressDuration = 2 * 1000L //vipUser
        const val previewRequestCode = 10086

        val stringConstantFirst = StringDecoder.decode("", "")
        val stringConstantSecond = StringDecoder.decode("", "")

        /**
         * Starts this screen for a result with request code 1040, passing the face info string and
         * three flags as extras.
         */
        fun launch(
            activity: Activity,
            faceInfo: String,
            fromDraft: Boolean,
            isFromHome: Boolean = false,
            isReMake: Boolean = false
        ) {
            Intent().apply {
                putExtra(StringDecoder.decode("", ""), faceInfo)
                putExtra(StringDecoder.decode("", ""), fromDraft)
                putExtra(StringDecoder.decode("", ""), isFromHome)
                putExtra(StringDecoder.decode("", ""), isReMake)
            }.also {
                it.setClass(activity, PhotoSingMakingActivity::class.java)
                activity.startActivityForResult(it, 1040)
            }
        }

        private fun PhotoSingMakingActivity.updateMainProgress(it: ValueAnimator) {
            getBinding().pbMaking.progress = it.animatedValue as Int
        }

        /**
         * Secondary progress runs ahead at twice the primary, capped at max; with a max of 100, a
         * progress of 40 gives 80, and a progress of 60 gives 100.
         */
        private fun PhotoSingMakingActivity.updateVipProgress(it: ValueAnimator) {
            getBinding().pbMakingVip.progress = it.animatedValue as Int
            if (!vipRepeated) {
                getBinding().pbMakingVip.secondaryProgress = getBinding().pbMakingVip.max.coerceAtMost(getBinding().pbMakingVip.progress * 2)
            }
        }

        /**
         * Advances the tip index and wraps to the start; with three tips the index goes 0, 1, 2,
         * 0, and the timer tick value is ignored.
         */
        fun PhotoSingMakingActivity.rotateMakingTips(timerTick: Long?) {
            if (getViewModel().currentTipIndex() < getViewModel().textArray.size - 1) {
                getViewModel().updateTipIndex(getViewModel().currentTipIndex() + 1)
            } else {
                getViewModel().updateTipIndex(0)
            }
            getBinding().tvMakingTips.text = getViewModel().textArray[getViewModel().currentTipIndex()]
        }
    }
}
