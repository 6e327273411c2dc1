/*
 * Holds the state of a screen showing AI effect templates: the full template list, the selected
 * template, its index and the alternatives available for it. The selected item drives everything
 * derived here. Its `actionType` gives the category, its name builds the tracking strings, and its
 * `redirectUrl` is parsed as JSON for the classify and template ids. `selectedItem` must be set
 * before `submitTrackInfo` for the event to name a template.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.bean.AIEffectHairStyleExtraInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EffectTrackManager
import unnamed.isNonEmptyString

class AIEffectPreviewDetailVM : ViewModel() {
    val tag = "AIEffectPreviewDetailVM"

    /**
     * 当前所有模板
     */
    var items = mutableListOf<AIEffectClassifyInfoItem>()

    var selectedItem: AIEffectClassifyInfoItem? = null

    /**
     * Position within `items`; this class never reads or bounds-checks it.
     */
    var currentIndex: Int = 0

    var availableItems: List<AIEffectClassifyInfoItem>? = null

    /**
     * Placeholder with lock type -1 until `submitTrackInfo` replaces it.
     */
    var trackInfo: AIEffectTrackInfo =
        AIEffectTrackInfo(-1, "", "", "")


    /**
     * Example: category "Hair" and name "Curly" give template name "Hair-Curly". With no
     * selection, lock type is 0 and the name is just the category. The fifth tracked field always
     * joins category and name, giving "Hair-" when the name is empty.
     */
    fun submitTrackInfo(){
        val itemName = selectedItem?.name.orEmpty()
        val lockType = selectedItem?.lockType ?: 0
        val templateName = if(itemName.isNonEmptyString()){
            "${getCategory()}-${itemName}"
        }else{
            getCategory()
        }
        trackInfo = AIEffectTrackInfo(
            lockType,
            templateName,
            getCategory(),
            itemName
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

    /**
     * A missing selection, a JSON parse error, or a null parse result (the property access then
     * throws inside the try) all return "".
     */
    fun getClassifyId(): String {
        val extraInfo = selectedItem
            ?: return ""
        return try {
            val hairStyleExtraInfo =
                Gson().fromJson(extraInfo.redirectUrl, AIEffectHairStyleExtraInfo::class.java)
            hairStyleExtraInfo.classifyId.orEmpty()
        }catch (ex:Exception){
            ""
        }
    }

    /**
     * Same parsing as `getClassifyId`, returning the template id field or "" on any failure.
     */
    fun getTemplateId(): String {
        val extraInfo = selectedItem
            ?: return ""
        return try {
            val hairStyleExtraInfo =
                Gson().fromJson(extraInfo.redirectUrl, AIEffectHairStyleExtraInfo::class.java)
            hairStyleExtraInfo.templateId.orEmpty()
        }catch (ex:Exception){
            ""
        }

    }



    fun getCategory(): String {
        // Passes -1 as the action type when nothing is selected.
        return AIEffectCommonViewModel.getActionText(selectedItem?.actionType ?: -1)
    }

    fun hasAvailableItems(): Boolean {
        // True only when the selection has a non-empty `classifyUrl` and `availableItems` is
        // non-null with at least one entry.
        return selectedItem?.classifyUrl.isNonEmptyString() && availableItems?.isNotEmpty() == true
    }
}
