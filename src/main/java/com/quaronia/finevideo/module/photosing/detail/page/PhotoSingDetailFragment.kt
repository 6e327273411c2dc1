/*
 * Shows one photo-sing template's detail page and routes the user to the making page once the
 * template is unlocked and a face photo is cached. Detail data, the play auth and the collect
 * result arrive through view-model LiveData, and each drives one part of the UI: binding,
 * preparing the player, or updating the collect icon. A make click first passes a lock check,
 * which may lead straight on, to a rewarded ad, or to an unlock or VIP page. Ad progress is kept
 * in adState and waitingForAd, so a click made before the ad has loaded shows the ad as soon as it
 * loads. Without a cached photo, dialogs lead to the camera or album, and onActivityResult stores
 * the picked file and retries gotoMakingPage.
 */
package com.quaronia.finevideo.module.photosing.detail.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.FragmentPhotoSingDetailBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.camera.FaceCameraActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailAddPortraitDialog
import com.quaronia.finevideo.module.detail.face.FaceDetailUploadPhotoDialog
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.photosing.detail.vm.PhotoSingDetailVM
import com.quaronia.finevideo.module.photosing.making.page.PhotoSingMakingActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdFocusedUserRepository
import unnamed.AdListener
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.CacheFile
import unnamed.ChannelConfig
import unnamed.ClickGuard
import unnamed.CoroutineLauncher
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.FaceRetainManager
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.PermissionRequester
import unnamed.PlaceholderDrawable
import unnamed.RequestOptionsFactory
import unnamed.RxSchedulerTransformer
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.TipViewFactory
import unnamed.UserVipManager
import unnamed.WebpTransformation
import unnamed.isNonEmptyString

