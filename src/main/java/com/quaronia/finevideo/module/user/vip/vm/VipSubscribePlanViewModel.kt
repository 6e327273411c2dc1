/*
 * Drives a VIP subscription screen: it loads the plan list from the server into a LiveData, keeps
 * the plan and pay type the user picked, and starts an in-app purchase through the inner-buy
 * service that BuildFlags returns. Selecting a plan posts that plan's pay channels to a second
 * LiveData, so the screen observes both. Before each purchase, recordLastOrder stores the price,
 * pay label and current track info in lastOrder, and reportPayEvent reads it later for the success
 * or failure event. A success posts loading true and reloads user info one second later; a failure
 * posts loading false.
 */
package com.quaronia.finevideo.module.user.vip.vm

import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.PayListRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.PayChannel
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.yao.guang.base.services.function.FunctionInnerBuy

import unnamed.BuildFlags
import unnamed.CacheManager
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.Logger
import unnamed.MessageBus
import unnamed.PayError
import unnamed.StringDecoder
import unnamed.TaskExecutor
import unnamed.ToastUtils2
import unnamed.UserVipManager

class VipSubscribePlanViewModel : ViewModel() {

    companion object {
        @JvmField
        val LOG_TAG = StringDecoder.decode("", "")
        @JvmField
        val ORDER_EVENT = StringDecoder.decode("", "")
        @JvmField
        val SOURCE_KEY = StringDecoder.decode("", "")
    }

    private var pageSource: String = ""
    /**
     * startPurchase acts only on 1 and 2, so any other value, including this -1 default, makes it
     * do nothing. reportPlanSelected uses one channel label for 2 and the other label for every
     * other value.
     */
    var payType: Int = -1
    private var isFromDialog: Boolean = false
    private var isFromBanner: Boolean = false

    /**
     * A null trackInfo leaves the shared EffectTrackManager info unchanged, but the source is
     * always replaced. Only reportPlanSelected reads pageSource.
     */
    fun updatePageSource(trackInfo: VideoEffectTrackInfo?, source: String) {
        trackInfo?.let { EffectTrackManager.setTrackInfo(it) }
        pageSource = source
    }

    /**
     * Does nothing until a plan is selected. The label joins the name and id with a dash and then
     * a fixed suffix, so name "Year" and id "42" give "Year-42" followed by that suffix.
     */
    fun reportPlanSelected() {
        val plan = selectedPlan ?: return
        val channel = if (payType == 2) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        EffectTrackManager.trackVipEvent(
            ORDER_EVENT,
            "${plan.commodityName}-${plan.commodityId}${StringDecoder.decode("", "")}",
            false,
            channel,
            pageSource,
            EffectTrackManager.getTrackInfo()
        )
    }

    private var _planResponseLiveData = UnPeekLiveData<VIPSubscribePlanResponse>()
    val planResponseLiveData: ProtectedUnPeekLiveData<VIPSubscribePlanResponse>
        get() = _planResponseLiveData

    private val payChannels = UnPeekLiveData<ArrayList<PayChannel>>(arrayListOf())
    val payChannelsLiveData: ProtectedUnPeekLiveData<ArrayList<PayChannel>>
        get() = payChannels

    /**
     * This is read once, when the view model is built, so later changes to the cached flag are not
     * seen by this instance.
     */
    val commodityCheckSkipped: Boolean = CacheManager.getBoolean(StringDecoder.decode("", ""))

    /**
     * Stays null until recordLastOrder runs. If it is still null, reportPayEvent sends 0 or empty
     * strings for the track fields and null for the price and order fields.
     */
    private var lastOrder: VipLastOrderInfo? = null

    /**
     * Any non-null assignment posts that plan's payChannel list. Assigning null leaves the
     * channels posted earlier in place. postValue delivers later on the main thread, so observers
     * see the new list after the setter returns.
     */
    var selectedPlan: VIPSubscribePlanItem? = null
        set(value) {
            field = value
            value?.let { payChannels.postValue(it.payChannel as ArrayList<PayChannel>) }
        }

    var pendingPayType: Int = 0

    /**
     * refreshAfterPurchase sets this to true and onPurchaseFailed sets it to false.
     */
    var loadingLiveData = UnPeekLiveData<Boolean>(false)

