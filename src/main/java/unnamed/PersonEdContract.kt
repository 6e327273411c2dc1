/*
 * A presenter calls only HttpListener's three methods, and View and shareTitle turn those calls
 * into their own callbacks through default bodies. View passes config answers and request answers
 * on and ignores errors. shareTitle treats a config answer like any other answer and ends both
 * answers and errors with onRequestComplete.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * The pages of PersonEdPresenter (feedback, profile, settings). They take its answers under three sets
 * of names; [HttpListener]'s are the presenter's, and the other two hand on to their own.
 */
interface PersonEdContract {

    /** A config answer by its key, any other answer by its request's tag, or a failure's message. */
    interface HttpListener {
        fun onHttpSuccess(key: String, name: String, result: HttpResult<*>)
        fun onHttpResult(key: String, result: IHttpResult<*>)
        fun onHttpError(msg: String)
    }

    interface View : HttpListener {
        fun onConfigSuccess(tag: String, key: String, response: HttpResult<*>)
        fun onRequestSuccess(tag: String, t: IHttpResult<*>)

        /**
         * The key becomes onConfigSuccess's tag, and the name becomes its key.
         */
        override fun onHttpSuccess(key: String, name: String, result: HttpResult<*>) = onConfigSuccess(key, name, result)
        override fun onHttpResult(key: String, result: IHttpResult<*>) = onRequestSuccess(key, result)
        override fun onHttpError(msg: String) {}
    }

    interface shareTitle : HttpListener {
        fun onMessage(message: String)
        fun onRequestResult(type: String, result: IHttpResult<*>)
        fun onRequestComplete()

        /**
         * Drops the name and goes through onHttpResult, so onRequestComplete runs for config
         * answers too.
         */
        override fun onHttpSuccess(key: String, name: String, result: HttpResult<*>) = onHttpResult(key, result)
        override fun onHttpResult(key: String, result: IHttpResult<*>) {
            onRequestResult(key, result)
            onRequestComplete()
        }

        override fun onHttpError(msg: String) {
            onMessage(msg)
            onRequestComplete()
        }
    }
}
