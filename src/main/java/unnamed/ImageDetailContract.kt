/*
 * Offers the presenter's three request codes both as constants and as static getters for Java
 * callers. It also declares an editor view interface whose callbacks all default to doing nothing.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** The template editors' side of ImageDetailPresenter, and the codes of its answers. */
object ImageDetailContract {

    const val templateDetailCode = 1001
    const val productDetailCode = 1002
    const val mergeImageCode = 1003

    @JvmStatic
    fun templateDetailCode(): Int = templateDetailCode

    @JvmStatic
    fun productDetailCode(): Int = productDetailCode

    @JvmStatic
    fun mergeImageCode(): Int = mergeImageCode

    /** An editor takes the presenter's answers under either name: onRequestResult hands on to onHttpResult. */
    interface View {
        /**
         * So a page that overrides only onHttpResult still gets answers that arrive through
         * onRequestResult.
         */
        fun onRequestResult(requestCode: Int, result: HttpResult<*>) = onHttpResult(requestCode, result)

        fun onHttpResult(code: Int, mHttpResult: HttpResult<*>) {}
    }
}
