/*
 * Immutable data holder for one tab entry; @Keep stops build-time minification from stripping it.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

@Keep
data class ImageMattingTabItem(
    val actionType: Int,// 动作类型
    val channels: String,// 频道code
    val id: String, // 频道id
    val lockType: Int,
    val name: String,
    val needAd: Int,
    val type: Int, // 模版类型
)
