package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the download link of a made video. */
class VideoDownLoadRequest(val videoId: String, val isWatermark: Boolean, val isShare: Boolean) : BaseRequestData()
