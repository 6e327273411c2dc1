/*
 * Shows one face-fusion template's detail page and decides how the user may proceed to the editor,
 * based on the template's lock type and the user's VIP status. The detail arrives either through
 * updateVideoDetail before initData runs, or by observing the view model after requestVideoDetail.
 * bindVideoDetail fills the views and may preload a reward ad. The select button then routes to
 * the editor directly, through the reward-ad flow, or through the subscribe dialog. Ad callbacks
 * write into the shared adState, and playRewardAd, checkAdAndGoToEdit and the select handler read
 * it back.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.FragmentFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailFragmentVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AbTestFlags
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.AppEventBus
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.PermissionRequester
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.VipPurchaseResult
import unnamed.isNonEmptyString

/**
 * Reads its three arguments in initData. newInstance writes them under matching keys, in the same
 * order.
 */
class FuseFaceDetailFragment :
    BaseVBFragment<FragmentFuseFaceDetailBinding, FuseFaceDetailFragmentVM>() {

    // 来源
    private var templateSource: Int = -1

    /**
     * Stays null until initData runs, then defaults to an empty string, so later uses such as
     * "${categoryName}-${name}" never print "null".
     */
    private var categoryName: String? = null
    /**
     * Forwarded to the editor model only; this class does nothing else with it.
     */
    private var templateIndex: Int = 0

    /**
     * Used only when no detail object was supplied. initData passes it to requestVideoDetail.
     */
    private var templateId: String? = null
    /**
     * Single source of truth for the page. The lock type, collect flag and editor model are all
     * read from it. onCollectChanged mutates it in place, and onDestroyView clears it.
     */
    private var videoDetail: VideoDetailResponse? = null
    /**
     * Never assigned in this class; it and secondaryAnimatorSet are only cancelled in
     * onDestroyView.
     */
    private var primaryAnimatorSet: AnimatorSet? = null
    private var secondaryAnimatorSet: AnimatorSet? = null
    private val logTag = StringDecoder.decode("", "")

    /**
     * Makes handleLockType preload the reward ad at most once per fragment instance. It is cleared
     * only when the ad load actually starts, not on the VIP early return.
     */
    private var firstSelectPending = true

    /**
     * At most one ad instance is kept; loadRewardAd destroys the previous one before creating a
     * new one.
     */
    private var rewardAd: AdManager? = null
    /**
     * Holds the ad lifecycle state and the skipped flag that playRewardAd, checkAdAndGoToEdit and
     * the select handler branch on.
     */
    private var adState = AdStateHolder()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFuseFaceDetailBinding {
        return FragmentFuseFaceDetailBinding.inflate(inflater)
    }

    /**
     * The order matters. Arguments are read first, then observers are attached, then the detail is
     * either bound from memory or requested by templateId. An observed response replaces
     * videoDetail and rebinds.
     */
    override fun initData(savedInstanceState: Bundle?) {
        this.templateSource = arguments?.getInt(StringDecoder.decode("", "")) ?: -1
        this.categoryName = arguments?.getString(StringDecoder.decode("", "")) ?: ""
        this.templateIndex = arguments?.getInt(StringDecoder.decode("", "")) ?: 0

        // The view model gets the raw arguments bundle too, so it can read its own keys from it.
        viewModel.init(arguments)

        viewModel.getVideoDetailData().observe(this) { response ->
            onDetailLoaded(response)
        }

        viewModel.getCollectResult().observe(this) {
            onCollectChanged()
        }

        // updateVideoDetail must be called before this point for the in-memory path to be taken.
        // Otherwise a null templateId is passed to the request.
        if (videoDetail != null) {
            bindVideoDetail()
        } else {
            viewModel.requestVideoDetail(templateId)
        }

        // Sends 1 when the template is currently collected and 0 when it is not. The icon and flag
        // are flipped later in onCollectChanged, once getCollectResult emits.
        binding.ivCollect.setOnClickListener { view ->
            videoDetail?.let { detail ->
                viewModel.collectVideo(
                    detail.videoTemplateId,
                    if (detail.isCollect) 1 else 0
                )
            }

            EffectTrackManager.run {
                currentInfo()?.apply {
                    trackEvent(StringDecoder.decode("", ""), this, null)
                }
            }
        }

        // Tracks the click first, then runs the permission-gated routing in
        // onDownloadMaterialBtnClick.
        binding.btnSelectPic.setOnClickListener { view ->
            EffectTrackManager.run {
                currentInfo()?.apply {
                    trackEvent(StringDecoder.decode("", ""), this)
                }
            }
            onDownloadMaterialBtnClick()
        }

        // Non-VIP users open the VIP purchase screen; a tap from an active VIP does nothing.
        binding.tvVipTips.setOnClickListener { view ->
            if (!UserVipManager.isVipActive()) {
                VipActivity.start(
                    requireActivity(),
                    getString(R.string.title_upgrade_vip),
                    1009,
                    videoDetail?.name,
                    buyReason = StringDecoder.decode("", "")
                )
            }
        }
    }

    /**
     * Cancels animations and destroys the ad before the view goes away. Clearing videoDetail means
     * a recreated view requests the detail again by templateId.
     */
    override fun onDestroyView() {
        primaryAnimatorSet?.cancel()
        secondaryAnimatorSet?.cancel()
        rewardAd?.destroy()
        videoDetail = null
        super.onDestroyView()
    }

    /**
     * Each call rebinds every view from videoDetail and resets the tracking info, so it is safe to
     * call again when a fresh response arrives.
     */
    private fun bindVideoDetail() {
        // A missing detail is treated as lock type 2, which handleLockType ignores. So no ad is
        // preloaded until real data arrives.
        handleLockType(videoDetail?.templateLockType ?: 2)

        binding.run {

            ivHead.visibility = View.VISIBLE
            val userIcon = videoDetail?.userAvatarUrl
            // Uses the default avatar as both placeholder and error image. An empty or null URL
            // falls back to the launcher icon.
            if (isNonEmptyString(userIcon)) {
                GlideImageLoader.loadCirclePlaceholder(
                    requireContext(),
                    videoDetail?.userAvatarUrl,
                    ivHead,
                    R.mipmap.ic_mine_default_avatar,
                    R.mipmap.ic_mine_default_avatar
                )
            } else {
                GlideImageLoader.loadLauncherIcon(_mActivity, ivHead)
            }

            tvUsername.apply {
                val userNickName = videoDetail?.userNickname
                if (isNonEmptyString(userNickName)) {
                    text = videoDetail?.userNickname
                } else {
                    text = getString(R.string.app_name)
                }
            }

            // The collect icon mirrors isCollect. A null detail shows the uncollected icon.
            ivCollect.setImageResource(
                if (videoDetail?.isCollect == true) R.mipmap.ic_detail_collected
                else R.mipmap.ic_detail_collect
            )

            // Passes both the static cover and the animated cover URL; the loader receives both
            // and picks between them.
            GlideImageLoader.loadWithWebpCheck(
                requireContext(), 0,
                videoDetail?.coverUrl, videoDetail?.coverGifUrl, binding.ivCover
            )
        }

        // 用于事件追踪
        EffectTrackManager.setCurrentInfo(
            VideoEffectTrackInfo(
                videoDetail?.templateLockType ?: 2,
                StringDecoder.decode("", ""),
                categoryName.toString(),
                videoDetail?.name.toString(),
                "${categoryName}-${videoDetail?.name}",
                videoDetail?.id.toString()
            )
        )
        // Fires the page event right after setCurrentInfo, so the event carries this template's
        // info rather than a previous page's.
        EffectTrackManager.currentInfo()?.apply {
            EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this)
        }
    }

    /**
     * Rebuilds the reward ad from scratch each time. The state goes PREPARING, then LOADING just
     * before load(), and the listener callbacks then advance it.
     */
    private fun loadRewardAd() {
        rewardAd?.destroy()
        trackTemplateEvent(StringDecoder.decode("", ""))
        adState.setState(AdState.PREPARING)
        val containerHolder = AdContainerHolder()
        // Picks one of two container tags. Which one depends on isSpecialVideoType, i.e. videoType
        // 2 or 3.
        containerHolder.setContainerTag(
            if (isSpecialVideoType()) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        )
        rewardAd = AdManager(
            context,
            AdProductConfig(AdProductIdConst.commonVideoAd),
            containerHolder,
            object : AdListener {
                override fun onAdLoaded() {
                    Logger.logDebug(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.LOADED)
                }

                // On any load failure, or a later error, all three tip views are dismissed by
                // passing true. This keeps tips from lingering when no ad will show.
                override fun onAdFailed(error: String?) {
                    trackTemplateEvent(StringDecoder.decode("", ""), error)
                    Logger.logDebug(logTag, StringDecoder.decode("", "") + error)
                    adState.setState(AdState.LOAD_FAILED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdError(error: AdError2?) {
                    trackTemplateEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}"
                    )
                    adState.setState(AdState.LOAD_FAILED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                // A show failure sets SHOW_FAILED, which playRewardAd treats like any non-loaded
                // state: the next tap reloads.
                override fun onAdShowFailed() {
                    Logger.logDebug(logTag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.setState(AdState.SHOW_FAILED)
                }

                // Only here are the tips shown, by passing false. Every other callback dismisses
                // them.
                override fun onAdShowed() {
                    Logger.logDebug(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.SHOWED)
                    setAdShowSideTipView()
                    setAdShowCenterTipView()
                    setAdHeaderRewardTipView()
                }

                override fun onVideoEnded() {
                    Logger.logDebug(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                // Closing the ad is the point where the user may continue. checkAdAndGoToEdit
                // decides between reloading and opening the editor.
                override fun onAdClosed() {
                    Logger.logDebug(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.CLOSED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                    checkAdAndGoToEdit()
                }

                // Only records the skip flag. onDownloadMaterialBtnClick later lets a skipped,
                // non-showing ad go straight to the editor.
                override fun onSkippedVideo() {
                    adState.setSkipped(true)
                    Logger.logDebug(logTag, StringDecoder.decode("", ""))
                }

                override fun onVideoFinished() {
                    Logger.logDebug(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onTipShown() {
                    setAdHeaderRewardTipView(true)
                }
            })
        adState.setState(AdState.LOADING)
        rewardAd?.load()
    }


    /**
     * The ad is paused first, then the state chooses the action. LOADED shows the ad, and LOADING
     * only asks the user to wait. Any other state, such as PREPARING, a failure or CLOSED,
     * triggers a full reload.
     */
    private fun playRewardAd() {
        rewardAd?.pause()
        if (adState.getState() == AdState.LOADED) {
            rewardAd?.showAd(
                requireActivity()
            )
            Logger.logDebug(logTag, StringDecoder.decode("", ""))
        } else if (adState.getState() == AdState.LOADING) {
            ToastUtils.showShort(getString(R.string.loading_plz_wait))
        } else {
            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
            loadRewardAd()
        }
    }

    // 广告未看完时重新加载，否则进入编辑页
    private fun checkAdAndGoToEdit() {
        // True only when a play state exists and reports completion. A null play state counts as
        // not completed.
        val canUse =
            rewardAd?.getPlayState().let { it != null && it.isCompleted() }
        // Reloads only when the ad was not completed and adState still reports it as showing. In
        // every other case, including an incomplete ad that is no longer showing, the editor
        // opens.
        if (!canUse && adState.isShowing()) {
            ToastUtils2.showToast(
                getString(R.string.ad_has_not_watch_finished_cannot_use),
                requireContext()
            )
            loadRewardAd()
        } else {
            goToEdit()
        }
    }

    private fun onDetailLoaded(response: VideoDetailResponse?) {
        this.videoDetail = response
        bindVideoDetail()
    }

    /**
     * Flips the local flag without reading the emitted result. So each emission toggles once, and
     * two emissions in a row return to the original value.
     */
    private fun onCollectChanged() {
        if (videoDetail == null) return
        videoDetail?.run {
            isCollect = !isCollect
            ToastUtils2.showToast(
                if (isCollect) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                requireContext()
            )
            // Broadcasts event code 10017 after every toggle, for whichever subscribers listen for
            // it.
            AppEventBus.getDefault().post(
                EventMessage(10017)
            )

            binding.ivCollect.setImageResource(
                if (isCollect) R.mipmap.ic_detail_collected
                else R.mipmap.ic_detail_collect
            )
        }
    }

    /**
     * Only lock type 1 reacts, and only while firstSelectPending is true. A VIP user is tracked
     * and returns early, leaving the flag set, so a later rebind checks again.
     */
    private fun handleLockType(templateLockType: Int) {
        if (templateLockType == 1 && firstSelectPending) {
            if (UserVipManager.isVipActive()) {
                trackTemplateEvent(StringDecoder.decode("", ""))
                return
            }
            firstSelectPending = false
            // Changes the button label to show that an ad unlocks this template.
            binding.btnSelectPic.text = StringDecoder.decode("", "")
            loadRewardAd()
        }
    }

    /**
     * A null detail is treated as lock type 0 here. The extra face option string is passed only
     * for lock type 2; every other type gets an empty string.
     */
    private fun showSubscribeVipDialog() {
        val templateLockType: Int = videoDetail?.templateLockType ?: 0
        val faceOption = if (templateLockType == 2)
            StringDecoder.decode("", "")
        else ""

        // A successful purchase is tracked, and LoginActivity opens when canUseVip(true) returns
        // true. A cancelled purchase still lets the user into the editor and is tracked. Other
        // results do nothing.
        VipSubscribePlanDialog.newInstance(
            templateLockType,
            EffectTrackManager.currentInfo(),
            faceOption,
            StringDecoder.decode("", ""),
            { result: VipPurchaseResult ->
                if (result.isSuccess()) {
                    EffectTrackManager.run {
                        currentInfo()?.apply {
                            trackEvent(StringDecoder.decode("", ""), this)
                        }
                    }
                    if (UserVipManager.canUseVip(true)) {
                        LoginActivity.start(this)
                    }
                } else if (result.isCancelled()) {
                    goToEdit()
                    EffectTrackManager.run {
                        currentInfo()?.apply {
                            trackEvent(StringDecoder.decode("", ""), this)
                        }
                    }
                }
            },
            source = 10
        ).show(childFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Maps special video types to 3 and everything else to 1. The editor model receives this
     * value.
     */
    private fun getTemplateType(): Int {
        return if (isSpecialVideoType()) {
            3
        } else {
            1
        }
    }

    /**
     * A null detail counts as not special, so container tags and the template type fall back to
     * the default case.
     */
    private fun isSpecialVideoType(): Boolean {
        val detail = videoDetail ?: return false
        return detail.videoType == 2
                || detail.videoType == 3
    }

    /**
     * Turns the callback-based permission request into a suspending Boolean. Each callback resumes
     * the continuation once, with true for granted and false for denied.
     */
    private suspend fun checkPermission(): Boolean {
        return suspendCoroutine { cont ->
            PermissionRequester.requestPermissions(
                activity = requireActivity(),
                permissions = listOf(StringDecoder.decode("", "")),
                simpleReason = StringDecoder.decode("", ""),
                onGrantedRequest = {
                    cont.resume(true)
                },
                onDeniedRequest = {
                    cont.resume(false)
                },
                immediateNotGrantedOnError = true
            )
        }
    }


    /**
     * A non-null detail wins and templateId is left unchanged. Otherwise templateId is stored only
     * if it is non-empty, so a blank id never overwrites an earlier one.
     */
    fun updateVideoDetail(templateId: String?, videoDetail: VideoDetailResponse?) {
        if (videoDetail != null) {
            this.videoDetail = videoDetail
        } else if (isNonEmptyString(templateId)) {
            this.templateId = templateId
        }
    }

    /**
     * Runs in lifecycleScope because checkPermission suspends. A denied permission stops
     * everything.
     */
    private fun onDownloadMaterialBtnClick() {
        lifecycleScope.launch {
            if (!checkPermission()) return@launch

            // An active VIP skips every lock type.
            if (UserVipManager.isVipActive()) {
                goToEdit()
                return@launch
            }

            // Lock types: 0 is free, 1 is reward-ad gated, and 2 or 4 require a subscription. A
            // null or any other value does nothing.
            when (videoDetail?.templateLockType) {
                0 -> {
                    goToEdit()
                }
                1 -> {
                    Logger.logDebug(
                        logTag,
                        StringDecoder.decode("", "") + adState.isSkipped() +
                                StringDecoder.decode("", "") + adState.isShowing()
                    )
                    // Example: if the ad was skipped and is not showing, the editor opens. If the
                    // ad is still showing, or was never skipped, playRewardAd runs.
                    if (adState.isSkipped() && !adState.isShowing()) {
                        goToEdit()
                    } else {
                        playRewardAd()
                    }
                }
                2, 4 -> showSubscribeVipDialog()
            }
        }
    }

    /**
     * Returns silently when there is no detail. It builds the editor model from the detail, then
     * needs four non-empty strings and a second permission grant before starting the edit screen.
     */
    private fun goToEdit() {
        (videoDetail ?: return).run {

            // 传递进模板编辑器
            val videoTemplateModel = VideoDetailModel(
                videoTemplateId,
                name,
                getTemplateType(),
                description ?: "",
                templateSource,
                coverUrl,
                coverUrlShort,
                coverGifUrl,
                "",
                sharePath,
                originalId,
                categoryName,
                "",
                "",
                templateLockType,
                templateIndex,
                0,
                replaceSeconds,
                captureYCoordinate,
                picNums,
                textNums,
                backgroundPicMode == 0,
                -1,
                vipTryTimes
            ).also {
                // These four values are set after construction because the constructor does not
                // take them; the editor relies on them being present.
                it.configJsonUrl = configJsonUrl
                it.uiJsonUrl = uiJsonUrl
                it.extraJsonUrl = extraJsonUrl
                it.videoType = this.videoType
            }
            // The template id and all three JSON URLs must be non-empty. If any is missing, the
            // user sees the load-failed toast instead.
            if (isNonEmptyString(videoTemplateId) && isNonEmptyString(configJsonUrl) && isNonEmptyString(
                    uiJsonUrl
                ) && isNonEmptyString(extraJsonUrl)
            ) {
                // This permission request is separate from the one in checkPermission. A denial
                // here is silently ignored.
                PermissionRequester.requestPermissions(
                    activity = requireActivity(),
                    permissions = listOf(StringDecoder.decode("", "")),
                    simpleReason = StringDecoder.decode("", ""),
                    onGrantedRequest = {
                        FuseFaceEditActivity.start(requireContext(), videoTemplateModel)

                    },
                    onDeniedRequest = { },
                    immediateNotGrantedOnError = true
                )
            } else {
                showToast(getString(R.string.toast_get_template_detail_faild))
            }
        }
    }

    /**
     * The three tip helpers share one pattern. A tag is built from the class simple name plus a
     * suffix, then true dismisses the tip and false shows it.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val pageTag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                AdLogger.dismissTip(pageTag)
            } else {
                AdLogger.showSideTip(StringDecoder.decode("", ""), pageTag)
            }
        }
    }

    /**
     * The center tip dismisses itself after 2500 ms. An earlier dismiss call from an ad callback
     * may close it sooner.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val pageTag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                AdLogger.dismissTip(pageTag)
            } else {
                val tipLayoutParams = TipViewFactory.createLayoutParams(requireContext())
                // Inflates with the top activity's inflater rather than this fragment's, so the
                // view belongs to whichever activity is on top.
                val tipView = TipViewFactory.createView(LayoutInflater.from(ActivityUtils.getTopActivity()))
                AdLogger.showCenterTip(pageTag, tipView, tipLayoutParams)
                delay(2500)
                AdLogger.dismissTip(pageTag)
            }
        }
    }

    private fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
        // The header tip is handled only when this flag check returns true; otherwise both showing
        // and dismissing are skipped.
        if (!AbTestFlags.isBlankFlag()) return
        lifecycleScope.launch {
            val pageTag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                AdLogger.dismissTip(pageTag)
            } else {
                AdLogger.showTip(pageTag)
            }
        }
    }

    /**
     * Reads the template type and template from the current tracking info. Calls made before
     * bindVideoDetail therefore report null or stale values.
     */
    private fun trackTemplateEvent(event: String, desc: String? = null) {
        EffectTrackManager.apply {
            trackTemplate(
                event,
                currentInfo()?.templateType, currentInfo()?.template,
                AdProductIdConst.commonVideoAd, desc
            )
        }
    }

    companion object {
        fun newInstance(
            categoryName: String?, templateSource: Int,
            templateIndex: Int
        ): FuseFaceDetailFragment {
            // These keys must match the ones initData reads. A missing int key falls back to -1
            // for the source and 0 for the index.
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), templateSource)
            args.putString(StringDecoder.decode("", ""), categoryName)
            args.putInt(StringDecoder.decode("", ""), templateIndex)
            val fragment = FuseFaceDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
