/*
 * Manages wallpapers: decides whether a floating ball shows, picks a static or live wallpaper
 * service by the source file, and sets plain system bitmaps. The source path and mute setting are
 * persisted in a multi-process MMKV store, with in-memory copies for when the store is
 * unavailable. setWallpaper saves the source, then either marks a pending static update, refreshes
 * a running live service, or opens the system live-wallpaper picker for one of the two services
 * with REQUEST_CHANGE_WALLPAPER, whose result returns to the calling activity.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import com.blankj.utilcode.util.RomUtils
import com.quaronia.wallpaper.NiceLiveWallpaperService
import com.quaronia.wallpaper.NiceStaticWallpaperService
import com.tencent.mmkv.MMKV

import java.io.File
import java.io.IOException

/**
 * 功能描述 壁纸相关 帮助类
 */
object WallpaperHelper {

    /**
     * Changed only by setWallpaper, when a static wallpaper is already running, and by
     * setPendingStaticUpdate.
     */
    private var pendingStaticUpdate = false

    const val TAG = "NiceWallpaperMgr"
    const val KEY_SOURCE = "key_nice_wallpaper_source"
    const val KEY_MUTE = "key_nice_wallpaper_mute"


    // MMKV opens once the app has initialised it, and not where its native library can't load; the source then stays in memory.
    private val kv = runCatching { MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE) }.getOrNull()

    /**
     * Loaded once on first access; empty when the key is absent or the store is unavailable.
     */
    private var source: String = kv?.decodeString(KEY_SOURCE, "") ?: ""
    private var muted: Boolean = kv?.decodeBool(KEY_MUTE, false) ?: false


    const val REQUEST_CHANGE_WALLPAPER = 1003

    const val REQUEST_PREVIEW_WALLPAPER = 1002


    /**
     * Checked in order: special ROMs and a disabled "wallpaperFloatBall" flag (default true) hide
     * the ball; non-nature users always see it; nature users in channels 62, 63, 64 or 68 do not.
     */
    fun shouldShowFloatBall(): Boolean {
        if (isSpecialRom()) return false
        if (!FlagStore.getBoolean("wallpaperFloatBall", true)) return false
        if (!ChannelConfig.isNatureUser()) return true
        return when (ChannelConfig.getCustomActivityChannel()) {
            "62", "63", "64", "68" -> false
            else -> true
        }
    }


    /**
     * Vivo, Huawei, or a device whose brand is honor in any letter case.
     */
    fun isSpecialRom(): Boolean {
        return RomUtils.isVivo() || RomUtils.isHuawei()
                || Build.BRAND.equals("honor", ignoreCase = true)
    }

    fun startStaticWallpaperService(activity: Activity) {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, NiceStaticWallpaperService::class.java)
        )
        // A launch failure is only logged, so the caller receives no result.
        try {
            activity.startActivityForResult(intent, REQUEST_CHANGE_WALLPAPER)
        } catch (e: Exception) {
            Logger.logError(TAG, "启动壁纸服务. e = $e")
        }
    }

    fun isStaticWallpaperRunning(context: Context): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        val info = wallpaperManager.wallpaperInfo
        // Requires both this service class name and this app's package, so a same-named service
        // from another package does not match.
        return (info != null && NiceStaticWallpaperService::class.java.name == info.serviceName
                && context.packageName == info.packageName)
    }

    fun setWallpaper(
        source: String,
        mute: Boolean = true,
        activity: Activity,
        listener: ResultCallback
    ) {
        // The source is saved even when the file is missing, so getSource returns the new path
        // after a failed call.
        saveSource(source)
        val file = File(source)
        if (!file.exists()) {
            Logger.logDebug(TAG, "壁纸文件不存在.无法设置壁纸")
            listener.onResult(false)
            return
        }
        // Anything not ending in "mp4" takes the static path; the check is case-sensitive, so
        // "b.mp4" goes live while "a.jpg" and "c.MP4" go static.
        if (!isVideoSource(source)) {
            if (isStaticWallpaperRunning(activity)) {
                Logger.logDebug(TAG, "静态壁纸服务正在运行, 修改壁纸内容")
                // The listener gets true at once; this flag is the only signal this method leaves
                // for the static redraw.
                pendingStaticUpdate = true
                listener.onResult(true)
                return
            }
            // When the picker is launched the listener is not called here; the outcome arrives in
            // the activity under REQUEST_CHANGE_WALLPAPER.
            startStaticWallpaperService(activity)
        } else {
            if (isLiveWallpaperRunning(activity)) {
                Logger.logDebug(TAG, "壁纸服务正在运行, 修改壁纸内容")
                try {
                    NiceLiveWallpaperService.refreshWallpaper(activity)
                    listener.onResult(true)
                } catch (e: Exception) {
                    Logger.logError(TAG, "修改壁纸异常. e = $e")
                    listener.onResult(false)
                }
                return
            }
            startLiveWallpaperService(activity)
        }
    }

    fun startLiveWallpaperService(activity: Activity) {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, NiceLiveWallpaperService::class.java)
        )
        try {
            activity.startActivityForResult(intent, REQUEST_CHANGE_WALLPAPER)
        } catch (e: Exception) {
            Logger.logError(TAG, "启动壁纸服务. e = $e")
        }
    }

    fun setMuted(value: Boolean) {
        kv?.encode(KEY_MUTE, value)
        // Updates the in-memory copy too, though isMuted reads only the store.
        muted = value
    }

    fun isMuted(): Boolean {
        // Defaults to true when the key is absent or the store is unavailable, unlike the muted
        // field, which defaults to false.
        return kv?.decodeBool(KEY_MUTE, true) ?: true
    }

    fun applyMute(
        mute: Boolean,
        context: Context
    ) {
        setMuted(mute)
        // Stores the value before notifying the live service.
        NiceLiveWallpaperService.notifyMuteChanged(context)
    }

    @Throws(IOException::class)
    fun clearWallpaper(activity: Activity) {
        // Clears only while this app's live wallpaper is active, leaving other wallpapers
        // untouched.
        if (isLiveWallpaperRunning(activity)) {
            val wallpaperManager = WallpaperManager.getInstance(activity)
            wallpaperManager.clear()
        }
    }

    /**
     * 设置桌面壁纸（无实时壁纸）
     */
    fun setSystemWallpaper(
        context: Context,
        wallpaperLocalPath: String?,
        listener: ResultCallback
    ): Boolean {
        val wpManager = WallpaperManager.getInstance(context)
        if (wpManager != null) {
            // decodeFile yields null for a null path or a missing or undecodable file, which
            // reports false.
            val bitmap = BitmapFactory.decodeFile(wallpaperLocalPath)
            if (bitmap == null) {
                listener.onResult(false)
                return false
            }
            // From API 24 the overload takes no crop hint, allows backup and targets only
            // FLAG_SYSTEM; it returns a wallpaper id, and 0 on Vivo counts as failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val setResult = wpManager.setBitmap(
                        bitmap,
                        null, true,
                        WallpaperManager.FLAG_SYSTEM
                    )
                    if (RomUtils.isVivo() && setResult == 0) {
                        listener.onResult(false)
                        return false
                    }
                    listener.onResult(true)
                    return true
                } catch (e: IOException) {
                    // An IOException falls through to the shared false result below.
                    e.printStackTrace()
                }
            } else {
                try {
                    wpManager.setBitmap(bitmap)
                    listener.onResult(true)
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Reached when the manager is null or setBitmap threw.
        listener.onResult(false)
        return false
    }

    fun isLiveWallpaperRunning(context: Context): Boolean {
        val wallpaperManager =
            WallpaperManager.getInstance(context)
        val info = wallpaperManager.wallpaperInfo
        return (null != info && NiceLiveWallpaperService::class.java.name == info.serviceName
                && context.packageName == info.packageName)
    }

    fun saveSource(value: String) {
        kv?.encode(KEY_SOURCE, value)
        source = value
    }

    fun getSource(): String {
        // The stored value wins; the in-memory copy is used only when the store returns null or is
        // missing.
        return kv?.decodeString(KEY_SOURCE, "") ?: source
    }

    fun isVideoSource(source: String): Boolean {
        return source.endsWith("mp4")
    }

    fun isPendingStaticUpdate(): Boolean {
        return pendingStaticUpdate
    }

    fun setPendingStaticUpdate(pending: Boolean) {
        pendingStaticUpdate = pending
    }
}
