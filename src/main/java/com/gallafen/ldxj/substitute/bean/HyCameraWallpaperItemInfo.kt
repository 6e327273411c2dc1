package com.gallafen.ldxj.substitute.bean

import java.io.Serializable

/** A wallpaper of the list: its designer's name and avatar, and the picture. */
@Suppress("PropertyName")
class HyCameraWallpaperItemInfo(
    val designer: String,
    val wallpaper_img: String,
    val designer_head: String
) : Serializable
