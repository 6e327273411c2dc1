/*
 * Holds the state of an AI effect preview screen built from an Intent: a list of style items, an
 * optional style URL to focus on, an action type and a lock type. `readIntent` must run first.
 * `updateTrackInfo` then looks up the focused style in the list, builds tracking names from the
 * category and that style's name, and sends a track event.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EffectTrackManager
import unnamed.isNonEmptyString

class AIEffectPreviewVM : ViewModel() {
    val tag = "AIEffectPreviewVM"

    /**
     * 当前所有风格
     */
    var classifyItems = ArrayList<AIEffectClassifyInfoItem>()

    var specifyClassifyUrl: String? = null

    var actionType = 0

    var lockType = 0

    var trackInfo:AIEffectTrackInfo =
        AIEffectTrackInfo(-1,"","","")


    /**
     * Items are appended, not replaced, so a second call duplicates the list. `specifyClassifyUrl`
     * keeps its old value when the extra is absent. The action type comes from the first item when
     * the list is non-empty, otherwise from the extra, defaulting to 0.
     */
    fun readIntent(intent: Intent) {
        lockType = intent.getIntExtra(KEY_LOCK_TYPE, 0)
        val cacheClassifyItems = intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(
            KEY_CLASSIFY_INFO
        )
        if (cacheClassifyItems != null) {
            classifyItems.addAll(cacheClassifyItems)
        }

        val cacheClassifyUrl = intent.getStringExtra(KEY_SPECIFY_CLASSIFY_URL)
        if (cacheClassifyUrl != null) {
            specifyClassifyUrl = cacheClassifyUrl
        }
        actionType = if(classifyItems.isNotEmpty()){
            classifyItems[0].actionType
        }else{
            intent.getIntExtra(KEY_ACTION_TYPE,0)
        }
    }

    fun updateTrackInfo(){
        // Takes the first item whose `classifyUrl` equals `specifyClassifyUrl`. If that URL is
        // null, this matches an item with a null `classifyUrl`.
        val specifyItem = classifyItems.find{
            it.classifyUrl == specifyClassifyUrl
        }
        val templateName = specifyItem?.name.orEmpty()
        // Example: category "Anime" with a matched style "Sketch" gives "Anime-Sketch". With no
        // match the name is empty and the full name is just "Anime".
        val templateFullName = if (templateName.isNonEmptyString()){
            "${getCategory()}-$templateName"
        }else{
            getCategory()
        }
        trackInfo = AIEffectTrackInfo(
            lockType,
            templateFullName,
            getCategory(),
            templateName
        )
        EffectTrackManager.track(VideoEffectTrackInfo(
            trackInfo.lockType,
            trackInfo.templateType,
            trackInfo.templateCategory,
            trackInfo.templateName,
            "${trackInfo.templateCategory}-${trackInfo.templateName}",
            ""
        ))
    }

    fun getCategory(): String {
        return AIEffectCommonViewModel.getActionText(actionType)
    }


    fun hasClassifyData(): Boolean {
        // Requires both a focus URL and at least one style. It does not check that the URL matches
        // an item in the list.
        return specifyClassifyUrl != null && classifyItems.isNotEmpty()
    }

    companion object {
        /**
         * 风格列表
         */
        const val KEY_CLASSIFY_INFO = "key_classify_info"

        /**
         * 指定风格详情页
         */
        const val KEY_SPECIFY_CLASSIFY_URL = "key_specify_classify_url"

        const val KEY_LOCK_TYPE = "lockType"

        const val KEY_ACTION_TYPE = "key_action_type"

    }
}
