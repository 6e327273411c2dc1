package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the feedback types. */
class FeedbackRequestList : BaseRequestData()
