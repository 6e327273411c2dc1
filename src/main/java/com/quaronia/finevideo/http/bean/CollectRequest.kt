package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Collects (1) or uncollects (0) a template. */
class CollectRequest(val templateId: String, val status: Int) : BaseRequestData()
