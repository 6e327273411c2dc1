/*
 * Backs a settings screen by sending login, logout and version-check requests through
 * RetrofitHelper. Results go out through UnPeekLiveData, which views read through read-only
 * ProtectedUnPeekLiveData getters. requestLogin suspends its caller until LoginSuccessCallback or
 * LoginErrorConsumer resumes it with a Boolean. A successful logout clears user data, removes the
 * WeChat authorization and logs in again before posting true. A logout error posts false.
 */
package com.quaronia.finevideo.module.setting

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import unnamed.AdFocusedUserRepository
import unnamed.HttpCallback
import unnamed.SPUtil
import unnamed.StringDecoder

class SettingVM : ViewModel() {

    private val _versionLiveData = UnPeekLiveData<CheckVersionResponse>()
    var checkVersionResult: CheckVersionResponse? = null
    /**
     * Measured only when the view model is created, so later cache changes show up only if a
     * caller reassigns it.
     */
    var cacheSize: Long = FileUtils.getFolderSize(File(FileUtils.getCacheDirPath()))

    private val _logoutLiveData = UnPeekLiveData<Boolean>()

    val versionLiveData: ProtectedUnPeekLiveData<CheckVersionResponse>
        get() = _versionLiveData

    val logoutLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _logoutLiveData

    /**
     * The success callback or the error consumer resumes the continuation, so the result is true
     * only when the response carried login data.
     */
    suspend fun requestLogin(): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""), LoginRequest(0),
            LoginSuccessCallback(continuation), LoginErrorConsumer(continuation)
        )
    }

    fun logout(context: Activity) {
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<LogoutRespone>>() {
                override fun onSuccess(data: HttpResult<LogoutRespone>) {
                    viewModelScope.launch {
                        AppContext.getInstance().clearUserData()
                        UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, null)
                        // Log in again with a default request once the account is logged out
                        requestLogin()
                        // Runs only after requestLogin has resumed, because that call suspends
                        // this coroutine. A failed re-login still lets these steps run.
                        AdFocusedUserRepository.fetchBusinessInfo()
                        SPUtil.putInt(StringDecoder.decode("", ""), data.data.lastLoginType)
                        _logoutLiveData.postValue(true)
                    }
                }
            }, { throwable -> onLogoutError(throwable) })
    }

    fun checkVersion() {
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<CheckVersionResponse?>>() {
                override fun onSuccess(t: HttpResult<CheckVersionResponse?>) {
                    // A null payload leaves checkVersionResult and the live data unchanged.
                    val version = t.data ?: return
                    checkVersionResult = version
                    _versionLiveData.postValue(checkVersionResult)
                }
            }, { throwable -> logError(throwable) })
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Ignores the throwable and only reports failure to logoutLiveData observers.
     */
    private fun onLogoutError(throwable: Throwable) {
        _logoutLiveData.postValue(false)
    }


    /**
     * Reads as true when nothing has been saved yet.
     */
    val isSettingEnabled: Boolean
        get() = SPUtil.getBoolean(StringDecoder.decode("", ""), true)


    fun saveBooleanSetting(isChecked: Boolean) {
        SPUtil.putBoolean(StringDecoder.decode("", ""), isChecked)
    }
}
