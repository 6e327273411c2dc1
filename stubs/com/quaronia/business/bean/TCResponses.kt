// Stand-in for the face-fusion/segmentation cloud module (not available): the answers of its
// requests; each has a result or an error.
package com.quaronia.business.bean

import com.quaronia.business.net.bean.TCVisualError

class TCSegmentPortraitPicChildResponse(val resultImage: String?, val error: TCVisualError?)

class TCSegmentPortraitPicResponse(val response: TCSegmentPortraitPicChildResponse)

class TCServiceFTChildResponse(val resultImage: String?, val error: TCVisualError?)

class TCServiceFTResponse(val response: TCServiceFTChildResponse)

class TCFuseFaceChildResponse(val fusedImage: String?, val error: TCVisualError?)

class TCFuseFaceResponse(val response: TCFuseFaceChildResponse)

class TCVideoOutput(val videoUrl: String)

class TCVideoFaceFusionJob(
    val jobId: String?,
    val estimatedProcessTime: Int?,
    val jobStatusCode: Int?,
    val requestId: String?,
    val videoFaceFusionOutput: TCVideoOutput?,
    val error: TCVisualError?
)

class TCVideoFaceFusionResponse(val response: TCVideoFaceFusionJob)
