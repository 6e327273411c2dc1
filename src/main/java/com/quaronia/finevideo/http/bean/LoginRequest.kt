package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Login: type 0 signs in as a guest, 2 with a phone number and its code. */
class LoginRequest(val type: Int, val code: String = "", val phone: String = "") : BaseRequestData()
