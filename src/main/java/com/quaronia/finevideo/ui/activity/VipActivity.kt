/*
 * Runs the VIP purchase page: a horizontal list of subscription plans, payment channel choice,
 * agreement text, price summary, recent buyer records, reviews, a rights gallery and a looping
 * background video. Picking a plan goes through selectPlan, which stores the plan in the VipVM
 * view model and redraws the channels, agreement text and price from it. A purchase click passes
 * the agreement and login checks, then calls the payment helper with channel code 1 or 2, whose
 * callbacks end in the success dialog or the cancel dialog. Leaving the page goes through
 * handleExit, which may open a retain dialog whose "watch ad" choice uses loadTryoutAd,
 * adStateHolder and the tryoutAdLoaded flag. initListener parses the intent and subscribes to the
 * view model's LiveData, and initData requests the data and starts the timers and animations.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityVipBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.user.vip.ui.FullPageVipSubscribePlanListAdapter
import com.quaronia.finevideo.module.user.vip.ui.PaymentComplianceTipsDialog
import com.quaronia.finevideo.module.user.vip.ui.SimpleSubscribeRuleDialog
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationDividerItemDecoration
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryAdapter
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.ExitVipWithTryTimesDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.VipVM
import com.yao.guang.base.services.function.FunctionInnerBuy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbTestFlags
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.ChannelConfig
import unnamed.ClickGuard
import unnamed.DebugLog
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.EventTracker
import unnamed.ExitVipListener
import unnamed.FlagStore
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.Md5Util
import unnamed.MessageBus
import unnamed.SdkHelper
import unnamed.StringDecoder
import unnamed.StringUtil
import unnamed.ToastUtils2
import unnamed.UserVipManager
import com.quaronia.finevideo.ui.activity.VideoCallback
import unnamed.r30

/**
 * VIP activity with subscribe plans, rights gallery, and purchase flow.
 */
