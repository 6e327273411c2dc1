package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** The user detail of [userId]. */
class UserDeRequest(val userId: String, val detail: Boolean = true) : BaseRequestData()
