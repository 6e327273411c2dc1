/*
 * Shows a paged two-column grid of video items for the category named in the launch intent,
 * loading pages through VideoPresenter and receiving them in onRequestResult. Page 1 is requested
 * on init and on pull-to-refresh, and later pages come from the adapter's load-more callback,
 * which advances pageNumber; a failed load steps it back. Each page either replaces or extends the
 * adapter data, while items of type 1 or 5 are also converted into videoTemplates. Tapping a video
 * item opens the detail screen with that list and the item's index in it, and tapping a type 3
 * item opens image editing.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_video_list.*
import unnamed.CustomLoadMoreView
import unnamed.DensityUtil
import unnamed.EventTracker
import unnamed.HttpCallbacks2
import unnamed.PageView
import unnamed.RefreshEvent
import unnamed.StringDecoder

/**
 * Acts as the presenter's view, the adapter's item-click and load-more listener, and the click
 * listener for the scroll-to-top button.
 */
class VideoClassifyActivity : BaseActivity(), HttpCallbacks2.HttpResultListener,
    VideoListAdapter.OnVideoItemClickListener,
    PageView,
    View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }
    /**
     * Read from the intent in onInit and sent with every list request.
     */
    private var categoryId: String? = null
    private var videoListAdapter: VideoListAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var placeholderView: View? = null
    private var sourceName: String? = null
    /**
     * One-based page of the latest request; reset to 1 on refresh, raised before each load-more
     * request and lowered again on failure.
     */
    private var pageNumber = 1
    private val pageSize = 40
    private var disposables = CompositeDisposable()

    /**
     * Holds only type 1 and 5 items, so its indexes differ from adapter positions whenever other
     * types are mixed in; onItemClick therefore looks items up here by id.
     */
    private var videoTemplates = ArrayList<VideoTemplateItem>()

    /**
     * Created on first use, which is the attachView call in onInit, before any request is made.
     */
    private val videoPresenter by lazy { VideoPresenter() }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_category)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_category)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.title_video_collection)
    }

    /**
     * Only result type 1200 is handled. Page 1 clears videoTemplates and ends the refresh
     * animation, and only the first entry of videos is read. For example, a second page of 40
     * items with 30 of type 1 grows the adapter by 40 and videoTemplates by 30.
     */
    override fun onRequestResult(type: Int, result: IHttpResult<*>) {
        if (type == 1200) {
            val videoListResponse = result.data as VideoListResponse
            if (pageNumber == 1) {
                videoTemplates.clear()
                refresh_layout?.finishRefresh()
            }
            val templates = videoListResponse.videos
            if (templates.hasItems()) {
                val classifyName = templates[0].classifyName
                if (classifyName.hasText()) {
                    updateTitle(classifyName)
                }
                val videoTemplatesX = templates[0].videoTemplates
                if (videoTemplatesX.hasItems()) {
                    if (pageNumber == 1) {
                        // setNewData replaces the list on page 1, so a refresh does not stack on
                        // top of old rows.
                        videoListAdapter?.setNewData(videoTemplatesX)
                    } else {
                        videoListAdapter?.addData(videoTemplatesX)
                    }
                    for (videoItem in videoTemplatesX) {
                        if (videoItem.itemType == 1 || videoItem.itemType == 5) {
                            val videoTemplate = VideoTemplateItem()
                            videoTemplate.exchangeByVideoItem(videoItem)
                            videoTemplates.add(videoTemplate)
                        }
                    }
                }
            }
            // Runs even when the page had no items: loadMoreComplete lets the adapter ask for
            // another page, while loadMoreEnd stops further load-more calls.
            if (videoListResponse.isHasNext) {
                videoListAdapter?.loadMoreComplete()
            } else {
                videoListAdapter?.loadMoreEnd()
            }
        }

    }

    override fun onItemClick(view: View?, position: Int) {
        // Adapter positions count header rows, so subtracting them gives the data index; with one
        // header, position 3 becomes data index 2, and a tap on a header gives a negative value
        // and returns.
        val headerLayoutCount = position - videoListAdapter!!.headerLayoutCount
        if (headerLayoutCount < 0) {
            return
        }
        val videoItem = videoListAdapter?.getItem(headerLayoutCount)
        if (videoItem == null) {
            return
        }
        if (videoItem.itemType == 1 || videoItem.itemType == 5) {
            var i = 0
            var index = -1
            // Finds the item's place in videoTemplates by matching templateId to the item id;
            // index stays -1 if no match exists.
            for (templateItem in videoTemplates) {
                if (templateItem.templateId == videoItem.id) {
                    index = i
                    break
                }
                i++
            }
            val videoName = videoItem.name
            val videoType = videoItem.templateType ?: 1
            val videoLockType = videoItem.templateLockType
            val intent = Intent(this, VideoDetailActivity::class.java)
            // Passes the whole template list, a fixed 2, the source name, the data index and the
            // template index to the detail screen.
            intent.putExtra(StringDecoder.decode("", ""), videoTemplates)
            intent.putExtra(StringDecoder.decode("", ""), 2)
            intent.putExtra(StringDecoder.decode("", ""), sourceName)
            intent.putExtra(StringDecoder.decode("", ""), headerLayoutCount)
            intent.putExtra(StringDecoder.decode("", ""), index)
            launchActivity(intent)
            // Logs the tap with the same data index and the fixed 2 after the detail screen is
            // launched.
            EventTracker.trackTemplateSave(
                videoItem.id,
                videoName,
                sourceName,
                videoType,
                headerLayoutCount,
                videoLockType,
                2
            )
        } else if (videoItem.itemType == 3) {
            // Type 3 items go to image editing; any other type is ignored.
            openImageEdit(videoItem, headerLayoutCount)
        }
    }

    /**
     * Requesting page 1 makes onRequestResult clear videoTemplates and replace the adapter data.
     */
    override fun onRefresh(refreshEvent: RefreshEvent) {
        pageNumber = 1
        videoPresenter.requestVideoList(VideoListRequest(pageNumber, pageSize, categoryId, false))
    }

    private fun openImageEdit(videoItem: VideoItem, headerLayoutCount: Int) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), videoItem.id)
        intent.putExtra(StringDecoder.decode("", ""), videoItem.name)
        intent.putExtra(StringDecoder.decode("", ""), videoItem.templateType)
        intent.putExtra(StringDecoder.decode("", ""), 1)
        intent.putExtra(StringDecoder.decode("", ""), sourceName)
        // The position is passed one-based here, unlike the zero-based index sent to the detail
        // screen.
        intent.putExtra(StringDecoder.decode("", ""), headerLayoutCount + 1)
        launchActivity(intent)
    }

    override fun onLoadFailed(message: String) {
        // Stepping back means the next load-more retries the same page; page 1 is never lowered
        // below 1.
        if (pageNumber > 1) pageNumber--
        refresh_layout?.let {
            it.finishRefresh()
            videoListAdapter?.loadMoreFail()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            // Jumps straight to the first item without smooth scrolling; the click is then passed
            // to analytics.
            com.gallafen.ldxj.R.id.btn_scroll_top -> {
                video_list?.scrollToPosition(0)
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onLoadMoreRequested() {
        // After page 1 this requests page 2; onLoadFailed undoes the increment if the request
        // fails.
        pageNumber++
        videoPresenter.requestVideoList(VideoListRequest(pageNumber, pageSize, categoryId, false))
    }

    override fun onInit(savedInstanceState: Bundle?) {
        categoryId = intent.getStringExtra(StringDecoder.decode("", ""))
        videoPresenter.attachView(this)
        // Falls back to an empty name so the non-null assertion below cannot throw.
        sourceName = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        setupTitle(sourceName!!, getString(R.string.title_video_collection))
        videoListAdapter = VideoListAdapter(R.layout.item_video_list,
            ArrayList<VideoItem>(), sourceName, 2)
        layoutManager = GridLayoutManager(this, 2)
        video_list.layoutManager = layoutManager
        val spaceDecoration = DensityUtil.dp2px(14f)
        val videoItemSpaceDecoration = VideoListItemDecoration(
            spaceDecoration, spaceDecoration, spaceDecoration
        )
        // The negative 7dp edge offset pulls the outer columns back against the 14dp spacing.
        videoItemSpaceDecoration.setEdgeOffset(-DensityUtil.dp2px(7f))
        video_list.addItemDecoration(videoItemSpaceDecoration)
        video_list.animation = null
        video_list.setHasFixedSize(true)
        videoListAdapter?.setOnVideoItemClickListener(this)
        videoListAdapter?.bindToRecyclerView(video_list)
        videoListAdapter?.loadMoreView = CustomLoadMoreView()
        // Load-more fires when fewer than 15 items remain below the visible area.
        videoListAdapter?.setPreLoadNumber(15)
        videoListAdapter?.setOnLoadMoreListener(this, video_list)
        refresh_layout?.setEnableOverScrollBounce(false)
        refresh_layout?.setEnableOverScrollDrag(false)
        refresh_layout?.setOnRefreshListener(this)
        refresh_layout?.setEnableAutoLoadMore(false)
        refresh_layout?.setHeaderHeight(90F)
        // Load-more on the refresh layout is turned off so that only the adapter's load-more
        // drives paging, while the layout handles pull-to-refresh alone.
        refresh_layout?.setEnableLoadMore(false)

        // Show the scroll-to-top button once the list is scrolled past the second item
        video_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                layoutManager?.findFirstVisibleItemPosition()?.let {
                    // Checked on every scroll event, so the button hides again once the first
                    // visible position drops to 0 or 1.
                    if (it > 1) {
                        btn_scroll_top?.visibility = View.VISIBLE
                    } else {
                        btn_scroll_top?.visibility = View.GONE
                    }
                }
            }
        })
        btn_scroll_top?.setOnClickListener(this)

        // The first page is requested only after the presenter is attached and the adapter is
        // bound.
        videoPresenter.requestVideoList(VideoListRequest(pageNumber, pageSize, categoryId, false))

    }


    /**
     * Sign-in results are not handled here; the body is empty.
     */
    override fun onSignInResult(signInResult: IHttpResultSignIn<*>) {
    }


}
