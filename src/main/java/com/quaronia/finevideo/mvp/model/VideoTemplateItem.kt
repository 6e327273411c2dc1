/*
 * Holds list item values under the names the detail pages use; exchangeByVideoItem overwrites them
 * from a VideoItem.
 */
package com.quaronia.finevideo.mvp.model

import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/** A template as the detail pages page through it, taken from a list's [VideoItem]. */
class VideoTemplateItem : Serializable {
    var id: String? = null
    var itemId: String? = null
    var templateId: String = ""
    var templateName: String? = null
    var name: String? = null
    var coverUrl: String? = null
    var templateType: Int = 0
    var templateLockType: Int = 0
    var lockType: Int = 0
    var actionType: Int = 0
    var redirectJson: String? = null
    var itemType: Int = 0

    /**
     * An itemType of 2 marks an ad entry rather than a template.
     */
    val isAdItemType: Boolean
        get() = itemType == 2

    fun exchangeByVideoItem(item: VideoItem) {
        id = item.id
        itemId = item.itemId
        // templateId repeats id, just as templateName and name both take item.name.
        templateId = item.id
        templateName = item.name
        name = item.name
        coverUrl = item.coverUrl
        templateType = item.templateType
        templateLockType = item.templateLockType
        lockType = item.lockType
        // redirectJson takes the item's redirectUrl; actionType is not copied and keeps its
        // earlier value.
        redirectJson = item.redirectUrl
        itemType = item.itemType
    }
}
