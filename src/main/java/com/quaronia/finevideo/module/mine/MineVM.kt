/*
 * Keeps the signed-in user's session for the mine screen. login posts a request through
 * RetrofitHelper, saves the returned session with UserVipManager, publishes it on a UnPeekLiveData
 * and then sends an EventBus message. restoreSession first pushes the cached response so observers
 * get a value at once, then logs in again with the stored user id. refreshIfExpired and
 * loginWithStoredToken trigger the same re-login, and the getters at the end read straight from
 * UserVipManager.
 */
package com.quaronia.finevideo.module.mine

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
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * 我的视图模型，负责登录状态与用户信息的本地管理
 */
class MineVM : ViewModel() {

    /**
     * Stamped at the start of every login call, not on success, so a failed request still restarts
     * the window that refreshIfExpired checks; zero means no request yet.
     */
    private var lastRequestTime: Long = 0L

    /**
     * Exposed only as the protected type through getLoginLiveData, so only this class posts to it.
     */
    private val loginLiveData = UnPeekLiveData<LoginResponse>()

    var selectedTab: Int = 0


    fun refreshIfExpired() {
        if (DateTimeUtils.isExpired(lastRequestTime)) {
            loginWithStoredToken()
        }
    }

    fun login( request: UserDeRequest) {
        lastRequestTime = System.currentTimeMillis()
        RetrofitHelper.post(
            StringDecoder.decode("",""),
            request,
            object : HttpCallback<HttpResult<LoginResponse>>(){
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    val loginResponse = result.data
                    UserVipManager.saveLoginSession(loginResponse)
                    try {
                        // Any exception from posting only shows a toast in debug builds, and the
                        // event below is still sent either way.
                        loginLiveData.postValue(loginResponse)
                    }catch (e:Exception){
                        if (BuildFlags.isDebug()){
                            ToastUtils.showShort( "${StringDecoder.decode("","")}${e.message}")
                        }
                    }

                    EventBus.getInstance().send(EventMessage(10033))
                }
            },
            ::onLoginError
        )
    }

    private fun onLoginError(e: Throwable) {

    }

    /**
     * 先读取本地缓存，再尝试使用本地 token 刷新会话
     */
    fun restoreSession() {
        val cachedResponse = getCachedLogin()
        loginLiveData.postValue(cachedResponse)
        val token = UserVipManager.getUserId()
        // With no stored id only the cached value stays posted, whereas loginWithStoredToken posts
        // null in that case.
        if (token.isNotEmpty()) {
            login(UserDeRequest(token))
        }
    }

    /**
     * 使用本地保存的 token 重新登录，没有 token 时发送空值
     */
    fun loginWithStoredToken() {
        val token = UserVipManager.getUserId()
        if (token.isNotEmpty()) {
            login(UserDeRequest(token))
        } else {
            // Posting null tells observers there is no session to show.
            loginLiveData.postValue(null)
        }
    }

    fun getLoginLiveData(): ProtectedUnPeekLiveData<LoginResponse> = loginLiveData


    fun getCachedLogin(): LoginResponse? = UserVipManager.getLoginResponse()

    fun isSessionValid(): Boolean = UserVipManager.isVipActive()

    fun isClearedState(): Boolean = !UserVipManager.isGuestUser()
}
