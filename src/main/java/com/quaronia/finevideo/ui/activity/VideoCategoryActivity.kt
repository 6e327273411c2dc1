/*
 * Shows one video category as a two-column grid under a collapsing header, and pages through the
 * category's templates with VideoPresenter. onInitView builds the views, then reads the category
 * id and request mode from the intent and asks for page 1. The presenter answers through
 * onRequestResult, which fills the header (title, colour, make count, cover) and replaces or
 * appends list data depending on pageNo. pageNo is shared state: refresh and activity results
 * reset it to 1, load-more raises it before requesting, and a failure steps it back.
 * videoTemplates gathers templates across pages so that onItemClick can build id lists and start
 * indexes for the detail screens.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoCategoryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import kotlinx.android.synthetic.main.activity_video_category.*
import unnamed.AppViewHelper
import unnamed.CustomLoadMoreView
import unnamed.DensityUtil
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.HttpCallbacks2
import unnamed.PageView
import unnamed.RefreshEvent
import unnamed.StringDecoder
import unnamed.TemplateSupport
import unnamed.isNonEmptyString
import kotlin.math.abs

/**
 * 视频分类页面Activity
 *
 */
class VideoCategoryActivity : BaseActivity(), HttpCallbacks2.HttpResultListener, PageView,
    VideoListAdapter.ItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created lazily on first use; loadCategoryData attaches this activity as the view before any
     * request is sent.
     */
    private val videoPresenter: VideoPresenter by lazy {
        VideoPresenter()
    }

    private var categoryId: String? = null
    private var categoryName: String? = null

    private var adapter: VideoListAdapter? = null
    /**
     * Chooses loadSpecialList over loadVideoList in every request path; loadCategoryData reads it
     * from the intent.
     */
    private var isSpecialRequest = false
    /**
     * 1-based page counter. onRequestResult treats pageNo == 1 as "replace the list" and any other
     * value as "append".
     */
    private var pageNo = 1
    private val pageSize = 40
    /**
     * Collects converted items of types 1, 3 and 5 from every page; it is cleared only when page 1
     * arrives with at least one item.
     */
    private var videoTemplates = ArrayList<VideoTemplateItem>()
    private var adInfo: AdInfo? = null


    override fun getLayoutResId(): Int {
        return R.layout.activity_video_category
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        initViews()
        loadCategoryData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true).transparentStatusBar().keyboardEnable(true).init()
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_new_video_category)
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_new_video_category)
    }

    private fun initViews() {
        tb_toolbar.title = ""
        setSupportActionBar(tb_toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // Read from the intent, passed to the adapter, and used at the end of initViews to decide
        // whether effect tracking starts.
        val marketShelfPage =
            intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // 初始化适配器
        adapter = VideoListAdapter(
            R.layout.item_video_list,
            ArrayList(),
            categoryName,
            2,
            marketShelfPage
        )


        // 设置布局管理器
        video_list.layoutManager = GridLayoutManager(this, 2)
        // 16dp in pixels goes to all three constructor spacings of the decoration; setSpacing then
        // gets a separate 4dp value.
        val spacing = DensityUtil.dp(16f)

        // 添加ItemDecoration
        val itemDecoration = VideoListItemDecoration(spacing, spacing, spacing)
        itemDecoration.setSpacing(DensityUtil.dp(4f))
        video_list.addItemDecoration(itemDecoration)


        // Clearing the animation and fixing the size let the RecyclerView skip a relayout of
        // itself when adapter content changes.
        video_list.animation = null
        video_list.setHasFixedSize(true)

        // The adapter reports taps to onItemClick, which maps adapter positions back to data
        // indexes.
        adapter?.setItemClickListener(this)

        // 设置适配器
        adapter?.bindToRecyclerView(video_list)

        // 设置加载更多视图
        adapter?.loadMoreView = CustomLoadMoreView()

        // 设置预加载
        adapter?.setPreLoadNumber(15)
        adapter?.setEmptyState(18, getSensorTitle(), 40)
        // 设置加载更多监听
        adapter?.setOnLoadMoreListener(this, video_list)

        // 设置SmartRefreshLayout
        refresh_layout?.apply {
            // The layout handles only pull-to-refresh. Its own load-more is disabled because
            // paging comes from the adapter's load-more listener, which calls onLoadMoreRequested.
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@VideoCategoryActivity)
            setEnableAutoLoadMore(false)
            setHeaderHeight(90f)
            setEnableLoadMore(false)
        }
        // Pads the toolbar for the status bar, because initImmersionBar makes the status bar
        // transparent.
        AppViewHelper.applyStatusBarInset(this, tb_toolbar, false)
        // 随 AppBarLayout 折叠程度调整标题栏透明度
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // Toolbar alpha follows how far the header has collapsed. With totalScrollRange 300:
            // offset 0 gives alpha 0 (hidden), -150 gives 0.5, and -300 gives 1.0 (fully shown).
            if (abs(verticalOffset) <= totalScrollRange) {
                val alpha = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                tb_toolbar.alpha = alpha
            }
        })
        if (marketShelfPage) {
            // Effect tracking starts only for pages opened with the boolean extra set.
            EffectTrackManager.trackStart(StringDecoder.decode("", ""))
        }
    }

    /**
     * 加载分类数据
     */
    private fun loadCategoryData() {
        // 获取传入的分类ID
        categoryId = intent.getStringExtra(StringDecoder.decode("", ""))
        // The request mode is re-read on every call, so a reload after onActivityResult picks up
        // the same extras again.
        isSpecialRequest =
            intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        // With no category id nothing can be loaded, so the screen closes at once.
        if (isNonEmpty(categoryId)) {
            // The view is attached before the first request, and again on each reload through this
            // method.
            videoPresenter.attachView(this)
            if (!isSpecialRequest) {
                videoPresenter.loadVideoList(
                    pageNo, pageSize, categoryId!!
                )
            } else {
                videoPresenter.loadSpecialList(
                    VideoListRequest(pageNo, pageSize, categoryId, false)
                )
            }
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On an OK result for request code 1009, the list reloads from page 1 and the header is
        // rebuilt from the new response.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            pageNo = 1
            loadCategoryData()
        }
    }


    /**
     * Restarts at page 1. If categoryId is null, no request is sent, so the refresh header is
     * never finished here.
     */
    override fun onRefresh(event: RefreshEvent) {
        pageNo = 1
        categoryId?.let {
            if (!isSpecialRequest) {
                videoPresenter.loadVideoList(pageNo, pageSize, it)
            } else {
                // The special request on refresh passes an extra fifth argument of 1, which the
                // initial and load-more special requests do not.
                videoPresenter.loadSpecialList(VideoListRequest(pageNo, pageSize, it, false, 1))
            }
        }

    }

    /**
     * Only tags 1200 and 1600 are handled; results with any other tag are ignored. The data is
     * cast to VideoCategoryResponse, and the cast throws if it holds another type.
     */
    override fun onRequestResult(tag: Int, resultInfo: IHttpResult<*>) {
        if (tag == 1200 || tag == 1600) {
            val response = resultInfo.data as VideoCategoryResponse
            if (pageNo == 1) {
                // The refresh header is finished only for page 1, because later pages come from
                // load-more, not from a pull.
                refresh_layout?.finishRefresh()
            }

            // Only the first entry of response.videos drives both the header and the list; any
            // other entries are ignored.
            if (hasItems(response.videos) && response.videos[0] != null) {
                val videos = response.videos[0]
                categoryName = videos.classifyName
                if (isNonEmpty(videos.topicUrl)) {
                    GlideImageLoader.loadWithResourcePlaceholder(
                        this, videos.topicUrl, iv_category_bg, R.color.color_9e9e9e
                    )
                }

                //设置标题和描述
                if (isNonEmpty(videos.name)) {
                    // The entry's name wins over classifyName. If both are empty, the titles keep
                    // their earlier text.
                    tv_toolbar_title.text = videos.name
                    tv_category_title.text = videos.name
                } else if (isNonEmptyString(categoryName)) {
                    tv_toolbar_title.text = categoryName

                    tv_category_title.text = categoryName
                }
                // 解析颜色值，避免异常
                if (!TextUtils.isEmpty(videos.topicColor)) {
                    // Color.parseColor throws IllegalArgumentException on text it cannot read; the
                    // catch keeps the default text colours.
                    try {
                        val color = Color.parseColor(videos.topicColor)
                        tv_category_title.setTextColor(color)
                        tv_category_desc_1.setTextColor(color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (isNonEmpty(videos.count)) {
                    // The count goes through Float to allow decimal text, and the cast truncates
                    // it, so "12345.6" becomes 12345 before formatting.
                    val makeCount = videos.count.toFloat().toInt()
                    tv_make_count.text = ArithHelper.formatNumber(
                        makeCount,
                        ArithHelper.NumericFormatTypeEnum.CHINESE
                    ) + StringDecoder.decode("", "")
                }
                // The bottom header view is shown once a first entry exists.
                AppViewHelper.showIfHidden(iv_category_bottom)

                if (isNonEmpty(videos.describe)) {
                    tv_category_desc_1.text = videos.describe
                }

                // 更新视频列表，过滤掉 itemType 为 45 的条目
                val filteredList = videos.videoTemplates.filter { item ->
                    item.itemType != 45
                }

                // Type-45 items were filtered out above. Page 1 replaces the adapter data and
                // clears videoTemplates; later pages append. An empty filtered list changes
                // neither the adapter nor videoTemplates, even on page 1.
                if (hasItems(filteredList)) {
                    if (pageNo == 1) {
                        videoTemplates.clear()
                        adapter?.setNewData(filteredList)
                    } else {
                        adapter?.addData(filteredList)
                    }

                    // 将类型为 1、5、3 的条目加入模板列表
                    for (item in filteredList) {
                        // Only types 1, 5 and 3 are copied, so videoTemplates positions can differ
                        // from adapter positions. For this reason onItemClick looks entries up by
                        // id, not by index.
                        if (item.itemType == 1 ||
                            item.itemType == 5 ||
                            item.itemType == 3
                        ) {
                            val videoConfig = VideoTemplateItem()
                            videoConfig.exchangeByVideoItem(item)
                            videoTemplates.add(videoConfig)
                        }
                    }
                }
            }

            // 更新加载状态
            if (response.isHasNext()) {
                // When there is a next page, load-more stays enabled; otherwise the adapter shows
                // its end state and stops requesting.
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
        }
    }

    override fun onRequestFailed(msg: String) {
        hideLoading()
        // Steps the counter back so that the next load-more asks for the same page again. Page 1
        // is never decremented below 1.
        if (pageNo > 1) pageNo--
        refresh_layout?.let {
            it.finishRefresh()
            // loadMoreFail runs only when refresh_layout is non-null, because it sits inside the
            // same let block.
            adapter?.loadMoreFail()
        }
    }

    override fun onSignInResult(resultInfo: IHttpResultSignIn<*>) {
    }

    /**
     * pageNo is raised before the request. If categoryId is null, the counter still increments but
     * nothing is sent.
     */
    override fun onLoadMoreRequested() {
        pageNo++
        categoryId?.let {
            if (!isSpecialRequest) {
                videoPresenter.loadVideoList(pageNo, pageSize, it)
            } else {
                videoPresenter.loadSpecialList(VideoListRequest(pageNo, pageSize, it, false))
            }
        }
    }


    override fun onItemClick(view: View?, position: Int) {
        // Adapter positions include header views, so the header count is subtracted. A negative
        // index means a header was tapped, and the tap is ignored.
        val index = position - adapter!!.headerLayoutCount
        if (index >= 0) {
            var videoItem = adapter?.getItem(index)
            videoItem?.run {
                // A null templateType is treated as 1 for both support checks.
                val isSupportedTemplate = TemplateSupport.isSupportedTemplate(
                    templateType ?: 1, videoType
                )
                // Type 1 goes to the photo-sing or face detail screen when the template is
                // supported, and to VideoDetailActivity otherwise. Type 3 always opens the face
                // detail screen.
                if (itemType == 1) {
                    EffectTrackManager.track(
                        VideoEffectTrackInfo.fromFaceVideoItem(
                            this,
                            categoryName ?: "",
                            isSupportedTemplate
                        )
                    )

                    if (isSupportedTemplate) {

                        // Lists the template ids of non-ad entries in order, and defaultIndex
                        // finds the tapped id in that list. For templates [A, ad, B], tapping B
                        // gives [A, B] and index 1. An id that is missing gives -1.
                        val faceDatas = ArrayList<String>().apply {
                            videoTemplates.forEach {
                                if (!it.isAdItemType) {
                                    add(it.templateId)
                                }
                            }
                        }
                        val defaultIndex = faceDatas.indexOfFirst { it == id }
                        if (TemplateSupport.isPhotoSingTemplate(
                                templateType ?: 1,
                                videoType
                            )
                        ) {
                            PhotoSingDetailActivity.start(
                                this@VideoCategoryActivity, defaultIndex, categoryName, faceDatas
                            )
                        } else {
                            FaceDetailActivity.start(
                                this@VideoCategoryActivity, defaultIndex, categoryName, faceDatas
                            )
                        }
                        // The trailing event is sent only when a current track info exists; either
                        // way the click ends here.
                        val trackInfo = EffectTrackManager.getCurrentInfo() ?: return
                        EffectTrackManager.trackEvent(
                            StringDecoder.decode("", ""),
                            trackInfo
                        )
                        return
                    }

                    // Unlike the face path, this index counts ad entries too. The adapter data
                    // index is sent separately, together with the whole videoTemplates list.
                    val defaultIndex = videoTemplates.indexOfFirst { it.templateId == id }
                    val intent = Intent(
                        this@VideoCategoryActivity,
                        VideoDetailActivity::class.java
                    ).apply {
                        putExtra(StringDecoder.decode("", ""), videoTemplates)
                        putExtra(
                            StringDecoder.decode("", ""),
                            2
                        )
                        putExtra(
                            StringDecoder.decode("", ""), categoryName
                        )
                        putExtra(StringDecoder.decode("", ""), index)
                        putExtra(StringDecoder.decode("", ""), defaultIndex)
                    }
                    startPage(intent)
                    val trackInfo = EffectTrackManager.getCurrentInfo() ?: return
                    EffectTrackManager.trackEvent(
                        StringDecoder.decode("", ""),
                        trackInfo
                    )
                } else if (itemType == 3) {
                    // Tracked like type 1, but the support flag is only recorded in the tracking
                    // info and does not change the destination.
                    EffectTrackManager.track(
                        VideoEffectTrackInfo.fromFaceVideoItem(
                            this,
                            categoryName ?: "",
                            isSupportedTemplate
                        )
                    )
                    val faceDatas = ArrayList<String>().apply {
                        videoTemplates.forEach {
                            if (!it.isAdItemType) {
                                add(it.templateId)
                            }
                        }
                    }
                    val defaultIndex = faceDatas.indexOfFirst { it == id }

                    FaceDetailActivity.start(
                        this@VideoCategoryActivity, defaultIndex, categoryName, faceDatas
                    )
                    val trackInfo = EffectTrackManager.getCurrentInfo() ?: return
                    EffectTrackManager.trackEvent(
                        StringDecoder.decode("", ""),
                        trackInfo
                    )
                }
            }
        }
    }


    /**
     * Passes the item's id, name and template type, a constant 1, the category name, and the
     * position converted to 1-based (index 0 is sent as 1).
     */
    fun openImageEditor(item: VideoItem, index: Int) {
        val intent = Intent(
            this@VideoCategoryActivity, ImageEditActivity::class.java
        )
        intent.apply {
            putExtra(StringDecoder.decode("", ""), item.id)
            putExtra(StringDecoder.decode("", ""), item.name)
            putExtra(StringDecoder.decode("", ""), item.templateType)
            putExtra(StringDecoder.decode("", ""), 1)
            putExtra(StringDecoder.decode("", ""), categoryName)
            putExtra(StringDecoder.decode("", ""), index + 1)
        }
        startPage(intent)
    }

    override fun onNavigateBack() {
        // A back-navigation event is sent only when the intent's boolean extra is set and a
        // current track info exists.
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            EffectTrackManager.getCurrentInfo()?.let {
                EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it)
            }
        }
        super.onNavigateBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onNavigateBack()
        }
        // Returns true for every item, so any selected menu item counts as handled, not only the
        // home button.
        return true

    }
}
