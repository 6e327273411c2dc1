/*
 * Previews a local wallpaper file and lets the user apply it or go buy membership first. A still
 * image is loaded through Glide; a video plays muted and looping on a TextureView. initViews reads
 * the path, draws the clock and date overlay, wires the bottom button and then calls setupPlayer.
 * The MediaPlayer is prepared only once the texture's surface exists, and isPrepared gates the
 * lifecycle observer's resume and pause handling. Whether the wallpaper is applied through the
 * ResultCallback or reported in onActivityResult for request 1003, the outcome goes to
 * finishWithResult, which returns RESULT_OK and the view model's playing flag to the caller.
 */
package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.TimeUtils
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNiceWallpaperPreviewBinding
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.RomUtils3
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.TextStyleHelper
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.WallpaperHelper

/**
 * 壁纸预览页
 */
class NiceWallpaperPreviewActivity :
    BaseVBActivity<ActivityNiceWallpaperPreviewBinding, NiceWallpaperPreviewVM>() {

    /**
     * Stays empty when the intent has no path extra. It drives both the image/video choice and the
     * apply or buy action.
     */
    private var wallpaperPath = ""

    /**
     *播放器
     */
    private val mediaPlayer by lazy {
        // Created lazily. For an image path setupPlayer returns before touching it and the
        // observer is never registered, so no MediaPlayer is created.
        MediaPlayer()
    }

    /**
     * 监听生命周期回调
     */
    private val playerObserver by lazy {
        // Registered only in the video branch of setupPlayer. ON_DESTROY always releases the
        // player. Resume and pause change playback only after the prepared listener has set
        // isPrepared.
        LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    mediaPlayer.release()
                }

                Lifecycle.Event.ON_RESUME -> {
                    if (!isPrepared) {
                        return@LifecycleEventObserver
                    }
                    if (!mediaPlayer.isPlaying) {
                        mediaPlayer.start()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (!isPrepared) {
                        return@LifecycleEventObserver
                    }
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 播放器是否已准备完成
     */
    private var isPrepared = false

    override fun initData() {

    }

    override fun initViews() {
        // Records the page view as soon as the views are set up.
        EffectTrackManager.trackView(StringDecoder.decode("", ""), "",
            EffectTrackManager.getTrackInfo())
        wallpaperPath = intent.getStringExtra(EXTRA_PATH) ?: ""
        binding.ivBack.setOnClickListener {
            //上报点击数据
            EffectTrackManager.trackClick(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                null,
                null,
                EffectTrackManager.getTrackInfo(),
            )
            finish()
        }

        binding.tvClock.apply {
            TextStyleHelper.addBlackShadow2TextView(
                context,
                this,
                false,
                StringDecoder.decode("", "")
            )

            // The clock text is set once here and is not updated while the page stays open.
            text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecoder.decode("", "")))
        }

        binding.tvDate.apply {
            // The Chinese weekday text is appended to the date-format pattern itself before the
            // current date is formatted.
            val week = TimeUtils.getChineseWeek(System.currentTimeMillis())
            text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecoder.decode("", "") + week))
        }

        binding.clBtnBottom.setOnClickListener {
            // Members, or users for whom the view model reports the wallpaper as playing, apply it
            // directly. Everyone else goes to the purchase page under REQUEST_CODE_VIP.
            // takeOverTrack is the inverse of the EXTRA_SHOW_VIP flag, so it defaults to true.
            if (UserVipManager.isVip() || viewModel.isWallpaperPlaying()) {
                //壁纸设置
                WallpaperHelper.setWallpaper(
                    wallpaperPath,
                    mute = true,
                    activity = this,
                    object : ResultCallback {
                        override fun onResult(isOk: Boolean) {
                            finishWithResult(isOk)
                        }
                    })
            } else {
                //去购买页
                VipActivity.startWithLocalVideo(
                    activity = this@NiceWallpaperPreviewActivity,
                    localVideoPath = wallpaperPath,
                    requestCode = REQUEST_CODE_VIP,
                    takeOverTrack = !intent.getBooleanExtra(EXTRA_SHOW_VIP, false)
                )
                //上报点击数据
                EffectTrackManager.trackClick(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    null,
                    null,
                    EffectTrackManager.getTrackInfo(),
                )
            }
        }

        // Errors from setupPlayer, such as an unreadable data source, are caught here. The toast
        // is posted to the root view, so it runs after initViews returns.
        try {
            setupPlayer()
        } catch (error: Exception) {
            error.printStackTrace()
            binding.root.post {
                ToastUtils2.showShortToast(StringDecoder.decode("", ""), this)
            }
        }

    }

    /**
     * 初始化播放器
     */
    private fun setupPlayer() {
        // For a non-video path the texture view is hidden, the image is loaded into ivPreview and
        // the player is never set up.
        if (!viewModel.isVideo(wallpaperPath)) {
            //播放图片
            binding.viewFullTexture.isVisible = false
            val image = wallpaperPath
            GlideImageLoader.loadDefaultPlaceholder(
                this,
                image, binding.ivPreview
            )
            return
        }

        with(mediaPlayer) {
            isLooping = true
            // Both channel volumes are zero, so the preview is silent. With isLooping set, the
            // video restarts on its own.
            setVolume(0f, 0f)
            lifecycle.addObserver(playerObserver)
            setDataSource(wallpaperPath)
            // Size changes are posted to the texture view so that it can adopt the video's
            // dimensions on the UI thread.
            setOnVideoSizeChangedListener { _, width, height ->
                binding.viewFullTexture.post { applyVideoSize(width, height) }
            }
        }
        binding.viewFullTexture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, i: Int, i2: Int) {
                // Each new texture gets a fresh Surface. Preparation starts only while isPrepared
                // is false, and the prepared listener marks the player ready and starts playback.
                mediaPlayer.setSurface(Surface(surfaceTexture))
                if (!isPrepared) mediaPlayer.prepareAsync()
                mediaPlayer.setOnPreparedListener {
                    isPrepared = true
                    mediaPlayer.start()
                }
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                i: Int,
                i2: Int
            ) {
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
        }

    }

    private fun applyVideoSize(width: Int, height: Int) {
        binding.viewFullTexture.setVideoSize(width, height)
    }

    override fun initImmersionBar() {
    }

    override fun onResume() {
        super.onResume()
        val buttonText = StringDecoder.decode("", "")
        // Once the user is a member the button label is switched. It is compared first so an
        // unchanged label is not set again on every resume.
        if (UserVipManager.isVip() && binding.tvBtnBottom.text != buttonText) {
            binding.tvBtnBottom.text = buttonText
        }
    }

    override fun onPageExit() {
        super.onPageExit()
        //上报点击数据
        EffectTrackManager.trackClick(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null,
            null,
            EffectTrackManager.getTrackInfo()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1003 -> {
                // On ROMs where RomUtils3.isRomThree() is true, success is judged by whether a
                // live wallpaper is running rather than by the result code.
                val isOK = if (RomUtils3.isRomThree()) {
                    WallpaperHelper.isLiveWallpaperRunning(this)
                } else {
                    resultCode == RESULT_OK
                }
                finishWithResult(isOK)
            }

            // A missing data intent counts as false for updateVip. If the view model then reports
            // the wallpaper as playing, clicking the button again takes the apply branch at once.
            REQUEST_CODE_VIP -> {
                if (resultCode == RESULT_OK) {
                    //从会员页返回后更新状态
                    viewModel.updateVip(data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false)
                    if (viewModel.isWallpaperPlaying()) {
                        binding.clBtnBottom.performClick()
                    }
                }
            }
        }
        // Every result is logged, whatever its request code.
        Logger.logDebug(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", "") + resultCode
        )
    }

    /**
     * 返回结果
     *
     * @param isSuccess 是否成功
     */
    private fun finishWithResult(isSuccess: Boolean) {
        // On success the page toasts, tracks the event, returns RESULT_OK with the playing flag
        // and closes. On failure it only toasts and stays open.
        if (isSuccess) {
            ToastUtils2.showShortToast(StringDecoder.decode("", ""), this)
            EffectTrackManager.trackSuccessClick(StringDecoder.decode("", ""))
            val intent = Intent().putExtra(StringDecoder.decode("", ""), viewModel.isWallpaperPlaying())
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ToastUtils2.showShortToast(StringDecoder.decode("", ""), this)
        }
    }

    companion object {
        /**
         * Kept apart from 1003 so onActivityResult can tell a purchase result from an apply
         * result.
         */
        const val REQUEST_CODE_VIP = 1004

        @JvmField
        val EXTRA_PATH = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_SHOW_VIP = StringDecoder.decode("", "")

        /**
         * Always launches for result with request code 1003. isSupportShowVip defaults to false.
         */
        fun start(
            activity: Activity, localVideoPath: String, isSupportShowVip: Boolean = false,
        ) {
            val intent = Intent(activity, NiceWallpaperPreviewActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), localVideoPath)
                putExtra(StringDecoder.decode("", ""), isSupportShowVip)
            }
            activity.startActivityForResult(
                intent,
                1003
            )
        }

        /**
         * Uses the same path as start, since setupPlayer decides from the path whether to show an
         * image or play a video.
         */
        fun start2(context: Activity, imagePath: String) = start(context, imagePath)
    }
}
