/*
 * Plays a finished video in an embedded player and offers export, share, re-edit and delete
 * actions for it, with a grid of recommended videos below. initData reads a VideoDetailModel and a
 * page type from intent extras. It then sizes the preview card and watermark once the layout is
 * ready and starts the presenter's requests. Results come back through onSuccess by task type: 7
 * for the recommend page, 8 for the completion notice and 9 for the daily popup check. Export
 * results come back through callbacks passed to the presenter. Each share button maps to an action
 * code from 2000 to 2008, which travels through startExport, handleExportResult and
 * shareToPlatform. Re-edit, delete and work-id saving all act on the local UploadVideo record
 * found by the output path.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.SaveGroupRequest
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.EventBusClose
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.ScrollViewHasListener
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMShareAPI

import io.reactivex.disposables.Disposable

import java.io.File

import kotlin.math.abs

import org.litepal.LitePal

import unnamed.AppConstants
import unnamed.BitmapScaler
import unnamed.BusEvent
import unnamed.CacheManager
import unnamed.ChannelConfig
import unnamed.ClickGuard
import unnamed.CountdownTask
import unnamed.DebugLog
import unnamed.DelayTask
import unnamed.DensityUtil
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.MorePopupHelper
import unnamed.NetworkUtils
import unnamed.RedirectHelper
import unnamed.RefreshLayoutHelper
import unnamed.SettingsResultHandler
import unnamed.SocialShareHelper
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.VideoMakeCompletedContract

/**
 * 视频合成完成页
 */
