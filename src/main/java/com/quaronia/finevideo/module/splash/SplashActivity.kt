/*
 * Runs the launch screen: it passes straight on to routeLaunch when a channel is stored and
 * privacy is accepted, or shows a privacy dialog whose agreement fetches the launch config and
 * then calls routeLaunch. routeLaunch takes one of two paths. The video-splash path loads an ad
 * whose end finishes every activity. The normal path loads a splash ad under a timeout,
 * initializes the view model and plays a muted, looping splash video copied out of assets.
 * View-model flags (isNewUser, isAgreementShown, isConsentGiven, isGuestLoginDone, isSplashDone)
 * are shared by the ad callbacks, the lifecycle methods and the LiveData observers, so the ad is
 * shown or MainActivity opened only while this screen is resumed.
 */
package com.quaronia.finevideo.module.splash

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.gyf.barlibrary.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.ad.SubstituteAdUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.quaronia.finevideo.launch.LaunchHandler
import com.quaronia.finevideo.module.splash.vm.SplashVM
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.ActivityFinisher
import unnamed.ActivityStack
import unnamed.AdError
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.AdShowRecord
import unnamed.AdViewConfig
import unnamed.AppInfoUtil
import unnamed.ChannelManager
import unnamed.ChannelStore
import unnamed.ConfigSync
import unnamed.DebugLog
import unnamed.EventTracker
import unnamed.FileLog
import unnamed.LaunchCounter
import unnamed.NotificationChannelCreator
import unnamed.Prefs
import unnamed.PriorityLog
import unnamed.PrivacyDialogCallback
import unnamed.PrivacyHelper
import unnamed.PrivacyStore
import unnamed.SdkInitializer
import unnamed.StringDecoder
import unnamed.TextUtil
import unnamed.UserVipManager

/**
 * 启动页：隐私确认、开屏广告与开屏视频
 */
