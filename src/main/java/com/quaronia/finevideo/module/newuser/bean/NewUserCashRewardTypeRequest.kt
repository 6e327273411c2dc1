package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the server for a new-user cash reward of one kind (a [NewUserCashRewardType] code). */
@Keep
class NewUserCashRewardTypeRequest(val type: Int) : BaseRequestData()
