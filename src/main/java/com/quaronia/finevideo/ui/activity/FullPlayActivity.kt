/*
 * Plays one video full screen, either from a remote source using play credentials returned by a
 * network request, or from a file path stored in a local upload record. initData sets up caching,
 * autoplay and the full-screen controls, then reads three intent extras to choose the source. The
 * request's Disposable is kept in a field so onDestroy can cancel it before releasing the player.
 * onPause pauses playback, and the remaining overrides give the base activity its status-bar style
 * and analytics labels.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.actvity_full_start.*
import org.litepal.LitePal
import unnamed.HttpCallback
import unnamed.StringDecoder

class FullPlayActivity : BaseActivity() {
    /**
     * Holds the pending play-auth request so it can be cancelled in onDestroy; it stays null when
     * the local-file branch runs.
     */
    var disposable: Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.actvity_full_start
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Caching and autoplay are set before any source is given, so both apply as soon as
        // credentials or a file path arrive.
        video_view.setPlayingCache(true, FileUtils.getVideoCacheDir(), 60 * 60, 50L)
        video_view.setAutoPlay(true)
        val videoUrl = intent.getStringExtra(StringDecoder.decode("", ""))
        val coverUrl = intent.getStringExtra(StringDecoder.decode("", ""))
        val videoId = intent.getStringExtra(StringDecoder.decode("", ""))
        // Tapping the top bar's listener closes the activity.
        video_view.mDesTopView?.setClickListener { finish() }
        // The view is forced into full mode, so the full-screen toggle and thin progress bar are
        // hidden while the bottom controls stay visible.
        video_view.setMCurrentScreenMode(DesPlayView.ScreenMode.Full)
        video_view.mBottomView?.mFullStateBtn?.visibility=View.GONE
        video_view.mBottomProgress?.visibility=View.GONE
        video_view.mBottomView?.visibility=View.VISIBLE
        video_view.mDesTopView?.setMenuVisible(false)
        video_view.coverUrl=coverUrl
        // Remote video: request play auth; otherwise play the locally stored upload
        if (null != videoUrl) {
            disposable = RetrofitHelper.request(
                StringDecoder.decode("", ""),
                PlayRequest(videoUrl, videoId, 2), object :
                    HttpCallback<HttpResult<PlayResponse>>() {
                    // Only success is handled here; the vid and auth from the response are handed
                    // to the player, which starts on its own because autoplay is on.
                    override fun onSuccess(result: HttpResult<PlayResponse>) {
                        val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
                        builder.setVid(result.data.videoMeta.videoId)
                        builder.setPlayAuth(result.data.playAuth)
                        video_view.setAuthInfo(builder.build())
                    }
                })
        }else{
            if (!TextUtils.isEmpty(videoId)) {
                // The first matching UploadVideo row supplies the path; any further matches are
                // ignored.
                val video = LitePal.where(StringDecoder.decode("", ""), videoId).find(
                    UploadVideo::class.java
                )
                if (video.isNotEmpty()) {
                    val filePath = video[0].filePath
                    video_view.playLocalVideo(filePath)
                } else {
                    // When no stored upload matches the id, the user is told and the screen
                    // closes.
                    R.string.toast_video_no_upload.showToast()
                    finish()
                }
            }

        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .reset()
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .init()
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_my_play_full)
    }
    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_my_play_full)
    }

    override fun getSensorSource(): String? {
        return null
    }

    override fun onDestroy() {
        // Disposing first stops a late success callback from calling setAuthInfo on a player that
        // has been released.
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
       video_view.release()
        super.onDestroy()
    }

    override fun onPause() {
        video_view.pause()
        super.onPause()
    }

    companion object {
        @JvmField
        val tag: String = StringDecoder.decode("", "")
    }
}
