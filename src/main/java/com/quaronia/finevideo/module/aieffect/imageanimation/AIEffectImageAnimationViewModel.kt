/*
 * Fits category 5 into the shared AI effect flow as a polling loop over TCNetHelper. The job is
 * submitted once, then queried every QUERY_INTERVAL_MS until it reports an error or carries
 * output. The result handed back is a video address rather than image data.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.delay

/**
 * Image animation (category 5): the photo goes to the face-driven video cloud as a job for the
 * chosen style; the job is queried until its video is ready, whose address is the result. A job
 * that the cloud refuses or fails ends the conversion with the cloud's error.
 */
class AIEffectImageAnimationViewModel : AIEffectCommonViewModel() {

    override val categoryId: Int get() = 5

    override val originImageBase64: String get() = ".mp4"

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        var job = TCNetHelper.submitVideoJob(originImgBase64, targetItem.classifyUrl, targetItem.id.orEmpty()).response
        // The loop has no count or time limit. It ends only by returning, by throwing, or when the
        // coroutine is cancelled at delay, which is a suspension point.
        while (true) {
            // The submit response passes the same two tests as every query, so an immediate error
            // or an instant result needs no query at all.
            job.error?.let { throw IllegalStateException(it.code + ": " + it.message) }
            job.videoJobOutput?.let { return it.videoUrl }
            delay(QUERY_INTERVAL_MS)
            // A missing jobId is queried as an empty string.
            job = TCNetHelper.queryVideoJob(job.jobId.orEmpty()).response
        }
    }

    override fun createEmptyItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(5, "", "", "", "", "", 0, "", 0, 21)

    companion object {
        // Two seconds between checks. For example, a job that becomes ready 7 s after submit is
        // seen on the fourth query, about 8 s in, not counting request time.
        private const val QUERY_INTERVAL_MS = 2_000L
    }
}
