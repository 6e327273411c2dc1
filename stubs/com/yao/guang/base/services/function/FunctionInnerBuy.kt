// Stand-in for the ad SDK's in-app purchase service (the SDK is not served). It is a billing
// service that answers unpaid: every purchase reports a failure, after the main thread's current
// work, unless a test's own call has set it paid.
package com.yao.guang.base.services.function

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.r30

class FunctionInnerBuy {
    /** A purchase request: the commodity and how many. */
    class SRS {
        private var commodityId: String? = null
        private var count = 0

        fun kkW(commodityId: String?) {
            this.commodityId = commodityId
        }

        fun Bwg(count: Int) {
            this.count = count
        }

        fun commodityId(): String? = commodityId

        fun SRS(): String = "commodity $commodityId x$count"
    }

    /** A completed purchase. */
    class Dh4sd(val commodityId: String?)

    private var userId: String? = null

    /** Sets the user who pays. */
    fun rqBG(userId: String?) {
        this.userId = userId
    }

    /** Buys with the given pay type (1 or 2); tells one of the two callbacks how it went. */
    fun hykqA(activity: Activity?, payType: Int, request: SRS, onPaid: (Dh4sd?) -> Unit, onFailed: (r30) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (paid) onPaid(Dh4sd(request.commodityId())) else onFailed(r30(NOT_PAID, "not paid"))
        }
    }

    companion object {
        const val NOT_PAID = -1

        /** Only a test sets this, to see the code's own path after a purchase. */
        @JvmStatic
        var paid = false
    }
}
