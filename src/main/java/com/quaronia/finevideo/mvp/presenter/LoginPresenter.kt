/*
 * Shows loading, posts a BindAccountRequest through RetrofitHelper.post, and hides loading on both
 * outcomes before answering. Server-side rejections come back through onResult under the same tag
 * as success, so the page reads one result shape. Transport failures become an int code through
 * onLoginErrorCode.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.BindAccountRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.bean.SHARE_MEDIA
import retrofit2.HttpException
import unnamed.HttpCallback
import unnamed.LoginContract
import unnamed.StringDecoder

/** Binds a social account to the signed-in user on the app server; the answer goes to the page. */
class LoginPresenter : BasePresenter<LoginContract.View>() {

    fun login(type: Int, unionId: String?, openId: String?, code: String?, platform: SHARE_MEDIA) {
        view?.showLoading()
        val tag = StringDecoder.decode("", "")
        // platform.name is the SHARE_MEDIA enum constant's name, sent as the request's platform
        // text.
        addSubscription(RetrofitHelper.post(tag, BindAccountRequest(type, unionId, openId, code, platform.name),
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(t: HttpResult<LoginResponse>) {
                    view?.hideLoading()
                    view?.onResult(tag, t)
                }
            }) { error ->
            view?.hideLoading()
            // Checked top-down and the first match wins: ServerError gives a result carrying its
            // code and message, HttpException gives 1, IOException gives 0, and anything else
            // gives 2.
            when (error) {
                is RetrofitHelper.ServerError -> view?.onResult(tag, HttpResult<Any>().apply {
                    this.code = error.code
                    message = error.message
                })
                is HttpException -> view?.onLoginErrorCode(1)
                is java.io.IOException -> view?.onLoginErrorCode(0)
                else -> view?.onLoginErrorCode(2)
            }
        })
    }
}
