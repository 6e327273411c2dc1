/*
 * Configures the shared AI-effect view model for face-pretty as category 2, with fixed strings for
 * its log tag, origin image, error source and placeholder item. Its conversion sends the origin
 * image as Base64 in a single-image request and returns the response's image field.
 */
package com.quaronia.finevideo.module.aieffect.facepretty

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.StringDecoder

class AIEffectFacePrettyViewModel : AIEffectCommonViewModel() {
    companion object {
        @JvmField
        val tag = StringDecoder.decode("", "")
    }

    override val logTag = StringDecoder.decode("", "")

    override val originImageBase64: String get() = StringDecoder.decode("", "")
    /**
     * The file prefix reuses the companion tag, so changing the tag renames both.
     */
    override val filePrefix: String get() = tag
    override val errorSource: String get() = StringDecoder.decode("", "")
    /**
     * Keep this in step with the first argument of createEmptyItem, which is also 2.
     */
    override val categoryId: Int get() = 2

    /**
     * targetItem is ignored, so every item sends the same request and the result depends only on
     * the origin image.
     */
    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        val response = VolcNetHelper.requestSingleImage(originImgBase64)
        return response.image
    }

    /**
     * Placeholder item with the same category as categoryId; the remaining arguments are fixed
     * values.
     */
    override fun createEmptyItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(2, "", "", "", StringDecoder.decode("", ""), "", 0, StringDecoder.decode("", ""), 0, 21)
}
