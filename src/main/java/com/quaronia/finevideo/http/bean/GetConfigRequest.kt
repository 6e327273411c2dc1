package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** The server configuration value under [key]. */
class GetConfigRequest(val key: String) : BaseRequestData()