class VipActivity : BaseVBActivity<ActivityVipBinding, VipVM>(), BuyVipCancelDialog.Callback,
    NewVersionDialog.Callback {

    /**
     * Each starter builds an Intent and opens this page with startActivityForResult, so the caller
     * gets the result set by onPurchaseSuccess, the ad close handler or the exit paths under its
     * own requestCode. The public keys are read back in handleExit and used as the page name for
     * tracking and for the ad container.
     */
    companion object {
        @JvmField
        val sourceKey: String = StringDecoder.decode("", "")
        @JvmField
        val pageTypeKey: String = StringDecoder.decode("", "")
        @JvmField
        val videoDetailKey: String = StringDecoder.decode("", "")
        @JvmField
        val extraStringKey: String = StringDecoder.decode("", "")
        @JvmField
        val extraFlagKey: String = StringDecoder.decode("", "")
        @JvmField
        val extraTitleKey: String = StringDecoder.decode("", "")

        /**
         * Puts the source, the buy reason, a true flag and the page type under fixed keys, with no
         * nullability checks, so every value is always written.
         */
        fun startWithPageType(
            activity: Activity,
            source: String,
            buyReason: String,
            requestCode: Int,
            pageType: Int,
        ) {
            Intent().run {
                putExtra(StringDecoder.decode("", ""), source)
                putExtra(StringDecoder.decode("", ""), buyReason)
                putExtra(StringDecoder.decode("", ""), true)
                putExtra(StringDecoder.decode("", ""), pageType)
                setClass(activity, VipActivity::class.java)
                activity.startActivityForResult(this, requestCode)
            }
        }

        /**
         * handleExit reads videoDetailKey with getSerializableExtra and casts it to
         * VideoDetailResponse, so the value stored under that key must be a VideoDetailResponse.
         */
        fun startWithVideoDetail(
            activity: Activity,
            videoDetail: VideoDetailResponse,
            requestCode: Int,
            source: String,
            videoTask: String,
        ) {
            Intent().run {
                putExtra(StringDecoder.decode("", ""), true)
                putExtra(StringDecoder.decode("", ""), videoDetail)
                putExtra(StringDecoder.decode("", ""), source)
                putExtra(StringDecoder.decode("", ""), videoTask)
                putExtra(StringDecoder.decode("", ""), true)
                setClass(activity, VipActivity::class.java)
                activity.startActivityForResult(this, requestCode)
            }
        }

        /**
         * 104 is the page type that handleExit compares against getPageType() to pick
         * ExitVipWithTryTimesDialog.showWithSource over the video detail variant.
         */
        fun startWithTryTimes(
            activity: Activity,
            sourceFrom: String,
            requestCode: Int,
            showDownLoadSuccess: Boolean,
        ) {
            Intent().run {
                putExtra(StringDecoder.decode("", ""), true)
                putExtra(StringDecoder.decode("", ""), sourceFrom)
                putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                putExtra(StringDecoder.decode("", ""), showDownLoadSuccess)
                putExtra(StringDecoder.decode("", ""), 104)
                setClass(activity, VipActivity::class.java)
                activity.startActivityForResult(this, requestCode)
            }
        }

        /**
         * Unlike the other starters, this one uses the public keys directly. handleExit later
         * reads extraStringKey as the source for the try-times dialog and falls back to an empty
         * string when it is missing.
         */
        fun startWithLocalVideo(activity: Activity, localVideoPath: String, requestCode: Int, takeOverTrack: Boolean) {
            Intent(activity, VipActivity::class.java).run {
                putExtra(extraStringKey, localVideoPath)
                putExtra(extraFlagKey, takeOverTrack)
                activity.startActivityForResult(this, requestCode)
            }
        }

        /**
         * Source, title and fromPage are added only when they are non-null. The page type is added
         * only when it is zero or more, so the default -1 adds no extra at all. The buy reason and
         * flag are always written, even when flag is null.
         */
        fun start(
            activity: Activity,
            source: String?,
            requestCode: Int,
            title: String? = null,
            pageType: Int = -1,
            fromPage: String? = null,
            buyReason: String,
            flag: String? = null,
        ) {
            Intent(activity, VipActivity::class.java).run {
                source?.let {
                    putExtra(StringDecoder.decode("", ""), source)
                }
                title?.let {
                    putExtra(StringDecoder.decode("", ""), title)
                }
                fromPage?.let {
                    putExtra(StringDecoder.decode("", ""), fromPage)
                }
                if (pageType >= 0) {
                    putExtra(StringDecoder.decode("", ""), pageType)
                }
                putExtra(StringDecoder.decode("", ""), buyReason)
                putExtra(StringDecoder.decode("", ""), flag)
                activity.startActivityForResult(this, requestCode)
            }
        }
    }

    /**
     * Subscription of the three-second timer that rotates the feature intro subtitle. It is
     * disposed before a new one is made and again in onDestroy.
     */
    var featureIntroDisposable: Disposable? = null
    var pendingDisposable: Disposable? = null
    /**
     * Set to true when the user asks to watch the ad before it has loaded. onAdLoaded checks the
     * flag, clears it and shows the ad, so a load that no one asked for only records LOADED.
     */
    var tryoutAdLoaded = false
    /**
     * Set to true right before adHelper.show is called.
     */
    var adShowing = false
    var newVersionDialog: NewVersionDialog? = null
    /**
     * At most one loading dialog is kept. showAdLoadingDialog dismisses the current one first, and
     * dismissAdLoadingDialog clears this reference.
     */
    private var adLoadingDialog: TemplateAdLoadingAnimationDialog? = null
    /**
     * Built on first use, which is the first payment failure, so the track source is read at that
     * moment and not when the page opens.
     */
    private val mBuyVipCancelDialog by lazy {
        BuyVipCancelDialog(this, this, viewModel.getTrackSource())
    }
    var animatorSet: AnimatorSet? = null
    var adHelper: AdManager? = null
    private var recordAlphaAnimator: ObjectAnimator? = null
    private var recordSlideAnimator: ObjectAnimator? = null
    /**
     * Holds the state of the try-out ad. loadTryoutAd and its listener move it through PREPARING,
     * LOADING, LOADED and the show, finish and close states, and onDestroy sets DESTROYED.
     * onWatchAd reads it to decide whether to show, wait or load.
     */
    private var adStateHolder: AdStateHolder = AdStateHolder()

    private val evaluationAdapter by lazy {
        VipSubscribeEvaluationAdapter()
    }
    /**
     * Registered only once the background video has started in initBackgroundVideo. On resume it
     * seeks to the position saved in the view model and plays, on pause it saves the current
     * position and pauses, and on destroy it suspends the player and removes the completion
     * listener that restarts playback.
     */
    val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> binding.vvBg.apply {
                    seekTo(viewModel.getVideoPosition())
                    start()
                }

                Lifecycle.Event.ON_PAUSE -> binding.vvBg.apply {
                    viewModel.setVideoPosition(currentPosition)
                    pause()
                }

                Lifecycle.Event.ON_DESTROY -> binding.vvBg.apply {
                    suspend()
                    setOnCompletionListener(null)
                }

                else -> Unit
            }
        }
    }
    private val paymentAgreementClickSpan: VipPaymentAgreementSpan by lazy {
        VipPaymentAgreementSpan(this)
    }
    private val autoRenewalAgreementClickSpan: VipAutoRenewalAgreementSpan by lazy {
        VipAutoRenewalAgreementSpan(this)
    }
    /**
     * A click stores the index in the view model before selectPlan runs. onSubscribePlansLoaded
     * reselects from that stored index when the plan list is delivered again.
     */
    private val planListAdapter by lazy {
        FullPageVipSubscribePlanListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let { selectedPlanItem ->
                    viewModel.setSelectedPlanIndex(position)
                    selectPlan(position, selectedPlanItem)
                }
            }
        }
    }
    /**
     * Its continue action records a cancel action and resumes the background video from the saved
     * position. Purchase re-clicks the buy button, so it passes the same fast-click guard and
     * checks as a real tap, and exit finishes with RESULT_CANCELED.
     */
    private val videoCallback: VideoCallback = object : VideoCallback {
        override fun onContinue() {
            binding.vvBg.apply {
                viewModel.setCancelAction(StringDecoder.decode("", ""))
                seekTo(viewModel.getVideoPosition())
                start()
            }
        }

        override fun onPurchase() {
            binding.ivPurchaseNow.performClick()
        }

        override fun onExit() {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
    /**
     * Passed to ExitVipWithTryTimesDialog from handleExit. handleExit has already saved the video
     * position and paused, so continue can resume from where playback stopped.
     */
    private val mExitVipWithTryTimesListener: ExitVipListener = object : ExitVipListener {
        override fun onExit() {
            setResult(RESULT_CANCELED)
            finish()
        }

        override fun onContinue() {
            binding.vvBg.apply {
                viewModel.setCancelAction(StringDecoder.decode("", ""))
                seekTo(viewModel.getVideoPosition())
                start()
            }
        }

        override fun onPurchase() {
            binding.ivPurchaseNow.performClick()
        }

        // There are three cases. If the ad is LOADED, the loading dialog is shown with autoDismiss
        // and shows the ad from its callback. If it is LOADING, the flag is set and the dialog
        // waits for onAdLoaded. In any other state, such as LOAD_FAILED or CLOSED, the flag is set
        // and a new load starts.
        override fun onWatchAd() {
            val state = adStateHolder.getState()
            if (state == AdState.LOADED) {
                showAdLoadingDialog(true) {
                    adShowing = true
                    adHelper?.show(this@VipActivity)
                }
            } else {
                // Show the loading dialog and play the ad once it has loaded
                tryoutAdLoaded = true
                showAdLoadingDialog()
                if (state != AdState.LOADING) {
                    loadTryoutAd()
                }
            }
        }
    }

    /**
     * The two checkboxes act like radio buttons. A tap on the checkbox for the current channel, or
     * on the only channel, forces it back to checked so it can't be cleared. Otherwise the other
     * box is unchecked and the channel switches to 2.
     */
    fun onAlipayCheckClicked(view: View) {
        if (viewModel.isSingleChannel() || viewModel.getPayChannel() == 2) {
            binding.cbPaymentAlipay.isChecked = true
        } else {
            binding.cbPaymentWechat.isChecked = false
            viewModel.setPayChannel(2)
        }
    }

    /**
     * Forwards the row tap to the checkbox, so the row follows the same radio rules.
     */
    fun onAlipayLayoutClicked(view: View) {
        binding.cbPaymentAlipay.performClick()
    }

    /**
     * The same radio rules for channel code 1: keep the box checked when it is already the current
     * or only channel, otherwise uncheck the other box and switch the channel to 1.
     */
    fun onWechatCheckClicked(view: View) {
        if (viewModel.isSingleChannel() || viewModel.getPayChannel() == 1) {
            binding.cbPaymentWechat.isChecked = true
        } else {
            binding.cbPaymentAlipay.isChecked = false
            viewModel.setPayChannel(1)
        }
    }

    /**
     * Forwards the row tap to the channel 1 checkbox.
     */
    fun onWechatLayoutClicked(view: View) {
        binding.cbPaymentWechat.performClick()
    }

    private fun onWechatPaySucceeded(result: FunctionInnerBuy.Dh4sd?) {
        onPurchaseSuccess()
    }

    /**
     * The cancel dialog is skipped once the activity is finishing or destroyed, but the failed
     * result is still tracked with the r30 value's text.
     */
    private fun onWechatPayFailed(item: VIPSubscribePlanItem, r: r30) {
        if (!isDestroyed && !isFinishing) {
            mBuyVipCancelDialog.showWithPrice(item.unitPrice)
        }
        viewModel.trackPayResult(false, r.Dh4sd())
    }

    private fun onAlipayPaySucceeded(result: FunctionInnerBuy.Dh4sd?) {
        onPurchaseSuccess()
    }

    /**
     * Same handling as the channel 1 failure, plus a log entry that includes the same failure
     * text.
     */
    private fun onAlipayPayFailed(item: VIPSubscribePlanItem, r: r30) {
        if (!isDestroyed && !isFinishing) {
            mBuyVipCancelDialog.showWithPrice(item.unitPrice)
        }
        viewModel.trackPayResult(false, r.Dh4sd())
        DebugLog.print(6, StringDecoder.decode("", ""), StringDecoder.decode("", "") + r.Dh4sd(), null)
    }

    /**
     * Tracks the click and then shares the exit path with the back key.
     */
    fun onCloseClick(view: View) {
        EffectTrackManager.trackPageClick(sourceKey, StringDecoder.decode("", ""), viewModel.getTrackSource())
        handleExit()
    }

    /**
     * Fast repeated taps are dropped before tracking. Nothing happens when no plan is selected. A
     * plan whose commodityProperty matches the subscription property, the same test
     * updateAgreementText uses, needs the agreement box checked, or else the compliance tips
     * dialog opens with an action that continues the purchase. All other plans go straight to
     * startPurchaseFlow.
     */
    fun onPurchaseClick(view: View) {
        if (ClickGuard.isFastClick()) return
        viewModel.trackPurchaseClick()
        viewModel.getSelectedPlan()?.let { selectedItem ->
            if (selectedItem.commodityProperty == StringDecoder.decode("", "")) {
                if (binding.cbPaymentAgreement.isChecked) {
                    startPurchaseFlow()
                } else {
                    PaymentComplianceTipsDialog.show(this, PaymentAgreementCheckedAction(this))
                }
            } else {
                startPurchaseFlow()
            }
        }
    }

    fun onAutoRenewalTipsClick(view: View) {
        EffectTrackManager.trackClick(StringDecoder.decode("", ""))
        // Opens the rule dialog with the selected plan's agreement data, and does nothing when no
        // plan is selected.
        viewModel.getSelectedPlan()?.let { selectedItem ->
            SimpleSubscribeRuleDialog.show(
                this,
                selectedItem.agreementDto
            )
        }
    }

    /**
     * A null record or an empty lamps list leaves the record area as it is, rather than hiding it.
     */
    fun onRecentVipRecordChanged(recordWrapper: RecentVipRecordResponse?) {
        recordWrapper?.let {
            if (it.lamps.isNotEmpty()) {
                showRecentVipRecords(it.lamps)
            }
        }
    }

    /**
     * Hides the scroll hint on the first scroll where scrollY grows, meaning the content moved
     * down, and stores a FlagStore boolean. Once that boolean is set, later scroll events return
     * at once.
     */
    fun onScrollHideLottie(
        lottieAnimationView: LottieAnimationView,
        scrollView: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val sp = FlagStore
        if (sp.getBoolean(StringDecoder.decode("", ""), false)) {
            return
        }
        if (scrollY > oldScrollY) {
            lottieAnimationView.visibility = View.GONE
            lottieAnimationView.cancelAnimation()
            sp.putBoolean(StringDecoder.decode("", ""), true)
        }
    }

    /**
     * Updates the ad header reward tip depending on whether the ad was closed.
     */
    fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
        // Does nothing unless AbTestFlags.isBlankFlag() is true. The log tag is the class simple
        // name plus a fixed suffix.
        if (!AbTestFlags.isBlankFlag()) return
        lifecycleScope.launch {
            val tag = "${this@VipActivity.javaClass.simpleName}${StringDecoder.decode("", "")}"
            if (isAdClosed) {
                AdLogger.logAdClosed(tag)
            } else {
                AdLogger.logAdShowing(tag)
            }
        }
    }

    /**
     * When exit is true, a cancel action is recorded and the buy button is clicked again, so the
     * purchase checks run once more. Otherwise the cancel action is set to the page key.
     */
    override fun onBuyVipCancelResult(exit: Boolean) {
        if (exit) {
            viewModel.setCancelAction(StringDecoder.decode("", ""))
            binding.ivPurchaseNow.performClick()
        } else {
            viewModel.setCancelAction(sourceKey)
        }
    }

    /**
     * Shows the agreement checkbox only when the agreement has to be accepted.
     */
    fun updateAgreementCheckbox() {
        // When no agreement is required, the check drawable is removed, but the view keeps its
        // text and its checked state.
        binding.cbPaymentAgreement.run {
            if (viewModel.isAgreementRequired()) {
                setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_full_page)
            } else {
                setButtonDrawable(null)
            }
        }
    }

    /**
     * Shows the payment channels of the plan and preselects the first one.
     */
    fun updatePaymentChannels(plan: VIPSubscribePlanItem) {
        // Both channel rows are hidden and unchecked first, so a plan switch never keeps the
        // previous plan's choice. With an empty channel list, the method returns after this reset
        // without changing the view model's channel, and without attaching the click listeners.
        val channels = plan.payChannel
        binding.clPaymentAlipay.visibility = View.GONE
        binding.clPaymentWechat.visibility = View.GONE
        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false
        if (channels.isEmpty()) return
        // The first listed channel becomes the default. For channels [2, 1], channel 2 is
        // preselected, both rows are shown, only the channel 2 box is checked and the gap view is
        // visible.
        var default = channels[0].channelCode
        viewModel.setPayChannel(default)
        viewModel.setSingleChannel(channels.size == 1)
        // When channel 1 is the only channel, the container is hidden, although both rows are set
        // visible and neither box is checked.
        if (viewModel.isSingleChannel() && channels[0].channelCode == 1) {
            binding.llPaymentContainer.visibility = View.GONE
            binding.clPaymentAlipay.visibility = View.VISIBLE
            binding.clPaymentWechat.visibility = View.VISIBLE
        } else {
            binding.llPaymentContainer.visibility = View.VISIBLE
            binding.viewMultiPaymentGap.visibility = if (viewModel.isSingleChannel()) View.GONE else View.VISIBLE
            // Channel codes other than 1 and 2 are ignored and show no row.
            for (channelCode in channels) {
                when (channelCode.channelCode) {
                    1 -> {
                        binding.clPaymentWechat.visibility = View.VISIBLE
                        if (default == 1) binding.cbPaymentWechat.isChecked = true
                    }
                    2 -> {
                        binding.clPaymentAlipay.visibility = View.VISIBLE
                        if (default == 2) binding.cbPaymentAlipay.isChecked = true
                    }
                }
            }
        }
        // setOnClickListener replaces the previous listener, so calling this on every plan change
        // does not stack handlers.
        binding.cbPaymentAlipay.setOnClickListener {
            onAlipayCheckClicked(it)
        }

        binding.clPaymentAlipay.setOnClickListener {
            onAlipayLayoutClicked(it)
        }

        binding.cbPaymentWechat.setOnClickListener {
            onWechatCheckClicked(it)
        }

        binding.clPaymentWechat.setOnClickListener {
            onWechatLayoutClicked(it)
        }
    }

    /**
     * Choosing to update now exits the whole app through AppContext, while declining only
     * dismisses the dialog.
     */
    override fun onNewVersionDialogResult(updateNow: Boolean) {
        if (updateNow) {
            AppContext.getInstance().exitApp()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * Shows the recent VIP records, or hides the area when there are none.
     */
    fun showRecentVipRecords(lampList: List<RecentVipRecordResponse.LampsBean>) {
        // post defers the animation until after layout, so startVipRecordAnimator can read the
        // record view's measured height as the slide distance.
        if (lampList.isEmpty()) {
            binding.clRecentVipRecord.visibility = View.GONE
        } else {
            binding.clRecentVipRecord.post {
                startVipRecordAnimator(lampList)
            }
        }
    }

    /**
     * Updates the selected plan info with value.
     */
    fun updateSelectedPlanInfo(plan: VIPSubscribePlanItem) {
        binding.tvSelectedPlanSymbolRmb.visibility = View.VISIBLE
        // Whether the tag is shown depends on complianceCopywrite, but its text comes from
        // getShowTotalAmountStr().
        binding.tvSelectedPlanTag.run {
            if (plan.complianceCopywrite.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = plan.getShowTotalAmountStr()
            }
        }
        binding.tvSelectedPlanPrice.text = plan.unitPrice.toString()
        binding.tvSelectedPlanSuffix.text = String.format(
            StringDecoder.decode("", ""),
            plan.commodityName
        )
    }

    /**
     * Installs the downloaded APK or starts downloading the update.
     */
    override fun installOrDownloadUpdate() {
        // Steps run in order. If a download service is already running, a toast is shown and
        // nothing else happens. A missing download URL or version name dismisses the dialog. A
        // file at the version's APK path whose MD5 matches the config is installed. Otherwise the
        // download service starts with the URL, the MD5 and the target path.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils2.show(
                StringDecoder.decode("", ""),
                this
            )
            return
        }
        if (!StringUtil.isNotEmpty(viewModel.getVersionConfig()?.downUrl) ||
            !StringUtil.isNotEmpty(viewModel.getVersionConfig()?.versionName)
        ) {
            newVersionDialog?.dismiss()
            return
        }
        // A missing forceUpdate counts as 0. Only 1 keeps the dialog open after install or
        // download starts, so the user can't dismiss a forced update this way.
        val forceUpdate = (viewModel.getVersionConfig()?.forceUpdate ?: 0) == 1

        // Check whether the APK has already been downloaded
        val apkPath = FileUtils.getApkPath(viewModel.getVersionConfig()?.versionName!!)
        val apkFile = File(apkPath)
        if (!TextUtils.isEmpty(viewModel.getVersionConfig()?.apkMd5) &&
            apkFile.exists()
        ) {
            // The file exists; compare MD5
            val apkMd5 = Md5Util.getFileMd5(apkFile)!!.replace("\n", "")
            if (viewModel.getVersionConfig()?.apkMd5 == apkMd5) {
                // APK already downloaded; install directly
                FileUtils.installApk(this, apkPath)
                if (!forceUpdate) {
                    newVersionDialog?.dismiss()
                }
                return
            }
        }
        ToastUtils2.show(
            StringDecoder.decode("", ""),
            this
        )
        val downloadService = Intent(this, UpdateApkService::class.java)
        downloadService.putExtra(StringDecoder.decode("", ""), viewModel.getVersionConfig()?.downUrl)
        downloadService.putExtra(StringDecoder.decode("", ""), viewModel.getVersionConfig()?.apkMd5)
        downloadService.putExtra(
            StringDecoder.decode("", ""),
            FileUtils.getApkPath(viewModel.getVersionConfig()?.versionName!!)
        )
        startService(downloadService)
        if (!forceUpdate) {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * An empty response clears the list. Otherwise the plan at the index stored in the view model
     * is selected again on each delivery, so that index must be within the new list. The scroll
     * hint is set up after the list's layout pass, because it compares view tops.
     */
    fun onSubscribePlansLoaded(plans: VIPSubscribePlanResponse) {
        if (plans.isEmpty()) {
            planListAdapter.setNewData(ArrayList())
        } else {
            planListAdapter.setNewData(plans)
            viewModel.getSelectedPlanIndex().let { index ->
                selectPlan(index, plans[index])
                binding.rvSubscribePlan.post {
                    setupScrollLottie()
                }
            }
        }
    }

    fun showEvaluations(comments: List<VipSubscribeEvaluationItem>) {
        // Each call adds a 1 dp divider decoration and attaches the adapter, then replaces the
        // shown reviews.
        binding.rvEvaluation.run {
            val decoration = VipSubscribeEvaluationDividerItemDecoration(
                DensityUtils.dp2px(1, context),
                Color.parseColor(StringDecoder.decode("", ""))
            )
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(
                this@VipActivity,
                RecyclerView.VERTICAL, false
            )
            evaluationAdapter.bindToRecyclerView(this)
            adapter = evaluationAdapter
            evaluationAdapter.setNewData(comments)
        }
    }

    /**
     * The gallery gets its default items, and the decoration below gives the first item 16 dp on
     * the left and 3 dp on the right, the last item the mirror of that, and every middle item 3 dp
     * on both sides. A single item is handled by the first-item branch.
     */
    fun setupGallery() {
        binding.rvRightsAndInterestsGallery.run {
            adapter = VipRightsAndInterestsGalleryAdapter(VipRightsAndInterestsGalleryAdapter.defaultItems())
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    private val firstMargin = DensityUtils.dp2px(16, context)
                    private val middleMargin = DensityUtils.dp2px(3, context)
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        if (position == 0) {
                            outRect.left = firstMargin
                            outRect.right = middleMargin
                            return
                        }
                        // With no adapter, the item count counts as 0, so only the position -1
                        // would match here.
                        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                            outRect.left = middleMargin
                            outRect.right = firstMargin
                            return
                        }
                        outRect.left = middleMargin
                        outRect.right = middleMargin
                    }
                }
            )
            setScrollStep(1, 0)
            startPoll()
        }
    }

    /**
     * Builds the agreement line from the plan. Subscription plans show the auto-renewal tips and
     * the text "first + payment agreement + second". Other plans show a prefix plus the payment
     * agreement. Spans are set only on text that is found, at its first occurrence.
     */
    fun updateAgreementText(plan: VIPSubscribePlanItem) {
        val canSubscription =
            plan.commodityProperty == StringDecoder.decode("", "")
        updateAgreementCheckbox()
        if (canSubscription) {
            binding.clAutoRenewalTips.visibility = View.VISIBLE
            binding.tvAutoRenewalTips.text = plan.complianceCopywrite
        } else {
            binding.clAutoRenewalTips.visibility = View.GONE
        }
        val firstText = StringDecoder.decode("", "")
        val paymentAgreement = StringBuilder().append("").append(getString(R.string.app_name)).append(
            StringDecoder.decode("", "")
        ).toString()
        val secondText =
            StringBuilder().append(StringDecoder.decode("", "")).toString()
        val sb = SpannableStringBuilder()
        if (canSubscription) {
            sb.append(firstText)
            sb.append(paymentAgreement)
            sb.append(secondText)
        } else {
            sb.append(StringDecoder.decode("", "") + paymentAgreement)
        }
        if (sb.contains(paymentAgreement)) {
            // The payment agreement name gets a click span and its own color, and the text before
            // it gets a second color.
            sb.setSpan(
                paymentAgreementClickSpan,
                sb.indexOf(paymentAgreement),
                sb.indexOf(paymentAgreement) + paymentAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                sb.indexOf(paymentAgreement),
                sb.indexOf(paymentAgreement) + paymentAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                0,
                sb.indexOf(paymentAgreement),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (sb.contains(secondText)) {
            sb.setSpan(
                autoRenewalAgreementClickSpan,
                sb.indexOf(secondText),
                sb.indexOf(secondText) + secondText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is needed for the click spans to get taps, and a transparent
        // highlight keeps the pressed span from being painted.
        binding.cbPaymentAgreement.run {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = sb
        }
    }

    /**
     * Shows the ad loading dialog, replacing any dialog already shown.
     */
    fun showAdLoadingDialog(autoDismiss: Boolean = false, cc: () -> Unit = {}) {
        // The old dialog is dismissed with success false before the new one is made. Callers pass
        // autoDismiss true and a callback that shows the ad, which the dialog runs when it is
        // ready.
        dismissAdLoadingDialog(false)
        adLoadingDialog = TemplateAdLoadingAnimationDialog(
            this,
            autoDismiss,
            cc
        )
        adLoadingDialog?.showPopupWindow()
    }

    /**
     * Handles the purchase success event.
     */
    fun onPurchaseSuccess() {
        // Ignored once the activity is finishing or destroyed. RESULT_OK is set before the dialog
        // opens, so the caller sees success however the page is closed later.
        if (isDestroyed || isFinishing) {
            return
        }
        setResult(RESULT_OK)
        viewModel.refreshUserInfo(true)
        // On close, the page opens the login screen when canUseVip(true) is true and finishes
        // otherwise. In both cases it posts event 10002 on the message bus.
        BuyVipSuccessDialog(this, false, object : BuyVipSuccessDialog.Callback {
            override fun onClose() {
                if (UserVipManager.canUseVip(true)) {
                    LoginActivity.start(this@VipActivity)
                } else {
                    finish()
                }
                MessageBus.getDefault().post(EventMessage(10002))
            }
        }).showPopupWindow()
    }

    /**
     * Shows the new version dialog.
     */
    fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        // Replaces the stored dialog reference, and this activity is the callback for the update
        // choice.
        newVersionDialog = NewVersionDialog(this, config, StringDecoder.decode("", ""), this)
        newVersionDialog?.showPopupWindow()
    }

    /**
     * Nothing happens without a selected plan. Channel 2 first checks that a required app is
     * installed, and if it isn't, shows a toast and tracks a failure without calling the payment
     * helper. Every other channel value is sent as channel 1. If SdkHelper.getInnerBuy() returns
     * null, neither result callback ever runs.
     */
    fun startPurchase() {
        val item = viewModel.getSelectedPlan()
        item?.let {
            when (viewModel.getPayChannel()) {
                2 -> {
                    viewModel.trackPayStart(
                        it.unitPrice,
                        StringDecoder.decode("", ""),
                        it.commodityName,
                        it.commodityId,
                    )
                    if (!AppUtils.isAppInstalled(StringDecoder.decode("", ""))) {
                        ToastUtils2.show(StringDecoder.decode("", ""), this)
                        viewModel.trackPayResult(false, StringDecoder.decode("", ""))
                    } else {
                        // The purchase parameters carry the plan's commodityId and the value 1,
                        // the same in both branches.
                        val params = FunctionInnerBuy.SRS().apply {
                            kkW(it.commodityId)
                            Bwg(1)
                        }
                        SdkHelper.getInnerBuy()?.hykqA(
                            this,
                            2,
                            params,
                            { result -> onAlipayPaySucceeded(result) },
                            { r -> onAlipayPayFailed(it, r) }
                        )
                    }
                }

                else -> {
                    viewModel.trackPayStart(
                        it.unitPrice,
                        StringDecoder.decode("", ""),
                        it.commodityName,
                        it.commodityId
                    )
                    val params = FunctionInnerBuy.SRS().apply {
                        kkW(it.commodityId)
                        Bwg(1)
                    }
                    SdkHelper.getInnerBuy()?.hykqA(
                        this,
                        1,
                        params,
                        { result -> onWechatPaySucceeded(result) },
                        { r -> onWechatPayFailed(it, r) }
                    )
                }
            }
        }
    }

    /**
     * Shows a random recent VIP record with a fade and slide animation.
     */
    fun startVipRecordAnimator(lampList: List<RecentVipRecordResponse.LampsBean>) {
        // Each round cancels the previous animators, shows the area and picks a random record.
        // lampList must not be empty, because nextInt(0) throws, and showRecentVipRecords checks
        // for that. The user name is cut to its first four characters, so "abcdefg" becomes
        // "abcd", while shorter names stay whole.
        recordAlphaAnimator?.cancel()
        recordSlideAnimator?.cancel()

        binding.clRecentVipRecord.visibility = View.VISIBLE
        val record = lampList[Random().nextInt(lampList.size)]
        GlideImageLoader.loadImage(
            this,
            record.userHeadUrl,
            binding.ivRecentVipRecordHead,
            true,
            false
        )
        var size = 4//用户名占几位
        binding.tvRecentVipRecordContent.text = StringBuilder().append(
            if (record.userName.length >= size) {
                record.userName.substring(0, size)
            } else {
                record.userName
            }
        ).append("").append(record.timeMinutes).append(StringDecoder.decode("", "")).toString()
        binding.tvRecentVipRecordRight.text = StringBuilder().append(StringDecoder.decode("", "")).append(record.vipPackage).toString()
        val recentVipRecord = binding.clRecentVipRecord
        val height = recentVipRecord.measuredHeight
        // Both animators run 750 ms together: a fade from 0 to 1 and a move from 0 to the view's
        // measured height.
        recordAlphaAnimator = ObjectAnimator.ofFloat(
            recentVipRecord,
            StringDecoder.decode("", ""),
            0f, 1f
        ).apply {
            duration = 250 * 3L
        }
        recordSlideAnimator = ObjectAnimator.ofFloat(
            recentVipRecord, StringDecoder.decode(
                "", ""
            ), 0f, height.toFloat()
        ).apply {
            duration = 250 * 3L
            // When the move ends, the next round starts after 0 to 4 whole seconds, from
            // nextInt(5) times 1000 ms. launchWhenResumed holds the loop while the page is not
            // resumed, so the records keep cycling only while the page is in front.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launchWhenResumed {
                        delay(1000 * Random().nextInt(5).toLong())
                        startVipRecordAnimator(lampList)
                    }
                }
            })
        }
        AnimatorSet().apply {
            playTogether(recordAlphaAnimator, recordSlideAnimator)
            start()
        }
    }

    fun onEvaluationsChanged(evaluations: List<VipSubscribeEvaluationItem>) {
        showEvaluations(evaluations)
    }

    /**
     * Shows the toast image for the out-of-trial mode and fades it out.
     */
    fun checkOutOfTrialModeView() {
        // Runs only in out-of-trial mode. The out-of-trial image is chosen only when the user is
        // VIP and the page type is 8, and the VIP-only image in every other case. The image then
        // fades from 1 to 0 over one second after a one-second delay.
        if (viewModel.isOutOfTrialMode()) {
            lifecycleScope.launch {
                val periodIsNotAll = viewModel.getPageType() == 8
                val isVip = UserVipManager.fetchVipStatus()
                val imageRes = if ((isVip) && periodIsNotAll) {
                    R.mipmap.img_activity_vip_toast_out_of_trial
                } else {
                    R.mipmap.img_activity_vip_toast_vip_only
                }
                val ivToastContainer = binding.ivToastContainer
                ivToastContainer.setImageResource(imageRes)
                ivToastContainer.visibility = View.VISIBLE
                ObjectAnimator.ofFloat(ivToastContainer, StringDecoder.decode("", ""), 1f, 0f)
                    .apply {
                        duration = 1000
                        addListener(VipOutOfTrialViewAnimatorListener(ivToastContainer))
                        startDelay = 1000
                    }.start()
            }
        }
    }

    /**
     * The retain dialogs appear only when try-out is enabled and the user is not VIP. Otherwise,
     * and when neither dialog case applies, the base back action runs. The video position is saved
     * and playback paused before any dialog, so "continue" can resume from there.
     */
    fun handleExit() {
        if ((viewModel.isTryOutEnabled() && !UserVipManager.isVip())) {
            val playerView = binding.vvBg
            viewModel.setVideoPosition(playerView.currentPosition)
            playerView.pause()
            // Page type 104 shows the dialog keyed by the source string without loading an ad in
            // advance, so onWatchAd will start the load itself. The video detail case preloads the
            // ad so it may already be LOADED when the user chooses to watch.
            if (viewModel.getPageType() == 104) {
                ExitVipWithTryTimesDialog.showWithSource(
                    this,
                    intent.getStringExtra(extraStringKey).orEmpty(),
                    mExitVipWithTryTimesListener,
                )
            } else if (viewModel.isTryOutEnabled() && intent.hasExtra(videoDetailKey)) {
                val videoDetail = intent.getSerializableExtra(videoDetailKey) as VideoDetailResponse
                ExitVipWithTryTimesDialog.showWithVideoDetail(this, videoDetail, mExitVipWithTryTimesListener)
                loadTryoutAd()
            } else {
                super.onBackPress()
            }
        } else {
            super.onBackPress()
        }
    }

    /**
     * Shows an interactive ad on the top activity when allowed.
     */
    fun checkShowInteractiveAd() {
        // Called when the try-out ad is shown. It returns at once when no ad should be shown, and
        // otherwise loads a temporary ad on the activity ActivityUtils reports as top and shows it
        // as soon as it loads, with an empty close listener.
        if (!UserVipManager.shouldShowAd()) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        val tempAdHelper = NiceTempAdHelper(
            topActivity,
            StringDecoder.decode("", "")
        )
        Logger.log(StringDecoder.decode("", ""), "${StringDecoder.decode("", "")}${topActivity}")
        tempAdHelper.setOnCloseListener { }
        tempAdHelper.load { tempAdHelper.show() }
    }

    /**
     * Refreshes the VIP status if needed.
     */
    fun refreshVipStatusIfNeeded() {
        if (viewModel.shouldRefreshVipStatus()) {
            viewModel.refreshVipStatus()
        }
    }

    override fun initListener() {
        // The intent is parsed into the view model before any LiveData observer is attached, so
        // delivered data can use the parsed page type and source.
        viewModel.parseIntent(intent)
        binding.ivCloseBtn.setOnClickListener {
            onCloseClick(it)
        }
        binding.ivPurchaseNow.setOnClickListener {
            onPurchaseClick(it)
        }
        binding.ivAutoRenewalTips.setOnClickListener {
            onAutoRenewalTipsClick(it)
        }
        viewModel.getPlanListLiveData().observe(this) { plans ->
            onSubscribePlansLoaded(plans)
        }
        viewModel.getRecentVipRecordLiveData().observe(this) { records ->
            onRecentVipRecordChanged(records)
        }
        viewModel.getVersionConfigLiveData().observe(this) { config ->
            showNewVersionDialog(config)
        }
        viewModel.getEvaluationLiveData().observe(this) { evaluations ->
            onEvaluationsChanged(evaluations)
        }
    }

    /**
     * Dismisses the ad loading dialog.
     */
    fun dismissAdLoadingDialog(success: Boolean) {
        // Passes success to the dialog and clears the reference, so later calls do nothing until a
        // new dialog is shown.
        adLoadingDialog?.dismiss(success)
        adLoadingDialog = null
    }

    /**
     * Initializes the data.
     */
    override fun initData() {
        // The plan RecyclerView gets its layout manager, decoration and adapter before the plan
        // request, so delivered plans go to a bound adapter.
        initVIPSubscribePlanList()
        viewModel.requestPlanList()
        viewModel.requestRecentVipRecords()
        viewModel.requestEvaluations()
        initSubscribePlanList()
        initBackgroundVideo()
        setupGallery()
        checkOutOfTrialModeView()
        refreshVipStatusIfNeeded()
    }

    /**
     * Initializes the status bar.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.finevideo.R.color.transparent)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Hides the feature intro subtitle in out-of-trial mode, otherwise cycles it every 3 seconds.
     */
    private fun initSubscribePlanList() {
        // Despite its name, this method drives the feature intro subtitle. The timer has no first
        // delay, so the first tick at once moves past the stored index. With three entries and
        // index 0, the subtitle shows entries 1, 2, 0, 1 and so on, every three seconds. The
        // subtitle is hidden in out-of-trial mode.
        if (viewModel.isOutOfTrialMode()) {
            binding.tvFeatureIntroSubtitle.visibility = View.GONE
        } else {
            featureIntroDisposable?.dispose()
            featureIntroDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (viewModel.getFeatureIntroIndex() != viewModel.getFeatureIntroList().lastIndex) {
                        viewModel.setFeatureIntroIndex(viewModel.getFeatureIntroIndex() + 1)
                    } else {
                        viewModel.setFeatureIntroIndex(0)
                    }
                    binding.tvFeatureIntroSubtitle.text =
                        viewModel.getFeatureIntroList()[viewModel.getFeatureIntroIndex()]
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request code 1026 is handled. The page finishes when the returned
        // data carries a true boolean flag, or when the channel config needs no login. Otherwise
        // it stays open.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            if (data != null &&
                data.hasExtra(StringDecoder.decode("", "")) &&
                data.getBooleanExtra(StringDecoder.decode("", ""), false)
            ) {
                finish()
            } else if (!ChannelConfig.isLoginRequired()) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.cancel()
        pendingDisposable?.takeIf { it.isDisposed }?.run {
            dispose()
            pendingDisposable = null
        }
        // The feature intro timer is disposed if still active, and its reference cleared.
        featureIntroDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
            featureIntroDisposable = null
        }
        recordSlideAnimator?.cancel()
        recordAlphaAnimator?.cancel()
        // The ad helper is destroyed and the state set to DESTROYED, so later state checks see the
        // page as gone.
        adHelper?.destroy()
        adStateHolder.setState(AdState.DESTROYED)
    }

    /**
     * Skips when a FlagStore boolean is already set. If the selected plan info sits at least 50 dp
     * below the top of the rights area, it stores the flag and returns without a hint. Otherwise
     * it adds a looping 158 x 34 dp animation with 12 dp right and 14 dp bottom margins.
     */
    fun setupScrollLottie() {
        if (FlagStore.getBoolean(StringDecoder.decode("", ""), false)) {
            return
        }
        if (binding.clSelectedPlanInfo.top - binding.flRightsAndInterests.top >= DensityUtils.dp2px(50, this)) {
            FlagStore.putBoolean(StringDecoder.decode("", ""), true)
            return
        }
        val lottieView = LottieAnimationView(this).apply {
            id = View.generateViewId()
            adjustViewBounds = true
            setAnimation(StringDecoder.decode("", ""))
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        binding.clVip.addView(
            lottieView,
            ConstraintLayout.LayoutParams(
                DensityUtils.dp2px(158, this),
                DensityUtils.dp2px(34, this)
            ).apply {
                setMargins(
                    0,
                    0,
                    DensityUtils.dp2px(12, this@VipActivity),
                    DensityUtils.dp2px(14, this@VipActivity)
                )
            }
        )
        // The constraint set is cloned after addView, so it includes the new view. The hint's
        // bottom is tied to the top of the selected plan info and its right edge to the parent's
        // right edge.
        ConstraintSet().let { constraintSet ->
            constraintSet.clone(binding.clVip)
            constraintSet.connect(
                lottieView.id,
                ConstraintSet.BOTTOM,
                binding.clSelectedPlanInfo.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                lottieView.id,
                ConstraintSet.RIGHT,
                binding.clVip.id,
                ConstraintSet.RIGHT
            )
            constraintSet.applyTo(binding.clVip)
        }
        // This replaces any scroll listener on the scroll view. Each scroll event is passed to
        // onScrollHideLottie with the new hint view.
        binding.nsView.setOnScrollChangeListener(
            View.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollHideLottie(
                    lottieView,
                    scrollView,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY
                )
            }
        )
    }

    /**
     * Sets up the horizontal plan list. The decoration gives a lone plan in a horizontally
     * scrolling list full margins, 29 dp on the left for the first item and 15 dp on the right.
     * With more items, each margin is cut to a third by integer division. At 3 px per dp, 87 px
     * and 45 px become 29 px and 15 px.
     */
    fun initVIPSubscribePlanList() {
        binding.rvSubscribePlan.run {
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    private val firstMargin = DensityUtils.dp2px(29, context)
                    private val itemMargin = DensityUtils.dp2px(15, context)
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        val marginValue = if (position == 0) firstMargin else itemMargin
                        // The layout manager is the RecyclerView's own. Without one, no offsets
                        // are set.
                        val mLayoutManager = layoutManager ?: return
                        if (parent.adapter?.itemCount == 1 && mLayoutManager.canScrollHorizontally()) {
                            outRect.left = marginValue
                            outRect.right = itemMargin
                        } else {
                            outRect.left = marginValue.div(3)
                            outRect.right = itemMargin.div(3)
                        }
                    }
                }
            )
            val mLayoutManager = LinearLayoutManager(
                this@VipActivity,
                RecyclerView.HORIZONTAL, false
            )
            layoutManager = mLayoutManager
            planListAdapter.bindToRecyclerView(this)
            adapter = planListAdapter
        }
    }

    /**
     * Loads the tryout reward ad.
     */
    fun loadTryoutAd() {
        // Any previous helper is destroyed, so only one ad is live. The state goes to PREPARING
        // while the helper is built, and to LOADING just before load is called.
        adHelper?.destroy()
        viewModel.trackAdEvent(StringDecoder.decode("", ""))
        adStateHolder.setState(AdState.PREPARING)
        val container = AdContainerHolder().apply {
            setPageName(sourceKey)
        }
        adHelper = AdManager(
            this,
            AdProductConfig(AdProductIdConst.vipRetainDialogVideoAd),
            container,
            object : AdListener {
                override fun onAdShowed() {
                    Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    // After the ad shows, the reward tip is updated and an extra interactive ad
                    // may be loaded on the top activity.
                    adStateHolder.setState(AdState.SHOWED)
                    setAdHeaderRewardTipView()
                    checkShowInteractiveAd()
                }

                override fun onAdShowFailed() {
                    Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.SHOW_FAILED)
                    setAdHeaderRewardTipView(true)
                }

                override fun onVideoFinished() {
                    Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    setAdHeaderRewardTipView(true)
                }

                // Closing the ad ends the page. The view model is told first, then RESULT_OK is
                // set with a true boolean extra, and the activity finishes.
                override fun onAdClosed() {
                    Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    setAdHeaderRewardTipView(true)
                    adStateHolder.setState(AdState.CLOSED)
                    viewModel.onTryoutAdClosed()
                    Intent().apply {
                        putExtra(StringDecoder.decode("", ""), true)
                    }.also {
                        setResult(RESULT_OK, it)
                    }
                    finish()
                }

                // A load failure is tracked and logged, and the loading dialog is dismissed. The
                // failure toast is suppressed in review mode.
                override fun onAdFailed(s: String?) {
                    viewModel.trackAdError(StringDecoder.decode("", ""), s)
                    Logger.log(StringDecoder.decode("", ""), "${StringDecoder.decode("", "")}${s}")
                    adStateHolder.setState(AdState.LOAD_FAILED)
                    if (!ChannelConfig.isReviewMode()) {
                        ToastUtils.showShort(StringDecoder.decode("", ""))
                    }
                    dismissAdLoadingDialog(false)
                }

                // The state always becomes LOADED. The ad is shown only when the user has already
                // asked for it, through tryoutAdLoaded.
                override fun onAdLoaded() {
                    Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.LOADED)
                    if (!tryoutAdLoaded) {
                        return
                    }
                    tryoutAdLoaded = false
                    showAdLoadingDialog(true) {
                        adShowing = true
                        adHelper?.show(this@VipActivity)
                    }
                }

                override fun onSkippedVideo() {
                    // The skip is kept in adStateHolder apart from the main state.
                    adStateHolder.setSkipped(true)
                    Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }

                override fun onAdError(adError: AdError2?) {
                    viewModel.trackAdError(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${adError?.errorCode()}${StringDecoder.decode("", "")}${adError?.errorMessage()}"
                    )
                }

                override fun onRewarded() {
                    setAdHeaderRewardTipView(true)
                }
            }
        )
        adStateHolder.setState(AdState.LOADING)
        adHelper?.load()
    }

    /**
     * Starts the purchase flow after the agreement and login checks.
     */
    fun startPurchaseFlow() {
        // The agreement check is repeated here for plans that need it, including the compliance
        // dialog path. A required login that is missing opens the login screen instead of paying.
        // setPurchaseStarted is set after startPurchase returns, even when no payment was actually
        // started.
        EventTracker.trackOptionalIntEvent(10965, StringDecoder.decode("", ""))
        val agreementChecked =
            !viewModel.isAgreementRequired() || binding.cbPaymentAgreement.isChecked
        if (agreementChecked) {
            if (ChannelConfig.isLoginRequired() &&
                !UserVipManager.isLoggedIn()
            ) {
                ToastUtils2.showRes(R.string.please_login, this)
                LoginActivity.start(this)
            } else {
                startPurchase()
                viewModel.setPurchaseStarted(true)
            }
        } else {
            ToastUtils.showShort(
                getString(R.string.please_read_and_agree_payment_agreement)
            )
        }
    }

    /**
     * Updates the selected plan.
     */
    fun selectPlan(index: Int, plan: VIPSubscribePlanItem) {
        // The view model gets the plan before the update methods run, so later purchase calls read
        // this plan. updateAgreementText also refreshes the checkbox drawable.
        planListAdapter.setSelectedPosition(index)
        viewModel.setSelectedPlan(plan)
        updatePaymentChannels(plan)
        updateAgreementText(plan)
        updateSelectedPlanInfo(plan)
    }

    /**
     * Tracks the back key the same way as the close button before the shared exit path.
     */
    override fun onBackPress() {
        EffectTrackManager.trackPageClick(sourceKey, StringDecoder.decode("", ""), viewModel.getTrackSource())
        handleExit()
    }

    override fun initEvent() {}

    /**
     * Initializes the background video.
     */
    fun initBackgroundVideo() {
        // Checks for the file first, then once more on the IO dispatcher if it seemed missing. If
        // it is still missing, no video plays and the lifecycle observer is never added. The
        // completion listener restarts playback so the video loops. Adding the observer while
        // resumed delivers ON_RESUME at once, which seeks to the saved position.
        lifecycleScope.launch {
            val videoPath = viewModel.getBackgroundVideoPath()
            var fileExists = File(videoPath).exists()
            if (!fileExists) {
                withContext(Dispatchers.IO) {
                    fileExists = File(videoPath).exists()
                }
            }
            if (!fileExists) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                binding.vvBg.apply {
                    setVideoPath(videoPath)
                    setOnCompletionListener { start() }
                    start()
                }
                lifecycle.addObserver(playerLifecycleObserver)
            }
        }
    }
}
