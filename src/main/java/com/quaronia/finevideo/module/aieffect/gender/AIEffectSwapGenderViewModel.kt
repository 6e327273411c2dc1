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

    @JvmField
    val logTag = StringDecoder.decode("", "")

    override fun getOriginImageBase64(): String = StringDecoder.decode("", "")
    override fun getFilePrefix(): String = tag
    override fun getLogTag(): String = logTag
    override fun getCategoryId(): Int = 6

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? = ""

    override fun createEmptyItem(): AIEffectClassifyInfoItem =
        AIEffectClassifyInfoItem(6, "", "", "", StringDecoder.decode("", ""), "", 0, StringDecoder.decode("", ""), 0, 21)

    override fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope = scopeNetLife(DispatcherProvider.background()) {
        Logger.logDebug(getLogTag(), StringDecoder.decode("", ""))
        lastRequestTime = System.currentTimeMillis()
        updateLoading(true)

        val originImageUrl = getCachedUrl(StringDecoder.decode("", ""))
        val url = StringDecoder.decode("", "")
        val params = TCNetHelper.buildRequestParams(originImageUrl, resolveGenderMode(targetItem.classifyUrl))
        val response = TCNetHelper.request(url, params = params).response

        // Drop the result when the current request scope is gone or no longer active
        val scope = currentRequestScope()
        if (!(scope != null && scope.isActive)) {
            Logger.logError(getLogTag(), StringDecoder.decode("", ""))
            return@scopeNetLife
        }

        val resultUrl = response.resultImage
        val error = response.error
        if (resultUrl != null) {
            Logger.logDebug(getLogTag(), StringDecoder.decode("", "") + targetItem.name)
            cacheUrl(targetItem.classifyUrl, resultUrl)
            convertedUrlLive.postValue(resultUrl)
            selectItem(targetItem)
            onConvertResult(true)
        } else if (error != null) {
            handleVisualError(error)
        }
    }.catch { e ->
        handleRequestError(e)
    }.finally { _ ->
        updateLoading(false)
    }

    fun resolveGenderMode(classifyUrl: String): Int {
        return when {
            classifyUrl == excludeKeyword -> 0
            classifyUrl == targetKeyword -> 1
            else -> 0
        }
    }
}
