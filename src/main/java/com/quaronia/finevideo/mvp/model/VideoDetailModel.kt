/*
 * A mutable, serializable holder of a template's fields. Every field is a String, Int or Boolean,
 * so the whole object can be put into a Bundle as one Serializable.
 */
package com.quaronia.finevideo.mvp.model

import java.io.Serializable

/** A template on its way through making: what the editor and the result pages need of it. */
class VideoDetailModel(
    var templateId: String?,
    var templateName: String?,
    var templateType: Int,
    var description: String?,
    var templateSource: Int,
    var coverUrl: String?,
    var coverUrlShort: String?,
    var coverGifUrl: String?,
    var videoUrl: String?,
    var sharePath: String?,
    var originalId: String?,
    var categoryName: String?,
    var outputPath: String?,
    var userWorkId: String?,
    var templateLockType: Int,
    var templateIndex: Int,
    var popupType: Int,
    var replaceSeconds: Int,
    var captureYCoordinate: Int,
    var picNums: Int,
    var textNums: Int,
    var isBackgroundPic: Boolean,
    var videoType: Int,
    var vipTryTimes: Int
) : Serializable {
    /**
     * These five are not constructor parameters, so they start as null or 0 and must be set after
     * creation.
     */
    var sharePicUrl: String? = null
    var tryType: Int = 0
    var configJsonUrl: String? = null
    var uiJsonUrl: String? = null
    var extraJsonUrl: String? = null
}
