// Stand-in for the face-driven video cloud module (not available): the answer of a video job
// (submit or query).
package com.quaronia.business.net.bean.videofacedriven

import com.quaronia.business.bean.TCVideoOutput
import com.quaronia.business.net.bean.TCVisualError

class TCVideoFaceDrivenJob(
    val jobId: String?,
    val estimatedProcessTime: Int?,
    val jobStatusCode: Int?,
    val requestId: String?,
    val videoJobOutput: TCVideoOutput?,
    val error: TCVisualError?
)

class TCSubmitVideoFaceDrivenJobResponse(val response: TCVideoFaceDrivenJob)
