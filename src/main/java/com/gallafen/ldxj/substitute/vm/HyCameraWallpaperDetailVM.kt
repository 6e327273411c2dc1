/*
 * Takes the wallpaper to show from the opening intent, either a list item or a file path, and sets
 * it as the system wallpaper on request. The outcome, a busy notice and the busy flag reach the
 * page as LiveData. Loading runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
package com.gallafen.ldxj.substitute.vm

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.gallafen.ldxj.substitute.HyCameraWallpaperDetailActivity
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.bean.HyCameraWallpaperItemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The wallpaper detail page: the wallpaper it shows (a list item or a picture file) and setting it. */
class HyCameraWallpaperDetailVM : ViewModel() {

    private val wallpaperResult = MutableLiveData<Boolean>()
    private val toast = MutableLiveData<String>()
    private val handling = MutableLiveData(false)
    private val path = MutableLiveData<String>()
    private val itemInfo = MutableLiveData<HyCameraWallpaperItemInfo>()

    fun setWallpaperResult(): LiveData<Boolean> = wallpaperResult

    fun toastMessage(): LiveData<String> = toast

    fun isHandling(): LiveData<Boolean> = handling

    fun mediaPath(): LiveData<String> = path

    fun wallpaperItemInfo(): LiveData<HyCameraWallpaperItemInfo> = itemInfo

    /**
     * Each extra is read on its own, so a missing extra or one of the wrong type leaves its
     * earlier value in place.
     */
    fun handleIntent(intent: Intent) {
        (intent.getSerializableExtra(HyCameraWallpaperDetailActivity.ITEM_INFO_KEY) as? HyCameraWallpaperItemInfo)?.let {
            itemInfo.value = it
        }
        intent.getStringExtra(HyCameraWallpaperDetailActivity.MEDIA_PATH_KEY)?.let { path.value = it }
    }

    /** Loads the picture and makes it the system wallpaper; the result says whether that worked. */
    fun setWallpaper(activity: Activity) {
        // A request made while another is still running only shows the busy message.
        if (handling.value == true) {
            toast.value = activity.getString(R.string.i13_wallpaper_busy)
            return
        }
        // The path wins over the item's picture. With neither one, nothing starts and no result is
        // posted.
        val source = path.value ?: itemInfo.value?.wallpaper_img ?: return
        // Only the application context enters the coroutine, so the activity is not held while the
        // picture loads.
        val context = activity.applicationContext
        handling.value = true
        viewModelScope.launch {
            // submit().get() blocks until the bitmap is ready, so it must stay off the main
            // thread; runCatching turns any failure into false.
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    val bitmap = Glide.with(context).asBitmap().load(source).submit().get()
                    WallpaperManager.getInstance(context).setBitmap(bitmap)
                }.isSuccess
            }
            // The coroutine is back on the main thread here, where LiveData values may be set.
            handling.value = false
            wallpaperResult.value = done
        }
    }
}
