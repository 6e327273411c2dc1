package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the play authorisation of a video. */
class PlayRequest(val videoId: String, val id: String?, val type: Int) : BaseRequestData()
