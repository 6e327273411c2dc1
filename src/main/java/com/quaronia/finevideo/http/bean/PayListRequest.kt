package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the VIP plans. */
class PayListRequest(val channelStatus: Int, val type: Int) : BaseRequestData()
