/*
 * Fits category 7 into the shared AI effect flow. convertImage builds request params from the
 * photo data and the item's id, then posts them to TCNetHelper.faceTransform at the item's
 * classifyUrl. The converted image is read from the nested response.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

/** Hair style (category 7): the photo goes to the face-transform cloud with the chosen style. */
class AIEffectHairStyleViewModel : AIEffectCommonViewModel() {

    override val categoryId: Int get() = 7

    override val originImageBase64: String get() = ".jpg"

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        val response = TCNetHelper.faceTransform(
            targetItem.classifyUrl,
            TCNetHelper.buildRequestParams(originImgBase64, targetItem.id)
        ).response
        // An error in the response aborts the conversion with an IllegalStateException whose text
        // is the code and message joined by ": ". A response with no error but no image yields an
        // empty string, not null.
        response.error?.let { throw IllegalStateException(it.code + ": " + it.message) }
        return response.resultImage.orEmpty()
    }

    override fun createEmptyItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(7, "", "", "", "", "", 0, "", 0, 21)
}
