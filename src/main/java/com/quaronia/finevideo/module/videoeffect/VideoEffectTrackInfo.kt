/*
 * Builds a serializable tracking record for a template (lock type, type label, category, name,
 * combined label and id) from several different source beans. Each companion factory maps one
 * source type onto the same six constructor arguments and leaves videoAdLockType null, so callers
 * set it afterwards if needed. Factories keep no state and can be called in any order.
 */
package com.quaronia.finevideo.module.videoeffect

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.StringDecoder
import java.io.Serializable

/**
 * Being a data class gives value equality and copy(); every field is an Int or String, so Java
 * serialization of the whole record works.
 */
data class VideoEffectTrackInfo(
    val lockType: Int,
    var templateType: String,
    val templateCategory: String,
    val templateName: String,
    val template: String,
    val templateId: String,
    var videoAdLockType: String? = null

) : Serializable {
    companion object {
        /**
         * 视频特效详情
         */
        fun fromVideoDetail(
            videoItem: VideoDetailResponse,
            categoryName: String,
        ): VideoEffectTrackInfo {
            // The template label uses the raw videoItem.name, so a null name gives "Category-null"
            // while templateName becomes empty; templateType here is a decoded constant rather
            // than a caller argument.
            return VideoEffectTrackInfo(
                videoItem.templateLockType,
                StringDecoder.decode("", ""),
                categoryName,
                videoItem.name.orEmpty(),
                "$categoryName-${videoItem.name}",
                videoItem.id.orEmpty()
            )
        }


        /**
         * 视频特效
         */
        fun fromVideoItem(
            videoItem: VideoItem,
            categoryName: String,
            templateType: String,
        ): VideoEffectTrackInfo {
            // Same mapping as fromVideoDetail, except that templateType is passed through from the
            // caller unchanged.
            return VideoEffectTrackInfo(
                videoItem.templateLockType,
                templateType,
                categoryName,
                videoItem.name.orEmpty(),
                "$categoryName-${videoItem.name}",
                videoItem.id.orEmpty()
            )
        }


        /**
         * AI特效
         */
        fun fromAiEffectTrackInfo(
            aiEffectTrackInfo: AIEffectTrackInfo
        ): VideoEffectTrackInfo {
            // Category and name are copied as they are, and template joins them with a hyphen,
            // e.g. "Portrait" and "Smile" give "Portrait-Smile"; templateId is not taken from the
            // source.
            return VideoEffectTrackInfo(
                aiEffectTrackInfo.lockType,
                aiEffectTrackInfo.templateType,
                aiEffectTrackInfo.templateCategory,
                aiEffectTrackInfo.templateName,
                "${aiEffectTrackInfo.templateCategory}-${aiEffectTrackInfo.templateName}",
                ""
            )
        }


        fun fromVipLastOrderInfo(vipLastOrderInfo: VipLastOrderInfo): VideoEffectTrackInfo {
            // Every source field is nullable: a missing lockType becomes -1 and missing strings
            // become empty. The stored template is copied as is rather than rebuilt from category
            // and name.
            return VideoEffectTrackInfo(
                vipLastOrderInfo.lockType ?: -1,
                vipLastOrderInfo.templateType.orEmpty(),
                vipLastOrderInfo.templateCategory.orEmpty(),
                vipLastOrderInfo.templateName.orEmpty(),
                vipLastOrderInfo.template.orEmpty(),
                vipLastOrderInfo.templateId.orEmpty()
            )
        }

        fun fromFaceVideoItem(
            videoItem: VideoItem,
            categoryName: String,
            isFaceTemplate: Boolean
        ): VideoEffectTrackInfo {
            // The isFaceTemplate flag picks which decoded constant becomes templateType; the other
            // fields follow fromVideoItem.
            return VideoEffectTrackInfo(
                videoItem.templateLockType,
                if (isFaceTemplate) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                categoryName,
                videoItem.name.orEmpty(),
                "$categoryName-${videoItem.name}",
                videoItem.id.orEmpty()
            )
        }

        fun fromCollectBean(
            videoItem: CollectListResponse.CollectBean,
            categoryName: String,
            isFaceTemplate: Boolean
        ): VideoEffectTrackInfo {
            // Same mapping as fromFaceVideoItem, but name is used without orEmpty() and so goes
            // straight into both templateName and the hyphenated template.
            return VideoEffectTrackInfo(
                videoItem.templateLockType,
                if (isFaceTemplate) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                categoryName,
                videoItem.name,
                "$categoryName-${videoItem.name}",
                videoItem.id.orEmpty()
            )
        }

        /**
         * 分类列表
         */
        fun fromClassifyInfoItem(
            aiEffectTrackInfo: AIEffectClassifyInfoItem
        ): VideoEffectTrackInfo {
            // templateType is the text looked up for the item's actionType; the name fills both
            // templateName and template, so there is no category prefix, and a null id falls back
            // to a blank value.
            return VideoEffectTrackInfo(
                aiEffectTrackInfo.lockType,
                AIEffectCommonViewModel.ACTION_TEXTS.getActionText(aiEffectTrackInfo.actionType),
                "",
                aiEffectTrackInfo.name,
                aiEffectTrackInfo.name,
                aiEffectTrackInfo.id ?: "",
            )
        }


        fun createDefault(): VideoEffectTrackInfo {
            // Builds a record without any source bean, using the fixed lock type 2 and decoded
            // constants for the descriptive fields.
            return VideoEffectTrackInfo(
                2,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
        }
    }
}
