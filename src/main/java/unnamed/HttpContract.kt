/*
 * Holds the view interface through which a presenter delivers a coded result or an error text.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** What a presenter hands its page: the answer of request [what], or the error message. */
class HttpContract {
    interface ResultView {
        fun onResult(what: Int, result: IHttpResult<*>)

        fun onError(errMsg: String)
    }
}
