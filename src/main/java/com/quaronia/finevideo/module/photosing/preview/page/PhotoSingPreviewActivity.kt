/*
 * Shows a photo-sing result, playing it as unmuted video when opened from history and as a still
 * cover image otherwise, and lets the user save it to the gallery, share it or set it as
 * wallpaper. Intent extras go into PhotoSingPreviewVM, whose LiveData streams drive the screen:
 * the private path picks the preview view, the save result routes to a per-export-type action, and
 * the error stream toasts and closes. Button clicks call view-model export methods, and outcomes
 * come back through the save-result observer or through request codes in onActivityResult. For
 * non-VIP users under an A/B flag, saving is gated behind a rewarded ad and backing out offers a
 * retain dialog. needsRefresh carries a pending share across a trip to another app so the
 * follow-up runs once the public file exists.
 */
package com.quaronia.finevideo.module.photosing.preview.page

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityPhotoSingPreviewBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.newuser.NewUserCashMakeRewardDialog
import com.quaronia.finevideo.module.photosing.preview.vm.PhotoSingPreviewVM
import com.quaronia.finevideo.module.preview.TemplatePreviewRetainDialog
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.utils.FileUtils
import unnamed.AbTestFlags
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.ResultCallback
import unnamed.SocialShareHelper
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserPrefs
import unnamed.UserVipManager
import unnamed.WallpaperHelper

/**
 * Acts as the click listener for its four buttons and as the share dialog's channel listener, so
 * the dialog built in handleExportResult reports the chosen channel code to
 * onShareChannelSelected.
 */
