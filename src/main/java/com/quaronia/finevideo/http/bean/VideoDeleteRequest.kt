package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks to delete one of the user's made videos. */
class VideoDeleteRequest(val videoId: String) : BaseRequestData()
