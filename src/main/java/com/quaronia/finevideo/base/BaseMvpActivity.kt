package com.quaronia.finevideo.base

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.VipActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.BaseCallback
import unnamed.CacheManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.PresenterManager
import unnamed.StringDecoder
import unnamed.UserVipManager
import java.util.LinkedHashMap

/**
 * Activity 基类
 * 增加 mvp 支持
 */
abstract class BaseMvpActivity : BaseActivity(), BaseCallback {

    /**
     * 用于缓存子 view 到集合中，防止反复通过 findViewById 进行查找时间损耗
     */
    private var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * One manager per activity. It holds every presenter bound through attachPresenter until
     * onDestroy.
     */
    private val presenterManager = PresenterManager()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun findCachedView(vId: Int): View? {
        return viewCache.getOrPut(vId) {
            // As in the fragment version, a missing view returns null without being cached.
            findViewById(vId) ?: return null
        }
    }

    override fun showError(errorMsg: String) {
        showErrorMessage(errorMsg)
        showLoadingText("*** showError = $errorMsg")
    }

    /**
     * 用于 view 和 对应 Presenter 绑定
     */
    fun <V : BaseCallback> attachPresenter(view: V, presenter: BasePresenter<V>) {
        presenterManager.attach(view, presenter)
    }

    /** Drops the social SDK's sign-in with [platform], so that its next sign-in asks again. */
    fun setSharePlatform(platform: SHARE_MEDIA) = UMShareAPI.get(this).deleteOauth(this, platform, null)

    /** The page's user state: [UserState.clearUserState] drops the stored session. */
    fun getActivityPresenter() = UserState

    object UserState {
        fun clearUserState() = AppContext.getInstance().clearUserData()
    }

    /** Reads the user again: the stored user's detail, or a new guest when none is stored; then tells the app (10002). */
    fun refreshUserInfo() {
        val userId = UserVipManager.getUserId()
        val request: Any = if (userId.isEmpty()) LoginRequest(0) else UserDeRequest(userId)
        RetrofitHelper.request(StringDecoder.decode("", ""), request, object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) {
                UserVipManager.saveLoginSession(t.data, true, true)
                EventBus.getInstance().post(EventMessage(10002))
            }
        })
    }

    /** Keeps [value] under [key]; null removes it. */
    fun saveStringValue(key: String, value: String?) = CacheManager.putString(key, value)

    /** Opens the VIP page of [pageType] for a result. */
    fun startVipActivity(activity: Activity, pageType: Int, source: String?, requestCode: Int) =
        VipActivity.start(activity, source, requestCode, pageType = pageType, buyReason = "")

    override fun onDestroy() {
        super.onDestroy()
        // 解绑 view 和 presenter
        presenterManager.detachAll()
    }
}
