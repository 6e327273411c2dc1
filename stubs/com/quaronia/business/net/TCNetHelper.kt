// Stand-in for the face-fusion/segmentation cloud helper (its cloud is not available). It works on
// the user's own photo: segmentation hands back the photo as the cut-out, face fusion and the face
// effects (age, gender, transform) hand back the user's photo as the result. Video jobs can't be
// made here: they answer a cloud error, which the app's own error path handles.
package com.quaronia.business.net

import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCFuseFaceChildResponse
import com.quaronia.business.bean.TCFuseFaceResponse
import com.quaronia.business.bean.TCSegmentPortraitPicChildResponse
import com.quaronia.business.bean.TCSegmentPortraitPicResponse
import com.quaronia.business.bean.TCServiceFTChildResponse
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.bean.TCVideoFaceFusionJob
import com.quaronia.business.bean.TCVideoFaceFusionResponse
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.business.net.bean.videofacedriven.TCSubmitVideoFaceDrivenJobResponse
import com.quaronia.business.net.bean.videofacedriven.TCVideoFaceDrivenJob
import retrofit2.HttpException
import unnamed.TCErrorInfo

object TCNetHelper {

    /** The parameters of a face effect: the photo (base64 or URL) and the effect's option. */
    class Params(val image: String, val option: Any?)

    private val noVideo = TCVisualError("ResourceUnavailable", "video jobs are not available")

    fun buildRequestParams(image: String, option: Any?) = Params(image, option)

    fun buildImageParam(imageBase64: String, option: Int) = Params(imageBase64, option)

    fun buildChangeAgeParams(imageBase64: String, age: Int) = Params(imageBase64, age)

    fun buildSwapGenderParams(imageBase64: String, gender: Int) = Params(imageBase64, gender)

    private fun photo(params: Params) = TCServiceFTResponse(TCServiceFTChildResponse(params.image, null))

    suspend fun requestVisualService(serviceType: String, callServerDataObj: Params) = photo(callServerDataObj)

    suspend fun request(url: String, params: Params) = photo(params)

    suspend fun requestChangeAge(action: String, params: Params) = photo(params)

    suspend fun requestSwapGender(action: String, params: Params) = photo(params)

    suspend fun faceTransform(projectId: String, image: Params) = photo(image)

    suspend fun segmentPortraitPic(imageBase64: String) =
        TCSegmentPortraitPicResponse(TCSegmentPortraitPicChildResponse(imageBase64, null))

    suspend fun fuseFace(
        mergeInfos: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int>? = null,
        hasWatermark: Boolean = false
    ): TCFuseFaceResponse {
        val face = mergeInfos.firstOrNull()?.imageBase64
        val error = if (face == null) TCVisualError("InvalidParameter", "no face") else null
        return TCFuseFaceResponse(TCFuseFaceChildResponse(face, error))
    }

    private fun noFaceDrivenJob() = TCSubmitVideoFaceDrivenJobResponse(TCVideoFaceDrivenJob(null, null, null, null, null, noVideo))

    private fun noFusionJob() = TCVideoFaceFusionResponse(TCVideoFaceFusionJob(null, null, null, null, null, noVideo))

    suspend fun submitVideoJob(imageBase64: String, modelId: String, projectId: String) = noFaceDrivenJob()

    suspend fun queryVideoJob(jobId: String) = noFaceDrivenJob()

    suspend fun cancelVideoJob(jobId: String) = Unit

    suspend fun submitVideoFaceFusion(
        mergeInfos: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int>? = null,
        hasWatermark: Boolean = false
    ) = noFusionJob()

    suspend fun queryVideoFaceFusion(jobId: String) = noFusionJob()

    suspend fun cancelVideoFaceFusion(jobId: String) = Unit

    /** The error to show for a cloud error: its code, and [message]. */
    fun errorOf(error: TCVisualError, message: String) = TCErrorInfo(error.code, message)

    /** The error to show for a failed request: the HTTP code (or the failure's kind), and [message]. */
    fun errorOfThrowable(throwable: Throwable, message: String) =
        TCErrorInfo((throwable as? HttpException)?.code()?.toString() ?: throwable.javaClass.simpleName, message)
}
