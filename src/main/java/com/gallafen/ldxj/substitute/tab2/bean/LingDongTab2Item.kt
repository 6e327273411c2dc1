/*
 * One tab item with names, ids and resource URLs; videoId is left untyped as Any.
 */
package com.gallafen.ldxj.substitute.tab2.bean

import androidx.annotation.Keep

@Keep
data class LingDongTab2Item(
    val cid: String,
    val cname: String,
    val configJsonUrl: String,
    val coverUrl: String,
    val materialUrl: String,
    val tid: String,
    val tname: String,
    val videoId: Any
)
