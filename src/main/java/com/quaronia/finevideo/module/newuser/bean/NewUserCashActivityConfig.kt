/*
 * Holds a fixed set of Int status codes, task counts and Double cash amounts as read-only values
 * with no logic, and implements Serializable so it can go through Java serialization.
 */
package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewUserCashActivityConfig(
    val indexCashStatus: Int,
    val materialCashStatus: Int,
    val taskCash: Double,
    val taskTargetNum: Int,
    val userCashMoney: Double,
    val userCompleteTaskNum: Int,
    val userStatus: Int,
    val userDesktopUnloadToolCashStatus: Int,
    val userLevitatedSphereCashStatus: Int,
    val userFixedPushCashStatus: Int,
    val userDesktopPushPopWindowCashStatus: Int,
    val userMsgPushCashStatus: Int
): Serializable
