package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Reports a finished task. */
class FinishedTaskRequest(val taskId: String) : BaseRequestData()
