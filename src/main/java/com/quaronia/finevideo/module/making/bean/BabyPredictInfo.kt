package com.quaronia.finevideo.module.making.bean

import androidx.annotation.Keep

/**
 *
 * @Description 宝宝预测信息
 */
@Keep
data class BabyPredictInfo(
    // 父亲图片文件路径
    val fatherFilePath: String?,
    // 母亲图片文件路径
    val motherFilePath: String?,
    // 合成成功的可预览图片文件路径
    val completedFilePath: String,
    // 女孩的templateFaceId
    val girlTemplateFaceId: String?,
    // 女孩的modelId
    val girlModelId: String?,
    // 女孩的projectId
    val girlProjectId: String?,
    // 男孩的templateFaceId
    val boyTemplateFaceId: String?,
    // 男孩的modelId
    val boyModelId: String?,
    // 男孩的projectId
    val boyProjectId: String?,
    // 是否选择了女孩
    val isSelectGirl: Boolean
)
