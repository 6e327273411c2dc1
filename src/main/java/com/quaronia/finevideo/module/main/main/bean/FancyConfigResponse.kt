package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

/** The server's timing and ad settings for the user. */
@Keep
data class FancyConfigResponse(
    val firstTime: Int,
    val gapTime: Int,
    val coldStartPopAdTimeConfig: Int,
    val signPopWindowClickTriggerAdPower: Int?,
    val doubleRewardAutoDrawTime: Int?,
    val adPlatfromActiveTime: Int?,
    val newUserSubscriptionStatus: Int,
    val userAutoGetCashTime: Int?
)
