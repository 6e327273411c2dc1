/*
 * Configures the shared AI-effect view model for gender swap as category 6 and overrides
 * requestConvert. The new request sends the cached origin image URL, plus a mode number taken from
 * the item's classifyUrl, to a fixed endpoint. The request runs on a background dispatcher. On
 * success it caches and posts the result URL and selects the item; otherwise it reports the error.
 * Thrown errors go to handleNetError, and loading is cleared in finally on every path.
 */
package com.quaronia.finevideo.module.aieffect.gender

import androidx.lifecycle.scopeNetLife

import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import kotlinx.coroutines.isActive

import unnamed.DispatcherProvider
import unnamed.Logger
import unnamed.StringDecoder

class AIEffectSwapGenderViewModel : AIEffectCommonViewModel() {
    companion object {
        @JvmField
        val targetKeyword: String = StringDecoder.decode("", "")
        @JvmField
        val excludeKeyword: String = StringDecoder.decode("", "")
        @JvmField
        val tag = StringDecoder.decode("", "")
    }

    override val logTag = StringDecoder.decode("", "")

    override val originImageBase64: String get() = StringDecoder.decode("", "")
    override val filePrefix: String get() = tag
    /**
     * Keep this in step with the first argument of createEmptyItem, which is also 6.
     */
    override val categoryId: Int get() = 6

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String = ""

    override fun createEmptyItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(6, "", "", "", StringDecoder.decode("", ""), "", 0, StringDecoder.decode("", ""), 0, 21)

    override fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope = scopeNetLife(DispatcherProvider.background()) {
        Logger.logDebug(logTag, StringDecoder.decode("", ""))
        // The time is recorded before loading is shown and before the request is sent.
        lastRequestTime = System.currentTimeMillis()
        setLoading(true)

        val originImageUrl = getCachedUrl(StringDecoder.decode("", ""))
        val url = StringDecoder.decode("", "")
        // The mode comes from resolveGenderMode. For example, an item whose classifyUrl equals
        // targetKeyword sends mode 1.
        val params = TCNetHelper.buildRequestParams(originImageUrl, resolveGenderMode(targetItem.classifyUrl))
        val response = TCNetHelper.request(url, params = params).response

        // Drop the result when this request was cancelled
        if (!isActive) {
            Logger.logError(logTag, StringDecoder.decode("", ""))
            return@scopeNetLife
        }

        val resultUrl = response.resultImage
        val error = response.error
        // A result URL takes precedence over an error. When both are null, nothing is posted, and
        // finally only clears loading.
        if (resultUrl != null) {
            Logger.logDebug(logTag, StringDecoder.decode("", "") + targetItem.name)
            // The result is cached under the item's classifyUrl, so it is tied to the mode that
            // produced it.
            cacheUrl(targetItem.classifyUrl, resultUrl)
            convertUrlLive.postValue(resultUrl)
            selectItem(targetItem)
            trackSaveResult(true)
        } else if (error != null) {
            handleVisualError(error)
        }
    }.catch { e ->
        handleNetError(e)
    }.finally { _ ->
        setLoading(false)
    }

    /**
     * Returns 1 only when classifyUrl equals targetKeyword. Every other value, including
     * excludeKeyword, gives 0.
     */
    fun resolveGenderMode(classifyUrl: String): Int {
        return when {
            classifyUrl == excludeKeyword -> 0
            classifyUrl == targetKeyword -> 1
            else -> 0
        }
    }
}
