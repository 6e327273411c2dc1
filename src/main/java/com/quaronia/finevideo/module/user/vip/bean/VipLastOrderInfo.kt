package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

/** The order last started from the plan dialog, kept for the pay-result report. */
@Keep
data class VipLastOrderInfo(
    val price: Double,
    val paidType: String,
    val templateType: String?,
    val templateCategory: String?,
    val templateName: String?,
    val template: String?,
    val templateId: String?,
    val lockType: Int?,
    val orderType: String
)