    /**
     * This default holds until updateOrderSource replaces it. The value is sent with both the
     * order-created and the pay-result events.
     */
    private var orderSource: String = StringDecoder.decode("", "")

    fun updateOrderSource(source: String) {
        orderSource = source
    }

    fun reportPayEvent(success: Boolean, errorMsg: String? = null) {
        // The track info is rebuilt from lastOrder rather than read from EffectTrackManager. The
        // result is therefore tied to the template that was current when the order was recorded,
        // even if setTrackInfo has run since then.
        val tmpTrack = VideoEffectTrackInfo(
            lastOrder?.lockType ?: 0,
            lastOrder?.templateType ?: "",
            lastOrder?.templateCategory ?: "",
            lastOrder?.templateName ?: "",
            lastOrder?.template ?: "",
            lastOrder?.templateId ?: ""
        )
        EffectTrackManager.trackPayResult(
            if (success) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            },
            lastOrder?.price,
            lastOrder?.orderType,
            orderSource,
            getSourceTag(),
            lastOrder?.paidType,
            tmpTrack,
            errorMsg
        )
    }

    /**
     * 刷新用户信息：保存返回的登录数据并发出事件
     */
    class UserInfoCallback : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(httpResult: HttpResult<LoginResponse>) {
            UserVipManager.saveLoginSession(httpResult.data)
            MessageBus.getInstance().post(EventMessage<Any>(10002))
        }
    }

    fun recordLastOrder(
        price: Double,
        paidType: String,
        commodityName: String?,
        commodityId: String?
    ) {
        // String templates turn a null name or id into "null", so a null name with id "42" gives
        // "null-42".
        val purchaseId = "$commodityName-$commodityId"
        EffectTrackManager.trackOrderCreated(
            price,
            paidType,
            orderSource,
            getSourceTag(),
            EffectTrackManager.getTrackInfo(),
            purchaseId
        )
        // getTrackInfo is read again for each field. If it returns null, every template field here
        // is null.
        lastOrder = VipLastOrderInfo(
            price,
            paidType,
            EffectTrackManager.getTrackInfo()?.templateType,
            EffectTrackManager.getTrackInfo()?.templateCategory,
            EffectTrackManager.getTrackInfo()?.templateName,
            EffectTrackManager.getTrackInfo()?.template,
            EffectTrackManager.getTrackInfo()?.templateId,
            EffectTrackManager.getTrackInfo()?.lockType,
            purchaseId
        )
    }

    /**
     * When both flags are set, the dialog tag wins. When neither is set, the result is null.
     */
    private fun getSourceTag(): String? {
        return when {
            isFromDialog -> StringDecoder.decode("", "")
            isFromBanner -> StringDecoder.decode("", "")
            else -> null
        }
    }

    /**
     * The success event is reported first, from lastOrder. Loading is then shown, and
     * refreshUserInfo runs on TaskExecutor after 1000 ms.
     */
    private fun refreshAfterPurchase() {
        reportPayEvent(true)
        loadingLiveData.postValue(true)
        TaskExecutor.postDelayed({ refreshUserInfo() }, 1000)
    }

    /**
     * The scope is tied to the ViewModel's lifecycle. fetchPlanList only starts the request, so
     * the scope body returns at once and the result arrives through the callback.
     */
    fun launchFetchPlanList(): AndroidScope = scopeLife {
        fetchPlanList()
    }


    private fun fetchPlanList() {
        // The value is 1 when a certain app is installed and 0 otherwise. It is sent together with
        // a second field of 0.
        val channelStatus = if (AppUtils.isAppInstalled(StringDecoder.decode("", ""))) 1 else 0
        val requestParams = PayListRequest(channelStatus, 0)
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            requestParams,
            object : HttpCallback<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(result: HttpResult<VIPSubscribePlanResponse>) {
                    val response = result.data
                    // An empty response is logged and not posted, so observers keep whatever value
                    // they had before.
                    if (response.isEmpty()) {
                        Logger.logErrorWithThrowable(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            null
                        )
                        return
                    }
                    _planResponseLiveData.postValue(response)
                }
            },
            { onPlanListError(it) }
        )
    }

    /**
     * Errors are only printed. No LiveData changes, so the screen gets no signal that the load
     * failed.
     */
    private fun onPlanListError(error: Throwable) {
        error.printStackTrace()
    }

    private fun refreshUserInfo() {
        val userId = UserVipManager.getUserId()
        // An empty user id skips the request, and loadingLiveData stays true.
        if (!TextUtils.isEmpty(userId)) {
            fetchUserInfo(userId)
        }
    }

    private fun fetchUserInfo(userId: String) {
        val req = UserDeRequest(userId, false)
        RetrofitHelper.request(StringDecoder.decode("", ""), req, UserInfoCallback(), { throwable ->
            Logger.logErrorWithThrowable(LOG_TAG, StringDecoder.decode("", ""), throwable)
        })
    }

    /**
     * Both branches record the order first. A type-2 attempt that stops because an app is missing
     * is therefore tracked as created and then as failed.
     */
    fun startPurchase() {
        val plan = selectedPlan ?: return
        when (payType) {
            1 -> {
                recordLastOrder(
                    price = plan.unitPrice,
                    paidType = StringDecoder.decode("", ""),
                    commodityName = plan.commodityName,
                    commodityId = plan.commodityId
                )
                val request = FunctionInnerBuy.SRS().apply {
                    kkW(selectedPlan?.commodityId)
                    Bwg(1)
                }
                Logger.logInfo(LOG_TAG, "${StringDecoder.decode("", "")}${request.SRS()}")
                // If getInnerBuy returns null, the call is skipped. The order is already tracked
                // as created, but no result event follows.
                BuildFlags.getInnerBuy()?.hykqA(
                    ActivityUtils.getTopActivity(),
                    1,
                    request,
                    { result -> onPurchaseCompleted(request, result) },
                    { payError -> onPurchaseFailed(request, payError) }
                )
            }

            2 -> {
                recordLastOrder(
                    price = plan.unitPrice,
                    paidType = StringDecoder.decode("", ""),
                    commodityName = plan.commodityName,
                    commodityId = plan.commodityId
                )
                // This check comes after recordLastOrder, so the failure report still carries this
                // plan's price and purchase id.
                if (!AppUtils.isAppInstalled(StringDecoder.decode("", ""))) {
                    ToastUtils2.show(
                        StringDecoder.decode("", ""),
                        ActivityUtils.getTopActivity()
                    )
                    reportPayEvent(false, StringDecoder.decode("", ""))
                    return
                }
                val request = FunctionInnerBuy.SRS().apply {
                    kkW(selectedPlan?.commodityId)
                    Bwg(1)
                }
                Logger.logInfo(LOG_TAG, "${StringDecoder.decode("", "")}${request.SRS()}")
                BuildFlags.getInnerBuy()?.hykqA(
                    ActivityUtils.getTopActivity(),
                    2,
                    request,
                    { result -> onPurchaseCompleted(request, result) },
                    { payError -> onPurchaseFailed(request, payError) }
                )
            }
        }
    }

    private fun onPurchaseCompleted(
        request: FunctionInnerBuy.SRS,
        result: FunctionInnerBuy.Dh4sd?
    ) {
        // The success path runs before the log line, so the delayed refresh is queued even if
        // logging fails.
        refreshAfterPurchase()
        Logger.logInfo(
            LOG_TAG,
            "${StringDecoder.decode("", "")}${request.SRS()}"
        )
    }

    private fun onPurchaseFailed(
        request: FunctionInnerBuy.SRS,
        payError: PayError
    ) {
        // Loading is cleared before the failure is reported, and the payError message is passed
        // through as the error text.
        loadingLiveData.postValue(false)
        reportPayEvent(false, payError.errorMessage)
        Logger.logError(
            LOG_TAG,
            "${StringDecoder.decode("", "")}${request.SRS()}${StringDecoder.decode("", "")}${payError.errorMessage}"
        )
    }

    /**
     * With no plan selected, the result is the cached skip flag. Otherwise it is true when the
     * check is skipped or when the plan's commodityProperty equals a fixed value.
     */
    fun isCommodityValid(): Boolean {
        val plan = selectedPlan ?: return commodityCheckSkipped
        return commodityCheckSkipped || plan.commodityProperty == StringDecoder.decode(
            "",
            ""
        )
    }

    /**
     * Both flags are replaced together. getSourceTag reads them again at every order and result
     * event.
     */
    fun setSourceFlags(fromDialog: Boolean, fromBanner: Boolean) {
        isFromDialog = fromDialog
        isFromBanner = fromBanner
    }
}
