/*
 * The system asks onCreateEngine for one VideoEngine per wallpaper instance, so a preview and the
 * home screen each have their own player and receiver. An engine starts a MediaPlayer when its
 * surface appears, pauses and resumes it with visibility, and drops it with the surface. The
 * companion's two in-package broadcasts reach every running engine: refresh rebuilds the player
 * from the saved source, and mute reapplies the volume.
 */
package com.quaronia.wallpaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Build
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import unnamed.Logger
import unnamed.WallpaperHelper

/**
 * The live wallpaper: plays the video that [WallpaperHelper] saved as the source, looping, on the
 * wallpaper's surface, muted as [WallpaperHelper.isMuted] says. A new source or mute setting reaches a
 * running wallpaper through [refreshWallpaper] and [notifyMuteChanged].
 */
class NiceLiveWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        // prepared is true only between the prepared callback and the next release. It guards
        // start and pause, which a MediaPlayer refuses before preparation.
        private var player: MediaPlayer? = null
        private var prepared = false

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    // With no surface yet there is nothing to play on, so the refresh is dropped;
                    // onSurfaceCreated plays the saved source anyway.
                    ACTION_REFRESH -> surfaceHolder?.let { play(it) }
                    ACTION_MUTE -> applyVolume()
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val filter = IntentFilter(ACTION_REFRESH).apply { addAction(ACTION_MUTE) }
            // From Android 13, a receiver registered at runtime must say whether it is exported;
            // not exported, only this app and the system can reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(receiver, filter)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            play(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Before preparation a visibility change is ignored, because the prepared listener
            // checks isVisible itself.
            val current = player?.takeIf { prepared } ?: return
            if (visible) current.start() else if (current.isPlaying) current.pause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            release()
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            unregisterReceiver(receiver)
            release()
            super.onDestroy()
        }

        private fun play(holder: SurfaceHolder) {
            // The old player goes first, so an engine never holds two players and a refresh
            // restarts from the new source.
            release()
            try {
                player = MediaPlayer().apply {
                    setSurface(holder.surface)
                    setDataSource(WallpaperHelper.getSource())
                    isLooping = true
                    setOnPreparedListener {
                        prepared = true
                        if (isVisible) it.start()
                    }
                    prepareAsync()
                }
                // The volume is set at once on the new, unprepared player, so a muted setting
                // holds from the first frame.
                applyVolume()
            } catch (e: Exception) {
                // A source that cannot be opened lands here: the error is logged and the engine
                // keeps no player, showing no video until the next refresh or surface.
                Logger.logError(WallpaperHelper.TAG, "cannot play the wallpaper video. e = $e")
                release()
            }
        }

        private fun applyVolume() {
            val volume = if (WallpaperHelper.isMuted()) 0f else 1f
            player?.setVolume(volume, volume)
        }

        private fun release() {
            player?.release()
            player = null
            // Reset with the player, so a new player waits for its own prepared callback.
            prepared = false
        }
    }

    companion object {
        private const val ACTION_REFRESH = "com.quaronia.wallpaper.REFRESH"
        private const val ACTION_MUTE = "com.quaronia.wallpaper.MUTE"

        /** Plays the saved source again on the running wallpaper. */
        fun refreshWallpaper(context: Context) {
            // setPackage keeps the broadcast inside this app, which matches the not-exported
            // receiver.
            context.sendBroadcast(Intent(ACTION_REFRESH).setPackage(context.packageName))
        }

        /** Applies the saved mute setting to the running wallpaper. */
        fun notifyMuteChanged(context: Context) {
            context.sendBroadcast(Intent(ACTION_MUTE).setPackage(context.packageName))
        }
    }
}
