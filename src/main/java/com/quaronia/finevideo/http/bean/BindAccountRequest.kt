package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Binds the social account [unionId] / [openId] of [platform] to the signed-in user. */
class BindAccountRequest(val type: Int, val unionId: String?, val openId: String?, val code: String?, val platform: String) :
    BaseRequestData()