@SensorsDataIgnoreTrackAppViewScreen
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseVBActivity<ActivitySplashBinding, SplashVM>(), CancelAdapt {

    companion object {
        /**
         * Ten seconds, used both as the splash ad timeout and as the progress bar animation
         * length.
         */
        const val DEFAULT_DURATION = 10000L
    }

    /**
     * Tag passed to the FileLog, PriorityLog and DebugLog calls below.
     */
    val TAG: String = StringDecoder.decode("", "")

    /** 开屏超时计时 */
    var timerDisposable: Disposable? = null

    /** 开屏广告 */
    private var splashAd: AdLoader? = null
    /**
     * Ad used only on the video-splash path; each of its ending callbacks calls exitApp.
     */
    private var videoAd: AdLoader? = null

    /** 进度条动画 */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Loaded only to copy its eCPM into the analytics profile and never shown.
     */
    private var sensorAd: AdLoader? = null

    /** 开屏视频播放器 */
    private var player: ExoPlayer? = null

    private val binding: ActivitySplashBinding get() = getViewBinding()
    /**
     * Splash ad timeout, fixed at DEFAULT_DURATION.
     */
    private val timeoutMillis: Long = DEFAULT_DURATION

    /** 视频播放结果是否已记录 */
    private var videoFinished = false

    /** 视频文件未就绪时置位，就绪后再播放 */
    private var pendingVideoStart = false

    /**
     * checkPrivacyAndProceed may run routeLaunch synchronously, setting pendingVideoStart before
     * prepareSplashVideo starts its copy; the copy then plays the video once it finishes.
     */
    override fun initData() {
        val prefs = Prefs
        // Writes this flag only once, on the first run that finds it unset.
        if (!prefs.getBoolean(StringDecoder.decode("", ""), false)) {
            prefs.putBoolean(StringDecoder.decode("", ""), true)
        }
        checkPrivacyAndProceed()

        prepareSplashVideo()

        // Records where the launch came from: one event when the intent action matches a decoded
        // action, otherwise another when a boolean extra is set.
        if (intent.action == StringDecoder.decode("", "")) {
            EventTracker.trackLaunchSource(StringDecoder.decode("", ""))
        } else if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
        }
    }

    override fun onBeforeInit() {
    }

    override fun observeViewModel() {
        // The login result only matters on the normal path: it loads the eCPM ad and runs setup,
        // which routeLaunch skips for guests after starting loginForGuest.
        getViewModel().loginLiveData.observe(this) { it: Boolean? ->
            if (!ChannelManager.useVideoSplash()) {
                loadSensorAd()
                getViewModel().setup()
            }
        }

        // Launch counting: a stored count above zero is just incremented. At zero the launch is
        // marked first, and after 500 ms the count is compared with the zero snapshot.
        getViewModel().bannerLiveData.observe(this) { it: Boolean? ->
            val counter = LaunchCounter
            val cnt = counter.getCount()
            if (cnt > 0) {
                counter.addCount()
            } else {
                counter.markFirstLaunch()
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                // Posting on the ad container delays the check by 500 ms without a separate
                // handler.
                binding.flStartAdContainer.postDelayed({
                    checkLaunchCountAndRecord(cnt)
                }, 500)
            }
        }

        // If the ad has already loaded (isNewUser), it is shown now. Otherwise isAgreementShown is
        // raised so that onAdLoaded or onResume can show it later.
        getViewModel().pathLiveData.observe(this) { it: SplashPath? ->
            cancelProgressAnimation()
            if (getViewModel().isNewUser) {
                splashAd?.show(this@SplashActivity)
            } else {
                getViewModel().isAgreementShown = true
            }
        }
    }

    /** 启动次数增加后记录 */
    private fun checkLaunchCountAndRecord(cnt: Int) {
        // Strictly greater. With cnt 0 the event fires only if the count has reached at least 1
        // within those 500 ms.
        if (LaunchCounter.getCount() > cnt) {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            Prefs.putBoolean(StringDecoder.decode("", ""), true)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentBar()
            .init()
    }

    /**
     * A second instance opened over an existing task forwards any target extra to MainActivity,
     * hands the intent to the view model and finishes. super.onCreate is still called because
     * Android requires it even for a finishing activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isTaskRoot) {
            val targetExtra = intent?.getStringExtra(StringDecoder.decode("", "")) ?: ""
            val sourceExtra = intent?.getStringExtra(StringDecoder.decode("", "")) ?: ""
            FileLog.write(TAG, StringDecoder.decode("", "") + targetExtra + StringDecoder.decode("", "") + sourceExtra)
            if (TextUtil.hasText(targetExtra)) {
                intent.setClass(this, MainActivity::class.java)
                startActivity(intent)
            }
            getViewModel().handleIntent(intent)
            finish()
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Releases all three ad loaders, the timeout timer and the player; each may be null when its
     * path never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        splashAd?.destroy()
        videoAd?.destroy()
        sensorAd?.destroy()
        timerDisposable?.dispose()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // isSplashDone marks the activity as foregrounded; ad callbacks check it before navigating
        // or showing.
        getViewModel().isSplashDone = false
    }

    override fun onResume() {
        super.onResume()
        getViewModel().isSplashDone = true

        // Returning after the agreement with a loaded ad shows it once, because the flag is
        // cleared first.
        if (getViewModel().isAgreementShown && getViewModel().isNewUser) {
            getViewModel().isAgreementShown = false
            splashAd?.show(this)
        } else if (getViewModel().isConsentGiven) {
            navigateToMain()
        } else {
            // Nothing to do yet; the flag lets a later onAdLoaded or pathLiveData show the ad.
            getViewModel().isAgreementShown = true
        }
    }

    private fun routeLaunch() {
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ChannelManager.getDefaultChannel(this))
        Log.d(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + ChannelManager.getChannel()
        )
        Log.d(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + ChannelManager.isSdkEnabled()
        )

        // The video-splash path does none of the notification, view-model or splash video setup
        // below.
        if (ChannelManager.useVideoSplash()) {
            // 加载视频开屏
            loadVideoSplashAd()
        } else {
            // Loads the ad first so its timeout starts before the view-model work.
            loadSplashAd()

            createNotificationChannelIfNeeded()

            getViewModel().initialize()

            getViewModel().handleIntent(intent)
            // Plays the video now if it is ready, or flags it for prepareSplashVideo.
            tryPlaySplashVideo()

            // Logged-in users run setup at once. Guests run it later from the loginLiveData
            // observer, once guest login reports back.
            if (UserVipManager.isLoggedIn()) {
                getViewModel().setup()
            } else {
                getViewModel().loginForGuest()
            }
        }
    }

    /**
     * Either plays now or leaves pendingVideoStart set for the asset copy to act on.
     */
    private fun tryPlaySplashVideo() {
        if (getViewModel().hasSplashImage()) {
            playSplashVideo()
        } else {
            pendingVideoStart = true
        }
    }

    /**
     * Every ending of this ad (failure, skip, video end, close) finishes all activities, so this
     * path never opens MainActivity.
     */
    private fun loadVideoSplashAd() {
        if (!SubstituteAdUtils.canShow(StringDecoder.decode("", ""))) {
            exitApp()
        }

        val config = AdViewConfig()
        config.setContainer(binding.flStartAdContainer)
        videoAd =
            AdLoader(
                this,
                AdRequest(StringDecoder.decode("", "")),
                config,
                object : AdListener {
                    override fun onAdFailed(error: String?) {
                        exitApp()
                    }

                    override fun onAdLoaded() {
                        videoAd?.show(this@SplashActivity)
                    }

                    override fun onAdSkipped() {
                        exitApp()
                    }

                    override fun onVideoComplete() {
                        exitApp()
                    }

                    override fun onAdShow() {
                        // Hides the surface view so the splash video surface does not cover the
                        // ad.
                        val surfaceView = binding.surfaceView
                        surfaceView.isVisible = false
                    }

                    override fun onAdClosed() {
                        exitApp()
                    }
                })
        videoAd?.load()
        videoAd?.start()
    }

    private fun exitApp() {
        // Finishes every activity in the stack, then this one in case it is not listed.
        ActivityFinisher.finishAll(ActivityStack.getActivities())
        finish()
    }

    /** 将开屏视频从 assets 拷出，拷贝完成后如有等待则开始播放 */
    private fun prepareSplashVideo() {
        // The copy runs on the IO dispatcher. mkdir creates only the last folder level. A failed
        // copy stops silently, leaving any pending video unplayed.
        if (getViewModel().hasSplashImage()) return
        lifecycleScope.launch(Dispatchers.IO) {
            val folder = File(FileUtils.getAppDir() + File.separator + StringDecoder.decode("", ""))
            if (!folder.exists()) {
                folder.mkdir()
            }
            val ok = ResourceUtils.copyFileFromAssets(StringDecoder.decode("", ""), folder.absolutePath)
            if (!ok) return@launch

            // Back on the main thread, because playSplashVideo changes the window and views.
            withContext(Dispatchers.Main) {
                if (pendingVideoStart) {
                    playSplashVideo()
                }
            }
        }
    }

    /**
     * Shows the video group on a black window and starts the progress bar before playback.
     */
    private fun playSplashVideo() {
        window.setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.bg_black))
        binding.groupVideo.isVisible = true
        startProgressAnimation()
        try {
            // Releases any earlier player so repeated calls do not leave one running.
            player?.release()
            player = ExoPlayer.Builder(this).build()
            player?.let { it ->
                it.addListener(playerListener)
                it.setVideoSurfaceView(binding.surfaceView)
                val mediaItem = MediaItem.fromUri(Uri.parse(getViewModel().getSplashImagePath()))
                it.setMediaItem(mediaItem)
                // 1 is Player.REPEAT_MODE_ONE, so the clip loops; volume 0 mutes it.
                it.setRepeatMode(1)
                it.setVolume(0F)
                it.prepare()
                it.setPlayWhenReady(true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * videoFinished lets only the first of first frame or error record a play result; the other is
     * ignored.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            if (!videoFinished) {
                EventTracker.trackVideoPlayResult(false)
                videoFinished = true
            }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            if (!videoFinished) {
                EventTracker.trackVideoPlayResult(true)
                videoFinished = true
            }
        }

        // Shows the video group again whenever playback is set to run.
        override fun onPlayWhenReadyChanged(ready: Boolean, reason: Int) {
            if (ready) {
                binding.groupVideo.isVisible = true
            }
        }
    }

    private fun loadSensorAd() {
        val sp = Prefs
        // Once the eCPM has been stored, later launches skip this ad.
        if (sp.getBoolean(StringDecoder.decode("", ""), false)) {
            return
        }
        sensorAd =
            AdLoader(
                this,
                AdRequest(AdProductIdConst.splashAd),
                AdViewConfig(),
                object : AdListener {
                    override fun onAdLoaded() {
                        // With no ad info the flag stays unset, so a later launch tries again; a
                        // thrown exception also leaves it unset.
                        val ps = sensorAd?.getAdInfo() ?: return
                        try {
                            SensorsDataAPI.sharedInstance().profileSetOnce(StringDecoder.decode("", ""), ps.getEcpm().toDouble())
                            sp.putBoolean(StringDecoder.decode("", ""), true)
                        } catch (e: Exception) {
                        }
                    }
                })
        sensorAd?.load()
    }

    /**
     * Loads and starts the ad, records the request, then starts the timeout. The timeout is not
     * started from privacy, so it only sets isConsentGiven.
     */
    private fun loadSplashAd() {
        val config = AdViewConfig()
        config.setContainer(binding.flStartAdContainer)
        splashAd =
            AdLoader(
                this,
                AdRequest(AdProductIdConst.splashAd),
                config,
                splashAdListener,
            )
        splashAd?.load()
        splashAd?.start()
        trackSplashEvent(StringDecoder.decode("", ""))
        scheduleTimeout(timeoutMillis)
    }

    private val splashAdListener: AdListener =
        object : AdListener {
            // Cancels the timeout so it cannot set consent. Marks the ad ready, and shows it now
            // only if the agreement was shown, guest login is not marked done and the screen is
            // resumed.
            override fun onAdLoaded() {
                timerDisposable?.dispose()
                cancelProgressAnimation()
                getViewModel().isNewUser = true
                if (getViewModel().isAgreementShown && !getViewModel().isGuestLoginDone && getViewModel().isSplashDone) {
                    splashAd?.show(this@SplashActivity)
                }
            }

            override fun onAdSkipped() {
                navigateToMain()
            }

            // Consent is set so the next onResume navigates. It navigates at once unless the
            // agreement flag is set while the screen is in the background.
            override fun onAdFailed(errorMsg: String?) {
                trackSplashEvent(StringDecoder.decode("", ""), errorMsg)
                getViewModel().isConsentGiven = true
                getViewModel().isNewUser = false
                if (!getViewModel().isAgreementShown || getViewModel().isSplashDone) {
                    navigateToMain()
                }
            }

            override fun onAdClosed() {
                navigateToMain()
            }

            // Same handling as onAdFailed, with the error code and message joined into the tracked
            // text.
            override fun onAdError(adError: AdError?) {
                trackSplashEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                        .plus(adError?.getErrorCode())
                        .plus(StringDecoder.decode("", ""))
                        .plus(adError?.getErrorMsg()),
                )
                getViewModel().isConsentGiven = true
                getViewModel().isNewUser = false
                if (!getViewModel().isAgreementShown || getViewModel().isSplashDone) {
                    navigateToMain()
                }
            }

            // Stores the show time and clears the flags, so onResume and pathLiveData do not show
            // the ad again. isGuestLoginDone stops onAdLoaded from showing it; isConsentGiven
            // sends a later resume to MainActivity.
            override fun onAdShow() {
                AdShowRecord.setLastShowTime(System.currentTimeMillis())
                getViewModel().isConsentGiven = true
                getViewModel().isAgreementShown = false
                getViewModel().isNewUser = false
                getViewModel().isGuestLoginDone = true
                binding.ivBackground.isVisible = false
            }
        }

    /**
     * 开屏广告超时计时
     */
    private fun scheduleTimeout(
        durationMillis: Long,
        isStartFromPrivacy: Boolean = false,
    ) {
        // Disposing first keeps a single timer running.
        timerDisposable?.dispose()
        timerDisposable =
            Observable
                .timer(durationMillis, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The timeout only marks consent, unless started from privacy, when it also
                    // navigates.
                    getViewModel().isConsentGiven = true
                    if (isStartFromPrivacy) {
                        navigateToMain()
                    }
                }
    }

    private fun navigateToMain() {
        // Copies the launching extras, adds a marker extra for a matching action, and finishes so
        // back does not return here.
        cancelProgressAnimation()
        val intent = Intent().putExtras(this.intent)
        if (this.intent.action == StringDecoder.decode("", "")) {
            intent.putExtra(StringDecoder.decode("", ""), true)
        }
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun trackSplashEvent(
        eventName: String,
        msg: String? = null
    ) {
        // Every splash ad event is tracked under the splash ad product id.
        EventTracker.trackAdEvent(eventName, null, null, AdProductIdConst.splashAd, msg)
    }

    /**
     * 已同意隐私协议时直接启动，否则弹出隐私弹窗
     */
    private fun checkPrivacyAndProceed() {
        // Both a non-empty channel and accepted privacy are needed to skip the dialog.
        if (TextUtil.hasText(ChannelManager.getChannel()) && PrivacyStore.getInstance().isAccepted()) {
            routeLaunch()
            return
        }
        PriorityLog.log(3, TAG, StringDecoder.decode("", ""), null)
        PrivacyHelper.showPrivacyDialog(this, object : PrivacyDialogCallback {
            override fun onAgree() {
                PriorityLog.log(3, TAG, StringDecoder.decode("", ""), null)
                // Marks first launch done and notifies LaunchHandler before fetching the launch
                // config, which then routes the launch.
                PrivacyHelper.setFirstLaunch(application, false)
                LaunchHandler.onPrivacyAgreed()
                loadSplashConfig()
            }

            override fun onButtonClick(continueBtnType: Int) {
                // Button types 0, 1 and 2 map to a dialog click, a checked privacy box and an
                // unchecked one; other values are ignored.
                when (continueBtnType) {
                    0 -> {
                        EventTracker.trackPrivacyDialogClick()
                    }

                    1 -> {
                        EventTracker.trackPrivacyCheck(true)
                    }

                    2 -> {
                        EventTracker.trackPrivacyCheck(false)
                    }
                }
            }
        })
    }

    private fun loadSplashConfig() {
        PriorityLog.log(4, TAG, StringDecoder.decode("", ""), null)
        // Either branch ends in routeLaunch followed by a config-loaded event with a different
        // decoded label.
        PrivacyHelper.fetchLaunchConfig(1) { config ->
            if (config == null || config.channelId.isNullOrEmpty()) {
                // 未取到渠道时使用默认渠道
                ChannelManager.setChannel(ChannelManager.getDefaultChannel(this))
                // Logs the missing config together with the default channel now in use.
                DebugLog.error(TAG, StringDecoder.decode("", "") + config + StringDecoder.decode("", "") + ChannelManager.getChannel() + StringDecoder.decode("", ""))
                routeLaunch()
                EventTracker.trackConfigLoaded(StringDecoder.decode("", ""))
            } else {
                DebugLog.info(
                    TAG,
                    StringDecoder.decode("", "") + config.channelId + StringDecoder.decode("", "") + AppInfoUtil.getVersionName(this) + StringDecoder.decode("", "") + config.subChannel,
                )
                PriorityLog.log(3, TAG, StringDecoder.decode("", "") + config.subChannel, null)
                // The channel goes to both ChannelManager and ChannelStore before the SDKs are
                // initialized with the channel's SDK switch.
                ChannelManager.setChannel(config.channelId.orEmpty())
                ChannelStore.setChannel(config.channelId.orEmpty())
                ChannelManager.setSubChannel(config.subChannel)
                SdkInitializer.init(application, ChannelManager.isSdkEnabled())
                ConfigSync.start()
                routeLaunch()
                EventTracker.trackConfigLoaded(StringDecoder.decode("", ""))
            }
        }
    }

    private fun createNotificationChannelIfNeeded() {
        // Notification channels exist from Android O, and this one is created only when
        // HeytapPushManager reports push support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && HeytapPushManager.isSupportPush(this)) {
            val channelId = StringDecoder.decode("", "")
            val channelName = AppContext.getApp().getString(R.string.app_name) + StringDecoder.decode("", "")
            NotificationChannelCreator(this).create(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        }
    }

    private fun startProgressAnimation() {
        // Goes from 500 to 10000 over ten seconds with ease-in-out. At half the time the fraction
        // is 0.5, giving 500 + 0.5 × 9500 = 5250.
        val animator = ValueAnimator.ofInt(500, 10000)
        animator.duration = DEFAULT_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            binding.pbProgress.progress = animation.animatedValue as Int
        }
        progressAnimator = animator
        animator.start()
    }

    private fun cancelProgressAnimation() {
        // Safe to call twice: the null check skips cancel, and the bar is still set to the end
        // value 10000.
        progressAnimator?.let {
            it.cancel()
            progressAnimator = null
        }
        binding.pbProgress.progress = 10000
    }

}