class VideoMakeCompletedActivity : BaseActivity(),
    VideoMakeCompletedContract.View,
    View.OnClickListener,
    ScrollViewHasListener.OnScrollChangeListener,
    AppBarLayout.OnOffsetChangedListener,
    OnLoadMoreListener,
    VideoListAdapter.OnVideoItemClickListener {
    /**
     * The list handed to VideoListAdapter in initRecyclerView. onVideoItemClick reads clicked
     * items from it by position, while new pages are added through the adapter's addData rather
     * than here.
     */
    private val videoItems = ArrayList<VideoItem>()
    private var videoListAdapter: VideoListAdapter? = null
    private var disposable: Disposable? = null

    /**
     * One-based page number for the recommend request. onLoadMore increments it before requesting,
     * a successful VIP purchase resets it to 1, and a page-1 response clears templateItems.
     */
    private var pageIndex = 1
    /**
     * These delayed tasks and the countdown are cancelled in onDestroy whenever they are set.
     */
    private var firstTask: DelayTask? = null
    private var secondTask: DelayTask? = null
    var countdownTimer: CountdownTask? = null
    //导出视频宽度，默认544
    var videoWidth: Int = 544
    //导出视频高度，默认960
    var videoHeight: Int = 960
    /**
     * Computed by updateWaterMark and passed to the export as withDouYinWaterMark, so the exported
     * file follows the same VIP and video-type rule as the preview.
     */
    var isWaterMarkEnabled = true
    /**
     * Read once from an intent extra. It selects the tip text in updateExportTips and adds an
     * extra click report when the home button is tapped.
     */
    private var isExportFlow = false

    /**
     * Template entries (item types 1 and 3) gathered from every loaded recommend page. The whole
     * list goes to VideoDetailActivity so that page can move between templates.
     */
    private var templateItems = ArrayList<VideoTemplateItem>()
    /**
     * Stays 0 until initData reads the extra. typeMyCreation switches the export button, the more
     * menu versus the loading indicator, the daily popup check and re-edit behaviour; the edit
     * types make back post EventBusClose.
     */
    private var pageType = 0
    var videoDetailModel: VideoDetailModel? = null
    /**
     * True only between onResume and onPause; showPopupIfNeeded sends its request only while this
     * is false.
     */
    private var isResumed = false
    private var hasHandledWindowFocus = false
    private var shouldReloadOnRestart = false
    private var thirdTask: DelayTask? = null
    private var fourthTask: DelayTask? = null
    private var isSharePending = false
    /**
     * Created on first access. initData attaches this activity as the presenter's view before any
     * request is made.
     */
    private val mCompletedPresenter by lazy {
        VideoMakeCompletedPresenter()
    }
    /**
     * Set by the daily popup check just before each checkPopup request; onSuccess task 9 compares
     * it to choose which branch stores today's date.
     */
    var popupDate: String? = null
    /**
     * Action code of the most recent startExport call; handleExportResult sets it again for codes
     * 2001 and 2002.
     */
    var actionType = 0


    /**
     * Chooses the analytics page title from the source extra, which defaults to 2000 when absent:
     * 2001 is camera, typeClip and typeMvClip have their own titles, and anything else falls back
     * to the generic completed title.
     */
    override val sensorTitle: String
        get() {
            val source = intent.getIntExtra(
                StringDecoder.decode("", ""),
                2000
            )
            val titleRes = when (source) {
                2001 -> R.string.sensor_title_camera_completed
                AppConstants.typeClip -> R.string.sensor_title_clip_completed
                AppConstants.typeMvClip -> R.string.sensor_title_mv_clip_completed
                else -> R.string.sensor_title_video_completed
            }
            return getString(titleRes)
        }

    /**
     * Same source mapping as sensorTitle, but returns the matching analytics event id string.
     */
    override val sensorEventId: String?
        get() {
            val source = intent.getIntExtra(
                StringDecoder.decode("", ""),
                2000
            )
            val eventId = when (source) {
                2001 -> R.string.sensor_event_id_camera_completed
                AppConstants.typeClip -> R.string.sensor_event_id_clip_completed
                AppConstants.typeMvClip -> R.string.sensor_event_id_mv_clip_completed
                else -> R.string.sensor_event_id_video_completed
            }
            return getString(eventId)
        }



    /** 分享的文件路径 */
    var shareFilePath: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_video_make_completed
    }

    /**
     * Setup order matters here. The model is read first, then the player is configured, then
     * layout sizing is posted. The presenter is attached before its first request, and the list
     * views are initialised before the first recommend page is requested.
     */
    override fun initData(savedInstanceState: Bundle?) {
        isExportFlow = intent.getBooleanExtra(
            StringDecoder.decode("", ""),
            false
        )
        EffectTrackManager.setPageName(StringDecoder.decode("", ""))
        // A missing or null model extra shows the merge-failure toast and calls finish. finish
        // does not return from this method, so execution continues to the player setup below.
        if (!intent.hasExtra(StringDecoder.decode("", "")) || intent.getSerializableExtra(
                StringDecoder.decode("", "")
            ) == null
        ) {
            showToast(R.string.toast_merge_video_faild)
            finish()
        } else {
            videoDetailModel = intent.getSerializableExtra(StringDecoder.decode("", "")) as VideoDetailModel
        }
        // Read only while pageType is still 0; the extra also defaults to 0 when it is absent.
        if (pageType == 0 && intent.hasExtra(StringDecoder.decode("", ""))) {
            pageType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        }
        // Player setup scales the video to fit, attaches the player to the card and sets autoplay.
        // A null model or output path makes the !! throw, landing in the catch, which shows the
        // failure toast and finishes.
        try {
            findViewById<DesPlayView>(R.id.video_view).setVideoScalingMode(
                IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT
            )
            findViewById<DesPlayView>(R.id.video_view)
                .attachContainer(findViewById<CardView>(R.id.cv_make_completed))
            findViewById<DesPlayView>(R.id.video_view)
                .setVideoPath(videoDetailModel?.outputPath!!)
            findViewById<DesPlayView>(R.id.video_view).setAutoPlay(true)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(R.string.toast_merge_video_faild)
            finish()
        }
        // Export dimensions come from extras, with the same 544 x 960 defaults as the fields, and
        // are used both for preview sizing and as the export width.
        videoWidth =
            intent.getIntExtra(StringDecoder.decode("", ""), 544)
        videoHeight =
            intent.getIntExtra(StringDecoder.decode("", ""), 960)
        // Posted so it runs after the container has been laid out and its layout params are the
        // AppBarLayout and RelativeLayout params cast below.
        findViewById<RelativeLayout>(R.id.cv_make_completed_container)
            .post {
                // The card takes 47% of the screen height, and its width keeps the video's aspect
                // ratio. For example, a 2000 px screen gives a height of 940 and a width of
                // 544*940/960 = 532 after integer division; multiplying before dividing keeps that
                // precision.
                val cardHeight = (DensityUtil.getScreenHeight() * 0.47).toInt()
                val cardWidth = videoWidth * cardHeight / videoHeight
                val lp1: AppBarLayout.LayoutParams =
                    findViewById<RelativeLayout>(R.id.cv_make_completed_container).layoutParams as
                            AppBarLayout.LayoutParams
                val lp2: RelativeLayout.LayoutParams =
                    findViewById<CardView>(R.id.cv_make_completed).layoutParams as
                            RelativeLayout.LayoutParams
                // The container and card share the computed height, so the app bar area matches
                // the preview exactly.
                lp1.height = cardHeight
                lp2.height = cardHeight
                lp2.width = cardWidth
                // Scale factors from the real video to the on-screen card, for example 532/544 ≈
                // 0.98. They are passed with precision 2 and shrink the logo drawable so the
                // preview watermark is scaled by the same factor as the video.
                val widthRatio =
                    ArithHelper.div(cardWidth, videoWidth, 2).toFloat()
                val heightRatio =
                    ArithHelper.div(cardHeight, videoHeight, 2).toFloat()
                val widthAndHeight =
                    BitmapScaler.getDrawableSize(R.drawable.ic_video_mark_logo)
                val tvWidth: Int =
                    ArithHelper.mul(widthAndHeight[0], widthRatio).toInt()
                val tvHeight: Int =
                    ArithHelper.mul(widthAndHeight[1], heightRatio).toInt()
                findViewById<DesPlayView>(R.id.video_view).setWaterMarkSize(tvWidth, tvHeight)
                //更新水印
                updateWaterMark()
                showExportProgress(cardHeight)
            }
        // Attach comes before the completion notice, whose response returns as task 8 with the
        // user work id and popup type.
        mCompletedPresenter.attachView(this)
        mCompletedPresenter.notifyMakeCompleted(videoDetailModel?.templateId ?: "")
        // The export button is visible only on the my-creation page type; other types reach export
        // through the more menu's save action.
        if (pageType == AppConstants.typeMyCreation) {
            findViewById<TextView>(R.id.iv_export).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.iv_export).visibility = View.GONE
        }
        initRefreshLayout()
        initRecyclerView()
        loadRecommendVideos()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_toolbar_more).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_export).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_share_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_share_pyq).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_share_douyin).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_share_kuaishou).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_share_qq).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_share_weibo).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_share_more).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_water_mark).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_cant_find_creation2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_call_home).setOnClickListener(this)
        findViewById<AppBarLayout>(R.id.app_layout).addOnOffsetChangedListener(this)
        findViewById<TextView>(R.id.iv_cant_find_creation).setOnClickListener(this)
        // The daily popup request is skipped on the my-creation page type.
        if (pageType != AppConstants.typeMyCreation) {
            checkDailyPopup()
        }
    }


    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar() //透明状态栏
            .keyboardEnable(true)
            .init()
    }

    override fun getPageSource(): String? {
        return null
    }

    /**
     * Compares the cached last-popup date with today's formatted date. When nothing is cached or
     * the dates differ, it sets popupDate and asks the presenter for the popup. When they match,
     * it only logs, so the request happens at most once per stored date.
     */
    private fun checkDailyPopup() {
        //今天已弹过则不再请求
        val sdf = DateTimeUtils.FormatTimeType.yyyyMMdd_zh
        val currentDate = DateTimeUtils.formatTime(
            DateTimeUtils.getCurrentTime(),
            sdf
        )
        val lastPopupDate = CacheManager.getString(
            StringDecoder.decode("", "")
        )
        if (TextUtils.isEmpty(lastPopupDate)) {
            popupDate = StringDecoder.decode("", "")
            mCompletedPresenter.checkPopup(StringDecoder.decode("", ""))
        } else if (lastPopupDate == currentDate) {
            DebugLog.d(StringDecoder.decode("", "") + currentDate)
        } else {
            popupDate = StringDecoder.decode("", "")
            mCompletedPresenter.checkPopup(StringDecoder.decode("", ""))
        }

    }
    /**
     * Same date check as checkDailyPopup, run again from startExport on every export or share tap
     * so the popup can still be requested then.
     */
    private fun checkDailyPopupRetry() {
        //今天已弹过则不再请求
        val sdf = DateTimeUtils.FormatTimeType.yyyyMMdd_zh
        val currentDate = DateTimeUtils.formatTime(
            DateTimeUtils.getCurrentTime(),
            sdf
        )
        val lastPopupDate = CacheManager.getString(
            StringDecoder.decode("", "")
        )
        if (TextUtils.isEmpty(lastPopupDate)) {
            popupDate = StringDecoder.decode("", "")
            mCompletedPresenter.checkPopup(StringDecoder.decode("", ""))
        } else if (lastPopupDate == currentDate) {
            DebugLog.d(StringDecoder.decode("", "") + currentDate)
        } else {
            popupDate = StringDecoder.decode("", "")
            mCompletedPresenter.checkPopup(StringDecoder.decode("", ""))
        }

    }

    /**
     * 初始化刷新
     */
    private fun initRefreshLayout() {
        // Enables load-more only, with no pull-to-refresh and no bounce. Auto load-more fires when
        // the bottom is reached, but not when the content does not fill the view, and it calls
        // this activity's onLoadMore.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            setEnableRefresh(false)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setEnableLoadMore(true)
            setEnableAutoLoadMore(true)
            setNoMoreData(false)
            setOnLoadMoreListener(this@VideoMakeCompletedActivity)
        }
        RefreshLayoutHelper.initFooter(this, findViewById<SmartRefreshLayout>(R.id.refresh_layout), false)
    }

    /**
     * 初始化推荐列表
     */
    private fun initRecyclerView() {
        // The adapter is backed by videoItems and drawn with the item_video_list layout. It is put
        // in compact mode and bound below.
        videoListAdapter = VideoListAdapter(
            R.layout.item_video_list,
            videoItems,
            StringDecoder.decode("", ""),
            1
        )
        // A two-column grid despite the variable name.
        val linearLayoutManager = GridLayoutManager(
            bindingContext, 2
        )
        findViewById<RecyclerView>(R.id.rv_bottom).layoutManager =
            linearLayoutManager
        // 16 dp spacing on each configured side and 4 dp at the top between grid cells.
        val spaceWidth = DensityUtil.dp2px(16f)
        val itemDecoration = VideoListItemDecoration(spaceWidth, spaceWidth, spaceWidth)
        itemDecoration.setTopSpace(DensityUtils.dpToPx(4, this))
        findViewById<RecyclerView>(R.id.rv_bottom).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.rv_bottom).setHasFixedSize(true)
        // Fixed size and disabled nested scrolling mean the grid's own size is not recomputed from
        // adapter changes and it does not take part in nested scroll dispatch.
        findViewById<RecyclerView>(R.id.rv_bottom).isNestedScrollingEnabled = false
        videoListAdapter?.setCompactMode(true)
        videoListAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_bottom))
        videoListAdapter?.setOnVideoItemClickListener(this)
    }

    /**
     * 展示导出加载效果
     */
    private fun showExportProgress(height: Int) {
        if (pageType != AppConstants.typeMyCreation) {
            findViewById<ImageView>(R.id.iv_toolbar_more).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_call_home).visibility = View.VISIBLE
            val operatingAnim: Animation = AnimationUtils.loadAnimation(
                this,
                R.anim.anim_loading
            )
            val lin = LinearInterpolator()
            operatingAnim.interpolator = lin
            findViewById<ImageView>(R.id.gv_dialog_process).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_export_save_tip).text =
                StringDecoder.decode("", "")
            findViewById<ImageView>(R.id.gv_dialog_process).startAnimation(operatingAnim)
            // The callback is the only place the loader is hidden and updateExportTips runs on
            // this path.
            mCompletedPresenter.watchExportFinished(videoDetailModel?.outputPath) {
                findViewById<ImageView>(R.id.gv_dialog_process).clearAnimation()
                findViewById<ImageView>(R.id.gv_dialog_process).visibility = View.GONE
                findViewById<TextView>(R.id.tv_export_tip).visibility = View.VISIBLE
                updateExportTips()
            }
        } else {//展示查看更多按钮
            findViewById<ImageView>(R.id.gv_dialog_process).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_toolbar_more).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_call_home).visibility = View.GONE
        }

    }


    /**
     * 加载视频列表
     */
    private fun loadRecommendVideos() {
        // Requests 10 videos per page for the current pageIndex, keyed by the template id or an
        // empty string; the response arrives as task 7.
        mCompletedPresenter.getRecommendVideos(
            VideoListRequest(
                pageIndex,
                10,
                videoDetailModel?.templateId ?: ""
            )
        )
    }


    /**
     * Fast repeated clicks are still reported to the tracker but otherwise ignored. Every other
     * click is handled by id and then reported once at the end.
     */
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.iv_back -> {
                onBackAction()
                trackBackEvent(StringDecoder.decode("", ""))
            }

            // Both "can't find creation" views open SimpleActivity with a page extra and close the
            // more popup if it is open.
            R.id.iv_cant_find_creation, R.id.iv_cant_find_creation2 -> {
                val cameraIntent = Intent(this, SimpleActivity::class.java)
                cameraIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                startPage(cameraIntent)
                MorePopupHelper.getInstance()
                    .dismiss()
            }
            // Returns to MainActivity, broadcasts bus event 10025 and reports a back event;
            // export-flow pages also report a click with the current track info.
            R.id.iv_call_home -> {
                AppContext.getInstance().backToActivity(
                    MainActivity::class.java
                )
                EventBus.getInstance()
                    .post(BusEvent<Any>(10025))
                trackBackEvent(StringDecoder.decode("", ""))
                if (isExportFlow) {
                    //导出流程中点击回到主页时上报
                    EffectTrackManager.trackClick(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null,
                        "",
                        EffectTrackManager.getTrackInfo()
                    )
                }
            }


            // Opens the VIP page with REQUEST_CODE_GO_VIP; a successful purchase is handled in
            // onActivityResult by refreshing the watermark and the list.
            R.id.iv_water_mark -> {
                // 跳转到会员页
                VipActivity.start(
                    this,
                    null,
                    REQUEST_CODE_GO_VIP,
                    buyReason = StringDecoder.decode("", "")
                )
                //埋点
                val trackInfo =
                    EffectTrackManager.getTrackInfo()
                // The watermark click is reported only when track info exists.
                if (trackInfo != null) {
                    EffectTrackManager.trackWaterMarkClick(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), trackInfo
                    )
                }
            }

            // Delete is offered only when the source extra is 2000 or absent, and re-edit on every
            // type except my-creation. The three listeners route to re-edit, delete and
            // save-to-album.
            R.id.iv_toolbar_more -> {
                val showDelete = intent.getIntExtra(StringDecoder.decode("", ""), 2000) == 2000
                val showReedit = pageType != AppConstants.typeMyCreation
                MorePopupHelper.getInstance()
                    .show(this, v, showDelete, showReedit,
                        View.OnClickListener {
                            onReeditClick(it)
                        }, View.OnClickListener {
                            onDeleteClick(it)
                        }, View.OnClickListener {
                            onSaveToAlbumClick(it)
                        })
            }

            R.id.iv_export -> {
                onShareClick(v)
            }
            R.id.iv_share_wechat, R.id.iv_share_pyq,
            R.id.iv_share_douyin, R.id.iv_share_kuaishou,
            R.id.iv_share_qq, R.id.iv_share_weibo,
            R.id.iv_share_more -> {
                onShareClick(v)
            }


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 分享/导出相关点击处理
     */
    private fun onShareClick(v: View?) {
        // Maps each button id to an export action code. Only the two cases right below check
        // connectivity and return with a network toast when offline; other targets export
        // regardless.
        when (v?.id) {
            R.id.iv_export -> {
                //导出
                startExport(videoDetailModel?.outputPath!!, 2000)
            }
            R.id.iv_share_wechat -> {
                //分享到微信
                if (!NetworkUtils.isConnected(AppContext.getInstance())) {
                    showToast(R.string.toast_network_error)
                    return
                }
                isSharePending = false
                startExport(videoDetailModel?.outputPath!!, 2001)
            }
            R.id.iv_share_pyq -> {
                if (!NetworkUtils.isConnected(AppContext.getInstance())) {
                    showToast(R.string.toast_network_error)
                    return
                }
                isSharePending = false

                startExport(videoDetailModel?.outputPath!!, 2002)
            }

            R.id.iv_share_douyin -> {
                //抖音
                startExport(videoDetailModel?.outputPath!!, 2003)
            }
            R.id.iv_share_kuaishou -> {
                //快手
                startExport(videoDetailModel?.outputPath!!, 2004)
            }
            R.id.iv_share_qq -> {
                startExport(videoDetailModel?.outputPath!!, 2005)
            }
            R.id.iv_share_weibo -> {
                //新浪微博
                startExport(videoDetailModel?.outputPath!!, 2007)

            }
            R.id.iv_share_more -> {
                //更多
                startExport(videoDetailModel?.outputPath!!, 2008)
            }


        }
    }



    /**
     * 开始导出/分享处理
     */
    private fun startExport(filePath: String, actionEvent: Int) {
        // The video is paused before exporting and the popup date check runs again. The
        // watermark-mask flag is set only for code 2003, and both export and material width come
        // from videoWidth.
        this.actionType = actionEvent
        findViewById<DesPlayView>(R.id.video_view).pause()
        checkDailyPopupRetry()
        val params =
            VideoMakeCompletedPresenter.ExportParams<String>()
                .withFilePath(filePath)
                .withActionEvent(actionEvent)
                .withHasWaterMask(2003 == actionEvent)
                .withExportWidth(videoWidth)
                .withMaterialWidth(videoWidth)
                .withDouYinWaterMark(isWaterMarkEnabled)
        mCompletedPresenter.export(params) {
            // A 720 result resolution maps to fileSizeType 2 and anything else to 1. The result
            // path is forced non-null before it is passed on.
            val fileSizeType: Int = if (it.getResolution() == 720) {
                2
            } else {
                1
            }
            handleExportResult(it.getResult()!!, actionEvent, fileSizeType)
        }
    }

    /**
     * 导出/分享结果统一处理
     */
    private fun handleExportResult(path: String, actionEvent: Int, fileSizeType: Int) {
        // With no local UploadVideo record for the output path, the method returns before any
        // branch runs, so hideLoading and the share step are both skipped.
        queryUploadVideo() ?: return
        // Code 2000 saves and shows a success dialog. 2001 and 2002 also remember the action and
        // path, 2003 to 2007 share directly, and 2008 opens the generic share sheet and reports
        // it.
        when (actionEvent) {
            2000 -> {
                hideLoading()
                showExportSuccessDialog()
            }

            2001 -> {
                hideLoading()
                actionType = 2001
                shareFilePath = path
                shareToPlatform(actionEvent, path)
            }

            2002 -> {
                hideLoading()
                actionType = 2002
                shareFilePath = path
                shareToPlatform(actionEvent, path)
            }

            2003, 2004, 2005, 2006, 2007 -> {
                hideLoading()
                shareToPlatform(actionEvent, path)
            }

            2008 -> {
                //更多分享
                hideLoading()
                val moreTitle = getString(R.string.text_share_video)
                SocialShareHelper.shareToMore(this, path, moreTitle)
                trackSensorEvent(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * 分享到对应平台
     */
    private fun shareToPlatform(actionEvent: Int, path: String) {
        // Each code calls its SocialShareHelper method and reports a share event. Code 2002 opens
        // the target app without passing the file path.
        when (actionEvent) {
            2001 -> {
                val shareTitle = getString(R.string.text_share_video)
                SocialShareHelper.shareToWechat(this, path, shareTitle)
                trackSensorEvent(StringDecoder.decode("", ""))
            }
            2002 -> {
                //分享到朋友圈
                SocialShareHelper.openWechatMoments(this)
                trackSensorEvent(StringDecoder.decode("", ""))
            }
            2003 -> {
                val shareTitle = getString(R.string.text_share_video)
                SocialShareHelper.shareToDouyin(this, path, shareTitle)
                trackSensorEvent(StringDecoder.decode("", ""))
                //记录分享视频的模板Id
                RetrofitHelper.saveGroup(
                    StringDecoder.decode("", ""),
                    SaveGroupRequest(videoDetailModel?.templateId ?: "")
                )
            }
            2004 -> {
                val shareTitle = getString(R.string.text_share_video)
                SocialShareHelper.shareToKuaishou(this, path, shareTitle)
                trackSensorEvent(StringDecoder.decode("", ""))
            }
            2005 -> {
                val shareTitle = getString(R.string.text_share_video)
                SocialShareHelper.shareToQQ(this, path, shareTitle)
                trackSensorEvent(StringDecoder.decode("", ""))
            }
            2007 -> {
                val shareTitle = getString(R.string.text_share_video)
                SocialShareHelper.shareToWeibo(this, path, shareTitle)
                trackSensorEvent(StringDecoder.decode("", ""))
            }

        }
    }


    /** 上报分享埋点 */
    private fun trackSensorEvent(action: String) {
        // Nothing is reported when no effect track info has been set.
        val trackInfo = EffectTrackManager.getTrackInfo()
            ?: return // 若无有效跟踪信息，则终止执行

        EffectTrackManager.trackShare(
            StringDecoder.decode("", ""),
            trackInfo,
            action
        )

    }




    /**
     * True when the model's videoType is 2 or 3; a null model gives false. It disables the
     * watermark and chooses the tracking resource.
     */
    private fun isSpecialVideoType(): Boolean =
        videoDetailModel?.videoType == 2 ||
                videoDetailModel?.videoType == 3


    /**
     * 更新导出按钮下面的提示文案
     */
    private fun updateExportTips() {
        // Checks run in priority order: export flow first, then VIP, then the default text. Only
        // the VIP branch also changes tv_export_tip.
        if (isExportFlow) {
            findViewById<TextView>(R.id.tv_export_save_tip).text = StringDecoder.decode("", "")
        } else if (UserVipManager.isVip()) {
            findViewById<TextView>(R.id.tv_export_tip).text = StringDecoder.decode("", "")
            findViewById<TextView>(R.id.tv_export_save_tip).text = StringDecoder.decode("", "")
        } else {
            findViewById<TextView>(R.id.tv_export_save_tip).text = StringDecoder.decode("", "")
        }
    }

    /**
     * 更新水印显示
     */
    private fun updateWaterMark() {
        // The watermark is on only for non-VIP users on non-special videos. The animated icon also
        // requires that the app is not in audit mode. For example, a non-VIP user on a normal
        // video in audit mode still gets the watermark in the player, but the icon is hidden.
        isWaterMarkEnabled = !UserVipManager.isVip() && !isSpecialVideoType()
        if (isWaterMarkEnabled && !ChannelConfig.isAuditMode() && !isSpecialVideoType()) {
            // The icon rocks between -10° and +10° around its centre, 400 ms per sweep. It repeats
            // indefinitely and reverses direction each time.
            val rotateAnimation = RotateAnimation(
                -10f,
                10f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            val lin = LinearInterpolator()
            rotateAnimation.interpolator = lin
            rotateAnimation.duration = 400 //设置动画持续时间
            rotateAnimation.repeatCount = -1
            rotateAnimation.repeatMode = Animation.REVERSE
            findViewById<ImageView>(R.id.iv_water_mark)?.startAnimation(rotateAnimation)
            findViewById<ImageView>(R.id.iv_water_mark_tip)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_water_mark)?.setImageResource(R.mipmap.ic_has_water_mask_new)
        } else {
            findViewById<ImageView>(R.id.iv_water_mark)?.clearAnimation()
            findViewById<ImageView>(R.id.iv_water_mark)?.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_water_mark_tip)?.visibility = View.GONE
        }
        // The player receives the flag in both branches, so the preview matches isWaterMarkEnabled
        // even when the icon is hidden.
        findViewById<DesPlayView>(R.id.video_view).setWaterMark(isWaterMarkEnabled)
    }

    /**
     * 展示导出成功弹窗
     */
    private fun showExportSuccessDialog() {
        showOneButtonDialog(
            getString(R.string.toast_export_video_success),
            getString(R.string.confirm),
            { dialog, which ->
                dialog?.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            })
    }

    /**
     * Looks up UploadVideo rows through LitePal by the current output path, ordered, and returns
     * the first row or null. handleExportResult, saveUserWorkId, re-edit and delete all depend on
     * it.
     */
    private fun queryUploadVideo(): UploadVideo? {
        val localInfoList = LitePal.where(
            StringDecoder.decode("", ""),
            videoDetailModel?.outputPath
        )
            .order(StringDecoder.decode("", ""))
            .find(UploadVideo::class.java)
        return if (localInfoList.isNotEmpty()) {
            localInfoList[0]
        } else {
            null
        }
    }


    override fun finishRefreshAndLoadMore() {
        val layout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        if (layout != null) {
            layout.finishRefresh()
            layout.finishLoadMore()
        }
    }


    /**
     * Dispatches presenter results by task type: 7 is the recommend page, 8 is the completion
     * notice and 9 is the daily popup check. Other types are ignored.
     */
    override fun onSuccess(taskType: Int, bean: HttpResult<*>) {
        when (taskType) {
            7 -> {
                // 获取推荐视频列表成功
                val response = bean.data as RecommendVideoResponse
                // The footer's load-more state is updated before the emptiness check, so an empty
                // last page still stops further loading.
                updateLoadMoreState(response.isHasNext)
                if (hasData(response.videos)) {
                    // Only the first page resets the template list, so later pages extend it and
                    // templatePosition stays aligned with what was loaded.
                    if (pageIndex == 1) {
                        templateItems.clear()
                    }
                    val items = ArrayList<VideoItem>()
                    for (bean in response.videos) {
                        // Groups without templates are skipped. Every template item goes to the
                        // grid, but only types 1 and 3 are converted for the detail page's list.
                        if (!hasData(bean.videoTemplates)) continue
                        for (videoItem in bean.videoTemplates) {
                            items.add(videoItem)
                            if (videoItem.itemType == 1 ||
                                videoItem.itemType == 3
                            ) {
                                val item = VideoTemplateItem()
                                item.exchangeByVideoItem(videoItem)
                                templateItems.add(item)
                            }
                        }
                    }
                    videoListAdapter?.addData(items)
                    findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_like).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_bottom).visibility = View.VISIBLE
                } else {
                    //没有推荐视频
                    findViewById<RecyclerView>(R.id.rv_bottom).visibility = View.GONE
                }
            }

            8 -> {
                val videoDetailModel = bean.data as CompletedNotifyResponse
                // Only a non-empty user work id is applied. It and the popup type are copied into
                // the model for showPopupIfNeeded, and the id is stored on the local record.
                if (hasText(videoDetailModel.userWorkId)) {
                    this.videoDetailModel?.userWorkId = videoDetailModel.userWorkId
                    this.videoDetailModel?.popupType = videoDetailModel.popupType
                    saveUserWorkId(videoDetailModel.userWorkId!!)
                }
            }

            9 -> {
                val sdf = DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                // Each branch writes today's formatted date to CacheManager; popupDate decides
                // which branch runs, and only the first one also logs.
                if (popupDate == StringDecoder.decode("", "")) {
                    val currentDate = DateTimeUtils.formatTime(
                        DateTimeUtils.getCurrentTime(),
                        sdf
                    )
                    CacheManager.putString(
                        StringDecoder.decode("", ""),
                        currentDate
                    )
                    DebugLog.d(StringDecoder.decode("", "") + currentDate)
                } else {
                    val currentDate = DateTimeUtils.formatTime(
                        DateTimeUtils.getCurrentTime(),
                        sdf
                    )
                    CacheManager.putString(
                        StringDecoder.decode("", ""),
                        currentDate
                    )
                }
            }
        }
    }

    /**
     * Does nothing when no local record matches the output path; otherwise it sets the work id and
     * saves the row through LitePal.
     */
    private fun saveUserWorkId(userWorkId: String) {
        val localInfo = queryUploadVideo() ?: return
        localInfo.apply {
            this.userWorkId = userWorkId
        }.save()
    }

    /**
     * Both indicators are stopped first. When there is no next page, the footer is marked
     * no-more-data so auto load-more stops; otherwise the flag is cleared so loading can continue.
     */
    private fun updateLoadMoreState(isHasNext: Boolean) {
        val rightSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        rightSmartRefreshLayout.finishRefresh()
        rightSmartRefreshLayout.finishLoadMore()
        if (!isHasNext) {
            rightSmartRefreshLayout.finishLoadMore(true)
            rightSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            rightSmartRefreshLayout.setNoMoreData(true)
        } else {
            rightSmartRefreshLayout.setNoMoreData(false)
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // While casting, the player is left running so the cast keeps going. Otherwise it is
        // paused and blocked from playing until onResume allows it again.
        if (!findViewById<DesPlayView>(R.id.video_view).isCasting()) {
            findViewById<DesPlayView>(R.id.video_view).pause()
            findViewById<DesPlayView>(R.id.video_view).setCanPlay(false)
        }

    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared before the 200 ms delayed popup check, so one restart triggers at
        // most one check.
        if (shouldReloadOnRestart) {
            shouldReloadOnRestart = false
            findViewById<DesPlayView>(R.id.video_view).postDelayed({
                showPopupIfNeeded()
            }, 200)
        }
    }

    override fun onResume() {
        super.onResume()
        shouldReloadOnRestart = false
        isResumed = true
        // Player resume errors are only printed, so the page stays open even if the player cannot
        // resume.
        try {
            findViewById<DesPlayView>(R.id.video_view).resume()
            findViewById<DesPlayView>(R.id.video_view).setCanPlay(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 按需请求完成页弹窗
     */
    private fun showPopupIfNeeded() {
        // Runs only while the page is not resumed. It needs both the work id and popup type from
        // task 8, and a popup type matching one of two values, before asking the common presenter
        // for the completed popup.
        if (!isResumed) {
            reportEvent(StringDecoder.decode("", ""))
            val userWorkId = videoDetailModel?.userWorkId
            val popupType = videoDetailModel?.popupType
            if (hasText(userWorkId) && hasText(popupType)) {
                if (popupType == StringDecoder.decode("", "") || popupType == StringDecoder.decode("", "")) {
                    getCommonPresenter().requestCompletedPopup(userWorkId, popupType)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // onFirstFocus runs on each focus gain while hasHandledWindowFocus is false.
        if (hasFocus && !hasHandledWindowFocus) {
            onFirstFocus(StringDecoder.decode("", ""))
        }
    }

    /**
     * Releases the player, disposes any subscription, cancels the countdown and delayed tasks, and
     * releases the share API instance for this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<DesPlayView>(R.id.video_view).release()
        disposable?.dispose()
        countdownTimer?.cancel()
        firstTask?.cancel()
        secondTask?.cancel()
        thirdTask?.cancel()
        fourthTask?.cancel()
        UMShareAPI.get(this).release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful VIP purchase re-evaluates the watermark, replaces the save tip and reloads
        // recommend page 1. A non-OK result for this code falls through to the share API branch.
        if (requestCode == REQUEST_CODE_GO_VIP && resultCode == RESULT_OK) {
            //开通会员成功，更新水印并重新加载推荐列表
            updateWaterMark()
            findViewById<TextView>(R.id.tv_export_save_tip).text =
                StringDecoder.decode("", "")
            pageIndex = 1
            loadRecommendVideos()
        } else if (requestCode == 1012 && resultCode == RESULT_OK) {
            showToast(R.string.toast_share_success)
        } else if (requestCode == 1007 && resultCode == RESULT_OK) {
            SettingsResultHandler.handle(this)
        } else {
            // Any result not handled above is forwarded to UMShareAPI so share callbacks reach its
            // listeners.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onFailure(msg: String) {}
    /**
     * Positions outside videoItems are ignored. Type 1 opens the template detail page, type 2
     * follows a redirect, and other types do nothing.
     */
    override fun onVideoItemClick(view: View?, position: Int) {
        if (position < 0 || position >= videoItems.size) return
        val videoItem = videoItems[position]
        when (videoItem.itemType) {
            1 -> onVideoTemplateClick(videoItem, position)
            2 -> onVideoH5Click(videoItem, position)
        }
    }

    /**
     * 点击模板Item，跳转到详情页
     */
    private fun onVideoTemplateClick(videoItem: VideoItem, videoPosition: Int) {
        // The clicked template's index in templateItems, or -1 if no id matches. It is sent along
        // with the grid position so the detail page can locate the template.
        val templatePosition = templateItems.indexOfFirst {
            it.templateId == videoItem.id
        }
        val name = videoItem.name
        val intent = Intent(bindingContext, VideoDetailActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), templateItems)
        intent.putExtra(StringDecoder.decode("", ""), 3)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), videoPosition)
        intent.putExtra(StringDecoder.decode("", ""), templatePosition)
        startPage(intent)
        //记录特效点击情况
        EffectTrackManager.setTrackInfo(
            VideoEffectTrackInfo.fromFaceVideoItem(
                videoItem,
                StringDecoder.decode("", ""), isSpecialVideoType()
            )
        )


        //记录特效使用情况
        val trackInfo = EffectTrackManager.getTrackInfo()
            ?: return
        // The tracking resource name depends on whether the finished video is a special type (2 or
        // 3).
        val resource = if (isSpecialVideoType()) {
            StringDecoder.decode("", "")
        }
        else {
            StringDecoder.decode("", "")
        }
        EffectTrackManager.trackEvent(resource, trackInfo)
    }




    private fun onVideoH5Click(videoItem: VideoItem, videoPosition: Int) {
        val id = videoItem.id
        val link = videoItem.redirectUrl
        // Opens the redirect built from the item by RedirectHelper.
        openRedirect(RedirectHelper.fromVideoItem(videoItem))
    }

    /**
     * Reports the named event only when track info exists.
     */
    private fun trackBackEvent(name: String) {
        val trackInfo = EffectTrackManager.getTrackInfo()
            ?: return
        EffectTrackManager.trackEvent(name, trackInfo)
    }


    /**
     * 滚动超过视频底部时暂停播放
     */
    override fun onScrollChanged(scrollY: Int) {
        // Pauses once the scroll passes the player's bottom edge, for example scrollY 901 against
        // a bottom of 900. A bottom of 0 means the player has not been laid out yet, so it is
        // ignored.
        val videoHeight = findViewById<DesPlayView>(R.id.video_view).bottom
        if (scrollY > videoHeight && videoHeight != 0) {
            findViewById<DesPlayView>(R.id.video_view).pause()
        }

    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val videoHeight = findViewById<DesPlayView>(R.id.video_view).bottom
        DebugLog.d(
            StringDecoder.decode("", "") + abs(verticalOffset) +
                    StringDecoder.decode("", "") + videoHeight
        )
        // Same rule as onScrollChanged, using the app bar's absolute offset and >=, so collapsing
        // the bar past the player pauses it.
        if (abs(verticalOffset) >= videoHeight && videoHeight != 0) {
            findViewById<DesPlayView>(R.id.video_view).pause()
        }
    }



    /**
     * Requests the next page. Load-more is re-enabled right away; updateLoadMoreState decides
     * later whether more data exists.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        loadRecommendVideos()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableLoadMore(true)
    }


    override fun onBackAction() {
        // The player gets the back press first, and when it consumes it the page stays open.
        if (findViewById<DesPlayView>(R.id.video_view).handleBack()) return
        // The clip, MV clip, template-edit and image-edit page types post EventBusClose before the
        // normal back handling.
        if (pageType == AppConstants.typeClip || pageType == AppConstants.typeMvClip || pageType == AppConstants.typeTemplateEdit || pageType == AppConstants.typeImageEdit) {
            EventBus.getInstance().post(EventBusClose())
        }
        super.onBackAction()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home item posts EventBusClose for clip, MV clip and template-edit types.
            // The method returns true for every item.
            if (pageType == AppConstants.typeClip || pageType == AppConstants.typeMvClip || pageType == AppConstants.typeTemplateEdit) {
                EventBus.getInstance().post(EventBusClose())
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(
            this,
            item
        )
        return true
    }

    private fun onReeditClick(view: View) {
        MorePopupHelper.getInstance().dismiss()
        intent.getIntExtra(
            StringDecoder.decode("", ""),
            2000
        )
        //先去查询是否有数据
        val localInfo = queryUploadVideo()
        // Re-edit needs a local record with both a template id and a title; without one, only the
        // click is reported.
        if (localInfo != null && hasText(localInfo.templateId)
            && hasText(localInfo.title)) {
            // On the my-creation type, it builds a single-item template list from the record and
            // opens VideoDetailActivity, finishing this page. Other types just finish.
            if (pageType == AppConstants.typeMyCreation) {
                //跳转到制作页，并finish当前页
                val templateItem = VideoTemplateItem()
                templateItem.templateId = localInfo.templateId
                templateItem.templateName = localInfo.title
                templateItem.coverUrl = localInfo.coverUrl
                templateItem.templateLockType = localInfo.templateLockType
                val intent = Intent(this, VideoDetailActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    arrayListOf(templateItem)
                )
                intent.putExtra(StringDecoder.decode("", ""), localInfo.categoryName)
                intent.putExtra(StringDecoder.decode("", ""), 0)
                intent.putExtra(StringDecoder.decode("", ""), 0)
                startPageWithFinish(intent, true)
            } else {
                finish()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Shows a confirm dialog whose confirm button runs deleteVideoFiles. The more popup is
     * dismissed immediately, not after the choice.
     */
    private fun onDeleteClick(view: View) {
        showTwoButtonDialog(
            StringDecoder.decode("", ""), getString(R.string.confirm),
            { dialog, which -> deleteVideoFiles(dialog, which) }, getString(R.string.cancel),
            null)

        MorePopupHelper.getInstance().dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Does nothing without a local record. Otherwise it deletes the video file and, if present,
     * the cover, removes the LitePal row, posts bus event 20018 so listeners refresh, and closes
     * the page.
     */
    private fun deleteVideoFiles(dialog: DialogInterface?, which: Int) {
        val localInfo = queryUploadVideo() ?: return

        videoDetailModel?.templateName
        // 删除视频文件和封面
        FileUtils.deleteFile(localInfo.filePath)
        // The cover check is wrapped because File throws on a null path; any failure is only
        // printed, and the record is still deleted.
        try {
            if (File(localInfo.coverUrl).exists()) {
                FileUtils.deleteFile(localInfo.coverUrl)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // 删除本地记录
        localInfo.delete()

        // 通知刷新
        EventBus.getInstance().post(BusEvent<Any>(20018))

        // 关闭当前页
        finish()
    }

    /**
     * Saving to the album is the plain export, action code 2000, which ends in the success dialog.
     */
    private fun onSaveToAlbumClick(view: View) {
        startExport(videoDetailModel?.outputPath!!, 2000)
        MorePopupHelper.getInstance().dismiss()

        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    companion object {
        /**
         * Request code for the VIP page, matched in onActivityResult.
         */
        private const val REQUEST_CODE_GO_VIP = 1009

    }
}
