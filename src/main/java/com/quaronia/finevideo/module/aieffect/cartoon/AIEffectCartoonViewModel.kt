/*
 * Cartoon-specific settings and conversion for the shared AI-effect view model. convertImage
 * passes the chosen item's classifyUrl through resolveClassifyUrl. It then sends that value with
 * the Base64 image through VolcNetHelper.requestJPCartoon and returns the reply's image field.
 */
package com.quaronia.finevideo.module.aieffect.cartoon

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import unnamed.StringDecoder

class AIEffectCartoonViewModel : AIEffectCommonViewModel() {

    companion object {
        @JvmField
        val STYLE_CARTOON = StringDecoder.decode("", "")

        @JvmField
        val URL_CARTOON4 = StringDecoder.decode("", "")
        @JvmField
        val URL_CARTOON3 = StringDecoder.decode("", "")
        @JvmField
        val URL_CARTOON2 = StringDecoder.decode("", "")
        @JvmField
        val URL_CARTOON1 = StringDecoder.decode("", "")
        @JvmField
        val URL_CARTOON0 = StringDecoder.decode("", "")
    }

    @JvmField
    val TAG = StringDecoder.decode("", "")

    /**
     * Suspends until the cartoon request completes. A classifyUrl with no match is not rejected
     * here; it reaches the request as an empty string.
     */
    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        val url = resolveClassifyUrl(targetItem.classifyUrl)
        return VolcNetHelper.requestJPCartoon(url, originImgBase64).image
    }

    // Returns the request value for the given classify URL, or an empty string if it is unknown.
    fun resolveClassifyUrl(classifyUrl: String): String {
        // Branches are compared by string equality in order, so the first constant equal to
        // classifyUrl decides the result.
        return when (classifyUrl) {
            URL_CARTOON4 -> StringDecoder.decode("", "")
            URL_CARTOON3 -> StringDecoder.decode("", "")
            URL_CARTOON2 -> StringDecoder.decode("", "")
            URL_CARTOON1 -> StringDecoder.decode("", "")
            URL_CARTOON0 -> StringDecoder.decode("", "")
            else -> ""
        }
    }

    override val originImageBase64: String get() {
        return StringDecoder.decode("", "")
    }

    override val filePrefix: String get() = STYLE_CARTOON

    /**
     * The leading 1 is the same value that categoryId returns.
     */
    override fun createEmptyItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            1,
            "",
            "",
            "",
            StringDecoder.decode("", ""),
            "",
            0,
            StringDecoder.decode("", ""),
            0,
            21
        )
    }

    /**
     * Returns the per-instance TAG field rather than a companion constant.
     */
    override val logTag: String get() = TAG

    override val categoryId: Int get() = 1
}