class PhotoSingDetailFragment :
    BaseVBFragment<FragmentPhotoSingDetailBinding, PhotoSingDetailVM>(), View.OnClickListener {
    /**
     * Event-bus subscription that pauses and resumes the preview video; it is disposed in
     * onDestroyView.
     */
    private var subscription: Disposable? = null
    /**
     * Current rewarded ad; loadRewardAd releases the previous instance before replacing it, so at
     * most one is live.
     */
    private var adHelper: AdManager? = null
    /**
     * Status of the current rewarded ad, written by the listener callbacks and read by showAd to
     * decide between showing now and waiting.
     */
    private var adState = AdStateHolder()
    /**
     * Both dialog references are cleared when the dialog reports close, or when a picked photo
     * dismisses them in onActivityResult.
     */
    private var addPortraitDialog: FaceDetailAddPortraitDialog? = null
    private var uploadPhotoDialog: FaceDetailUploadPhotoDialog? = null
    /**
     * At most one loading dialog exists, because showAdLoadingDialog dismisses the previous one
     * before creating a new one.
     */
    private var adLoadingDialog: TemplateAdLoadingAnimationDialog? = null
    // 广告未加载完成时，是否等待加载完成后立即展示
    private var waitingForAd: Boolean = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPhotoSingDetailBinding {
        // The container is not passed, so the root view is inflated without a parent.
        return FragmentPhotoSingDetailBinding.inflate(inflater)
    }

    override fun initImmersionBar() {
        // Transparent status bar with light (non-dark) font, with keyboard adjustment enabled.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    companion object {
        val TAG = StringDecoder.decode("", "")
        /**
         * The two values are stored under argument keys, and initView and onRestoreData later read
         * two argument keys back into vm.photoId and vm.sourceUrl.
         */
        fun newInstance(
            //特效分类名
            categoryName: String?,
            //模板id
            templateId: String,

            ): PhotoSingDetailFragment {
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), templateId)
            args.putString(StringDecoder.decode("", ""), categoryName)
            val fragment = PhotoSingDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        UserVipManager.setVipFlagTrue()

        // photoId is matched against the data of event 20002 and appears in the debug log of
        // bindVideoDetail.
        vm.photoId = arguments?.getString(StringDecoder.decode("", ""))
        vm.sourceUrl = arguments?.getString(StringDecoder.decode("", ""))

        // The loaded detail comes back through detailData, whose observer calls bindVideoDetail;
        // reportPreview is sent on every initView.
        vm.loadDetail()
        vm.reportPreview()

        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.flBtnMake.setOnClickListener(this)
        binding.ivBtnMake.setOnClickListener(this)

        // 监听事件
        subscription = EventBus.default.toObservable(EventMessage::class.java)
            .compose(RxSchedulerTransformer())
            .subscribe { onPlaybackEvent(it) }

        // All three observers are tied to the fragment lifecycle: detail triggers binding, play
        // auth prepares the player, and the collect result updates the icon.
        vm.detailData.observe(this) { onVideoDetailChanged(it) }
        vm.playData.observe(this) { onPlayAuthLoaded(it) }
        vm.collectData.observe(this) { onCollectStateChanged(it) }
    }

    /**
     * Code 20001 pauses and blocks the player only after the detail has loaded; code 20002 resumes
     * only when its data is a String equal to this page's photoId, so resume events for other
     * templates are ignored.
     */
    private fun onPlaybackEvent(it: EventMessage) {
        if (it.code == 20001 && vm.detailResponse != null) {
            binding.cvvVideo.pause()
            binding.cvvVideo.setCanPlay(false)
        } else if (it.code == 20002 &&
            it.data != null && it.data is String && it.data == vm.photoId
        ) {
            binding.cvvVideo.start()
            binding.cvvVideo.setCanPlay(true)
        }
    }

    /**
     * vm.detailResponse and its videoId must be non-null here, or the !! throws; playData is
     * requested only from bindVideoDetail, once detail exists.
     */
    private fun onPlayAuthLoaded(response: PlayResponse) {
        val authBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder().apply {
            setVid(vm.detailResponse?.videoId!!)
            setPlayAuth(response.playAuth)
        }
        // Auto-play follows vm.isAutoPlay, which onResume sets true and onPause sets false, so an
        // auth that arrives while paused prepares the video without starting it.
        binding.cvvVideo.setAutoPlay(vm.isAutoPlay)
        binding.cvvVideo.prepare(authBuilder.build())
        
        // 效果追踪
        EffectTrackManager.trackInfo?.let {
            EffectTrackManager.track(StringDecoder.decode("", ""), it)
        }
    }

    /**
     * A false value means no change is reported, so icon, toast and event are skipped; otherwise
     * the icon and toast follow vm.isCollected, and event 10017 is posted in both cases.
     */
    private fun onCollectStateChanged(b: Boolean) {
        if (!b) return
        binding.ivCollect.setImageResource(
            if (vm.isCollected) R.mipmap.ic_face_detail_collected
            else R.mipmap.ic_face_detail_uncollect
        )
        if (vm.isCollected) {
            ToastUtils2.show(StringDecoder.decode("", ""), requireContext())
            // 效果追踪
            vm.applyEffectTrack(StringDecoder.decode("", ""))
        } else {
            ToastUtils2.show(StringDecoder.decode("", ""), requireContext())
        }
        EventBus.default.post(EventMessage(10017))
    }

    /**
     * A null detail is ignored; bindVideoDetail reads vm.detailResponse rather than this argument.
     */
    private fun onVideoDetailChanged(videoDetailResponse: VideoDetailResponse?) {
        if (videoDetailResponse != null) {
            bindVideoDetail()
        }
    }

    /**
     * When restored without detail, the arguments are reread and loading starts again; with
     * detail, only the reward ad and the guide tip are redone, and the player is not set up again
     * here.
     */
    override fun onRestoreData() {
        super.onRestoreData()
        if (vm.detailResponse == null) {
            vm.photoId = arguments?.getString(StringDecoder.decode("", ""))
            vm.sourceUrl = arguments?.getString(StringDecoder.decode("", ""))
            vm.loadDetail()
        } else {
            val detailResponse = vm.detailResponse!!
            // This path checks isLockedType alone, while bindVideoDetail also preloads the ad for
            // lockType 1.
            if (vm.isLockedType(detailResponse.lockType)) {
                loadRewardAd()
            }
            showMakeGuideTip()
        }
    }

    /**
     * 绑定视频详情信息
     */
    private fun bindVideoDetail() {
        Logger.logDebug(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + vm.photoId
        )
        vm.detailResponse?.let { detailResponse ->
            // 效果追踪
            EffectTrackManager.trackInfo =
                VideoEffectTrackInfo(
                    detailResponse.templateLockType,
                    if (detailResponse.templateType == 1) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                    vm.sourceUrl ?: "",
                    detailResponse.name,
                    "${vm.sourceUrl}-${detailResponse.name}",
                    detailResponse.id,
                    vm.getLockMessage()
                )
            EffectTrackManager.trackInfo?.let {
                EffectTrackManager.track(StringDecoder.decode("", ""), it)
            }

            // 用户头像、昵称
            if (detailResponse.userAvatarUrl.isNonEmptyString()) {
                GlideImageLoader.getInstance().loadCirclePlaceholder(
                    requireContext(),
                    detailResponse.userAvatarUrl,
                    binding.ivAvatar,
                    R.mipmap.ic_mine_default_avatar,
                    R.mipmap.ic_mine_default_avatar
                )
            } else {
                GlideImageLoader.getInstance().loadLauncherIcon(requireContext(), binding.ivAvatar)
            }
            binding.tvNickname.text = if (detailResponse.userNickname.isNonEmptyString())
                detailResponse.userNickname else getString(R.string.app_name)

            // 收藏状态
            binding.ivCollect.setImageResource(
                if (vm.isCollected) R.mipmap.ic_face_detail_collected
                else R.mipmap.ic_face_detail_uncollect
            )

            // 封面GIF/WebP动图
            GlideImageLoader.getInstance().loadWithWebpCheck(
                requireContext(), 0, detailResponse.coverUrl, detailResponse.coverGifUrl,
                binding.ivCover
            )

            // Only supported templates configure and play the video; for the others the cover
            // image stays as the preview.
            if (vm.isSupportedTemplate()) {
                //播放视频
                binding.cvvVideo.apply {
                    setMuteMode(false)
                    setCacheConfig(true, FileUtils.getCacheDir(), 3600, 50)
                    setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    setOnFirstFrameStartListener { this@PhotoSingDetailFragment.hideCover() } //播放第一帧时隐藏封面
                }
                // The auth result returns through playData to onPlayAuthLoaded, which prepares the
                // configured player.
                vm.loadPlayAuth()
            }

            binding.ivCollect.visibility = View.VISIBLE
            binding.llUserInfo.visibility = View.VISIBLE

            // The ad badge shows only for lockType 1.
            binding.ivIconAd.visibility =
                if (detailResponse.lockType == 1) View.VISIBLE else View.GONE

            // The ad is preloaded here so that it can already be LOADED when the user taps make,
            // letting showAd show it without waiting.
            if (vm.isLockedType(detailResponse.lockType)
                || detailResponse.lockType == 1
            ) {
                loadRewardAd()
            }
            showMakeGuideTip()

            // The default background goes with the layout's button text; lockType 1 and 2 replace
            // both text and background, and every other type keeps the defaults.
            var bgResId = R.mipmap.anim_bg_fragment_face_detail_btn_make_text_same
            when (detailResponse.lockType) {
                1, 2 -> {
                    binding.tvBtnMake.text = StringDecoder.decode("", "")
                    bgResId = R.mipmap.anim_bg_fragment_face_detail_btn_make_text_free
                }

            }

            // The same PlaceholderDrawable transform is applied to static images and, through
            // WebpTransformation, to animated WebP frames, so an animated background is
            // transformed too.
            val transformation = PlaceholderDrawable(requireContext(), 0)
            Glide.with(requireContext())
                .load(bgResId).transition(RequestOptionsFactory.withCrossFade(300))
                .placeholder(R.mipmap.img_placeholder)
                .optionalTransform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpTransformation(transformation)
                )
                .into(binding.ivBtnMake)
        }
    }

    /**
     * The first condition wins over the free-use count; e.g. a remaining count of 3 is formatted
     * into the text, while 0 with the first condition false hides the tip, and the animation below
     * runs either way.
     */
    private fun showMakeGuideTip() {
        val tvMakeGuideTip: TextView = binding.tvMakeGuideTip
        val mocashStatus = NewUserCashActivityMgr.getCachedConfig()?.materialCashStatus ?: -1 == 0
        val config = AdFocusedUserRepository.readCachedWheelConfig()
        val remaining = config?.freeUseMaterial ?: 0
        if (mocashStatus) {
            tvMakeGuideTip.text = StringDecoder.decode("", "")
            tvMakeGuideTip.visibility = View.VISIBLE
        } else if (remaining > 0) {
            tvMakeGuideTip.text =
                String.format(StringDecoder.decode("", ""), remaining)
            tvMakeGuideTip.visibility = View.VISIBLE
        } else {
            tvMakeGuideTip.visibility = View.GONE
        }
        // Sequence: X and Y scale 1 to 1.05 together over 300 ms, then rotation 0, -5, 5, 0 runs
        // three times (repeatCount 2, 900 ms), then X and Y scale back to 1 together, about 1.5 s
        // in all.
        val scaleAnimation1X = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1f, 1.05f)
        scaleAnimation1X.duration = 300
        scaleAnimation1X.interpolator = LinearInterpolator()
        val scaleAnimation1Y = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1f, 1.05f)
        scaleAnimation1Y.duration = 300
        scaleAnimation1Y.interpolator = LinearInterpolator()
        val rotateAnimation = ObjectAnimator.ofFloat(
            tvMakeGuideTip, StringDecoder.decode("", ""),
            0f, -5f, 5f, 0f
        )
        rotateAnimation.repeatCount = 2
        rotateAnimation.duration = 300
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatMode = ValueAnimator.RESTART
        val scaleAnimation2X = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1.05f, 1f)
        scaleAnimation2X.duration = 300
        scaleAnimation2X.interpolator = LinearInterpolator()
        val scaleAnimation2Y = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1.05f, 1f)
        scaleAnimation2Y.duration = 300
        scaleAnimation2Y.interpolator = LinearInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(scaleAnimation1X, rotateAnimation, scaleAnimation2X)
        animatorSet.playTogether(scaleAnimation1X, scaleAnimation1Y)
        animatorSet.playTogether(scaleAnimation2X, scaleAnimation2Y)
        animatorSet.start()
    }

    /** 隐藏封面图  */
    private fun hideCover() {
        binding.ivCover.isVisible = false
    }

    /**
     * 根据模板锁定类型处理制作按钮点击
     */
    private fun handleLockedMake() {
        // VIP, an already paid unlock, or the retain flag skips every lock; otherwise lockType 0
        // goes on, 1 shows an ad, and 2 and 4 show an ad when updateVipState is true or open their
        // unlock or VIP page. Any other lockType, or a null detail, does nothing.
        if (UserVipManager.isVipActive() || vm.isPaid || FaceRetainManager.checkRetainFlag()) {
            gotoMakingPage()
            return
        }
        when (vm.detailResponse?.lockType) {
            0 -> {
                gotoMakingPage()
            }

            1 -> {
                showAd()
            }

            2 -> {
                if (vm.detailResponse == null) {
                    ToastUtils2.show(StringDecoder.decode("", ""), requireContext())
                } else if (vm.updateVipState()) {
                    showAd()
                } else {
                    VipOrAdUnLockPageActivity.startWithVideoDetail(
                        requireActivity(),
                        vm.detailResponse!!,
                        EffectTrackManager.trackInfo,
                        true
                    )
                }
            }

            4 -> {
                if (vm.detailResponse == null) {
                    ToastUtils2.show(StringDecoder.decode("", ""), requireContext())
                } else if (vm.updateVipState()) {
                    showAd()
                } else {
                    // Request code 1039 comes back in onActivityResult, where RESULT_OK continues
                    // to the making page.
                    VipActivity.startWithVideoDetail(
                        requireActivity(),
                        vm.detailResponse!!,
                        1039,
                        "",
                        ""
                    )
                }
            }
        }
    }

    /**
     * 显示激励广告，广告未就绪时先等待加载。
     *
     * */
    private fun showAd() {
        // A ready ad (LOADED, or CLOSED with the helper kept) opens the dialog in ready mode, and
        // its callback shows the ad. Otherwise waitingForAd makes onAdLoaded show the ad on
        // arrival: LOADING only waits with a toast, and every other state also starts a fresh
        // load.
        adHelper?.cancel()
        if (adState.state == AdState.LOADED || adState.state == AdState.CLOSED) {
            showAdLoadingDialog(true) {
                adHelper?.show(context as Activity)
            }
        } else {
            waitingForAd = true
            showAdLoadingDialog()
            val tip: String
            if (adState.state == AdState.LOADING) {
                tip = requireContext().getString(R.string.loading_plz_wait)
            } else {
                tip =
                    requireContext().getString(R.string.ad_load_failed_reloading_plz_wait)

                loadRewardAd()
            }
            ToastUtils2.show(tip, requireContext())
        }
    }

    /**
     * 加载激励广告
     *
     * */
    private fun loadRewardAd() {
        // The old helper is released before replacement; the state is PREPARING while the manager
        // is built and LOADING just before load() is called.
        adHelper?.release()
        // 正在准备广告
        adState.state = AdState.PREPARING
        adHelper = AdManager(context,
            AdProductConfig(AdProductIdConst.instance.commonVideoAd),
            AdContainerHolder(),
            object : AdListener
            {
                // The dialog is closed without showing; waitingForAd is not cleared here, so a
                // later successful load still shows the ad at once.
                override fun onAdError(error: AdError2?) {
                    adState.state = AdState.LOAD_FAILED
                    dismissAdLoadingDialog(false)
                }

                override fun onSkippedVideo() {
                    // Read by ensureAdWatched when the ad closes, to withhold the reward.
                    adState.isSkipped = true
                }

                override fun onAdShowFailed() {
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.state = AdState.SHOW_FAILED
                    showAdCenterTip(true)
                }

                // Besides the center tip, an extra interactive ad may be shown over the rewarded
                // one.
                override fun onAdShowed() {
                    adState.state = AdState.SHOWED
                    showAdCenterTip()
                    showInteractiveAd()
                }

                override fun onVideoCompleted() {
                    adState.state = AdState.VIDEO_FINISHED
                    showAdCenterTip(true)
                }

                // Closing decides the reward: ensureAdWatched either unlocks and opens the making
                // page or reloads the ad.
                override fun onAdClosed() {
                    adState.state = AdState.CLOSED
                    ensureAdWatched()
                    showAdCenterTip(true)
                }

                override fun onVideoFinished() {
                    adState.state = AdState.VIDEO_FINISHED
                    showAdCenterTip(true)
                }

                // With no click waiting, the ad stays LOADED for showAd to use later; with one
                // waiting, the flag is cleared, the dialog is told an ad follows, and the ad is
                // shown.
                override fun onAdLoaded() {
                    adState.state = AdState.LOADED
                    if (!waitingForAd) {
                        return
                    }
                    waitingForAd = false
                    dismissAdLoadingDialog(true)

                    adHelper?.show(requireActivity())
                }

                override fun onAdFailed(errMsg: String?) {
                    adState.state = AdState.LOAD_FAILED
                    dismissAdLoadingDialog(false)
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    // The failure toast is suppressed when ChannelConfig reports a partner-channel
                    // match.
                    if (!ChannelConfig.isPartnerChannelMatch()) {
                        ToastUtils.showShort(StringDecoder.decode("", ""))
                    }
                }
            })
        adState.state = AdState.LOADING
        adHelper?.load()

        Logger.logDebug(TAG, StringDecoder.decode("", ""))
    }

    /**
     * Runs only when UserVipManager reports the ad ready, and uses the top activity because the
     * rewarded ad may be in front of this fragment's activity.
     */
    private fun showInteractiveAd(){
        if (!UserVipManager.isAdReady()){return}
        val activity =ActivityUtils.getTopActivity()
        val helper = NiceTempAdHelper(activity, StringDecoder.decode("", ""))
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + activity)
        helper.show { true }
    }

    /**
     * 关闭广告加载弹窗
     *
     * */
    private fun dismissAdLoadingDialog(showAdAfterDismiss: Boolean) {
        // The flag tells the dialog whether an ad will follow; clearing the reference makes the
        // next show create a new dialog.
        adLoadingDialog?.dismissAndNotify(showAdAfterDismiss)
        adLoadingDialog = null
    }

    /** 展示广告加载弹窗 */
    private fun showAdLoadingDialog(adReady: Boolean = false, onShowAd: () -> Unit = {}) {
        dismissAdLoadingDialog(false)
        adLoadingDialog = TemplateAdLoadingAnimationDialog(requireContext(), adReady, onShowAd, true).apply {
            showPopupWindow()
        }
    }

    /**
     * 激励广告关闭后，检查是否看完广告
     *
     * */
    private fun ensureAdWatched() {
        // A skipped ad that is no longer playing earns nothing: a toast is shown and a new ad is
        // loaded. Otherwise isPaid is set, which makes handleLockedMake skip the lock until
        // gotoMakingPage resets it.
        val isPlayingAd = adHelper?.playState?.isPlaying ?: false
        if (!isPlayingAd && adState.isSkipped()) {
            Logger.logDebug(TAG, StringDecoder.decode("", ""))

            ToastUtils2.show(
                getString(R.string.ad_has_not_watch_finished_cannot_use),
                requireContext()
            )
            loadRewardAd()
        } else {
            // 完成看广告的任务
            vm.isPaid = true
            gotoMakingPage()
        }
    }

    /** 显示广告页中间文字提示  */
    private fun showAdCenterTip(close: Boolean = false) {
        // The tip key is the class simple name plus a fixed suffix, so a close call removes the
        // same tip an earlier call added; an added tip is also removed after 5 seconds.
        val ts = StringDecoder.decode("", "")
        CoroutineLauncher.launch(lifecycleScope) {
            val tip = this@PhotoSingDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (close) {
                AdLogger.removeTip(tip)
            } else {
                val layoutParams = TipViewFactory.createParams(requireContext())

                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val tipView = TipViewFactory.createView(inflater, ts)

                AdLogger.addTip(tip, tipView, layoutParams)

                // 5秒后自动移除
                delay(5 * 1000L)
                AdLogger.removeTip(tip)
            }
        }
    }

    /**
     * Closing drops the reference; choosing to add a portrait opens the upload dialog with
     * forceToShow set.
     */
    private var addPortraitDialogListener =
        object : FaceDetailAddPortraitDialog.Listener {
            override fun onClose() {
                addPortraitDialog = null
                vm.applyEffectTrack(StringDecoder.decode("", ""))
            }

            override fun onAddPortrait() {
                // 效果追踪
                vm.applyEffectTrack(StringDecoder.decode("", ""))

                showUploadPhotoDialog(true)
            }
        }

    /**
     * 展示添加人像对话框
     */
    private fun showAddPortraitDialog() {
        // 效果追踪
        vm.applyEffectTrack(StringDecoder.decode("", ""))

        addPortraitDialog = FaceDetailAddPortraitDialog(
            requireContext(), addPortraitDialogListener
        ).apply { showPopupWindow() }
    }

    private val uploadPhotoDialogListener = object : FaceDetailUploadPhotoDialog.Listener {
        override fun onClose() {
            uploadPhotoDialog = null
            vm.applyEffectTrack(StringDecoder.decode("", ""))
        }

        // The camera opens only after both requested permissions are granted; a denial simply does
        // nothing further.
        override fun onTakePhoto() {
            CoroutineLauncher.launch(lifecycleScope) {
                if (requestCameraPermission()) {
                    // 效果追踪
                    vm.applyEffectTrack(StringDecoder.decode("", ""))

                    FaceCameraActivity.start(this@PhotoSingDetailFragment, false)
                }
            }
        }

        // The album path uses selectMaterial's default request code 1028, which onActivityResult
        // handles.
        override fun onSelectFromAlbum() {
            // 效果追踪
            vm.applyEffectTrack(StringDecoder.decode("", ""))

            selectMaterial()
        }
    }

    /**
     * 展示上传图片对话框
     */
    private fun showUploadPhotoDialog(forceToShow: Boolean = false) {
        // 效果追踪
        vm.applyEffectTrack(StringDecoder.decode("", ""))

        uploadPhotoDialog = FaceDetailUploadPhotoDialog(requireContext(), uploadPhotoDialogListener,
            forceToShow).apply {
            showPopupWindow()
        }
    }

    /**
     * 跳转到照片myVideo制作页
     */
    private fun gotoMakingPage() {
        // With a cached face, the config JSON is built in a coroutine; an empty JSON shows a toast
        // instead of launching. In both cases the cached file and isPaid are cleared, so the next
        // make needs a new photo and a new unlock.
        if (vm.hasCacheFile()) {
            CoroutineLauncher.launch(lifecycleScope) {
                val videoConfigJson = vm.toFaceMakingJson()
                if (videoConfigJson.isNonEmptyString()) {
                    // The last flag is true only for a non-VIP user who unlocked by paying or by
                    // ad.
                    PhotoSingMakingActivity.launch(
                        requireActivity(),
                        videoConfigJson,
                        vm.isSupportedTemplate(),
                        vm.isVipUser,
                        !vm.isVipUser && vm.isPaid
                    )
                } else {
                    ToastUtils2.show(
                        StringDecoder.decode("", ""),
                        requireContext()
                    )
                }
                vm.clearCacheFile()
                vm.isPaid = false
                EffectTrackManager.trackInfo?.let { EffectTrackManager.track(StringDecoder.decode("", ""), it, null) }
            }
        } else {
            // 无缓存Face时，弹出上传用户人像框
            showAddPortraitDialog()
        }
    }

    /**
     * Results are ignored once the view is no longer ready. Codes 1028 and 1042 both cache the
     * chosen LocalFile with the current time and retry making; 1039 continues after the VIP page;
     * 1041 handles the unlock page's flags.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isViewReady()) {
            return
        }
        when (requestCode) {
            1028 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                data?.getSerializableExtra(StringDecoder.decode("", ""))?.let {
                    it as LocalFile
                    val cacheFile = CacheFile(path = it.path, time = System.currentTimeMillis())
                    vm.cacheFile = cacheFile
                    // The dialogs are dismissed only when the upload dialog is open, which covers
                    // the flow that opened the album from it.
                    if (uploadPhotoDialog != null) {
                        addPortraitDialog?.dismiss()
                        uploadPhotoDialog?.dismiss()
                        addPortraitDialog = null
                        uploadPhotoDialog = null
                    }
                    gotoMakingPage()
                }
            }

            1039 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                gotoMakingPage()
            }

            1040 -> {
                // A true flag finishes the host activity; isPaid then becomes true for any result
                // other than RESULT_OK and false for RESULT_OK.
                if (data?.getBooleanExtra(StringDecoder.decode("", ""), false) == true) {
                    requireActivity().finish()
                }
                vm.isPaid = resultCode != Activity.RESULT_OK
            }

            1041 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // RESULT_OK alone is not enough: at least one of the two flags must be true, and
                // the first one takes precedence for the tracked lock type and event name.
                val lockSuccess = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                val vipPaid = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                if (!lockSuccess && !vipPaid) {
                    return
                }
                if (lockSuccess) {
                    EffectTrackManager.trackInfo?.videoAdLockType =
                        StringDecoder.decode("", "")
                }
                val eventType =
                    if (lockSuccess) StringDecoder.decode("", "")
                    else StringDecoder.decode("", "")
                EffectTrackManager.trackInfo?.let { EffectTrackManager.track(eventType, it, null) }
                // Without a cached photo, isPaid is set before asking for a portrait, so after the
                // photo arrives the lock check is skipped.
                if (vm.hasCacheFile()) {
                    gotoMakingPage()
                } else {
                    vm.isPaid = true
                    showAddPortraitDialog()
                }
            }

            1042 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // Shadows the nullable parameter so the rest of this branch works with a non-null
                // Intent.
                val data = data ?: return
                val selectFile =
                    data.getSerializableExtra(StringDecoder.decode("", "")) ?: return
                val localFile = selectFile as LocalFile
                val cacheFile = CacheFile(path = localFile.path, time = System.currentTimeMillis())
                vm.cacheFile = cacheFile
                if (uploadPhotoDialog != null) {
                    addPortraitDialog?.dismiss()
                    uploadPhotoDialog?.dismiss()
                    addPortraitDialog = null
                    uploadPhotoDialog = null
                }
                gotoMakingPage()
            }
        }
    }

    /**
     * Clicks do nothing until the detail has loaded, or while ClickGuard is disabled.
     */
    override fun onClick(v: View?) {
        val detailResponse = vm.detailResponse
        if (detailResponse == null||ClickGuard.isDisabled())
            return
        when (v?.id) {
            com.gallafen.ldxj.R.id.iv_back -> {
                vm.applyEffectTrack(StringDecoder.decode("", ""))
                requireActivity().finish()
            }

            R.id.iv_collect -> {
                vm.toggleCollect()
                EffectTrackManager.trackInfo?.let { EffectTrackManager.track(StringDecoder.decode("", ""), it, null) }
            }

            // The button frame and its image share one handler: isReady is set and the secondary
            // preview is reported before the lock check runs.
            binding.flBtnMake.id, binding.ivBtnMake.id -> {
                vm.isReady = true
                vm.reportSecondaryPreview()
                EffectTrackManager.trackInfo?.let { EffectTrackManager.track(StringDecoder.decode("", ""), it, null) }
                handleLockedMake()
            }
        }
    }

    /**
     * The default request code 1028 matches the album branch in onActivityResult.
     */
    private fun selectMaterial(requestCode: Int = 1028) {
        CoroutineLauncher.launch(lifecycleScope) {
            if (requestPermission()) {
                // 效果追踪
                vm.applyEffectTrack(StringDecoder.decode("", ""))

                SelectMaterialActivity.start(
                    requireActivity(),
                    14,
                    requestCode,
                    false
                )
            }
        }
    }

    /**
     * 请求相机权限
     * @return 是否允许
     * */
    private suspend fun requestCameraPermission(): Boolean {
        // suspendCoroutine turns the callback request into a Boolean: true on success, false on
        // denial; the caller stays suspended until one of the callbacks runs.
        return suspendCoroutine { cont ->
            PermissionRequester.request(
                requireActivity(), listOf(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")),
                StringDecoder.decode("", ""), success = {
                    cont.resume(true)
                }, fail = { deniedList ->
                    cont.resume(false)
                }, toSettingShowToast = true
            )
        }
    }

    /**
     * The subscription and the player are released with the view, so no events reach a destroyed
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
        binding.cvvVideo.release()
    }

    /**
     * Clearing isAutoPlay keeps a later prepare from auto-starting; pausing and blocking the
     * player happens only once detail exists, because the player is configured only after that.
     */
    override fun onPause() {
        super.onPause()
        vm.isAutoPlay = false
        if (vm.detailResponse != null) {
            if (binding.cvvVideo.isPlaying) {
                binding.cvvVideo.pause()
            }
            binding.cvvVideo.setCanPlay(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only auto-play for the next prepare is re-enabled; in this code, start() on the player
        // is called only by event 20002.
        vm.isAutoPlay = true
    }

    /**
     * 请求存储权限
     * @return 是否允许
     * */
    private suspend fun requestPermission(): Boolean {
        return suspendCoroutine { cont ->
            PermissionRequester.request(requireActivity(),

                listOf(StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                success = {
                    cont.resume(true)
                }, fail = { deniedList ->
                    cont.resume(false)
                }, toSettingShowToast = true)
        }
    }

}
