/*
 * Describes one face-making job and its result as a data class: template and cover details, cached
 * local faces, whether the output is video, and export settings. The two output paths are mutable
 * and start empty. By default, exports store to DCIM without a watermark. clone derives a variant
 * of the job for a different export.
 */
package com.quaronia.finevideo.module.detail.face.bean

import androidx.annotation.Keep
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import unnamed.CacheFile

/**
 * @Description: 孪生者制作信息
 */
@Keep
data class FaceMakingInfo(
   val templateName: String,
   val templateId: String,
   val templateType: Int,
   val lockType: Int,
   val videoType: Int,
   val modelId: String,
   val projectId: String,
   val coverImg: String,
   val coverGifImg: String,
   val videoId: String,
   val id: String,
   val templateFaceId: String,
   val templateInfoList: List<FuseFaceTemplateInfoItem>,
   val templateWidthHeightPair: Pair<Int, Int>,
   val localFaceList: List<CacheFile>,
   val isVideo: Boolean,
   var privateOutputFilePath: String = "",
   var publicOutputFilePath: String = "",
   val exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM,
   val hasWatermark:Boolean = false
) {
   /**
    * Returns a new instance with only the export type and watermark replaced, like copy with those
    * two arguments. The lists and the Pair are passed as references, so both instances share them.
    * The two path strings are copied as they stand when clone is called.
    */
   fun clone(modifiedExportType: FaceMakingExportType, modifiedHasWatermark:Boolean): FaceMakingInfo {
      // Every argument here is named, so reordering constructor parameters cannot misassign them.
      // A new parameter that has a default would silently take that default unless it is added
      // here.
      return FaceMakingInfo(
           templateName = templateName,
           templateId = templateId,
           templateType = templateType,
           lockType = lockType,
           videoType = videoType,
           modelId = modelId,
           projectId = projectId,
           coverImg = coverImg,
           coverGifImg = coverGifImg,
           videoId = videoId,
           id = id,
           templateFaceId = templateFaceId,
           templateInfoList = templateInfoList,
           templateWidthHeightPair = templateWidthHeightPair,
           localFaceList = localFaceList,
           isVideo = isVideo,
           privateOutputFilePath = privateOutputFilePath,
           publicOutputFilePath = publicOutputFilePath,
           exportType = modifiedExportType,
           hasWatermark = modifiedHasWatermark
      )
   }
}
