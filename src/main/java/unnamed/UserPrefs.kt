/*
 * Stores six boolean flags in CacheManager under keys prefixed UserPrefs_, through one shared
 * instance: three as read-write properties and three as write-only setters. Every read and write
 * goes straight to CacheManager, so values persist and nothing is cached here. isPushEnabled asks
 * NotificationManagerCompat instead.
 */
package unnamed

import androidx.core.app.NotificationManagerCompat
import com.quaronia.finevideo.AppContext

/** The user's one-off states on the preview pages, kept in [CacheManager]; and whether pushes reach the user. */
class UserPrefs private constructor() {

    /**
     * Each get and set reaches CacheManager on every access.
     */
    var isWallpaperApplied: Boolean
        get() = CacheManager.getBoolean(KEY_WALLPAPER_APPLIED)
        set(value) = CacheManager.putBoolean(KEY_WALLPAPER_APPLIED, value)

    var isShareChannelChosen: Boolean
        get() = CacheManager.getBoolean(KEY_SHARE_CHANNEL_CHOSEN)
        set(value) = CacheManager.putBoolean(KEY_SHARE_CHANNEL_CHOSEN, value)

    var isExportPending: Boolean
        get() = CacheManager.getBoolean(KEY_EXPORT_PENDING)
        set(value) = CacheManager.putBoolean(KEY_EXPORT_PENDING, value)

    /**
     * These three have no getters here; their keys are only written.
     */
    fun setWallpaperPending(value: Boolean) = CacheManager.putBoolean(KEY_WALLPAPER_PENDING, value)
    fun setShareStarted(value: Boolean) = CacheManager.putBoolean(KEY_SHARE_STARTED, value)
    fun setCompletePending(value: Boolean) = CacheManager.putBoolean(KEY_COMPLETE_PENDING, value)

    companion object {
        private const val KEY_WALLPAPER_APPLIED = "UserPrefs_wallpaperApplied"
        private const val KEY_SHARE_CHANNEL_CHOSEN = "UserPrefs_shareChannelChosen"
        private const val KEY_EXPORT_PENDING = "UserPrefs_exportPending"
        private const val KEY_WALLPAPER_PENDING = "UserPrefs_wallpaperPending"
        private const val KEY_SHARE_STARTED = "UserPrefs_shareStarted"
        private const val KEY_COMPLETE_PENDING = "UserPrefs_completePending"

        val instance = UserPrefs()

        /** Whether the app's notifications are switched on for this user. */
        fun isPushEnabled(): Boolean = NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()
    }
}
