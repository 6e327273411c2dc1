/*
 * Shows one category's video templates in a three-column grid, loading pages of 30 from
 * DiyPresenter as the user refreshes or scrolls, and opens a template popup when a cell is tapped.
 * Each page result arrives in onResult, which fills two parallel lists: VideoItem objects for the
 * adapter and DiyTemplateItem objects for the popup, so one index names the same template in both.
 * From the popup, using a template starts EmojiEditActivity, while saving or sharing a cover image
 * queues a download whose tag records the chosen action. DownloadProgressListener reads that tag
 * when the download ends, and the page counter is shared by refresh, load-more and error handling.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.DiyListAdapter
import com.quaronia.finevideo.ui.widget.GirdItemDecoration
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

import unnamed.DensityUtils
import unnamed.SocialShareHelper
import unnamed.StringDecoder
import unnamed.HttpContract
import unnamed.EventTracker
import unnamed.TemplatePopupManager
import unnamed.TemplatePopupListener

/**
 * Acts as its own presenter result view, refresh and load-more listener and grid click listener,
 * so all of these callbacks land in this one instance.
 */
class EmojiClassifyActivity : BaseActivity(), HttpContract.ResultView, OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Category key read from the launching intent and sent unchanged with every list request; it
     * stays null if the intent has no such extra.
     */
    var category: String? = null
    /**
     * Falls back to an empty string when the intent lacks it, so the title, adapter and tracking
     * calls never receive null.
     */
    lateinit var classifyName: String
    private var adapter: DiyListAdapter? = null
    /**
     * Holds only the most recently queued task; an earlier download keeps running but is no longer
     * referenced here.
     */
    private var downloadTask: DownloadTask? = null
    lateinit var shareApi: UMShareAPI
    /**
     * Backing map for findCachedView, keyed by view id.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * One-based page number of the last requested page; onRefresh resets it to 1, onLoadMore
     * raises it, and onError lowers it again.
     */
    private var page = 1
    private val pageSize = 30
    override fun getTitleText(): String? {
        return getString(R.string.title_video_collection)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_emoji_classify
    }

    /**
     * shareApi is assigned first because the QQ share path in DownloadProgressListener passes it
     * on.
     */
    override fun initPage(savedInstanceState: Bundle?) {
        shareApi = UMShareAPI.get(this@EmojiClassifyActivity)
        category = intent.getStringExtra(StringDecoder.decode("", ""))
        classifyName = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        initTitle(classifyName, getString(R.string.title_expression_collection))
        // Starts with an empty list; rows appear only after onResult calls setNewData.
        adapter = DiyListAdapter(classifyName, arrayListOf())
        (findCachedView(R.id.rv_emoji) as RecyclerView).layoutManager = GridLayoutManager(this, 3)
        (findCachedView(R.id.rv_emoji) as RecyclerView).addItemDecoration(
            GirdItemDecoration(
                DensityUtils.dp2px(18f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(13f),
                DensityUtils.dp2px(18f),
                3
            )
        )
        // Binding happens after the layout manager and spacing decoration are set on the same
        // RecyclerView.
        adapter?.bindToRecyclerView(findCachedView(R.id.rv_emoji) as RecyclerView?)
        adapter?.onItemClickListener = this
        (findCachedView(R.id.refresh_layout) as SmartRefreshLayout?)?.run {
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            // Both listeners are this activity, which turns pull-down into page 1 and scrolling to
            // the end into the next page.
            setOnRefreshListener(this@EmojiClassifyActivity)
            setOnLoadMoreListener(this@EmojiClassifyActivity)
            setHeaderHeight(90f)
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
        }
        // Requests the first page right away, since page starts at 1.
        loadVideoList()
    }

    /**
     * Created on first use; loadVideoList attaches it to this view before every request if it is
     * not attached yet.
     */
    private val emojiPresenter: DiyPresenter by lazy {
        DiyPresenter()
    }

    /**
     * One shared listener serves every download task; the task tag tells taskEnd which action
     * follows.
     */
    private val downloadListener = this.DownloadProgressListener()


    /**
     * 视频列表请求返回，加载第一页时先清空已有数据
     */
    override fun onResult(what: Int, result: IHttpResult<*>) {
        // Only request code 1006 is handled; any other code is ignored without touching the list
        // or the refresh layout.
        when (what) {
            1006 -> {
                val videoListResponse = result.data as VideoListResponse
                // A first-page reply replaces the data, while later pages append, so pulling to
                // refresh after loading three pages leaves just the fresh page.
                if (page == 1){
                    videoItems.clear()
                    templateItems.clear()
                }
                val videos = videoListResponse.videos
                if (isNotEmptyList(videos)){
                    // The title follows the first group's classifyName when it has text, otherwise
                    // the title from initPage stays.
                    if (hasText(videos[0].classifyName)){
                        updateTitle(videos[0].classifyName)
                    }
                    // Groups are flattened in order, and each template adds one entry to both
                    // lists together so the indexes stay aligned for the popup.
                    videos.forEach { videosItem ->
                        if (isNotEmptyList(videosItem.videoTemplates)) {
                            videosItem.videoTemplates.let {
                                it.forEach { videoItem ->
                                    videoItems.add(videoItem)
                                    // The sixth field is always an empty string here.
                                    templateItems.add(DiyTemplateItem(videoItem.id, videoItem.name, videoItem.coverUrl, videoItem.templateType, videoItem.templateLockType, "", videoItem.itemType))
                                }

                            }
                        }
                    }
                }

                // The adapter receives the whole accumulated list, not just the new page.
                adapter?.setNewData(videoItems)
                (findCachedView(R.id.refresh_layout) as SmartRefreshLayout?)?.run {
                    finishRefresh()
                    finishLoadMore()
                    // When isHasNext is false the footer switches to its no-more-data state and
                    // further load-more triggers stop.
                    setNoMoreData(!videoListResponse.isHasNext)
                    if (!videoListResponse.isHasNext) {
                        finishLoadMoreWithNoMoreData()
                        finishLoadMore(true)
                    }
                }
            }

        }
    }

    /**
     * 下拉刷新，从第一页重新加载
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Returning to page 1 makes onResult clear both lists before the reply is added.
        page = 1
        loadVideoList()
    }

    override fun onError(errMsg: String) {
        // Undoes the increment from onLoadMore, so a failed page 3 leaves page at 2 and the next
        // load-more asks for page 3 again; page 1 is never lowered.
        if (page > 1) page--
        (findCachedView(R.id.refresh_layout) as SmartRefreshLayout?)?.run {
            // Stops both spinners so the user can retry; existing rows are kept.
            finishRefresh()
            finishLoadMore()
        }
    }

    /**
     * command is stored as the task tag, so taskEnd can choose between save (2000), WeChat share
     * (2001) and QQ share (2005).
     */
    private fun enqueueDownload(url: String?, dirPath: String, command: Int) {
        // Returns quietly without a toast when either path fails the isInvalidPath check.
        if (isInvalidPath(url) || isInvalidPath(dirPath)) {
            return
        }
        val dirFile = File(dirPath)
        // url is not null past the check above, so the non-null assertion holds; progress
        // callbacks are throttled to 20 ms, and setPassIfAlreadyCompleted(false) makes okdownload
        // fetch again even if a finished copy exists.
        val downloadTaskBuilder = DownloadTask.Builder(url!!, dirFile)
            .setMinIntervalMillisCallbackProcess(20)
            .setPassIfAlreadyCompleted(false)
        downloadTask = downloadTaskBuilder.build()
        downloadTask?.tag = command
        downloadTask?.enqueue(downloadListener)
    }

    /**
     * broadcast the uri of the downloaded file
     */
    private  fun broadcastMediaScan(fileName: String) {
        // Builds a URI by prefixing a decoded string to the absolute path of the downloaded file.
        val photoUri = Uri.parse(StringDecoder.decode("", "") + fileName)
        // Sends a broadcast carrying that URI, using a decoded string as the intent action.
        this.sendBroadcast(Intent(StringDecoder.decode("", ""), photoUri))
    }

    /**
     * These two values are the screen's identifiers for EventTracker calls; the popup callbacks
     * pass getSensorTitle with a non-null assertion.
     */
    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_category)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_category)
    }

    /**
     * Both lists are filled together by onResult and cleared together on page 1, so their sizes
     * and order always match.
     */
    private val videoItems = ArrayList<VideoItem>()
    private val templateItems = ArrayList<DiyTemplateItem>()
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Ignores clicks with no adapter or a position outside its items.
        if (adapter == null || position < 0 || position >= adapter.itemCount) {
            return
        }
        // Read before the popup opens, so the onUse tracking call reports the tapped item even
        // though the popup hands back a DiyTemplateItem.
        val videoItem = adapter.data[position] as VideoItem
        // The popup gets the full template list and the tapped position, and the refresh layout
        // serves as its anchor view.
        TemplatePopupManager.getInstance()
            .showTemplatePopup(this, findCachedView(R.id.refresh_layout) as SmartRefreshLayout?, templateItems, position, object : TemplatePopupListener {
                override fun onUse(diyTemplateItem: DiyTemplateItem?) {
                    val intent = Intent(
                        this@EmojiClassifyActivity,
                        EmojiEditActivity::class.java
                    )
                    // Template id and name come from the popup's item and may be null if the popup
                    // passes none.
                    intent.putExtra(StringDecoder.decode("", ""), diyTemplateItem?.id)
                    intent.putExtra(StringDecoder.decode("", ""), diyTemplateItem?.name)
                    intent.putExtra(StringDecoder.decode("", ""), 4)
                    intent.putExtra(StringDecoder.decode("", ""), 15)
                    intent.putExtra(StringDecoder.decode("", ""), classifyName)
                    // One-based position of the tapped cell, so the third cell (position 2) sends
                    // 3.
                    intent.putExtra(StringDecoder.decode("", ""), position + 1)
                    startForResult(intent)
                    // Read from the intent just built; getIntExtra gives 0 when that key holds no
                    // int value.
                    val diyIcon = intent
                        .getIntExtra(StringDecoder.decode("", ""), 0)
                    EventTracker.trackTemplateUse2(
                        StringDecoder.decode("", ""),
                        videoItem.id,
                        5,
                        videoItem.name,
                        1,
                        classifyName,
                        diyIcon,
                        15,
                        false
                    )
                }

                // Does nothing when the cover URL has no text; otherwise it downloads the cover
                // and shares it once the download succeeds.
                override fun onShareWeChat(diyTemplateItem: DiyTemplateItem?) {
                    if (hasText(diyTemplateItem?.coverUrl)){
                        // The file name is everything after the last slash, so a URL ending in
                        // a/b/cat.gif gives cat.gif, and a URL with no slash is used whole because
                        // -1 + 1 is 0.
                        val picName = diyTemplateItem?.coverUrl!!.substring(
                            diyTemplateItem.coverUrl!!.lastIndexOf(
                                '/'
                            ) + 1
                        )
                        val downLoadPicPath =
                            FileUtils.getDir() + File.separator + picName
                        // Tag 2001 makes taskEnd share the file through shareEmojiToWeChat.
                        enqueueDownload(
                            diyTemplateItem.coverUrl,
                            downLoadPicPath,
                            2001
                        )
                        // Records the click as soon as the download is queued, whether or not it
                        // later succeeds.
                        EventTracker.trackContentClick(
                            getSensorTitle()!!,
                            StringDecoder.decode("", ""),
                            "",
                            diyTemplateItem.id,
                            5,
                            diyTemplateItem.name,
                            classifyName,
                            3
                        )
                    }
                }

                // Follows the same steps as onShareWeChat except for the task tag.
                override fun onShareQq(diyTemplateItem: DiyTemplateItem?) {
                    if (hasText(diyTemplateItem?.coverUrl)){
                        val picName = diyTemplateItem?.coverUrl!!.substring(
                            diyTemplateItem.coverUrl!!.lastIndexOf(
                                '/'
                            ) + 1
                        )
                        val downLoadPicPath =
                            FileUtils.getDir() + File.separator + picName
                        // Tag 2005 makes taskEnd share the file as an image to QQ through
                        // shareApi.
                        enqueueDownload(
                            diyTemplateItem.coverUrl,
                            downLoadPicPath,
                            2005
                        )
                        EventTracker.trackContentClick(
                            getSensorTitle()!!,
                            StringDecoder.decode("", ""),
                            "",
                            diyTemplateItem.id,
                            5,
                            diyTemplateItem.name,
                            classifyName,
                            3
                        )
                    }

                }

                // Saves the cover locally; success is shown only as a toast once the download
                // finishes.
                override fun onDownload(diyTemplateItem: DiyTemplateItem?) {
                    if (hasText(diyTemplateItem?.coverUrl)){
                        val picName = diyTemplateItem?.coverUrl!!.substring(
                            diyTemplateItem.coverUrl!!.lastIndexOf(
                                '/'
                            ) + 1
                        )
                        val downLoadPicPath =
                            FileUtils.getDir() + File.separator + picName
                        // Tag 2000 makes taskEnd show the export-success toast and nothing more.
                        enqueueDownload(
                            diyTemplateItem.coverUrl,
                            downLoadPicPath,
                            2000
                        )
                        EventTracker.trackSimpleEvent(getSensorTitle()!!, StringDecoder.decode("", ""), "")
                    }

                }

            })
    }

    /**
     * Every request uses the current page value, so callers change page before calling this.
     */
    private fun loadVideoList() {
        if (!emojiPresenter.isAttached) {
            emojiPresenter.attach(this)
        }
        // The last argument is always false.
        emojiPresenter.requestVideoList(
            VideoListRequest(
                page,
                pageSize,
                category,
                false
            )
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raises the page before requesting it; onError lowers it if the request fails.
        page++
        loadVideoList()
    }

    /**
     * 下载完成后按任务标记处理：2000 保存，2001 分享到微信，2005 分享到 QQ
     */
    private inner class DownloadProgressListener : DownloadListener4WithSpeed() {
        /**
         * Runs once per task whatever the outcome; any failed check shows the same failure toast
         * and stops before broadcasting or sharing.
         */
        override fun taskEnd(
            task: DownloadTask,
            cause: EndCause,
            realCause: Exception?,
            taskSpeed: SpeedCalculator
        ) {
            if (cause != EndCause.COMPLETED || task.file == null) {
                showToast(R.string.toast_expression_download_fail)
                return
            }
            // Catches a download reported as complete whose file is not on disk.
            if (task.file != null && !task.file!!.exists()) {
                showToast(R.string.toast_expression_download_fail)
                return
            }
            val fileName = task.file?.absolutePath
            if (isInvalidPath(fileName)) {
                showToast(R.string.toast_expression_download_fail)
                return
            }
            // The scan broadcast goes out for every successful download, before the tag is
            // examined.
            broadcastMediaScan(fileName!!)
            // The tag was set by enqueueDownload; a tag other than 2000, 2001 or 2005 leads to no
            // action beyond the broadcast.
            val command = task.tag
            if (command == 2000) {
                showToast(R.string.toast_export_video_success)
            } else if (command == 2001) {
                // The app name is passed twice, once in each of the last two parameters.
                val appName = getString(R.string.app_name)
                SocialShareHelper.shareEmojiToWeChat(
                    this@EmojiClassifyActivity,
                    fileName,
                    appName,
                    appName
                )
            }else if (command == 2005) {
                // Shares to QQ through the shareApi set up in initPage.
                SocialShareHelper.shareImageFile(
                    this@EmojiClassifyActivity,
                    shareApi,
                    SHARE_MEDIA.QQ,
                    File(fileName)
                )
            }
        }

        /**
         * The remaining callbacks are required by DownloadListener4WithSpeed but left empty, so no
         * progress is shown while downloading.
         */
        override fun connectStart(
            task: DownloadTask,
            blockIndex: Int,
            requestHeaderFields: MutableMap<String, MutableList<String>>
        ) {
        }

        override fun infoReady(
            task: DownloadTask,
            info: BreakpointInfo,
            fromBreakpoint: Boolean,
            model: Listener4SpeedAssistExtend.Listener4SpeedModel
        ) {
        }

        override fun taskStart(task: DownloadTask) {
        }

        override fun progressBlock(
            task: DownloadTask,
            blockIndex: Int,
            currentBlockOffset: Long,
            speed: SpeedCalculator
        ) {
        }

        override fun blockEnd(
            task: DownloadTask,
            blockIndex: Int,
            info: BlockInfo?,
            speed: SpeedCalculator
        ) {
        }

        override fun connectEnd(
            task: DownloadTask,
            blockIndex: Int,
            responseCode: Int,
            responseHeaderFields: MutableMap<String, MutableList<String>>
        ) {
        }

        override fun progress(
            task: DownloadTask,
            currentOffset: Long,
            taskSpeed: SpeedCalculator
        ) {
        }
    }

    /**
     * Empties the cache so later lookups call findViewById again.
     */
    override fun clearCachedViews() {
        viewCache.clear()
    }

    /**
     * Returns the cached view when present; otherwise it calls findViewById and caches only a
     * non-null result, so a missing id is looked up anew on every call.
     */
    override fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }

}
