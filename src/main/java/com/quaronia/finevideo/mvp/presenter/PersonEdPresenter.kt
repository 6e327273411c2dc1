/*
 * Every public method builds a request and a typed HttpCallback and hands both to send. send posts
 * through RetrofitHelper.post and registers the call with addSubscription. Each success calls
 * deliver, which passes the result to onHttpResult, and each failure goes to onHttpError. The
 * callback objects differ only in their answer type.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.BindAccountRequest
import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.HttpCallback
import unnamed.PersonEdContract
import unnamed.StringDecoder

/**
 * The requests of the profile, feedback and settings pages: user detail, profile update, feedback, and
 * the version check. Each answer goes to the attached page with the request's tag; a failure with its
 * message.
 */
class PersonEdPresenter : BasePresenter<PersonEdContract.HttpListener>() {

    /** The settings page's data: the version check. */
    fun loadData() = send(BaseRequestData(), object : HttpCallback<HttpResult<CheckVersionResponse>>() {
        override fun onSuccess(t: HttpResult<CheckVersionResponse>) = deliver(t)
    })

    /**
     * The profile answers come back as LoginResponse, the same type as the bind answer.
     */
    fun getUserDetail(request: UserDeRequest) = send(request, object : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) = deliver(t)
    })

    fun updateUserInfo(request: UpdateUserRequest) = send(request, object : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) = deliver(t)
    })

    fun submitFeedback(request: FeedbackRequest) = send(request, object : HttpCallback<HttpResult<Any>>() {
        override fun onSuccess(t: HttpResult<Any>) = deliver(t)
    })

    /** Binds the social account [openId] (type 3 or 4) that the social SDK signed in to the user. */
    fun bindThirdPartyAccount(type: Int, openId: String?, userName: String?, iconUrl: String?, gender: String?, token: String?) =
        send(BindAccountRequest(type, null, openId, token, ""), object : HttpCallback<HttpResult<LoginResponse>>() {
            // The social SDK's token goes into the request's code slot, and unionId is left null.
            override fun onSuccess(t: HttpResult<LoginResponse>) = deliver(t)
        })

    /**
     * Generic over the answer type, so one helper serves all five requests. A failure without a
     * message reaches the page as an empty string.
     */
    private fun <T> send(request: Any, callback: HttpCallback<T>) {
        addSubscription(RetrofitHelper.post(StringDecoder.decode("", ""), request, callback) {
            view?.onHttpError(it.message ?: "")
        })
    }

    /**
     * Accepts IHttpResult<*>, so every answer type shares this one path to the page.
     */
    private fun deliver(result: IHttpResult<*>) {
        view?.onHttpResult(StringDecoder.decode("", ""), result)
    }
}
