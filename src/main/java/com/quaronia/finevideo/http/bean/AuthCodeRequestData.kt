package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for a login code by text message. */
class AuthCodeRequestData(val phone: String) : BaseRequestData()
