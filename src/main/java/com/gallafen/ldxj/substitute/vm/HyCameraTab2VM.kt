/*
 * Reads the wallpaper categories from a JSON asset once, then serves the category names and the
 * lists of three fixed categories. isVipMember reads the asset and then sets the VIP flag behind
 * dataLoaded, so the lists are already filled by the time observers hear of it.
 */
package com.gallafen.ldxj.substitute.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gallafen.ldxj.substitute.bean.HyCameraWallpaperItemInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import unnamed.UserVipManager

/**
 * The wallpaper lists of the first tab, by category, read from the asset [WALLPAPERS_ASSET]; and
 * whether the user is a VIP member, which the tab waits for before it shows them.
 */
class HyCameraTab2VM : ViewModel() {

    private val loaded = MutableLiveData<Boolean>()
    private var wallpapers: Map<String, List<HyCameraWallpaperItemInfo>> = emptyMap()

    fun dataLoaded(): LiveData<Boolean> = loaded

    /** Reads the lists (once) and hands on whether the user is a VIP member. */
    fun isVipMember(context: Context) {
        // The read is skipped once the map has entries. An asset with no categories is read again
        // on every call.
        if (wallpapers.isEmpty()) {
            // LinkedHashMap keeps the asset's key order, which finishedExport hands on.
            val type = object : TypeToken<LinkedHashMap<String, List<HyCameraWallpaperItemInfo>>>() {}.type
            wallpapers = InputStreamReader(context.assets.open(WALLPAPERS_ASSET)).use { Gson().fromJson(it, type) }
        }
        // LiveData.value must be set on the main thread, so this whole method, including the asset
        // read, runs there.
        loaded.value = UserVipManager.isVipActive()
    }

    /** The category names, in the asset's order. */
    fun finishedExport(): List<String> = wallpapers.keys.toList()

    /**
     * A category that is missing gives an empty list, never null.
     */
    fun shareTitle(): List<HyCameraWallpaperItemInfo> = wallpapers[SCI_FI].orEmpty()

    fun rawFaceMakingJson(): List<HyCameraWallpaperItemInfo> = wallpapers[BEAUTY].orEmpty()

    fun faceMakingInfo(): List<HyCameraWallpaperItemInfo> = wallpapers[COOL].orEmpty()

    companion object {
        const val WALLPAPERS_ASSET = "hycamera_wallpapers.json"
        private const val SCI_FI = "科幻"
        private const val BEAUTY = "美女"
        private const val COOL = "炫酷"
    }
}
