package com.gallafen.ldxj.substitute.bean

import java.io.Serializable

/** The filter that a wallpaper picked by media path was made with; nothing reads its content. */
class HyCameraWallpaperFilterInfo : Serializable
