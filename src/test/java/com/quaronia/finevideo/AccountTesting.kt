/*
 * Test helpers that sign in a user on the local app server and read the stored account back, each
 * blocking in awaitMain until its callback has fired. signInByPhone asks for a code, waits until
 * the server has recorded one for the phone, then logs in with that code and saves the session
 * through UserVipManager. serverAccount looks up the user id that session stored, so it must run
 * after a sign-in.
 */
package com.quaronia.finevideo

import appserver.AppServer
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.UserVipManager

/** Signs [phone] in on the app server with the code it sent, as the login page does. */
fun signInByPhone(phone: String) {
    AppServer.start()
    // The answer to the code request is ignored; only the server recording a code for the phone
    // matters.
    RetrofitHelper.request("", AuthCodeRequestData(phone), object : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) {}
    })
    awaitMain { AppServer.sentCode(phone) != null }
    var signedIn = false
    RetrofitHelper.request("", LoginRequest(2, AppServer.sentCode(phone)!!, phone), object : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) {
            UserVipManager.saveLoginSession(t.data, true, true)
            signedIn = true
        }
    })
    awaitMain { signedIn }
}

/** The server's record of the signed-in user. */
fun serverAccount(): LoginResponse {
    var account: LoginResponse? = null
    RetrofitHelper.request("", com.quaronia.finevideo.http.bean.UserDeRequest(UserVipManager.getUserId()),
        object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) {
                account = t.data
            }
        })
    // Polls because the account is filled in by the callback, not returned by request.
    awaitMain { account != null }
    return account!!
}
