/*
 * Immutable coupon award record in which only awardStatus is non-null; the amount, effect time and
 * condition may be null.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class VIPCouponBean(val awardStatus: Int,
                         val couponMoney: Double?,//优惠券金额
                         val effectTime: Int?,
                         val useCondition: String?//使用条件
)
