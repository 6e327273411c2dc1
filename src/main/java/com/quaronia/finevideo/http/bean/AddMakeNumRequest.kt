package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Counts a making of a template. */
class AddMakeNumRequest(val templateId: String, val isUseFreeUseMaterialTime: Boolean = false) : BaseRequestData()
