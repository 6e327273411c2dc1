/*
 * Holds the one listener interface that a page implements to receive each request's tag and
 * result.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** What a presenter hands its page: the answer of the request named [tag]. */
class HttpCallbacks {
    interface Listener {
        fun onResult(tag: String, result: IHttpResult<*>)
    }
}
