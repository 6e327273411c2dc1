/*
 * Immutable record of one image-matting option, with 33 constructor properties of ad, label,
 * image, version, time and state values. Being a data class, its equals, hashCode, copy and
 * component functions come from every one of those properties, while toString is written by hand
 * below.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * Stops code shrinking from removing or renaming the class and its members, so any access to the
 * properties by name through reflection still finds them.
 */
@Keep
data class ImageMattingOptionItem(
    val adLabel: Int,
    val adName: String?,
    val adPage: Int,
    val adStyle: Int,
    val adTitle: String?,
    val backPicUrl: String?,
    val createBy: String?,
    val createTime: Long,
    val endTime: Long,
    val id: String?,
    val isMultiUrl: Int,
    val labelText: String?,
    val labelType: Int,
    val lockType: Int,
    val maxCversion: Int,
    val minCversion: Int,
    val multiUrl: Boolean,
    val needAd: Int,
    val picHeight: Int,
    val picUrl: String?,
    val picUrlList: List<String>,
    val picUrls: String?,
    val picWidth: Int,
    val platform: Int,
    val prdId: String?,
    val redirectType: Int,
    val sort: Int,
    val startTime: Long,
    val state: Int,
    val type: Int,
    val updateBy: String?,
    val updateTime: Long,
    val userType: Int
) {
    /**
     * Replaces only the generated toString; equality, hashing and copy still use the generated
     * versions over all properties.
     */
    override fun toString(): String {
        // Joins the values in declaration order, with a StringDecoder.decode result before the
        // first and between each pair, then a closing ")". Null strings print as "null", and
        // picUrlList prints through the list's own toString.
        return StringDecoder.decode("", "") +
            adLabel + StringDecoder.decode("", "") +
            adName + StringDecoder.decode("", "") +
            adPage + StringDecoder.decode("", "") +
            adStyle + StringDecoder.decode("", "") +
            adTitle + StringDecoder.decode("", "") +
            backPicUrl + StringDecoder.decode("", "") +
            createBy + StringDecoder.decode("", "") +
            createTime + StringDecoder.decode("", "") +
            endTime + StringDecoder.decode("", "") +
            id + StringDecoder.decode("", "") +
            isMultiUrl + StringDecoder.decode("", "") +
            labelText + StringDecoder.decode("", "") +
            labelType + StringDecoder.decode("", "") +
            lockType + StringDecoder.decode("", "") +
            maxCversion + StringDecoder.decode("", "") +
            minCversion + StringDecoder.decode("", "") +
            multiUrl + StringDecoder.decode("", "") +
            needAd + StringDecoder.decode("", "") +
            picHeight + StringDecoder.decode("", "") +
            picUrl + StringDecoder.decode("", "") +
            picUrlList + StringDecoder.decode("", "") +
            picUrls + StringDecoder.decode("", "") +
            picWidth + StringDecoder.decode("", "") +
            platform + StringDecoder.decode("", "") +
            prdId + StringDecoder.decode("", "") +
            redirectType + StringDecoder.decode("", "") +
            sort + StringDecoder.decode("", "") +
            startTime + StringDecoder.decode("", "") +
            state + StringDecoder.decode("", "") +
            type + StringDecoder.decode("", "") +
            updateBy + StringDecoder.decode("", "") +
            updateTime + StringDecoder.decode("", "") +
            userType + ")"
    }
}
