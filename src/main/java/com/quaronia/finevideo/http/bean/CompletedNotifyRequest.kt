package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Tells the server that a making finished. */
class CompletedNotifyRequest(val templateId: String, val progress: Int) : BaseRequestData()
