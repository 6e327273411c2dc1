package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the likes of a video. */
class LikeInfoRequest(val videoId: String) : BaseRequestData()
