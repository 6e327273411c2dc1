package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the detail of a template. */
class VideoDetailRequest(val templateId: String, val type: Int) : BaseRequestData()
