/*
 * A list presenter's listener, in which only onRequestResult and onSignInResult must be written,
 * because failures have default bodies.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** What a list presenter hands its page: the answer of request [tag], of a sign-in, and a failure. */
class HttpCallbacks2 {
    interface HttpResultListener {
        fun onRequestResult(tag: Int, resultInfo: IHttpResult<*>)

        fun onSignInResult(resultInfo: IHttpResultSignIn<*>)

        /** A request failed; a page names this [onRequestFailed] or [onLoadFailed]. */
        fun onRequestFailed(msg: String) = onLoadFailed(msg)

        /**
         * Empty by default, so a failure the page doesn't handle is dropped.
         */
        fun onLoadFailed(message: String) {}
    }
}
