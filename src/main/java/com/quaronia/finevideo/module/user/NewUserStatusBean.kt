package com.quaronia.finevideo.module.user

import androidx.annotation.Keep

/** The server's answer whether the user is new (status 0). */
@Keep
data class NewUserStatusBean(
    val userStatus: Int
)
