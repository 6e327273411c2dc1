/*
 * Three calls a presenter makes; showError takes a non-null message.
 */
package unnamed

/** What a presenter may ask of its page: loading shown or hidden, an error shown. */
interface BaseCallback {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMsg: String)
}
