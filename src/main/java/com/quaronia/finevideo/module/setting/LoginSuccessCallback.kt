/*
 * Completes a suspended login with true once the response carries data. Before resuming, it stores
 * the session, saves the register type and posts event 10002.
 */
package com.quaronia.finevideo.module.setting

import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.MessageBus
import unnamed.SPUtil
import unnamed.StringDecoder
import unnamed.UserVipManager

class LoginSuccessCallback(private val continuation: Continuation<Boolean>) :
    HttpCallback<HttpResult<LoginResponse?>>() {

    override fun onSuccess(t: HttpResult<LoginResponse?>) {
        // A null payload resumes with false and skips every side effect below.
        val loginBean = t.data ?: return continuation.resume(false)
        UserVipManager.saveLoginSession(loginBean, true, true)
        SPUtil.putInt(StringDecoder.decode("", ""), loginBean.registerType)
        MessageBus.getInstance().post(EventMessage(10002))
        continuation.resume(true)
    }
}
