/*
 * Shows the signed-in user's past created videos in a paged three-column grid with pull-to-refresh
 * and load-more, and lets each item be downloaded, deleted or played full screen. Requests go out
 * through MiVideoPresenter, and every reply comes back through onResult, which picks a branch by
 * action name. selectedVideo and selectedPosition are set on each item tap and read by the later
 * download, delete and like replies, so those replies act on the item tapped most recently. Export
 * and delete set flags that onDestroy turns into bus messages when the page closes.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LikeInfoResponse
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.HistoryVideoAdapter
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.Date

import unnamed.MessageBus
import unnamed.EventMessage
import unnamed.EventTracker
import unnamed.ClickGuard
import unnamed.DebugLog
import unnamed.PageView
import unnamed.RefreshEvent
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.VideoContract
import unnamed.RefreshListener

/**
 * 历史创作
 */
class HistoryCreationActivity : BaseMvpActivity(), VideoContract.Callback,
    BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, PageView, RefreshListener {
    private var videoCount = 0
    private var visitCount = 0
    /**
     * Local path of the downloaded video. It is built when the download-link reply arrives and
     * checked again when the download-finished reply arrives.
     */
    private var filePath: String? = null
    /**
     * Set once a downloaded file has been saved as an UploadVideo record. onDestroy then posts two
     * bus messages.
     */
    private var exportedToCreation = false
    /**
     * Item from the last tap. The tap stores it before any request is sent, so each reply that
     * follows uses this item.
     */
    private var selectedVideo: VideosByDataResponse.VideoListBean.VideosBean? = null
    private var videosResponse: VideosByDataResponse? = null
    private var adapter: HistoryVideoAdapter? = null
    lateinit var presenter: MiVideoPresenter
    /**
     * Page number last reported by the server. Load-more asks for currentPage + 1 and only the
     * list reply advances this field, so a failed load-more asks for the same page again.
     */
    private var currentPage = 1
    private var pageSize = 30
    /**
     * -1 means no item is selected. The delete reply ignores itself while this is -1 and resets it
     * to -1 once handled.
     */
    var selectedPosition = -1
    private val disposables = CompositeDisposable()
    /**
     * Set after a successful delete reply so that onDestroy posts its delete message.
     */
    private var deleted = false

    override fun initData(savedInstanceState: Bundle?) {
        presenter = MiVideoPresenter()
        attachPresenter(this, presenter)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_my_history)
        // Inflated without a parent and kept hidden until a list reply has no video groups.
        val vsEmpty: View = View.inflate(this, R.layout.layout_mine_child_common_empty, null)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderHeight(90f)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableLoadMore(true)
        // The adapter starts empty; rows arrive only through the list reply in onResult.
        adapter = HistoryVideoAdapter(R.layout.item_my_history, mutableListOf())
        findViewById<RecyclerView>(R.id.rv_my_creation).layoutManager = GridLayoutManager(
            this, 3
        )
        // With no item animator, notifyItemChanged after a like reply redraws the cell without a
        // change animation.
        findViewById<RecyclerView>(R.id.rv_my_creation).itemAnimator = null
        adapter!!.emptyView = vsEmpty
        adapter!!.emptyView.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_my_creation).setHasFixedSize(true)
        adapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_my_creation))
        adapter!!.onItemChildClickListener = this
        // The presenter is created and attached above, so it is ready before this first request
        // for page 1.
        loadVideos(currentPage)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }


    /**
     * currentPage is left unchanged here; the reply's currPage updates it.
     */
    override fun onLoadMore(event: RefreshEvent) {
        loadVideos(currentPage + 1)
    }


    /**
     * Resets to page 1. A page-1 reply replaces the data and header instead of appending.
     */
    override fun onRefresh(event: RefreshEvent) {
        currentPage = 1
        loadVideos(currentPage)
    }

    /**
     * Stops both spinners. If an earlier list reply exists, its isHasNext sets the no-more-data
     * state again, so a failed request does not reopen load-more past the last page. If the first
     * load failed, only the spinners stop.
     */
    override fun onError(message: String) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        val response = videosResponse
        if (response != null) {
            refreshLayout.setNoMoreData(!response.isHasNext)
            if (!response.isHasNext) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rapid repeat taps are dropped before any state changes.
        if (ClickGuard.isFastClick()) {
            return
        }
        adapter ?: return
        val firstData: Any? = adapter.getItem(position)
        selectedVideo = firstData as VideosByDataResponse.VideoListBean.VideosBean
        selectedPosition = position
        when (view?.id) {
            R.id.tv_mine_download -> {
                // An empty videoId shows a toast and sends nothing; otherwise the download request
                // is made with the item's id, not its videoId.
                if (TextUtils.isEmpty(selectedVideo?.videoId)) {
                    showToast(getString(R.string.text_no_file))
                    return
                }
                presenter.requestVideoDownload(VideoDownLoadRequest(selectedVideo!!.id, false, false))
                EventTracker.trackSimpleEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
            }
            R.id.tv_mine_delete -> {
                // Deletion waits for the confirm button, which sends the delete only when
                // videoCreateCheck(id) returns false.
                showAlertDialog(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    DialogInterface.OnClickListener { _, _ ->
                        if (!videoCreateCheck(selectedVideo!!.id)) {
                            presenter.deleteVideo(selectedVideo!!.id)
                            EventTracker.trackNumberField(
                                selectedVideo?.id,
                                1,
                                selectedVideo?.name,
                                selectedVideo!!.progressState
                            )
                        }
                    },
                    StringDecoder.decode("", ""),
                    null
                )
                // This event is logged as soon as the dialog opens, before the user answers.
                EventTracker.trackSimpleEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
            }
            R.id.iv_mine_cover -> {
                // FullPlayActivity gets the item's videoId, coverUrl and id as extras.
                val intent = Intent(this@HistoryCreationActivity, FullPlayActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.videoId)
                intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.coverUrl)
                intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.id)
                startPage(intent)
                EventTracker.trackSimpleEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), ""
                )
            }
        }
    }

    private fun loadVideos(currentPage: Int) {
        // With an empty user id, nothing is requested and no reply will come.
        val userId = UserVipManager.getUserId().ifEmpty { return }
        presenter.getUserVideos(
            UserVideoRequest(
                currentPage,
                userId,
                pageSize
            )
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.gallafen.ldxj.R.id.iv_back -> {
                finishPage()
            }
        }
    }

    override fun onResult(actionName: String, result: IHttpResult<*>) {
        // Action names are matched by hash first, then by the decoded name
        when (actionName.hashCode()) {
            -289672125 -> {
                // The exact string comparison catches other names that share the hash; a mismatch
                // ends the call.
                if (actionName != StringDecoder.decode("", "")) {
                    return
                }
                videosResponse = result.data as VideosByDataResponse
                // List reply: the server's page number, video count and visit count replace the
                // local values.
                currentPage = videosResponse!!.currPage
                videoCount = videosResponse!!.videoCount
                visitCount = videosResponse!!.visitCount
                if (isListNotEmpty(videosResponse!!.videoList)) {
                    val firstCreations: MutableList<VideosByDataResponse.VideoListBean.VideosBean> =
                        mutableListOf()
                    // Each group's videos are appended in order and groups with no videos are
                    // skipped. For example, groups holding 2, 0 and 3 videos give 5 grid items.
                    videosResponse!!.videoList.forEach {
                        if (isListNotEmpty(it.videos)) {
                            firstCreations.addAll(it.videos)
                        }
                    }
                    // Page 1 sets the header and replaces all rows; any later page appends to the
                    // rows already shown.
                    if (videosResponse!!.currPage == 1) {
                        val head: View = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_my_creation_header, null)
                        head.findViewById<TextView>(R.id.tv_header).setText(
                            getActivityContext().getString(R.string.text_mini_program_tip)
                        )
                        adapter?.setHeaderView(head)
                        adapter?.setNewData(firstCreations)
                    } else {
                        adapter?.addData(firstCreations)
                    }
                } else {
                    // With no groups in the reply, the grid is cleared and the empty view is
                    // shown.
                    adapter?.setNewData(mutableListOf())
                    adapter?.emptyView!!.visibility = View.VISIBLE
                }
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Load-more stays enabled only while the server reports a next page.
                refreshLayout.setNoMoreData(!videosResponse!!.isHasNext)
                if (!videosResponse!!.isHasNext) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    refreshLayout.finishLoadMore(true)
                }
            }
            -1256278074 -> {
                if (actionName != StringDecoder.decode("", "")) {
                    return
                }
                // Delete reply: a non-zero code or no selected item ends handling here.
                if (result.code != 0) {
                    return
                }
                if (selectedPosition == -1) {
                    return
                }
                // The empty view is shown if the adapter holds no rows yet; the list is then
                // reloaded from page 1 rather than removing the row locally.
                if (adapter?.data!!.size == 0) {
                    adapter?.emptyView!!.visibility = View.VISIBLE
                }
                selectedPosition = -1
                currentPage = 1
                loadVideos(currentPage)
                deleted = true
            }
            439128199 -> {
                if (actionName != StringDecoder.decode("", "")) {
                    return
                }
                // Download-link reply: an empty URL shows a toast and nothing is downloaded.
                val response: VideoDownResponse = result.data as VideoDownResponse
                if (TextUtils.isEmpty(response.downloadUrl)) {
                    showToastById(R.string.toast_video_no_down)
                    return
                }
                // The same id plus suffix is used both for filePath and for the file name passed
                // to downloadFile, so the finished branch can find the file at filePath.
                filePath = FileUtils.getVideoDir() + File.separator + selectedVideo?.id + StringDecoder.decode("", "")
                presenter.downloadFile(response.downloadUrl, File(FileUtils.getVideoDir()), selectedVideo?.id + StringDecoder.decode("", ""))
            }
            2096811530 -> {
                if (actionName != StringDecoder.decode("", "")) {
                    return
                }
                // Like reply: the like users are stored on the selected item, and only that
                // position is redrawn.
                val likeResponse = result.data as LikeInfoResponse
                selectedVideo?.allLikeUser = likeResponse.likeUser
                selectedVideo?.showAllUser = true
                adapter?.notifyItemChanged(selectedPosition)
            }
            -2112828758 -> {
                if (actionName != StringDecoder.decode("", "")) {
                    return
                }
                // Download-finished reply: handling stops unless the file exists at filePath and
                // an item is still selected.
                if (!File(filePath).exists()) {
                    return
                }
                val item = selectedVideo ?: return
                DebugLog.d(StringDecoder.decode("", "") + filePath)
                val uploadVideo = UploadVideo()
                uploadVideo.title = item.name
                uploadVideo.filePath = filePath
                uploadVideo.coverUrl = item.coverUrl
                // fileName is the part of filePath after the last occurrence of the decoded
                // delimiter.
                uploadVideo.fileName = filePath?.let {
                    it.substring(it.lastIndexOf(StringDecoder.decode("", "")) + 1)
                }
                uploadVideo.templateId = item.videoTemplateId
                uploadVideo.createDate = Date()
                // The record takes its title, cover and template from the selected item and its
                // path from the download.
                uploadVideo.needPonit = true
                // The flag and toast are set only once the asynchronous save reports back.
                uploadVideo.saveAsync()?.listen {
                    exportedToCreation = true
                    showToastById(R.string.text_export_to_creation)
                }
            }
        }
    }




    override fun getLayoutId(): Int {
        return R.layout.activity_history_creation
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_history_creation)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_history_creation)
    }

    /**
     * No page URL is reported for this screen.
     */
    override fun getSensorPageUrl(): String? {
        return null
    }

    override fun onDestroy() {
        // Pending subscriptions are cleared before the bus messages are posted and before
        // super.onDestroy runs.
        disposables.clear()
        // Two messages are posted after an export and one after a delete; both can be sent when
        // the page closes.
        if (exportedToCreation) {
            MessageBus.getInstance().post(EventMessage(10011))
            MessageBus.getInstance().post(EventMessage(10010))
        }
        if (deleted) {
            MessageBus.getInstance().post(EventMessage(10012))
        }
        super.onDestroy()
    }
}