class PhotoSingPreviewActivity : BaseVBActivity<ActivityPhotoSingPreviewBinding, PhotoSingPreviewVM>(),
    View.OnClickListener, TemplatePreviewShareDialog.OnShareChannelListener {

    /**
     * The display helpers take the activity as a parameter and reach into its binding and
     * viewModel. They are invoked from the LiveData observers registered in initListener, after
     * the view model has read its intent.
     */
    companion object {
        val KEY_SOURCE = StringDecoder.decode("", "")
        val KEY_FROM = StringDecoder.decode("", "")
        val KEY_TYPE = StringDecoder.decode("", "")
        /**
         * A single lazy observer instance is added on each emission; LifecycleRegistry ignores
         * re-adding an observer it already holds, so player events are not handled twice.
         */
        fun showPreview(activity: PhotoSingPreviewActivity, path: String) {
            if (activity.viewModel.fromHistory) {
            activity.lifecycle.addObserver(activity.playerLifecycleObserver)
            activity.binding.cvvVideo.setMuteMode(false)
            activity.binding.cvvVideo.setVideoSource(path)
            activity.binding.cvvVideo.setAutoPlay(true)
            activity.binding.ivCover.visibility = View.GONE
            activity.binding.cvvVideo.visibility = View.VISIBLE
        } else {
            GlideImageLoader.loadDefaultPlaceholder(activity, path, activity.binding.ivCover)
            activity.binding.ivCover.visibility = View.VISIBLE
            activity.binding.cvvVideo.visibility = View.GONE
        }
        }

        /**
         * Driven by cashRewardLiveData after checkNewUserCashReward; the amount string is shown
         * unchanged.
         */
        fun showRewardDialog(activity: PhotoSingPreviewActivity, amount: String) {
        NewUserCashMakeRewardDialog(activity, amount).show()
        }

        /**
         * A false result is dropped silently. For STORE_TO_DCIM the toast is followed by
         * exportByType, which calls exportToPath. For SET_WALLPAPER_THOUGH_PREVIEW the wallpaper
         * was already applied through request code 1003, so it goes straight to the success path.
         */
        fun handleExportResult(activity: PhotoSingPreviewActivity, success: Boolean) {
            if (!success) {
                return
            }
            when (activity.viewModel.exportType) {
                FaceMakingExportType.STORE_TO_DCIM -> {
                    ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.instance.context)
                    activity.exportByType()
                }

                // The activity is passed both as context and as OnShareChannelListener, so the
                // chosen channel lands in onShareChannelSelected.
                FaceMakingExportType.SHARE -> TemplatePreviewShareDialog(activity, activity).show()

                FaceMakingExportType.SET_WALLPAPER -> {
                    // When a static wallpaper is running, a routed page is opened carrying the
                    // hot-start wallpaper ad id; otherwise the applied flag is stored right away.
                    // In both cases the private output file is applied next.
                    val startVideo = WallpaperHelper.isStaticWallpaperRunning(activity)
                    if (startVideo) {
                        ARouter.getInstance().build(StringDecoder.decode("", ""))
                            .withString(StringDecoder.decode("", ""), AdProductIdConst.splashHotStartWallpaperAd).navigation()
                    } else {
                        UserPrefs.instance.isWallpaperApplied = true
                    }
                    WallpaperHelper.setWallpaper(activity.viewModel.privateOutputPath(), true, activity, object : ResultCallback {
                        override fun onResult(applied: Boolean) {
                            activity.handleWallpaperResult(applied)
                        }
                    })
                }

                FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> activity.handleWallpaperResult(true)

                else -> {}
            }
        }

        /**
         * Bound to errorLiveData: the emitted string is toasted as-is and the screen closes.
         */
        fun onSavePathReady(activity: PhotoSingPreviewActivity, path: String) {
            ToastUtils2.showToast(path, AppContext.instance.context)
        activity.finish()
        }

        /**
         * The result is requested with requestCode, so the caller later receives RESULT_CANCELED
         * with a boolean extra when the user leaves through the retain dialog. Because forceExport
         * has a default but requestCode does not, a positional call must still pass forceExport,
         * e.g. start(a, p, true, false, 7), or name the argument: start(a, p, true, requestCode =
         * 7).
         */
        fun start(activity: Activity, sourcePath: String, fromHistory: Boolean, forceExport: Boolean = false, requestCode: Int) {
            val intent = Intent(activity, PhotoSingPreviewActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), sourcePath)
                putExtra(StringDecoder.decode("", ""), fromHistory)
                putExtra(StringDecoder.decode("", ""), forceExport)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 广告处理器
     */
    private val saveAdHelper by lazy { NiceAdHelper(this, StringDecoder.decode("", "")) }
    /**
     * ON_DESTROY releases the player. Pause and resume act only while faceMakingInfo is non-null,
     * and setCanPlay mirrors the lifecycle so the player cannot start on its own while the screen
     * is in the background.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> binding.cvvVideo.release()

                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.faceMakingInfo?.let {
                        // pause is issued only when the player is not already paused; playback is
                        // then blocked either way.
                        if (!binding.cvvVideo.isPaused()) {
                            binding.cvvVideo.pause()
                        }
                        binding.cvvVideo.setCanPlay(false)
                    }
                }

                Lifecycle.Event.ON_RESUME -> {
                    viewModel.faceMakingInfo?.let {
                        binding.cvvVideo.resume()
                        // 手动继续播放
                        binding.cvvVideo.setCanPlay(true)
                    }

                }

                else -> {}
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * 标记是否需要在 onResume 时重新导出和保存
     */
    private var needsRefresh = false

    /**
     * loadFromIntent must run first because fromHistory, trackSource and the export state read
     * below are filled from the intent.
     */
    override fun initData() {
        viewModel.loadFromIntent(intent)
        viewModel.recordExposure()
        viewModel.preloadAd()


        // The save button label depends on whether the result was opened from history.
        binding.tvSave.text = if (viewModel.fromHistory) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        EffectTrackManager.run {
            recordDetail(viewModel.trackSource, "", trackInfo)
            trackInfo?.let { trackClick(StringDecoder.decode("", ""), it) }
        }
        // The same flag-and-not-VIP condition is re-evaluated in initListener, onSaveClicked and
        // onBackPressedSupport. A VIP change during the session therefore affects later checks.
        // Here it preloads the reward ad and marks the save button with the ad icon and the
        // limited tip.
        if (AbTestFlags.instance.isSecondBlankFlag() && !UserVipManager.isVipActive()) {
            saveAdHelper.loadAd()
            binding.tvSaveLimitedTip.visibility = View.VISIBLE
            binding.tvSave.compoundDrawablePadding = DensityUtils.dp2px(2, binding.tvSave.context)
            binding.tvSave.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialog_template_preview_retain_watch_ad_save, 0, 0, 0)
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)

        // Three streams drive the screen: the private path picks video or image, the error text
        // closes the page, and the save result runs the export-type action.
        viewModel.privatePathLiveData().observe(this) { showPreview(this, it) }
        viewModel.errorLiveData().observe(this) { onSavePathReady(this, it) }
        viewModel.saveResultLiveData().observe(this) { handleExportResult(this, it) }

        if (AbTestFlags.instance.isSecondBlankFlag() && !UserVipManager.isVipActive()) {
            saveAdHelper.run {
                // A granted reward runs the real save. A failed one destroys the ad and loads a
                // fresh one, and the loaded listener below shows it again at once.
                setOnRewardListener { success -> if (success) proceedWithoutAd() else { destroyAd(); loadAd() } }
                setOnAdLoadedListener { showAd() }
                // Closing the reward ad may chain into an interstitial-style ad shown on the top
                // activity.
                setOnAdClosedListener { checkShowInteractiveAd() }
            }
        }

        viewModel.cashRewardLiveData().observe(this) { showRewardDialog(this, it) }
        // The observer is registered before the check starts, so its emission reaches
        // showRewardDialog.
        viewModel.checkNewUserCashReward()
    }

    /**
     * White status-bar text over a transparent bar, with keyboard handling enabled so input is not
     * hidden.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * needsRefresh is set for every channel except 2008. For example, channel 2001 sets it to true
     * and onResume re-checks the public file; channel 2008 sets it to false.
     */
    override fun onShareChannelSelected(channelType: Int) {
        UserPrefs.instance.isShareChannelChosen = true
        shareTo(channelType, viewModel.publicOutputPath())
        needsRefresh = channelType != 2008
    }

    /**
     * The VIP extra is read whenever present, whatever the result code. Only RESULT_OK runs the
     * follow-up action, and request codes other than 1003, 1037 and 1038 are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data?.hasExtra(StringDecoder.decode("", "")) == true) {
            val isVip = data.getBooleanExtra(StringDecoder.decode("", ""), false)
            viewModel.isVip = isVip
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1003 -> viewModel.setWallpaperFromPreview()
                1037 -> viewModel.exportToDcim()
                1038 -> viewModel.exportAndShare()
            }
        }
    }

    /**
     * Each branch passes a tag to exportToPath and records a click before or after its action.
     * Back leaves first, through the possibly gated onBackPressedSupport.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.gallafen.ldxj.R.id.iv_back -> {
                onBackPressedSupport()
                viewModel.exportToPath(StringDecoder.decode("", ""))
                EffectTrackManager.run {
                    trackInfo?.let { trackClick(StringDecoder.decode("", ""), it, null) }
                }
            }

            binding.tvSave.id -> {
                // The value is null before any emission; comparing with true treats null as not
                // yet saved, so the save flow runs.
                if (viewModel.saveResultLiveData().value == true) {
                    ToastUtils2.showToast(StringDecoder.decode("", ""), this)
                } else {
                    onSaveClicked()
                }
            }

            binding.tvSetWallpaper.id -> {
                // setAsWallpaper runs before exportToPath so the export carries the wallpaper
                // intent.
                viewModel.setAsWallpaper()
                viewModel.exportToPath(StringDecoder.decode("", ""))
                EffectTrackManager.run {
                    trackInfo?.let { trackClick(StringDecoder.decode("", ""), it, null) }
                }
            }

            R.id.tv_share -> {
                viewModel.exportToPath(StringDecoder.decode("", ""))
                EffectTrackManager.run {
                    trackInfo?.let { trackClick(StringDecoder.decode("", ""), it, null) }
                }
                // Sharing always goes through exportAndShare; the share dialog appears only when a
                // SHARE result arrives in handleExportResult.
                viewModel.exportAndShare()
            }
        }
    }

    /**
     * In the gated case this only checks reward availability and toasts one of two messages; the
     * callback returns true. The actual save happens later, when the reward listener reports
     * success and calls proceedWithoutAd.
     */
    private fun onSaveClicked() {
        if (AbTestFlags.instance.isSecondBlankFlag() && !UserVipManager.isVipActive()) {
            saveAdHelper.checkRewardTimes { success ->
                ToastUtils2.showToast(
                    if (success) StringDecoder.decode("", "")
                    else StringDecoder.decode("", ""), this
                )
                true
            }
        } else {
            proceedWithoutAd()
        }
    }

    /**
     * The export result returns asynchronously through saveResultLiveData into handleExportResult.
     */
    private fun proceedWithoutAd() {
        viewModel.exportToPath(StringDecoder.decode("", ""))
        EffectTrackManager.run {
            trackInfo?.let { trackClick(StringDecoder.decode("", ""), it, null) }
        }
        viewModel.exportToDcim()
    }

    /**
     * On success, clears the pending-export flag and calls exportByType. For the two wallpaper
     * export types exportByType hits its empty else branch, so only the toast and the tracking
     * take effect.
     */
    private fun handleWallpaperResult(success: Boolean) {
        if (success) {
            ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.instance.context)
            EffectTrackManager.recordExport(viewModel.trackSource)
            UserPrefs.instance.isExportPending = false
            exportByType()
        } else {
            ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.instance.context)
        }
    }

    /**
     * Channel codes choose the target, and fromHistory picks between each helper's two variants.
     * 2004 ignores fromHistory, 2008 does not report an effect click, and unlisted codes do
     * nothing.
     */
    private fun shareTo(channel: Int, path: String) {
        when (channel) {
            2008 -> {
                if (viewModel.fromHistory) {
                    SocialShareHelper.shareFileToAllApps(this, path, getString(R.string.text_share_video))
                } else {
                    SocialShareHelper.shareFileWithChooser(this, path, getString(R.string.text_share_video))
                }
            }

            2001 -> {
                if (viewModel.fromHistory) {
                    SocialShareHelper.sendToWeChat(this, path, getString(R.string.text_share_video))
                } else {
                    SocialShareHelper.sendToWeChatFile(this, path, getString(R.string.text_share_video))
                }
                viewModel.reportEffectClick(StringDecoder.decode("", ""))
            }

            2002 -> {
                if (viewModel.fromHistory) {
                    SocialShareHelper.openWeChat(this)
                } else {
                    SocialShareHelper.sendEmojiToWeChat(this, path, getString(R.string.text_share_video))
                }
                viewModel.reportEffectClick(StringDecoder.decode("", ""))
            }

            2003 -> {
                if (viewModel.fromHistory) {
                    SocialShareHelper.sendToAltAppFile(this, path, getString(R.string.text_share_video))
                } else {
                    SocialShareHelper.sendToAltApp(this, path, getString(R.string.text_share_video))
                }
                viewModel.reportEffectClick(StringDecoder.decode("", ""))
            }

            2004 -> {
                SocialShareHelper.sendToMiniApp(this, path, getString(R.string.text_share_video))
                viewModel.reportEffectClick(StringDecoder.decode("", ""))
            }

            2005 -> {
                if (viewModel.fromHistory) {
                    SocialShareHelper.sendToWeiboFile(this, path, getString(R.string.text_share_video))
                } else {
                    SocialShareHelper.sendToWeibo(this, path, getString(R.string.text_share_video))
                }
                viewModel.reportEffectClick(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Acts only for SHARE, with a toast plus tag, and STORE_TO_DCIM, with a tag. Wallpaper types
     * fall through to the empty branch. It is reached from handleExportResult,
     * handleWallpaperResult and onResume.
     */
    private fun exportByType() {
        when (viewModel.exportType) {
            FaceMakingExportType.SHARE -> {
                ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.instance.context)
                viewModel.exportToPath(StringDecoder.decode("", ""))
            }

            FaceMakingExportType.STORE_TO_DCIM -> {
                viewModel.exportToPath(StringDecoder.decode("", ""))
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * autoSave is true only between onResume and onPause. needsRefresh is cleared only once the
     * public file exists; if it is still missing, the check repeats at the next resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.autoSave = true

        if (needsRefresh) {
            val path = viewModel.publicOutputPath()
            if (FileUtils.isFileExists(path)) {
                needsRefresh = false
                UserPrefs.instance.isExportPending = false
                exportByType()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.autoSave = false
    }

    /**
     * The host is whatever activity is on top when the reward ad closes, which may differ from
     * this one. Nothing runs when no ad is ready. The failure listener just returns true, and a
     * loaded ad is shown at once.
     */
    fun checkShowInteractiveAd() {
        if (!UserVipManager.isAdReady()) return
        val host = ActivityUtils.getTopActivity()
        val interactiveAdHelper = NiceTempAdHelper(host, StringDecoder.decode("", ""))
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + host)
        interactiveAdHelper.setOnAdFailedListener { true }
        interactiveAdHelper.setOnAdLoadedListener { interactiveAdHelper.showAd() }
    }

    /**
     * The retain dialog appears only for gated users who have no public output file yet. Its leave
     * action returns RESULT_CANCELED with a boolean extra before finishing, and its other action
     * restarts the save flow. All other users leave directly.
     */
    override fun onBackPressedSupport() {
        if (AbTestFlags.instance.isSecondBlankFlag() && !UserVipManager.isVipActive() && !viewModel.hasPublicOutputFile()) {
            TemplatePreviewRetainDialog(
                this,
                {
                    setResult(Activity.RESULT_CANCELED, Intent().apply {
                        putExtra(StringDecoder.decode("", ""), true)
                    })
                    super.onBackPressedSupport()
                },
                { onSaveClicked() }
            ).showPopupWindow()
        } else {
            super.onBackPressedSupport()
        }
    }
}
