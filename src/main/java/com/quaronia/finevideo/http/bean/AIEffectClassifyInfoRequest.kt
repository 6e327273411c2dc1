package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the style items of an AI effect category. */
class AIEffectClassifyInfoRequest(val category: Int = 0, val type: Int = 0, val categoryId: String = "") : BaseRequestData()
