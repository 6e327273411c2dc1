/*
 * Stacks a VideoView, a watermark, a cover image and three full-screen controls in one
 * FrameLayout, and runs two playback paths: files through the VideoView, and a play auth through
 * an AliyunVodPlayer made anew by each prepare. Play, pause, mute and isPlaying act on whichever
 * player exists; once a cloud player exists, play starts it and not the VideoView. Both paths hide
 * the cover and call the first-frame listener when prepared. autoPlay and canPlay are read at
 * prepare time, so set them before the source; canPlay also blocks later play calls.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.R

/**
 * The app's player view: plays a made video from its file, with the app's watermark over it for
 * users who have not removed it, or a template's video from the cloud player by its play auth. It
 * does not cast, so the back key is never its own. Full screen ([setMCurrentScreenMode]) adds a top bar
 * (back, menu), a bottom bar and a progress line over the video; the cover ([coverUrl]) shows until
 * the first frame.
 */
class DesPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private val waterMark = ImageView(context).apply {
        id = R.id.iv_des_play_water_mark
        setImageResource(R.drawable.ic_video_mark_logo)
    }
    private var container: ViewGroup? = null
    private var autoPlay = false
    /**
     * When false, play does nothing and neither path starts by itself.
     */
    private var canPlay = true
    /**
     * Made by prepare; while it is set, play starts it instead of the VideoView.
     */
    private var cloudPlayer: AliyunVodPlayer? = null
    private var muted = false
    /**
     * The MediaPlayer the VideoView passes over when it is prepared, kept so a later mute change
     * can set its volume; release clears it.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var firstFrameListener: (() -> Unit)? = null
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    enum class ScreenMode { Small, Full }

    /** The top bar of the full-screen player: back, and a menu. */
    class TopView(context: Context) : FrameLayout(context) {
        private val back = bar(context, R.string.i6_back, Gravity.START)
        private val menu = bar(context, R.string.i6_menu, Gravity.END)

        /**
         * Only the back text gets a listener; the menu has none here.
         */
        fun setClickListener(listener: () -> Unit) = back.setOnClickListener { listener() }

        fun setMenuVisible(visible: Boolean) {
            menu.visibility = if (visible) VISIBLE else GONE
        }

        /**
         * Also adds the text to the bar at the given gravity, so back and menu are already placed
         * once built.
         */
        private fun bar(context: Context, text: Int, gravity: Int) = TextView(context).apply {
            setText(text)
            setTextColor(android.graphics.Color.WHITE)
            setPadding(32, 24, 32, 24)
            this@TopView.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity))
        }
    }

    /** The bottom bar of the full-screen player, with its full-screen button. */
    class BottomView(context: Context) : FrameLayout(context) {
        /**
         * No click handler is set here; callers attach their own to mFullStateBtn.
         */
        val mFullStateBtn: TextView = TextView(context).apply {
            setText(R.string.i6_full_screen)
            setTextColor(android.graphics.Color.WHITE)
            setPadding(32, 24, 32, 24)
        }

        init {
            addView(mFullStateBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
        }
    }

    /**
     * These are declared above the init block, so they are built before init adds them; Kotlin
     * runs property initializers and init blocks in the order they are written.
     */
    val mDesTopView: TopView? = TopView(context)
    val mBottomView: BottomView? = BottomView(context)
    val mBottomProgress: ProgressBar? = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    /** The picture shown over the player until its first frame. */
    var coverUrl: String? = null
        set(value) {
            // Any value, null included, shows the cover again until the next prepare hides it.
            field = value
            cover.visibility = VISIBLE
            unnamed.GlideImageLoader.loadDefaultPlaceholder(context, value, cover)
        }

    init {
        // Children are added in drawing order: the cover sits over the video and the watermark,
        // and the bars sit over the cover. The progress line shares the bottom with the bottom bar
        // and is drawn above it.
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(waterMark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        cover.visibility = GONE
        addView(mDesTopView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(mBottomView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(mBottomProgress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Starts in small mode, so the bars begin hidden.
        setMCurrentScreenMode(ScreenMode.Small)
        // Mute is applied as soon as the player exists. The cover is hidden on prepare, not on a
        // rendered frame, and playback starts only when both flags allow it.
        videoView.setOnPreparedListener { player ->
            mediaPlayer = player
            applyVolume(player)
            onFirstFrame()
            if (autoPlay && canPlay) videoView.start()
        }
    }

    private fun applyVolume(player: MediaPlayer) {
        val volume = if (muted) 0f else 1f
        player.setVolume(volume, volume)
    }

    private fun onFirstFrame() {
        cover.visibility = GONE
        firstFrameListener?.invoke()
    }

    /** Fit shows the whole video in the view; the other modes fill it. */
    fun setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {
        // Only the fit mode gets WRAP_CONTENT; every other mode gets MATCH_PARENT. Both stay
        // centred.
        val size = if (mode == IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT) LayoutParams.WRAP_CONTENT else LayoutParams.MATCH_PARENT
        videoView.layoutParams = LayoutParams(size, size, Gravity.CENTER)
    }

    /** The card that holds the player on its page. */
    fun attachContainer(container: ViewGroup) {
        this.container = container
    }

    fun setVideoPath(path: String) = videoView.setVideoPath(path)

    /** Plays a template's video from the cloud player. */
    fun prepare(auth: AliyunPlayAuth) {
        // The previous cloud player is released first, so only one exists at a time.
        cloudPlayer?.release()
        cloudPlayer = AliyunVodPlayer(context).apply {
            // Starting is left to setAutoPlay here; the listener only hides the cover and tells
            // the page.
            setOnPreparedListener { onFirstFrame() }
            setMuteMode(muted)
            setAutoPlay(autoPlay && canPlay)
            prepareAsync(auth)
        }
    }

    fun play() {
        if (!canPlay) return
        // start() on the cloud player returns Unit, which is not null, so the VideoView starts
        // only when there is no cloud player.
        cloudPlayer?.start() ?: videoView.start()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setWaterMark(enabled: Boolean) {
        waterMark.visibility = if (enabled) VISIBLE else GONE
    }

    fun setWaterMarkSize(width: Int, height: Int) {
        waterMark.layoutParams = LayoutParams(width, height, Gravity.END or Gravity.BOTTOM)
    }

    fun setCanPlay(canPlay: Boolean) {
        this.canPlay = canPlay
    }

    fun isCasting(): Boolean = false

    fun pause() {
        // Both are paused, since either could be playing.
        cloudPlayer?.pause()
        videoView.pause()
    }

    fun resume() = play()

    fun release() {
        cloudPlayer?.release()
        mediaPlayer = null
        videoView.stopPlayback()
    }

    // The forms the other pages call the player by.
    fun start() = play()

    fun setPlaySource(auth: AliyunPlayAuth) = prepare(auth)

    fun setAuthInfo(auth: AliyunPlayAuth) = prepare(auth)

    fun setVideoSource(path: String) = setVideoPath(path)

    fun setVideoUrl(path: String) = setVideoPath(path)

    fun playLocalVideo(path: String) = setVideoPath(path)

    /**
     * True if either player is playing.
     */
    val isPlaying: Boolean
        get() = cloudPlayer?.playerState == IAliyunVodPlayer.PlayerState.Started || videoView.isPlaying

    /**
     * Also true when nothing is loaded at all.
     */
    fun isPaused(): Boolean = !isPlaying

    fun setMuteMode(mute: Boolean) {
        muted = mute
        // Setting the volume on a MediaPlayer that is no longer usable throws, so the error is
        // ignored and only the flag changes.
        mediaPlayer?.let { runCatching { applyVolume(it) } }
        cloudPlayer?.setMuteMode(mute)
    }

    fun setOnFirstFrameStartListener(listener: () -> Unit) {
        firstFrameListener = listener
    }

    /** The cloud player's cache settings; the videos here play from files, or from the player stand-in, which caches nothing. */
    fun setCacheConfig(enabled: Boolean, dir: String?, maxSeconds: Int, maxSizeMb: Int) {}

    fun setPlayingCache(enabled: Boolean, dir: String?, maxSeconds: Int, maxSizeMb: Long) {}

    /** Full screen shows the player's top and bottom bars and its progress line; small hides them. */
    fun setMCurrentScreenMode(mode: ScreenMode) {
        val bars = if (mode == ScreenMode.Full) VISIBLE else GONE
        // listOfNotNull leaves out any bar that is null.
        listOfNotNull(mDesTopView, mBottomView, mBottomProgress).forEach { it.visibility = bars }
    }

    /** The player keeps no full screen of its own, so the page handles the back key. */
    fun handleBack(): Boolean = false
}
