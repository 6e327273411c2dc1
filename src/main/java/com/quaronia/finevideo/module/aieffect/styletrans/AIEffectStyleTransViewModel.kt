/*
 * Runs a style-transfer request for a chosen effect item on a network scope tied to the
 * ViewModel's lifecycle. requestConvert takes the cached source image URL, turns the item's
 * classifyUrl into a style prompt with resolveStylePrompt, and passes both to
 * BDNetHelper.styleTrans. If an image URL comes back, it is cached under the item's classifyUrl,
 * posted to convertUrlLive, and the item is selected. Otherwise the response's error code, message
 * and log id are joined into one error message. Loading is switched on at the start and off in
 * finally, so it clears after success, failure or cancellation.
 */
package com.quaronia.finevideo.module.aieffect.styletrans

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.BDNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.isActive
import unnamed.DispatcherProvider
import unnamed.Logger
import unnamed.StringDecoder

class AIEffectStyleTransViewModel : AIEffectCommonViewModel() {

    /**
     * Keys that resolveStylePrompt matches against an item's classifyUrl; defaultStyleKey also
     * serves as filePrefix.
     */
    companion object {
        @JvmField
        val styleKeyA: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyB: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyC: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyD: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyE: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyF: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyG: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyH: String = StringDecoder.decode("", "")
        @JvmField
        val styleKeyI: String = StringDecoder.decode("", "")
        @JvmField
        val defaultStyleKey: String = StringDecoder.decode("", "")
    }

    /**
     * Picks the prompt by exact string match on classifyUrl, testing the keys in order so the
     * first equal key wins; a URL matching none of the nine keys falls to the else prompt, so
     * every item still gets a prompt.
     */
    private fun resolveStylePrompt(classifyUrl: String): String {
        return when (classifyUrl) {
            styleKeyA -> StringDecoder.decode("", "")
            styleKeyB -> StringDecoder.decode("", "")
            styleKeyC -> StringDecoder.decode("", "")
            styleKeyD -> StringDecoder.decode("", "")
            styleKeyE -> StringDecoder.decode("", "")
            styleKeyF -> StringDecoder.decode("", "")
            styleKeyG -> StringDecoder.decode("", "")
            styleKeyH -> StringDecoder.decode("", "")
            styleKeyI -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    override val logTag: String = StringDecoder.decode("", "")
    override val originImageBase64: String
        get() = StringDecoder.decode("", "")

    override fun createEmptyItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            9,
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

    override val categoryId: Int get() = 9

    override val filePrefix: String get() = defaultStyleKey

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        return ""
    }

    override fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife(DispatcherProvider.requestDispatcher()) {
            Logger.logDebug(logTag, StringDecoder.decode("", ""))

            // Stamped before the network call, so the recorded time marks when the request
            // started, not when it finished.
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)

            val originUrl = this@AIEffectStyleTransViewModel.getCachedUrl(
                StringDecoder.decode("", "")
            )

            val stylePrompt = resolveStylePrompt(targetItem.classifyUrl)
            val resp = BDNetHelper.styleTrans(originUrl, stylePrompt)

            // Stop if this request was cancelled
            if (!isActive) {
                Logger.logError(logTag, StringDecoder.decode("", ""))
                // Returning here skips both the success and error branches, but finally still
                // turns loading off.
                return@scopeNetLife
            }

            val url = resp.image
            if (url != null) {
                Logger.logDebug(logTag, StringDecoder.decode("", "") + targetItem.name)
                this@AIEffectStyleTransViewModel.cacheUrl(targetItem.classifyUrl, url)
                // postValue is used because this block runs on the request dispatcher, which need
                // not be the main thread.
                convertUrlLive.postValue(url)
                selectItem(targetItem)
                trackSaveResult(true)
            } else {
                // A null error field adds an empty string, so the message is still built when the
                // service leaves fields out.
                val build = StringBuilder()
                build.append(StringDecoder.decode("", ""))
                build.append(resp.error_code ?: "")
                build.append(StringDecoder.decode("", ""))
                build.append(resp.error_msg ?: "")
                build.append(StringDecoder.decode("", ""))
                build.append(resp.log_id ?: "")
                postErrorMessage(build.toString())
            }

        }.catch { err ->
            handleNetError(err)
        }.finally {
            setLoading(false)
        }
    }
}
