/*
 * Shows a preview of an AI effect and controls access to its "try" button before opening material
 * selection. initData loads the intent into the view model, builds the preview (a drawable, a
 * bundled video, or a remote thumbnail with its name) and, for non-VIP users on lock type 1,
 * preloads a rewarded ad. A bottom-button click first requests permissions, then handleTryoutClick
 * picks free entry, a rewarded ad, a subscribe dialog or the VIP page. The ad listener updates
 * adState and the three tip helpers, and on close checks again whether the reward counts. A file
 * returned under request code 1028 goes to an edit launcher chosen by action type.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.AbTestFlags
import unnamed.AiEffectEditLauncher
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.LogSinkHolder
import unnamed.PermissionRequester
import unnamed.StringDecoder
import unnamed.TextChecker
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.UserVipManager

/**
 * AI特效预览页
 */
class AIEffectPreviewActivity :
    BaseVBActivity<ActivityAiEffectPreviewBinding, AIEffectPreviewVM>() {

    /**
     * The current rewarded-ad manager. It is null until loadRewardAd first runs, and each reload
     * destroys the old one before replacing it. onDestroy releases it.
     */
    private var adLoader: AdManager? = null

    /**
     * Holds the latest ad lifecycle state and the skipped flag. The listener callbacks write it;
     * handleTryoutClick, checkAdBeforeTryout and playRewardAd read it.
     */
    private var adState = AdStateHolder()

    /**
     * Set by openMaterialSelection. Once true, every later bottom-button click on this activity
     * instance skips the VIP, lock-type and ad checks.
     */
    private var isTryoutLaunched = false

    /**
     * Links the video player to the activity lifecycle. setupPreview registers it only for action
     * type 5, after the video path is set, so no other preview type reaches the player through it.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                binding.viewPlayer.resume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                binding.viewPlayer.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Frees the player's resources when the activity is destroyed, so a paused player
                // is not left holding them.
                binding.viewPlayer.release()
            }

            else -> {}
        }
    }

    /**
     * 底部按钮点击事件，包含试用相关逻辑
     */
    fun onBottomBtnClick(v: View) {
        // 上报埋点，点击底部试用按钮
        trackPreviewExposure()
        // The permission request suspends, so the rest of the flow runs in lifecycleScope and is
        // cancelled if the activity is destroyed while the request is open.
        lifecycleScope.launch {
            // A denied permission ends the click quietly. The click event has already been tracked
            // by this point.
            if (!checkPermission()) {
                return@launch
            }
            handleTryoutClick()
        }
    }

    /**
     * 导航栏返回按钮点击事件
     */
    fun onBackClick(v: View) {
        // finish only schedules destruction, so the tracking call below still runs on this
        // instance and can still read viewModel.
        finish()
        // 上报埋点，点击返回按钮
        EffectTrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromAiEffectTrackInfo(viewModel.trackInfo),
            null
        )
    }

    /**
     * 进入试用前校验广告逻辑：看广告试用时，若广告未播放完成，禁止进入素材选择
     */
    private fun checkAdBeforeTryout() {
        // True only when a loader exists and its result reports a verified reward. A null loader
        // or null result gives false.
        val canShowAd = adLoader?.adResult()?.isRewardVerified() == true
        // 广告未看完时，禁止进入
        if (canShowAd.not() && adState.isSkipped()) {
            val tip = getString(R.string.ad_has_not_watch_finished_cannot_use)
            ToastUtils2.showText(tip, this)
            // Reloads only if the current ad has expired; otherwise the existing loader stays for
            // the next attempt.
            reloadAdIfNeeded()
        } else {
            openMaterialSelection()
        }
    }

    /**
     * 校验并请求所需权限
     */
    private suspend fun checkPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionRequester.requestPermissions(
            this,
            listOf(StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            { continuation.resume(true) },
            { continuation.resume(false) },
            true
        )
    }

    /**
     * 试用按钮点击处理
     */
    private fun handleTryoutClick() {
        // VIP status or an earlier tryout in this instance skips every lock rule below.
        if (UserVipManager.isVip || isTryoutLaunched) {
            // vip用户或已开始试用，直接打开素材页面
            openMaterialSelection()
            return
        }

        // Without classify data from the intent no lock type is applied, so selection opens
        // directly.
        if (!viewModel.hasClassifyData()) {
            openMaterialSelection()
            return
        }
        // 试用按钮点击逻辑判断
        when (viewModel.lockType) {
            // 免费试用
            0 -> {
                openMaterialSelection()
            }

            // 观看广告试用
            1 -> {
                // If a played ad was not skipped, selection opens at once. Example: state SHOWED
                // with skipped false opens selection; skipped true goes back to playRewardAd.
                if (adState.hasPlayed() && !adState.isSkipped()) {
                    openMaterialSelection()
                } else {
                    // This only shows the ad; selection is opened later by onAdClosed through
                    // checkAdBeforeTryout.
                    playRewardAd()
                }
            }

            // vip试用
            2 -> {
                // Selection opens only from the dialog's close callback, when the user picks the
                // tryout there.
                showSubscribeVipDialog()
            }

            // Opens VipActivity with the category under two keys, a true flag and the action type.
            // Lock types with no branch here, such as 3, do nothing on click.
            4 -> {
                // 打开Vip页面
                val bundle = Intent().apply {
                    putExtra(StringDecoder.decode("", ""), viewModel.getCategory())
                    putExtra(StringDecoder.decode("", ""), viewModel.getCategory())
                    putExtra(StringDecoder.decode("", ""), true)
                    putExtra(StringDecoder.decode("", ""), viewModel.actionType)
                    setClass(this@AIEffectPreviewActivity, VipActivity::class.java)
                }
                startActivity(bundle)
            }

            else -> {}
        }
    }

    private fun showInteractiveAd() {
        // Shown only when UserVipManager.shouldShowAd allows it. The helper is built on the top
        // activity, which may not be this one.
        if (UserVipManager.shouldShowAd().not()) return
        val activity = ActivityUtils.getTopActivity()
        val tempAdHelper = NiceTempAdHelper(activity, StringDecoder.decode("", ""))
        LogSinkHolder.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + activity)
        // The interceptor returns true for any argument it is given. show runs only inside the
        // load callback, after loading finishes.
        tempAdHelper.setOnCloseInterceptor { _: Boolean ->
            true
        }
        tempAdHelper.load {
            tempAdHelper.show()
        }
    }

    /**
     * 设置底部按钮栏广告样式、文本和事件
     */
    private fun setupBottomButtonAd() {
        // Without classify data the bottom button keeps its default look and no ad is preloaded.
        if (!viewModel.hasClassifyData()) return

        if (viewModel.lockType == 1) {
            // VIP users get only a tracking event here. The button keeps its default look and no
            // ad loads, which matches handleTryoutClick letting VIPs in directly.
            if (UserVipManager.isVip) {
                // Vip用户不展示广告
                trackAdEvent(StringDecoder.decode("", ""))
                return
            }
            binding.tvBottomBtn.apply {
                text = StringDecoder.decode("", "")
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceUtils.getDrawable(R.drawable.drawable_ic_ai_effect_preview_bottom_btn_ad),
                    null, null, null
                )
                compoundDrawablePadding = DensityUtils.dp2px(6, context)
            }
            // Preloads the ad so that the first click can find it in the LOADED state.
            loadRewardAd()
        }
    }

    private fun onMaterialPicked(result: LocalFile) {
        // Action type 7 uses the hair-style launcher with empty chat and message ids. Every other
        // type uses the generic launcher, which receives the classify list and the selected URL;
        // both may be null after a startWithIndex entry.
        when (viewModel.actionType) {
            7 -> {
                AiEffectEditLauncher.launchHairStyleEdit(
                    context = this,
                    localFile = result,
                    trackInfo = viewModel.trackInfo,
                    chatId = "",
                    msgId = ""
                )
            }

            else -> {
                AiEffectEditLauncher.launchEditByType(
                    context = this,
                    entranceType = viewModel.actionType,
                    localFile = result,
                    trackInfo = viewModel.trackInfo,
                    preData = viewModel.classifyItems,
                    preDataParamJson = viewModel.specifyClassifyUrl
                )
            }
        }
    }

    private fun loadRewardAd() {
        // The previous loader is destroyed first, so only the newest loader's listener keeps
        // driving adState.
        adLoader?.destroy()
        // 激励视频加载埋点
        trackAdEvent(StringDecoder.decode("", ""))
        adState.updateState(AdState.PREPARING)
        adLoader = AdManager(
            activity = this,
            adConfig = AdProductConfig(productId = AdProductIdConst.commonVideoAd),
            adContainerHolder = AdContainerHolder(),
            object : AdListener {
                override fun onAdShowed() {
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                    // While the ad is on screen the tips are shown: false means add the tip, and
                    // true means remove it.
                    adState.updateState(AdState.SHOWED)
                    showAdSideTip(false)
                    showAdCenterTip(false)
                    showAdHeaderTip(false)
                    // 拉起互动广告
                    showInteractiveAd()
                }

                // Tracks the error code and message and removes the tips. adState is not changed
                // here and keeps its previous value.
                override fun onAdError(e: AdError2?) {
                    // 激励视频加载失败埋点
                    trackAdEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + e?.code() + StringDecoder.decode("", "") + e?.message()
                    )
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderTip(true)
                }

                override fun onAdShowFailed() {
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    // SHOW_FAILED sends the next playRewardAd call into its else branch, which
                    // reloads the ad.
                    adState.updateState(AdState.SHOW_FAILED)
                }

                override fun onVideoComplete() {
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                    // Records the finished video and clears the tips. onRewardArrived does the
                    // same.
                    adState.updateState(AdState.VIDEO_FINISHED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderTip(true)
                }

                override fun onAdClosed() {
                    // 激励视频关闭
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                    // After CLOSED, checkAdBeforeTryout decides whether selection opens. This is
                    // the only path from the ad into material selection.
                    adState.updateState(AdState.CLOSED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderTip(true)
                    // 关闭后校验广告是否看完
                    checkAdBeforeTryout()
                }

                override fun onAdFailed(errorMsg: String?) {
                    trackAdEvent(StringDecoder.decode("", ""), errorMsg)
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", "") + errorMsg)
                    adState.updateState(AdState.LOAD_FAILED)
                }

                override fun onAdLoaded() {
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                    adState.updateState(AdState.LOADED)
                }

                override fun onSkippedVideo() {
                    // The skipped flag is read by handleTryoutClick and checkAdBeforeTryout to
                    // refuse entry.
                    adState.setSkipped(true)
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                }

                override fun onRewardArrived() {
                    LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                    adState.updateState(AdState.VIDEO_FINISHED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    showAdHeaderTip(true)
                }

                override fun onAdStopped() {
                    // A stop removes only the header tip; the side and center tips stay as they
                    // are.
                    showAdHeaderTip(true)
                }
            }
        )
        // LOADING is set before load(), so a click during loading shows the wait toast instead of
        // starting another reload.
        adState.updateState(AdState.LOADING)
        adLoader?.load()
    }

    /**
     * 重新加载广告
     */
    private fun reloadAdIfNeeded() = with(LogSinkHolder) {
        log(viewModel.tag, StringDecoder.decode("", ""))
        // Only an expired ad is replaced. loadRewardAd destroys the loader again, which is
        // harmless after this destroy.
        if (adLoader?.isAdExpired() == true) {
            adLoader?.destroy()
            loadRewardAd()
            log(viewModel.tag, StringDecoder.decode("", ""))
        }
    }

    /**
     * 打开素材选择页面的统一方法
     */
    private fun openMaterialSelection() {
        // Set before navigating, so after returning to this page later clicks skip all checks.
        isTryoutLaunched = true
        ToastUtils2.showRes(R.string.toast_start_tryout_vip_template, this)
        SelectMaterialActivity.start(this, viewModel.actionType)
    }

    private fun showAdHeaderTip(isAdClosed: Boolean) {
        // The header tip is handled only when AbTestFlags.isBlankFlag() is true; otherwise this
        // does nothing.
        if (AbTestFlags.isBlankFlag().not()) {
            return
        }
        lifecycleScope.launch {
            // The same class-name-plus-suffix tag is used to add and remove the entry, so a later
            // true call removes what a false call showed.
            val logTag = this@AIEffectPreviewActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                AdLogger.remove(logTag)
            } else {
                AdLogger.showHeaderTip(logTag)
            }
        }
    }

    private fun setupPreview() {
        // Without classify data, the preview comes from a bundled drawable chosen by action type.
        // Type 5 plays a video instead, and unlisted types show nothing.
        if (!viewModel.hasClassifyData()) {
            val resId = when (viewModel.actionType) {
                1 -> {
                    R.drawable.img_volcengine_cartoon_preview
                }

                2 -> {
                    R.drawable.img_volcengine_face_pretty_preview
                }

                3 -> {
                    R.drawable.img_volcengine_all_age_generation_preview
                }

                4 -> {
                    R.drawable.img_volcengine_convert_photo_preview
                }

                7 -> {
                    R.drawable.img_volcengine_hair_style_preview
                }

                6 -> {
                    R.drawable.img_swap_gender_preview
                }

                9 -> {
                    R.drawable.img_style_trans_preview
                }

                5 -> {
                    // 视频预览：本地没有视频时先从assets拷贝，拷贝成功后播放
                    lifecycleScope.launch {
                        val filePath =
                            FileUtils.resourceDir() + File.separator + StringDecoder.decode("", "")
                        var copyResult = File(filePath).exists()
                        if (!copyResult) {
                            withContext(Dispatchers.IO) {
                                copyResult = ResourceUtils.copyFileFromAssets(
                                    StringDecoder.decode("", ""),
                                    FileUtils.resourceDir()
                                )
                            }
                        }
                        if (!copyResult) return@launch
                        // Switches back to Main so that all player and view calls run on the UI
                        // thread.
                        withContext(Dispatchers.Main) {
                            binding.viewPlayer.apply {
                                visibility = View.VISIBLE
                                setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                                setVideoPath(FileUtils.resourceDir() + File.separator + StringDecoder.decode("", ""))
                                setAutoPlay(true)
                            }
                            // Adding the observer while the activity is resumed moves it straight
                            // to the current state, so resume() runs at once and starts the newly
                            // set player.
                            lifecycle.addObserver(lifecycleObserver)
                        }
                    }
                    // 0 means no image for this type, because the video setup runs asynchronously.
                    0
                }

                else -> {
                    0
                }
            }
            if (resId != 0) {
                binding.ivImagePreview.setImageResource(resId)
            }
            return
        }
        // The !! relies on hasClassifyData meaning classifyItems is non-null. find returns the
        // first item whose URL matches, or null.
        val itemInfo =
            viewModel.classifyItems!!
                .find { it.classifyUrl == viewModel.specifyClassifyUrl }
        val featureUrl = itemInfo?.bgUrlSmall
        // Only a non-blank small background URL is loaded, with 10 dp rounded corners.
        if (featureUrl != null && TextChecker.hasContent(featureUrl)) {
            binding.ivImagePreview.apply {
                GlideImageLoader.loadRoundImage(
                    context = this@AIEffectPreviewActivity,
                    url = featureUrl,
                    target = this,
                    roundSizeDp = 10
                )
            }
        }
        // Uses the matched item's name when there is one, replacing the category title set in
        // initData; otherwise keeps the category.
        binding.tbTitle.tvToolbarTitle.text = itemInfo?.name ?: viewModel.getCategory()
    }

    private fun playRewardAd() {
        // prepareShow runs before the state check on every call.
        adLoader?.prepareShow()
        // LOADED and CLOSED show the ad from the same loader, and LOADING asks the user to wait.
        // Any other state reloads. Example: after LOAD_FAILED a click reloads, the state becomes
        // LOADING, and the next click shows the wait toast.
        when (adState.currentState()) {
            AdState.LOADED -> {
                LogSinkHolder.log(viewModel.tag, StringDecoder.decode("", ""))
                adLoader?.show(this)
            }

            AdState.CLOSED -> {
                adLoader?.show(this)
            }

            else -> {

                val tipStr = if (adState.currentState() == AdState.LOADING) {
                    getString(R.string.loading_plz_wait)
                } else {
                    val reloadTip = getString(R.string.ad_load_failed_reloading_plz_wait)
                    loadRewardAd()
                    reloadTip
                }
                ToastUtils.showShort(tipStr)
            }
        }
    }

    /**
     * 显示VIP订阅弹窗
     */
    private fun showSubscribeVipDialog() {
        // The lock type is passed as the plan to choose, and the action type as the feature id.
        VipSubscribePlanDialog.newInstance(
            chooseSubscribePlan = viewModel.lockType,
            trackInfo = EffectTrackManager.currentTrackInfo(),
            fromTrackPage = viewModel.getCategory() + StringDecoder.decode("", ""),
            purchaseFrom = viewModel.getCategory(),
            onDialogCloseListener = { subscribeResult ->
                if (subscribeResult.isLoginRequired()) {
                    // Login starts only when canUseVip(true) allows it; otherwise the dialog
                    // closes with no action.
                    if (UserVipManager.canUseVip(true)) {
                        LoginActivity.start(this)
                    }
                } else if (subscribeResult.isTryoutClicked()) {
                    isTryoutLaunched = true
                    openMaterialSelection()
                }
            },
            featureId = viewModel.actionType
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * 上报广告事件
     * @param loadFailMsg 加载失败的错误信息
     */
    private fun trackAdEvent(adEvent: String, loadFailMsg: String? = null) {
        // The effect id is always null, and the product id is the same commonVideoAd used to load
        // the ad.
        EffectTrackManager.trackAdEvent(
            adEvent = adEvent,
            trackPageFrom = viewModel.getCategory(),
            effectId = null,
            adProductId = AdProductIdConst.commonVideoAd,
            loadFailMsg = loadFailMsg
        )
    }

    /**
     * 上报底部按钮点击
     */
    private fun trackPreviewExposure() {
        // Sends the same event shape as onBackClick, differing only in the event name.
        EffectTrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromAiEffectTrackInfo(viewModel.trackInfo),
            null
        )
    }

    override fun initData() {
        // Must run first: category, lock type, action type and the classify data used below all
        // come from the intent.
        viewModel.readIntent(intent)
        // Runs before any tracking call, since every event below reads viewModel.trackInfo.
        viewModel.updateTrackInfo()
        // 设置页面标题
        binding.tbTitle.tvToolbarTitle.text = viewModel.getCategory()
        // 设置预览内容-预加载广告
        setupPreview()
        setupBottomButtonAd()
        // 上报埋点，进入试用页面
        EffectTrackManager.trackEvent(
            if (viewModel.hasClassifyData()) {
                // The entry event name depends on whether the page opened with a classify list.
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            },
            VideoEffectTrackInfo.fromAiEffectTrackInfo(viewModel.trackInfo),
            null
        )
    }

    override fun initListeners() {
        // Both listeners route to the public View-argument handlers, so clicks take the same path
        // however they arrive.
        binding.flBottomBtn.setOnClickListener {
            onBottomBtnClick(it)
        }
        binding.tbTitle.tbToolbar.setNavigationOnClickListener { onBackClick(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1028 is handled. It needs RESULT_OK, non-null data and the extra to be
        // present.
        when (requestCode) {
            // 素材选择返回
            1028 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra(StringDecoder.decode("", ""))) {
                        // The cast is unchecked: a value that is not a LocalFile throws instead of
                        // being skipped.
                        val result = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                        onMaterialPicked(result)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the loader after super.onDestroy, whatever state the ad was in.
        adLoader?.destroy()
    }

    private fun showAdCenterTip(isAdClosed: Boolean) {
        // True removes the tip at once. False adds a tip view, inflated from the top activity, and
        // removes it after 2500 ms.
        lifecycleScope.launch {
            val logTag = this@AIEffectPreviewActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                AdLogger.remove(logTag)
            } else {
                val params = TipViewFactory.createLayoutParams(this@AIEffectPreviewActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = TipViewFactory.inflateTipView(inflater = inflater)
                AdLogger.add(logTag, view, params)
                delay(2500)
                AdLogger.remove(logTag)
            }
        }
    }

    /**
     * True removes the side tip at once; false asks AdLogger to show it under this page's tag.
     */
    private fun showAdSideTip(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val logTag = this@AIEffectPreviewActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                AdLogger.remove(logTag)
            } else {
                AdLogger.showSideTip(
                    adTag = StringDecoder.decode("", ""),
                    adLogTag = logTag
                )
            }
        }
    }

    /**
     * Offers two entry points: one carries a full classify list, and the other passes only an
     * action type and an index.
     */
    companion object Launcher {

        private val TAG = StringDecoder.decode("", "")

        /**
         * 携带分类列表的入口
         * @param context 上下文
         * @param list 分类列表数据
         */
        fun startWithClassifyList(
            context: Context,
            list: List<AIEffectClassifyInfoItem>,
            trackPageFrom: String,
            initialIndex: Int = 0,
        ) {
            val bundle = Intent().apply {
                // The list is copied into an ArrayList, because the parcelable-list extra needs
                // that type.
                putParcelableArrayListExtra(AIEffectPreviewVM.KEY_CLASSIFY_INFO, ArrayList(list.toList()))
                putExtra(StringDecoder.decode("", ""), trackPageFrom)
                // An out-of-range index gives a null URL and lock type 0. Example: a 3-item list
                // with initialIndex 5 opens unlocked with no item selected.
                putExtra(AIEffectPreviewVM.KEY_SPECIFY_CLASSIFY_URL, list.getOrNull(initialIndex)?.classifyUrl)
                putExtra(AIEffectPreviewVM.KEY_LOCK_TYPE, list.getOrNull(initialIndex)?.lockType ?: 0)
                setClass(context, AIEffectPreviewActivity::class.java)
            }
            context.startActivity(bundle)
        }

        /**
         * 精简入口
         */
        fun startWithIndex(context: Context, effectId: Int, initialIndex: Int = 0) {
            // No classify list is passed here, so the preview relies on the action type alone.
            val bundle = Intent().apply {
                putExtra(AIEffectPreviewVM.KEY_ACTION_TYPE, effectId)
                putExtra(StringDecoder.decode("", ""), initialIndex)
                setClass(context, AIEffectPreviewActivity::class.java)
            }
            context.startActivity(bundle)
        }
    }

}
