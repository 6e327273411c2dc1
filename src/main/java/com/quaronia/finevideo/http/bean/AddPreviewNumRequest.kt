package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Counts a preview of a template. */
class AddPreviewNumRequest(val templateId: String) : BaseRequestData()
