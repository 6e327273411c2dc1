package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** What a list presenter hands its page: the answer of request [tag], and of a sign-in. */
class HttpCallbacks2 {
    interface HttpResultListener {
        fun onRequestResult(tag: Int, resultInfo: IHttpResult<*>)

        fun onSignInResult(resultInfo: IHttpResultSignIn<*>)
    }
}
