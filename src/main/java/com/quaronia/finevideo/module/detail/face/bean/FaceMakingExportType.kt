/*
 * Names the actions taken on a made result; the enum carries no data, so callers decide what each
 * one does.
 */
package com.quaronia.finevideo.module.detail.face.bean

/** What the user does with a made result: store it in the album, share it, set it as wallpaper (directly, or after the wallpaper preview), or remove its watermark first. */
enum class FaceMakingExportType {
    STORE_TO_DCIM,
    SHARE,
    SET_WALLPAPER,
    SET_WALLPAPER_THOUGH_PREVIEW,
    REMOVE_WATERMARK,
    SHARE_AFTER_REMOVE_WATERMARK
}
