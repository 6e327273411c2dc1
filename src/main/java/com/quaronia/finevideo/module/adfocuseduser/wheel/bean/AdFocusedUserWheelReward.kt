/*
 * Result of a wheel spin; the multi-reward dialog shows awardNum times multiple and highlights
 * multiple.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep

@Keep
data class AdFocusedUserWheelReward(
    val awardNum: Int,
    val havaDouble: Int,
    val remainNum: Int,
    val vipDay: Int,
    val type: Int,
    val multiple: Int
)
