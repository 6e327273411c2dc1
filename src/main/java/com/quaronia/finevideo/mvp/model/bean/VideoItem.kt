package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** A template of a list; item type 2 is an ad slot. */
class VideoItem(
    var id: String? = null,
    var coverUrl: String? = null,
    var coverGifUrl: String? = null,
    var imageUrl: String? = null,
    var name: String? = null,
    var videoUrl: String? = null,
    var redirectUrl: String? = null,
    var itemType: Int = 1,
    var coverRatio: Float = 0f,
    var lockType: Int = 0,
    var visitCountStr: String? = null,
    var templateLockType: Int = 0,
    var videoType: Int = 0,
    var uiJsonUrl: String? = null,
    var extraJsonUrl: String? = null
) : Serializable {
    var itemId: String? = null
    var templateType: Int = 0
    var visitCount: Int = 0
    var ringAdId: Long = 0

    val isAdItemType: Boolean get() = itemType == 2
}
