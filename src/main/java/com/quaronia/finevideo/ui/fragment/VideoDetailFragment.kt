/*
 * Each page wires its views in initView and then asks the view model for its template's detail.
 * The detail reaches updateDetail either from that LiveData or from the pager, and only the page
 * whose templateId matches takes it. Showing a detail requests a play auth and then builds a fresh
 * player. Swipe events on the shared event bus pause every page's player and restart only the one
 * whose template settled. The player and the event subscription belong to the view, and both are
 * released in onDestroyView.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentVideoDetailBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * One page of the video template pager ([com.quaronia.finevideo.module.detail.video.VideoDetailActivity]):
 * the template's cover and name, its video played by the cloud player (with the play auth from the
 * app server) while the page is the one shown, and its collect button. Collecting needs a signed-in
 * user: the sign-in page's answer comes back through the pager as request 1026. The pager hands the
 * page its template's detail ([updateDetail]); a page also loads it itself when it is made.
 */
class VideoDetailFragment : BaseVBFragment<FragmentVideoDetailBinding, VideoDetailVM>() {

    /**
     * One player per page. It is null until a play auth arrives, replaced on each play call and
     * released with the view.
     */
    private var player: AliyunVodPlayer? = null
    /**
     * The subscription to pager events, disposed with the view so that a page without views stops
     * reacting.
     */
    private var events: Disposable? = null
    /**
     * The last detail shown. collect works from it, so taps before any detail arrives do nothing.
     */
    private var detail: VideoDetailResponse? = null

    /**
     * Read from the arguments each time it is used. A page made without an id compares as null.
     */
    private val templateId: String?
        get() = arguments?.getString(KEY_TEMPLATE_ID)

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivCollect.setOnClickListener { collect() }
        vm.videoDetail.observe(viewLifecycleOwner) { updateDetail(templateId, it) }
        // After a successful collect or uncollect the detail is fetched again, so the button icon
        // follows the detail's isCollect.
        vm.collectResult.observe(viewLifecycleOwner) { if (it) vm.getVideoDetail(templateId) }
        events = EventBus.toObservable(EventMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onPagerEvent(it) }
        // This is the page's own fetch. When the pager also hands in a detail, whichever arrives
        // runs updateDetail.
        vm.getVideoDetail(templateId)
    }

    /** True while the page is in the pager with its views made, so it can show a detail. */
    fun isPlaying(): Boolean = isAdded && view != null

    /** The page has no state of its own for the back key to leave. */
    fun canGoBack(): Boolean = false

    /** Shows [detail] when it is this page's template, and plays its video. */
    fun updateDetail(templateId: String?, detail: VideoDetailResponse?) {
        // A detail for another template is ignored, which lets one detail be offered to every
        // page. A page without views cannot bind it.
        if (detail == null || templateId != this.templateId || !isPlaying()) return
        this.detail = detail
        binding.tvName.text = detail.name
        binding.ivCollect.setImageResource(if (detail.isCollect) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect)
        GlideImageLoader.loadDefaultPlaceholder(requireContext(), detail.coverUrl, binding.ivCover)
        // Without a video id, the cover and name are shown but nothing plays.
        val videoId = detail.videoId ?: return
        RetrofitHelper.requestPlay(StringDecoder.decode("", ""), PlayRequest(videoId, detail.id, 1),
            object : HttpCallback<HttpResult<PlayResponse>>() {
                override fun onSuccess(t: HttpResult<PlayResponse>) {
                    // The play-auth answer can arrive after the page has lost its views, so this
                    // is checked again before a player is built.
                    if (isPlaying()) play(videoId, t.data.playAuth)
                }
            }, { e -> e.printStackTrace() })
    }

    /** The cloud player's state for this page (Idle until its video is prepared). */
    fun playerState(): IAliyunVodPlayer.PlayerState = player?.playerState ?: IAliyunVodPlayer.PlayerState.Idle

    /**
     * Any earlier player is released first, so a page never holds two. setAutoPlay(isResumed)
     * keeps a player prepared off screen paused until onResume or a settle event starts it.
     */
    private fun play(videoId: String, playAuth: String?) {
        player?.release()
        player = AliyunVodPlayer(requireContext()).apply {
            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            setAutoPlay(isResumed)
            prepareAsync(AliyunPlayAuth.AliyunPlayAuthBuilder().apply {
                setVid(videoId)
                setPlayAuth(playAuth)
            }.build())
        }
    }

    /** The pager's messages: 20001 a swipe began (pause), 20002 a page settled (play if it is this one). */
    private fun onPagerEvent(event: EventMessage) {
        // Every page subscribes, so 20001 pauses all of them. Only the page whose template id
        // equals the event data restarts on 20002.
        when (event.code) {
            20001 -> player?.pause()
            20002 -> if (event.data == templateId) player?.start()
        }
    }

    private fun collect() {
        val current = detail ?: return
        // A signed-out tap opens sign-in instead. onActivityResult runs collect again once sign-in
        // succeeds.
        if (!UserVipManager.isLoggedIn()) {
            LoginActivity.start(this)
            return
        }
        // The flag is 1 when the shown detail is already collected and 0 when it is not. A detail
        // without an id does nothing.
        vm.collectVideo(current.id ?: return, if (current.isCollect) 1 else 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Repeats the tap after a successful sign-in, using the detail that was shown when the
        // user tapped.
        if (requestCode == 1026 && resultCode == Activity.RESULT_OK) collect()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts an existing player. A page resumed before its play auth arrives starts through
        // setAutoPlay instead.
        player?.start()
    }

    override fun onDestroyView() {
        // Stops pager events from reaching a page without views. The player is then freed and set
        // to null, so playerState reports Idle.
        events?.dispose()
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The key shared by newInstance, which writes the template id, and the templateId getter,
         * which reads it.
         */
        private const val KEY_TEMPLATE_ID = "templateId"

        /** The page of [templateId]; the page needs only its template, not its place in the pager. */
        fun newInstance(categoryId: String?, selectedIndex: Int, index: Int, templateId: String?) =
            VideoDetailFragment().apply { arguments = Bundle().apply { putString(KEY_TEMPLATE_ID, templateId) } }
    }
}
