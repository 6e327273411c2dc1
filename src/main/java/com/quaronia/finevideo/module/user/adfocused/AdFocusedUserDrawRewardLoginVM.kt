/*
 * A view model for logging in by phone number and verification code, reporting every outcome to
 * observers through LiveData. loginWithPhone sets loginType and then calls login, which posts the
 * request through RetrofitHelper on the IO dispatcher. On success, login saves the session, caches
 * the login type, posts EventMessage 10002 on the EventBus and publishes the response. Server and
 * network failures go to errorMessage. sendCode requests a code for a phone number and reports
 * failures only through codeError.
 */
package com.quaronia.finevideo.module.user.adfocused

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.AdFocusedUserRepository
import unnamed.CacheManager
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.CoroutineTask
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isNonEmptyString

class AdFocusedUserDrawRewardLoginVM : ViewModel() {

    var phoneNumber: String = StringDecoder.decode("", "")
    var verifyCode: String = StringDecoder.decode("", "")
    /**
     * Stays -1 until a login starts; login's callback reads it for the cache and for tracking, so
     * it must be set before login is called.
     */
    var loginType = -1
    var loggingIn = false
    var agreementChecked = false
    var countdown = 0

    val errorMessage = MutableLiveData<String>()
    val loginResult = MutableLiveData<LoginResponse>()
    val codeSent = MutableLiveData<String>()
    val toastData = MutableLiveData<String>()

    val codeError = MutableLiveData<String>()

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOGGING_IN = 2
        const val STATE_LOGIN_SUCCESS = 3
        const val STATE_LOGIN_FAILED = 4
        const val STATE_CODE_SENT = 5
    }

    /**
     * True only when cached business info exists and its vipLoginPop is 0; a missing cache or any
     * other value gives false.
     */
    fun shouldShowLoginPopup(): Boolean {
        val cached = AdFocusedUserRepository.readCachedBusinessInfo()
        if (cached == null) return false
        return cached.vipLoginPop == 0
    }

    /**
     * The callback posts to LiveData with postValue, so it works from the IO thread this runs on.
     */
    private fun login(loginRequest: LoginRequest): CoroutineTask {
        return CoroutineLauncher.launch(viewModelScope, CoroutineDispatchers.io()) {
            RetrofitHelper.post(
                StringDecoder.decode("", ""),
                loginRequest,
                object : HttpCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(result: HttpResult<LoginResponse>) {
                        // A result counts as success only with code 0 and non-null data; a failing
                        // code with an empty message posts nothing to observers.
                        if (result.code == 0 && result.data != null) {
                            UserVipManager.saveLoginSession(result.data, true, true)
                            // Read before the login type is written, with true as the default when
                            // unset, and passed to the success tracking call.
                            val isLoginPop = CacheManager.getBoolean(StringDecoder.decode("", ""), true)
                            CacheManager.putInt(StringDecoder.decode("", ""), loginType)
                            EventBus.getDefault().post(EventMessage<Any?>(10002))
                            loginResult.postValue(result.data!!)
                            EffectTrackManager.trackLoginSuccess(loginType, isLoginPop)
                        } else if (result.message.isNonEmptyString()) {
                            errorMessage.postValue(result.message)
                            EffectTrackManager.logError(
                                StringDecoder.decode("", "") + result.message
                            )
                        }
                    }
                }
            ) {
                // Transport failures show the generic localized login-failed text, while the
                // throwable's own message goes only to the error log.
                errorMessage.postValue(StringUtils.getString(R.string.toast_login_faild))
                EffectTrackManager.logError(
                    StringDecoder.decode("", "") +
                        (it.message ?: "")
                )
            }
        }
    }

    fun loginWithPhone(phone: String, code: String): CoroutineTask {
        return CoroutineLauncher.launch(viewModelScope, CoroutineDispatchers.io()) {
            loginType = 2
            // The request type 2 matches the loginType set just above, so cache and tracking agree
            // with the request.
            login(LoginRequest(2, code, phone))
        }
    }

    fun sendCode(phone: String): CoroutineTask {
        return CoroutineLauncher.launch(viewModelScope, CoroutineDispatchers.io()) {
            RetrofitHelper.post(
                StringDecoder.decode("", ""),
                AuthCodeRequestData(phone),
                object : HttpCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(result: HttpResult<LoginResponse>) {
                        // Nothing to do when the code was sent
                    }
                }
            ) {
                // Unlike login's failure handler, the throwable may be null here, so a missing
                // throwable or message posts an empty string.
                codeError.postValue(it?.message ?: "")
                EffectTrackManager.logError(
                    StringDecoder.decode("", "") +
                        (it?.message ?: "")
                )
            }
        }
    }

}
