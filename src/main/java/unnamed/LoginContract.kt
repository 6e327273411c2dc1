/*
 * Declares what the login page must implement, on top of BaseCallback, to get the presenter's
 * answers by tag and its error codes.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** The page of LoginPresenter. */
interface LoginContract {

    interface View : BaseCallback {
        /** The server's answer to the request of [tag] (code 0 carries the account). */
        fun onResult(tag: String, responseData: HttpResult<*>)

        /** A request that got no answer: 0 the network failed, 1 the account was refused, 2 anything else. */
        fun onLoginErrorCode(code: Int)
    }
}
