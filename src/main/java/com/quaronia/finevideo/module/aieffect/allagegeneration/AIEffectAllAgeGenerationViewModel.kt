/*
 * Runs the age generation request for a chosen classify item. requestConvert reads a cached prompt
 * value and turns the item's classify key into a number via getClassifyCode. It then calls the
 * visual service and, when an image comes back, caches it under the item's key, posts it to
 * convertUrlLive and selects the item. Loading is switched on at the start and off in finally,
 * whatever the outcome.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.isActive
import unnamed.AppDispatchers
import unnamed.Logger
import unnamed.StringDecoder

class AIEffectAllAgeGenerationViewModel : AIEffectCommonViewModel() {
    companion object {
        @JvmField val featureTypeKey =  StringDecoder.decode("","")
        @JvmField val classifyKeyFirst =  StringDecoder.decode("","")
        @JvmField val classifyKeySecond =  StringDecoder.decode("","")
        @JvmField val classifyKeyThird =  StringDecoder.decode("","")
        @JvmField val classifyKeyFourth =  StringDecoder.decode("","")
        @JvmField val classifyKeyFifth =  StringDecoder.decode("","")
    }

    /**
     * Category 3 is also the first argument that createEmptyItem passes.
     */
    override val categoryId: Int get() = 3
    override val logTag =  StringDecoder.decode("","")

    override fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope = scopeNetLife(AppDispatchers.requestDispatcher()) {
        Logger.logDebug(logTag,  StringDecoder.decode("",""))
        // Set before the request starts, so it records when the latest attempt began, not when it
        // finished.
        lastRequestTime = System.currentTimeMillis()
        setLoading(true)
        val promptStr = getCachedUrl( StringDecoder.decode("",""))
        // For example, an item whose classifyUrl equals classifyKeyThird sends 35 along with the
        // prompt value.
        val params = TCNetHelper.buildRequestParams(promptStr, getClassifyCode(targetItem.classifyUrl))
        val responseData: TCServiceFTResponse = TCNetHelper.requestVisualService(
            serviceType =  StringDecoder.decode("",""),
            callServerDataObj = params
        )
        val visualResponse = responseData.response
        // If the scope was cancelled while waiting, the result is dropped without being posted,
        // and finally still clears loading.
        if (!isActive) {
            Logger.logError(logTag, StringDecoder.decode("",""))
            return@scopeNetLife
        }
        val resultImageUrl = visualResponse.resultImage
        val visualError = visualResponse.error
        // An image takes priority over an error; when both are null, nothing is posted or selected
        // and only loading is cleared.
        if (resultImageUrl != null) {
            Logger.logDebug(logTag,  StringDecoder.decode("","") + targetItem.name)
            cacheUrl(targetItem.classifyUrl, resultImageUrl)
            convertUrlLive.postValue(resultImageUrl)
            selectItem(targetItem)
            trackSaveResult(true)
        } else if (visualError != null) {
            handleVisualError(visualError)
        }
    }.catch {
        handleNetError(it)
    }.finally {
        setLoading(false)
    }

    // Maps a classify key to the value sent with the request; unknown keys fall back to 80
    fun getClassifyCode(classifyUrl: String) = when (classifyUrl) {
        classifyKeyFirst -> 8
        classifyKeySecond -> 20
        classifyKeyThird -> 35
        classifyKeyFourth -> 65
        classifyKeyFifth -> 80
        else -> 80
    }

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String = ""

    override val originImageBase64 get() =  StringDecoder.decode("","")
    /**
     * The placeholder item uses category 3, which matches categoryId.
     */
    override fun createEmptyItem() = AIEffectClassifyInfoItem(
        3,
        "",
        "",
        "",
        StringDecoder.decode("",""),
        "",
        0,
        StringDecoder.decode("",""),
        0,
        21
    )

    /**
     * Saved files use featureTypeKey as their prefix.
     */
    override val filePrefix get() = featureTypeKey
}
