package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.R

/**
 * The app's player view: plays a made video from its file, with the app's watermark over it for
 * users who have not removed it, or a template's video from the cloud player by its play auth. It
 * does not cast, so the back key is never its own.
 */
class DesPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private val waterMark = ImageView(context).apply {
        id = R.id.iv_des_play_water_mark
        setImageResource(R.drawable.ic_video_mark_logo)
    }
    private var container: ViewGroup? = null
    private var autoPlay = false
    private var canPlay = true
    private var cloudPlayer: AliyunVodPlayer? = null

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(waterMark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        videoView.setOnPreparedListener { if (autoPlay && canPlay) videoView.start() }
    }

    /** Fit shows the whole video in the view; the other modes fill it. */
    fun setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {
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
        cloudPlayer?.release()
        cloudPlayer = AliyunVodPlayer(context).apply {
            setAutoPlay(autoPlay && canPlay)
            prepareAsync(auth)
        }
    }

    fun play() {
        if (!canPlay) return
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
        cloudPlayer?.pause()
        videoView.pause()
    }

    fun resume() = play()

    fun release() {
        cloudPlayer?.release()
        videoView.stopPlayback()
    }

    /** The player keeps no full screen of its own, so the page handles the back key. */
    fun handleBack(): Boolean = false
}
