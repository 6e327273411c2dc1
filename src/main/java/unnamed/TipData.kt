/*
 * Settings for a tip: tag, text, enabled flag and auto-dismiss duration, which defaults to
 * NO_AUTO_DISMISS (-1).
 */
package unnamed

data class TipData(
    val enable: Boolean = false,
    val tag: String,
    val tipTxt: String = StringDecoder.decode("", ""),
    val autoDismissDuration: Long = NO_AUTO_DISMISS
) {
    companion object {
        const val NO_AUTO_DISMISS = -1L
        const val DEFAULT_AUTO_DISMISS = 2500L
    }
}
