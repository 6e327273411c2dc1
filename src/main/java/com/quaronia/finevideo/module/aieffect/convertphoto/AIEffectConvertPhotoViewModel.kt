/*
 * Fits category 4 into the shared AI effect flow. convertImage sends the photo data and the chosen
 * item's classifyUrl to VolcNetHelper.requestJPCartoon and returns the response's image field as
 * the converted result.
 */
package com.quaronia.finevideo.module.aieffect.convertphoto

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

/** Convert photo (category 4): the photo goes to the image-style cloud with the chosen style's key. */
class AIEffectConvertPhotoViewModel : AIEffectCommonViewModel() {

    override val categoryId: Int get() = 4

    override val originImageBase64: String get() = ".jpg"

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String =
        VolcNetHelper.requestJPCartoon(targetItem.classifyUrl, originImgBase64).image

    /**
     * A placeholder item for category 4 whose text fields are all blank.
     */
    override fun createEmptyItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(4, "", "", "", "", "", 0, "", 0, 21)
}
