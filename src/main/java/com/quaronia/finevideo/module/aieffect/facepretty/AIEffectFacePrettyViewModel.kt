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

    @JvmField
    val logTag = StringDecoder.decode("", "")

    override fun getOriginImageBase64(): String = StringDecoder.decode("", "")
    override fun getFilePrefix(): String = tag
    override fun getErrorSource(): String = StringDecoder.decode("", "")
    override fun getLogTag(): String = logTag
    override fun getCategoryId(): Int = 2

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        val response = VolcNetHelper.requestSingleImage(originImgBase64)
        return response.image
    }

    override fun createEmptyItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(2, "", "", "", StringDecoder.decode("", ""), "", 0, StringDecoder.decode("", ""), 0, 21)
}
