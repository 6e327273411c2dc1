/*
 * Holds a listener interface with two required callbacks: one for a result keyed by task type, one
 * for a sign-in result.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** What a presenter hands its page: the answer of task [taskType], and of a sign-in. */
class HttpResultContract {
    interface HttpResultListener {
        fun onHttpResult(taskType: Int, httpResult: IHttpResult<*>)

        fun onSignInResult(signIn: IHttpResultSignIn<*>)
    }
}
