/*
 * Holds the two flags the VIP plan dialog reports. Every accessor returns one constructor value
 * unchanged, and nothing stops both flags from being true at once.
 */
package unnamed

/**
 * How the VIP plan dialog ended: the user paid, or took the free trial that the dialog offers for a
 * template that allows one (lock type 2), or closed it (neither). The callers name the two outcomes
 * in several ways; each name below answers one of them.
 */
class VipPurchaseResult(val paid: Boolean, val tryout: Boolean) {

    fun isSuccess() = paid
    fun isSubscribed() = paid
    fun isLoginRequired() = paid
    fun needLogin() = paid

    fun isTryoutClicked() = tryout
    fun isCancelled() = tryout
    fun isDismissed() = tryout
    fun needVip() = tryout
    fun isFailed() = tryout
}
