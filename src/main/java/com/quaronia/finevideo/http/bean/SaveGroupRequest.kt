package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Saves a made template to the user's group. */
class SaveGroupRequest(val templateId: String) : BaseRequestData()
