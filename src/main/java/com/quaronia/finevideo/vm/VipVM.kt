/*
 * Holds the VIP page's state across configuration changes. parseIntent fills the source and page
 * type once, and the three request methods fill the LiveData that the page observes. The page
 * writes its choices back through the setters: plan, channel, video position and intro index.
 * Every tracking event carries trackSource. trackPayStart keeps the price, pay type and order so
 * that trackPayResult reports the same purchase. The user request's answer is handled by
 * VipSubscribePlanViewModel.UserInfoCallback, not in this class.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PayListRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import unnamed.EffectTrackManager
import unnamed.HttpCallback
import unnamed.Logger
import unnamed.UserVipManager

/**
 * The VIP page's state: how it was opened (source, page type, whether a trial by ad is offered), the
 * plans from the app server with the chosen plan and pay channel, the recent buyers and the reviews,
 * and the page's tracking. VIP itself is only ever read from [UserVipManager], which the server's
 * answer about the user sets.
 */
class VipVM : ViewModel() {

    /**
     * Event and page names passed to EffectTrackManager; PAGE is sent as the page of every event.
     */
    companion object {
        private const val LOG_TAG = "VipVM"
        private const val PAGE = "vip_page"
        private const val PAY_SUCCESS = "vip_pay_success"
        private const val PAY_FAIL = "vip_pay_fail"
        private const val PURCHASE_CLICK = "purchase"
        private const val TRYOUT_AD_CLOSED = "tryout_ad_closed"
    }

    private val planList = MutableLiveData<VIPSubscribePlanResponse>()
    private val recentVipRecords = MutableLiveData<RecentVipRecordResponse>()
    private val versionConfig = MutableLiveData<CheckVersionResponse.Config>()
    private val evaluations = MutableLiveData<List<VipSubscribeEvaluationItem>>()

    /**
     * These defaults hold until parseIntent or the setters run: no source, page type -1 (a normal
     * opening), plan index 0 with no plan, and pay channel 1.
     */
    private var trackSource = ""
    private var pageType = -1
    private var tryOutEnabled = false
    private var selectedPlan: VIPSubscribePlanItem? = null
    private var selectedPlanIndex = 0
    private var payChannel = 1
    private var singleChannel = false
    private var videoPosition = 0
    private var cancelAction = ""
    private var purchaseStarted = false
    private var featureIntroIndex = 0
    private var lastOrder = ""
    private var lastPrice = 0.0
    private var lastPayType = ""
    /**
     * Read from resources on the first getFeatureIntroList call, then kept for the view model's
     * life.
     */
    private val introTexts: List<String> by lazy {
        AppContext.getInstance().resources.getStringArray(R.array.vip_feature_intro_i9).toList()
    }

    /** Reads how the page was opened (see VipActivity's start forms). */
    fun parseIntent(intent: Intent) {
        // A missing source extra becomes an empty string, and a missing page type stays -1, which
        // isOutOfTrialMode reads as a normal opening.
        trackSource = intent.getStringExtra(VipActivity.sourceKey).orEmpty()
        pageType = intent.getIntExtra(VipActivity.pageTypeKey, -1)
        // The "try times" start (page type 104) offers the trial too; its flag shares a key with the page type.
        tryOutEnabled = intent.getBooleanExtra(VipActivity.extraFlagKey, false) || pageType == 104
    }

    fun getTrackSource() = trackSource
    fun getPageType() = pageType

    /** Opened with a page type: the user came here because the template's trials are used up. */
    fun isOutOfTrialMode() = pageType != -1
    fun isTryOutEnabled() = tryOutEnabled

    fun getPlanListLiveData(): LiveData<VIPSubscribePlanResponse> = planList
    fun getRecentVipRecordLiveData(): LiveData<RecentVipRecordResponse> = recentVipRecords
    fun getVersionConfigLiveData(): LiveData<CheckVersionResponse.Config> = versionConfig
    fun getEvaluationLiveData(): LiveData<List<VipSubscribeEvaluationItem>> = evaluations
    fun getVersionConfig(): CheckVersionResponse.Config? = versionConfig.value

    /**
     * A failure here and in the two requests below only logs. The LiveData keeps its earlier
     * value, or none, so the page keeps what it last showed.
     */
    fun requestPlanList() {
        RetrofitHelper.request("", PayListRequest(0, 0), object : HttpCallback<HttpResult<VIPSubscribePlanResponse>>() {
            override fun onSuccess(t: HttpResult<VIPSubscribePlanResponse>) {
                // LiveData's value setter must run on the main thread and notifies observers at
                // once. A null data replaces an earlier response with null.
                planList.value = t.data
            }
        }, { Logger.logErrorWithThrowable(LOG_TAG, "plans", it) })
    }

