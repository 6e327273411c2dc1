/*
 * Shows a finished result before export, playing it as a video when viewModel.fromEditor is true
 * and as a still image otherwise, and lets the user save it, share it or set it as wallpaper.
 * Button clicks call into the view model, which answers through LiveData: privatePathData fills
 * the preview, errorData closes the page, and saveResultData branches on viewModel.exportType.
 * Most successful branches end in openCompletedPage, which starts CompletedActivity and finishes
 * this one. When AbTestFlags.isSecondBlankFlag() holds and the user is not an active VIP, saving
 * goes through a rewarded ad and leaving goes through a retain dialog.
 */
package com.quaronia.finevideo.module.preview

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
import com.quaronia.finevideo.databinding.ActivityTemplatePreviewBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.newuser.NewUserCashMakeRewardDialog
import com.quaronia.finevideo.module.preview.vm.TemplatePreviewVM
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
 *  介绍：视频制作预览界面
 */
class TemplatePreviewActivity : BaseVBActivity<ActivityTemplatePreviewBinding, TemplatePreviewVM>(),
    View.OnClickListener, TemplatePreviewShareDialog.OnShareChannelListener {

    private var countDownTimer: CountDownTimer? = null
    /**
     * Lazy, so one observer instance exists. It is attached only once a video path arrives, which
     * means the player follows pause, resume and destroy events only in video mode.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // The pause and play-flag steps run only when the view model has making info.
                    // The flag cleared here is set back to true on ON_RESUME, so the two branches
                    // stay paired.
                    if (viewModel.makingInfo != null) {
                        if (!binding.cvvVideo.isPaused()) {
                            binding.cvvVideo.pause()
                        }
                        binding.cvvVideo.setCanPlay(false)
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // The player is released on destroy even when makingInfo is null.
                    binding.cvvVideo.release()
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (viewModel.makingInfo != null) {
                        binding.cvvVideo.resume()
                        binding.cvvVideo.setCanPlay(true)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The helper is built on first use, and every use sits behind the A/B-flag and non-VIP check,
     * so other users never construct it.
     */
    private val saveAdHelper by lazy { NiceAdHelper(this, StringDecoder.decode("", "")) }

    override fun setupViews() {
        // readIntent runs first because the calls after it read intent-derived state such as
        // fromEditor and sourceTag.
        viewModel.readIntent(intent)
        viewModel.addExposure()
        viewModel.releaseResources()
        // The save label differs between the editor flow and the other flow.
        binding.tvSave.text = when {
            viewModel.fromEditor -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
        EffectTrackManager.initPageInfo(viewModel.sourceTag, "", EffectTrackManager.getTrackInfo())
        // The page event is sent only when track info exists; a null skips it.
        EffectTrackManager.getTrackInfo()?.let {
            EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }

        // The same condition is re-checked in initListener, onSaveClicked and
        // onBackPressedSupport. The ad is preloaded here so it can be ready by the time save is
        // tapped, and the save button gets the watch-ad icon.
        if (AbTestFlags.isSecondBlankFlag() && !UserVipManager.isVipActive()) {
            saveAdHelper.prepare()
            saveAdHelper.loadAd()
            binding.tvSaveLimitedTip.visibility = View.VISIBLE
            // Sets a 2 dp gap between the icon and the text, converted to pixels with the button's
            // context density.
            binding.tvSave.compoundDrawablePadding =
                DensityUtils.dp2px(2, binding.tvSave.context)
            binding.tvSave.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.ic_dialog_template_preview_retain_watch_ad_save,
                0, 0, 0
            )
        }

    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        // In editor mode the path is played as unmuted, auto-playing video. Otherwise it is loaded
        // as an image into the cover view, and the player stays hidden.
        viewModel.privatePathData.observe(this) { templatePreviewBean ->
            if (viewModel.fromEditor) {
                lifecycle.addObserver(playerLifecycleObserver)
                binding.cvvVideo.setMuteMode(false)
                binding.cvvVideo.setVideoUrl(templatePreviewBean)
                binding.cvvVideo.setAutoPlay(true)
                binding.ivCover.visibility = View.GONE
                binding.cvvVideo.visibility = View.VISIBLE
            } else {
                GlideImageLoader.loadImage(this, templatePreviewBean, binding.ivCover)
                binding.ivCover.visibility = View.VISIBLE
                binding.cvvVideo.visibility = View.GONE
            }
        }
        // Any error message is toasted and then the page closes.
        viewModel.errorData.observe(this) { hitError ->
            ToastUtils2.showShort(hitError, AppContext.getContext())
            finish()
        }
        // A failed save is ignored here, with no toast and no navigation.
        viewModel.saveResultData.observe(this) { success ->
            if (!success) {
                return@observe
            }
            // exportType is set by whichever view model action started the save, and it picks the
            // follow-up step.
            when (viewModel.exportType) {
                FaceMakingExportType.STORE_TO_DCIM -> {
                    ToastUtils2.showShort(StringDecoder.decode("", ""), AppContext.getContext())
                    openCompletedPage()
                }
                FaceMakingExportType.SHARE -> {
                    // This activity is passed as the listener, so the chosen channel comes back
                    // through onShareChannelSelected.
                    TemplatePreviewShareDialog(this, this).show()
                }
                FaceMakingExportType.SET_WALLPAPER -> {
                    // If a static wallpaper is running, a route is opened carrying the wallpaper
                    // ad id. Otherwise only a pending flag is stored. In both cases the wallpaper
                    // is then set from the private output path.
                    if (WallpaperHelper.isStaticWallpaperRunning(this)) {
                        ARouter.getInstance().build(StringDecoder.decode("", ""))
                            .withString(StringDecoder.decode("", ""), AdProductIdConst.splashHotStartWallpaperAd)
                            .navigation()
                    } else {
                        UserPrefs.instance.setWallpaperPending(true)
                    }
                    WallpaperHelper.setWallpaper(viewModel.getPrivateOutputPath(), true, this, object : ResultCallback {
                        override fun onResult(success: Boolean) {
                            dealInterferenceAdSaveResult(success)
                        }
                    })
                }
                FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
                    // The preview route already applied the wallpaper, so it is handled as a
                    // success.
                    dealInterferenceAdSaveResult(true)
                }
                else -> {}
            }
        }
        if (AbTestFlags.isSecondBlankFlag() && !UserVipManager.isVipActive()) {
            saveAdHelper.setOnRewardListener {
                // A granted reward performs the save. Otherwise the ad is released and reloaded so
                // the next tap has a fresh ad.
                if (it) {
                    saveToGallery()
                } else {
                    saveAdHelper.release()
                    saveAdHelper.loadAd()
                }
            }
            saveAdHelper.setOnShowListener {
                saveAdHelper.recordShown()
            }
            saveAdHelper.setOnCloseListener {
                // Closing the rewarded ad may chain into an interactive ad.
                checkShowInteractiveAd()
            }
        }
        // The observer is registered before checkNewUserCashReward runs, so a reward posted by
        // that check is not missed.
        viewModel.cashRewardData.observe(this) { price ->
            NewUserCashMakeRewardDialog(this, price).show()
        }
        viewModel.checkNewUserCashReward()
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
     * Marks sharing as started and dispatches to the chosen channel. The flag set next makes
     * onResume open the completed page when the user comes back, for example after index 2001;
     * with 2008 the user stays here.
     */
    override fun onShareChannelSelected(index: Int) {
        UserPrefs.instance.setShareStarted(true)
        shareToPlatform(index, viewModel.getPublicOutputPath())
        // 除 2008 外的渠道在返回页面时跳转完成页
        needJumpCompletePage = index != 2008
    }

    /**
     * adFeatureUnlocked changes only when the result carries that extra; otherwise it keeps its
     * earlier value. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data?.hasExtra(StringDecoder.decode("", "")) == true) {
            viewModel.adFeatureUnlocked = data.getBooleanExtra(StringDecoder.decode("", ""), false)
        }
        when {
            requestCode == 1003 && resultCode == Activity.RESULT_OK -> {
                viewModel.setWallpaperThroughPreview()
            }

            requestCode == 1037 && resultCode == Activity.RESULT_OK -> {
                // This calls the view model directly and skips the tracking that the activity's
                // saveToGallery adds.
                viewModel.saveToGallery()
            }

            requestCode == 1038 && resultCode == Activity.RESULT_OK -> {
                viewModel.share()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back runs first. In gated mode it may only show the retain dialog, yet the events
            // below are reported either way.
            com.gallafen.ldxj.R.id.iv_back -> {
                onBackPressedSupport()
                viewModel.reportSourceEvent(StringDecoder.decode("", ""))
                EffectTrackManager.getTrackInfo()?.let {
                    EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
                }
            }

            binding.tvSave.id -> {
                onSaveClicked()
            }

            R.id.tv_set_wallpaper -> {
                // The outcome comes back through saveResultData with the SET_WALLPAPER branch.
                viewModel.setWallpaper()
                viewModel.reportSourceEvent(StringDecoder.decode("", ""))
                EffectTrackManager.getTrackInfo()?.let {
                    EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
                }
            }

            R.id.tv_share -> {
                viewModel.reportSourceEvent(StringDecoder.decode("", ""))
                EffectTrackManager.getTrackInfo()?.let {
                    EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
                }
                // Tracking is sent before share starts; the share dialog opens from
                // saveResultData.
                viewModel.share()
            }
        }
    }

    /**
     * 处理分享到某个平台的逻辑
     * @param shareChannel 目标平台渠道
     * @param sharePath 要分享的文件（视频）路径
     */
    private fun shareToPlatform(shareChannel: Int, sharePath: String) {
        // Most channels choose between two send methods based on fromEditor, while 2004 always
        // uses one. Every listed channel except 2008 sends a tracking event, and unknown channels
        // do nothing. For example, 2002 with fromEditor true only opens the app and does not use
        // sharePath.
        when (shareChannel) {
            2001 -> {
                if (viewModel.fromEditor) {
                    SocialShareHelper.sendToWeChat(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                } else {
                    SocialShareHelper.sendToWeChatFile(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackActivityEvent(StringDecoder.decode("", ""))
            }

            2002 -> {
                if (viewModel.fromEditor) {
                    SocialShareHelper.openWeChat(this)
                } else {
                    SocialShareHelper.sendEmojiToWeChat(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackActivityEvent(StringDecoder.decode("", ""))
            }

            2003 -> {
                if (viewModel.fromEditor) {
                    SocialShareHelper.sendToAltAppFile(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                } else {
                    SocialShareHelper.sendToAltApp(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackActivityEvent(StringDecoder.decode("", ""))
            }

            2004 -> {
                SocialShareHelper.sendToMiniApp(this, sharePath, getString(R.string.text_share_video))
                viewModel.trackActivityEvent(StringDecoder.decode("", ""))
            }

            2005 -> {
                if (viewModel.fromEditor) {
                    SocialShareHelper.sendToWeiboFile(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                } else {
                    SocialShareHelper.sendToWeibo(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackActivityEvent(StringDecoder.decode("", ""))
            }

            2008 -> {
                if (viewModel.fromEditor) {
                    SocialShareHelper.shareFileToAllApps(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                } else {
                    SocialShareHelper.shareFileWithChooser(
                        this,
                        sharePath,
                        getString(R.string.text_share_video)
                    )
                }
            }
            else -> {}
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer if one exists; a null timer is skipped.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // trackActivityStatus is true only between onResume and onPause.
        viewModel.trackActivityStatus = false
    }

    /**
     * Starts false, so the first onResume never jumps. It is set only by onShareChannelSelected.
     */
    private var needJumpCompletePage: Boolean = false
    override fun onResume() {
        super.onResume()
        viewModel.trackActivityStatus = true
        // The jump also requires the public output file to exist, so a missing export keeps the
        // user on this page.
        if (needJumpCompletePage && FileUtils.isFileExists(viewModel.getPublicOutputPath())) {
            UserPrefs.instance.setCompletePending(false)
            openCompletedPage()
        }
    }

    private fun openCompletedPage() {
        // Only SHARE and STORE_TO_DCIM report an event. finish() after the start call keeps back
        // navigation from returning here.
        val exportJson = viewModel.getEditMakingInfo()
        when (viewModel.exportType) {
            FaceMakingExportType.SHARE -> viewModel.reportEvent(StringDecoder.decode("", ""))
            FaceMakingExportType.STORE_TO_DCIM -> viewModel.reportEvent(
                StringDecoder.decode("", "")
            )
            else -> Unit
        }
        CompletedActivity.start(
            this,
            exportJson,
            viewModel.fromEditor,
            isFreeMaterialAvailable = viewModel.isFreeMaterialAvailable(),
            isAdFreeUnlocked = viewModel.adFeatureUnlocked
        )
        finish()
    }

    /**
     * 点击了保存按钮
     */
    private fun onSaveClicked() {
        if (AbTestFlags.isSecondBlankFlag() && !UserVipManager.isVipActive()) {
            // This callback only toasts based on the show result and returns true. The save itself
            // happens in the reward listener set in initListener.
            saveAdHelper.showAd {
                if (it) {
                    ToastUtils2.showShort(StringDecoder.decode("", ""), this)
                } else {
                    ToastUtils2.showShort(StringDecoder.decode("", ""), this)
                }
                true
            }
        } else {
            saveToGallery()
        }
    }

    /**
     * On success it toasts, tracks the export with sourceTag, clears the complete-pending flag and
     * leaves for the completed page. On failure it only toasts and stays.
     */
    private fun dealInterferenceAdSaveResult(it: Boolean) {
        if (it) {
            ToastUtils2.showShort(StringDecoder.decode("", ""), AppContext.getContext())
            EffectTrackManager.trackExport(viewModel.sourceTag)
            UserPrefs.instance.setCompletePending(false)
            openCompletedPage()
        } else {
            ToastUtils2.showShort(StringDecoder.decode("", ""), AppContext.getContext())
        }
    }

    /**
     * Shared by the direct path and the reward listener, so each save attempt is tracked once
     * before the view model saves.
     */
    private fun saveToGallery() {
        viewModel.reportSourceEvent(StringDecoder.decode("", ""))
        EffectTrackManager.getTrackInfo()?.let {
            EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
        }
        viewModel.saveToGallery()
    }


    override fun onBackPressedSupport() {
        // In gated mode the dialog replaces the default back action. Giving up returns
        // RESULT_CANCELED with a boolean extra and then closes the page, while saving reruns the
        // ad-gated save.
        if (AbTestFlags.isSecondBlankFlag() && !UserVipManager.isVipActive()) {
            TemplatePreviewRetainDialog(
                this@TemplatePreviewActivity,
                onGiveUpClicked = {
                    val delExtra = Intent()
                    delExtra.putExtra(StringDecoder.decode("", ""), true)
                    setResult(Activity.RESULT_CANCELED, delExtra)
                    super.onBackPressedSupport()
                },
                onSaveClicked = {
                    onSaveClicked()
                }
            ).showPopupWindow()
        } else {
            super.onBackPressedSupport()
        }
    }

    private fun checkShowInteractiveAd() {
        // Nothing is shown unless an ad is ready.
        if (!UserVipManager.isAdReady()) {
            return
        }
        // The helper is bound to whatever activity is on top at this moment. It shows the ad only
        // from its load listener, so nothing appears before loading finishes, and the interceptor
        // always allows the show.
        val topActivity = ActivityUtils.getTopActivity()
        val adId = StringDecoder.decode("", "")
        val interactiveAdHelper = NiceTempAdHelper(topActivity, adId)
        Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + topActivity)
        interactiveAdHelper.setShowInterceptor {
            true
        }
        interactiveAdHelper.setOnAdLoadedListener {
            interactiveAdHelper.show()
        }
    }


    companion object LAUNCHER {
        @JvmField
        val EXTRA_KEY_ONE = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_TWO = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_THREE = StringDecoder.decode("", "")

        /**
         * Starts this page for a result with three extras, so the caller receives the result set
         * when the user gives up in the retain dialog.
         */
        fun start(
            activity: Activity,
            materialId: String,
            aiCutVersion: Boolean,
            isFreeMaterialAvailable: Boolean = false,
            requestCode: Int
        ) {
            val intent = Intent(activity, TemplatePreviewActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), materialId)
                putExtra(StringDecoder.decode("", ""), aiCutVersion)
                putExtra(StringDecoder.decode("", ""), isFreeMaterialAvailable)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
