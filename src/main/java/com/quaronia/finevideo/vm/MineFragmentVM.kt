/*
 * Supplies login and membership data to a user profile screen through a LiveData that outside
 * observers can only read. `loadUser` first posts the locally cached login response, then
 * refetches details if a user id exists. `refreshUser` refetches, or posts null when there is no
 * user id. `refreshIfExpired` refetches only when DateTimeUtils judges the last request time
 * expired. A successful fetch saves the session through UserVipManager, posts the response and
 * broadcasts an event; failures are ignored.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import unnamed.BuildFlags
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.UserVipManager

class MineFragmentVM : ViewModel() {
    private val loginLiveData = UnPeekLiveData<LoginResponse>()
    /**
     * Set when a request starts, not when it succeeds, so a failed request still delays the next
     * `refreshIfExpired`.
     */
    private var lastRequestTime: Long = 0
    var index = 0
    private fun fetchUserDetail(request: UserDeRequest) {
        lastRequestTime = System.currentTimeMillis()
        // The trailing empty lambda is the error callback.
        RetrofitHelper.instance.post(
            "nice-finevideo-service/api/user/detail",
            request,
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    val loginResponse = data.data
                    // 保存登录相关信息
                    UserVipManager.saveLoginSession(loginResponse)
                    try {
                        // Posted after the session is saved, so observers that query
                        // UserVipManager see the new data.
                        loginLiveData.postValue(loginResponse)
                    } catch (e: Exception) {
                        if (BuildFlags.isDebug()) {
                            ToastUtils.showShort("MineVM 用户信息获取失败, e: ${e.message}")
                        }
                    }
                    EventBus.getInstance()
                        .post(EventMessage(10033))
                }

            }) {
            // request errors are ignored
        }
    }

    fun getLoginResponse(): LoginResponse? {
        return UserVipManager.getLoginResponse()
    }

    fun isVip(): Boolean {
        return UserVipManager.isVipActive()
    }

    fun isLoggedOut(): Boolean {
        return !UserVipManager.isLoggedIn()
    }

    /**
     * Exposes the protected type so callers can observe but not post values.
     */
    fun getLiveData(): ProtectedUnPeekLiveData<LoginResponse> {
        return loginLiveData
    }

    fun loadUser() {
        val currentResponse = getLoginResponse()
        // Posts the cached value immediately so the screen can render before the network reply
        // arrives.
        loginLiveData.postValue(currentResponse)
        // 更新用户信息
        val userId = UserVipManager.getUserId()
        if (userId.isNotEmpty()) {
            fetchUserDetail(UserDeRequest(userId))
        }
    }

    fun refreshUser() {
        val userId = UserVipManager.getUserId()
        if (userId.isNotEmpty()) {
            fetchUserDetail(UserDeRequest(userId))
        } else {
            // Posting null lets observers clear user details when no user id is stored.
            loginLiveData.postValue(null)
        }
    }

    fun refreshIfExpired() {
        if (DateTimeUtils.isExpired(lastRequestTime)) {
            refreshUser()
        }
    }
}
