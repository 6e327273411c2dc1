package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** A user's feedback. */
class FeedbackRequest(val type: String?, val content: String, val images: Array<String>, val contact: String) : BaseRequestData()