    fun requestRecentVipRecords() {
        RetrofitHelper.request("", BaseRequestData(), object : HttpCallback<HttpResult<RecentVipRecordResponse>>() {
            override fun onSuccess(t: HttpResult<RecentVipRecordResponse>) {
                recentVipRecords.value = t.data
            }
        }, { Logger.logErrorWithThrowable(LOG_TAG, "recent records", it) })
    }

    fun requestEvaluations() {
        RetrofitHelper.request("", BaseRequestData(), object : HttpCallback<HttpResult<ArrayList<VipSubscribeEvaluationItem>>>() {
            override fun onSuccess(t: HttpResult<ArrayList<VipSubscribeEvaluationItem>>) {
                evaluations.value = t.data
            }
        }, { Logger.logErrorWithThrowable(LOG_TAG, "reviews", it) })
    }

    fun getSelectedPlan() = selectedPlan
    fun setSelectedPlan(plan: VIPSubscribePlanItem) {
        selectedPlan = plan
    }

    fun getSelectedPlanIndex() = selectedPlanIndex
    fun setSelectedPlanIndex(index: Int) {
        selectedPlanIndex = index
    }

    /** The pay channel code that FunctionInnerBuy takes: 1 or 2. */
    fun getPayChannel() = payChannel
    fun setPayChannel(channel: Int) {
        payChannel = channel
    }

    fun isSingleChannel() = singleChannel
    fun setSingleChannel(single: Boolean) {
        singleChannel = single
    }

    /** Buying needs the payment agreement to be accepted. */
    fun isAgreementRequired() = true

    fun setPurchaseStarted(started: Boolean) {
        purchaseStarted = started
    }

    fun setCancelAction(action: String) {
        cancelAction = action
    }

    fun getVideoPosition() = videoPosition
    fun setVideoPosition(position: Int) {
        videoPosition = position
    }

    /**
     * Built fresh on each call from FileUtils' root: a root of /sdcard/app gives
     * /sdcard/app/vip_background.mp4. Nothing here checks that the file exists.
     */
    fun getBackgroundVideoPath(): String = FileUtils.getRootPath() + File.separator + "vip_background.mp4"

    fun getFeatureIntroList() = introTexts
    fun getFeatureIntroIndex() = featureIntroIndex
    fun setFeatureIntroIndex(index: Int) {
        featureIntroIndex = index
    }

    /**
     * True only for a signed-in user who is not VIP yet.
     */
    fun shouldRefreshVipStatus() = UserVipManager.isLoggedIn() && !UserVipManager.isVip()

    fun refreshVipStatus() = refreshUserInfo(false)

    /** Asks the server for the user, whose answer sets VIP; [force] asks even when the user is VIP already. */
    fun refreshUserInfo(force: Boolean) {
        // An empty user id always returns without a request. Without force, a user who is already
        // VIP is skipped too, so refreshVipStatus never re-asks for a VIP user.
        val userId = UserVipManager.getUserId()
        if (userId.isEmpty() || (!force && UserVipManager.isVip())) return
        RetrofitHelper.request("", UserDeRequest(userId), VipSubscribePlanViewModel.UserInfoCallback(), {
            Logger.logErrorWithThrowable(LOG_TAG, "user", it)
        })
    }

    fun trackPurchaseClick() = EffectTrackManager.trackPageClick(PAGE, PURCHASE_CLICK, trackSource)

    /**
     * Keeps the price, pay type and order for trackPayResult. The order is the name and id joined
     * by a dash, with null printed as the word null: "Year" and "12" give Year-12, and a null name
     * gives null-12.
     */
    fun trackPayStart(price: Double, payType: String, commodityName: String?, commodityId: String?) {
        lastPrice = price
        lastPayType = payType
        lastOrder = "$commodityName-$commodityId"
        EffectTrackManager.trackOrderCreated(price, payType, trackSource, PAGE, EffectTrackManager.getTrackInfo(), lastOrder)
    }

    /**
     * Reports the values of the last trackPayStart. Called before any, it sends price 0.0 with an
     * empty order and pay type. The reason goes through as given, null included.
     */
    fun trackPayResult(success: Boolean, reason: String?) = EffectTrackManager.trackPayResult(
        if (success) PAY_SUCCESS else PAY_FAIL, lastPrice, lastOrder, trackSource, PAGE, lastPayType,
        EffectTrackManager.getTrackInfo(), reason
    )

    /**
     * The plain ad events pass no message where trackAdError passes one; onTryoutAdClosed is
     * trackAdEvent with its fixed event name.
     */
    fun trackAdEvent(adEvent: String) = EffectTrackManager.trackAdEvent(adEvent, PAGE, null, trackSource)

    fun trackAdError(adEvent: String, message: String?) =
        EffectTrackManager.trackAdEvent(adEvent, PAGE, null, trackSource, message)

    fun onTryoutAdClosed() = EffectTrackManager.trackAdEvent(TRYOUT_AD_CLOSED, PAGE, null, trackSource)
}
