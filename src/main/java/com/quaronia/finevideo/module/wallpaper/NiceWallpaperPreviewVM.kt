/*
 * Holds one flag, false until updateVip(true). isWallpaperPlaying returns the flag unchanged, and
 * isVideo defers to WallpaperHelper.
 */
package com.quaronia.finevideo.module.wallpaper

import androidx.lifecycle.ViewModel
import unnamed.WallpaperHelper

/** The wallpaper preview's state: whether the user bought VIP on the VIP page it opened. */
class NiceWallpaperPreviewVM : ViewModel() {

    /**
     * Kept in the ViewModel, so it survives configuration changes of the page.
     */
    private var vipBought = false

    /** The VIP page's answer: true when the user bought VIP there. */
    fun updateVip(bought: Boolean) {
        vipBought = bought
    }

    /** True once the user bought VIP from this page, so the wallpaper may be set. */
    fun isWallpaperPlaying(): Boolean = vipBought

    fun isVideo(path: String): Boolean = WallpaperHelper.isVideoSource(path)
}
