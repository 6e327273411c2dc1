/*
 * Shares one timestamp behind the object's lock, so taps from any thread are judged against the
 * last tap let through.
 */
package unnamed

/**
 * Guards against repeated taps: a tap within [MIN_INTERVAL_MS] after the last one let through is too
 * fast (a clock set back since then blocks nothing).
 */
object ClickGuard {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    @Synchronized
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        // Blocked taps keep the mark: after a pass at 1000, a tap at 1300 is blocked and one at
        // 1500 passes.
        if (now - lastClickTime in 0 until MIN_INTERVAL_MS) return true
        lastClickTime = now
        return false
    }

    fun isClickTooFast(): Boolean = isFastClick()
    fun isBlocked(): Boolean = isFastClick()
    fun isDisabled(): Boolean = isFastClick()
}
