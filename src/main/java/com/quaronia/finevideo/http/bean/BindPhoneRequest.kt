package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Binds [phone] to the account [userId], with the code the server sent to it. */
class BindPhoneRequest(val userId: String, val phone: String, val code: String) : BaseRequestData()
