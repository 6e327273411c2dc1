package com.quaronia.finevideo.module.detail.face.bean

/** What the user does with a made result: store it in the album, share it, set it as wallpaper, or remove its watermark first. */
enum class FaceMakingExportType {
    STORE_TO_DCIM,
    SHARE,
    SET_WALLPAPER,
    REMOVE_WATERMARK,
    SHARE_AFTER_REMOVE_WATERMARK
}
