/*
 * Each request method posts one body to the app server through RetrofitHelper and routes the
 * answer into one of the LiveData fields that the screens observe. Sign-in and binding both end in
 * onSignedIn, which saves the session before anyone is told. Every failure, from any of the four
 * requests, ends in onFailure, so they all share the one error stream. The source, page and button
 * setters only hold strings for the screen to read back and send nothing.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.BindPhoneRequest
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * The phone sign-in of LoginActivity and the phone binding of BindPhoneActivity: asks the app server
 * for a code by text message, then signs in, binds or changes the phone number with it.
 */
class LoginVM : ViewModel() {

    /**
     * These stay empty until the setters run, and are read back through getPageSource and
     * getConfirmButtonName.
     */
    private var openSource = ""
    private var clickSource = ""

    var isChangeMode = false
        private set
    var pageName = ""
        private set
    var buttonName = ""
        private set

    /** A failed request: the server's reason, or the general failure text. */
    val errorMessageLiveData = MutableLiveData<String>()

    /** The server's word on a code sent (may be empty). */
    val toastMessageLiveData = MutableLiveData<String>()

    /** The server's word on a changed phone number. */
    val successMessageLiveData = MutableLiveData<String>()

    /** The account after a sign-in or a binding. */
    val loginResponseLiveData = MutableLiveData<LoginResponse>()

    /**
     * Read-only views of the same objects as errorMessageLiveData and loginResponseLiveData, not
     * copies.
     */
    fun loginErrorLiveData(): LiveData<String> = errorMessageLiveData

    fun loginSuccessLiveData(): LiveData<LoginResponse> = loginResponseLiveData

    fun setOpenSource(source: String) {
        openSource = source
    }

    fun setClickSource(source: String) {
        clickSource = source
    }

    fun getPageSource(): String = openSource

    fun getConfirmButtonName(): String = clickSource

    /** The agreement must be ticked before signing in. */
    fun isAgreementCheckRequired(): Boolean = true

    fun updateChangeMode(changeMode: Boolean) {
        isChangeMode = changeMode
    }

    fun updatePageName(name: String) {
        pageName = name
    }

    fun updateButtonName(name: String) {
        buttonName = name
    }

    fun sendVerifyCode(phone: String) {
        RetrofitHelper.post(StringDecoder.decode("", ""), AuthCodeRequestData(phone),
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(t: HttpResult<LoginResponse>) {
                    // A null message becomes an empty string, so observers always get a value even
                    // when the toast is blank. postValue lets this run on any thread, and
                    // observers get the value on the main thread; several posts before delivery
                    // collapse into the last.
                    toastMessageLiveData.postValue(t.message ?: "")
                }
            }) { onFailure(it) }
    }

    fun loginByPhone(phone: String, code: String) {
        RetrofitHelper.post(StringDecoder.decode("", ""), LoginRequest(2, code, phone),
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(t: HttpResult<LoginResponse>) {
                    onSignedIn(t.data)
                }
            }) { onFailure(it) }
    }

    /** Binds the phone number to the signed-in account. */
    fun bindPhone(phone: String, code: String) {
        // Sends the same body as changePhone, but here the server's data is the account, so
        // success goes through onSignedIn like a sign-in.
        RetrofitHelper.post(StringDecoder.decode("", ""), BindPhoneRequest(UserVipManager.getUserId(), phone, code),
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(t: HttpResult<LoginResponse>) {
                    onSignedIn(t.data)
                }
            }) { onFailure(it) }
    }

    /** Moves the signed-in account to another phone number. */
    fun changePhone(phone: String, code: String) {
        // Same body as bindPhone, but the answer carries only a message string, so the saved
        // account is updated locally instead.
        RetrofitHelper.post(StringDecoder.decode("", ""), BindPhoneRequest(UserVipManager.getUserId(), phone, code),
            object : HttpCallback<HttpResult<String>>() {
                override fun onSuccess(t: HttpResult<String>) {
                    // Without a saved session, only the message is posted. With one, just its
                    // phone field changes and it is saved again through the one-argument
                    // saveLoginSession.
                    UserVipManager.getLoginResponse()?.let {
                        it.phone = phone
                        UserVipManager.saveLoginSession(it)
                    }
                    successMessageLiveData.postValue(t.message ?: "")
                }
            }) { onFailure(it) }
    }

    /**
     * A success with no data returns here: nothing is saved and no LiveData fires, so the screen
     * hears neither success nor failure.
     */
    private fun onSignedIn(response: LoginResponse?) {
        if (response == null) return
        // The session is saved before the event and the LiveData post, so any listener that reads
        // UserVipManager already sees the new account.
        UserVipManager.saveLoginSession(response, true, true)
        EventBus.getDefault().post(EventMessage<Any?>(10002))
        loginResponseLiveData.postValue(response)
    }

    private fun onFailure(error: Throwable) {
        // Only a RetrofitHelper.ServerError gives its own text. Any other throwable, or a server
        // message that is null or empty, shows R.string.toast_login_faild. For example, a
        // ServerError saying "code expired" posts that text, while a timeout posts the general
        // one.
        val message = (error as? RetrofitHelper.ServerError)?.message
        errorMessageLiveData.postValue(
            if (message.isNullOrEmpty()) StringUtils.getString(R.string.toast_login_faild) else message
        )
    }
}
