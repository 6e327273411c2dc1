/*
 * Shows a ranking list for one category chosen by an intent extra. initView reads the category,
 * styles the header, toolbar and banner from it, and asks RankPresenter to load data;
 * pull-to-refresh calls the same presenter.loadData. The presenter's result arrives in onResult,
 * which stops the refresh animation and hands the rows to updateList. updateList fills or
 * refreshes RankDetailsAdapter and rebuilds a parallel list of VideoTemplateItem. Tapping a row
 * child opens VideoDetailActivity with that parallel list and the tapped index, then records an
 * event through EventTracker.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.RankPresenter
import com.quaronia.finevideo.ui.adapter.RankDetailsAdapter
import com.quaronia.finevideo.ui.widget.ResizableImageView
import com.quaronia.finevideo.utils.DateTimeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.math.abs
import unnamed.AppViewHelper
import unnamed.EventTracker
import unnamed.HttpCallbacks
import unnamed.PageView
import unnamed.RefreshEvent
import unnamed.StringDecoder

/**
 * @Description: 排行榜详情页
 */
class RankDesActivity : BaseActivity(), HttpCallbacks.Listener, PageView,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set from the intent in initView. The title, subtitle, colour and banner getters and every
     * loadData call depend on it, so it must be read first.
     */
    var category: String? = null
    /**
     * Stays null until the first result that passes hasItems; updateList then creates and binds it
     * once, and afterwards only swaps its data.
     */
    var adapter: RankDetailsAdapter? = null
    private val presenter: RankPresenter = RankPresenter()
    /**
     * Mirrors the current rank rows in the same order and is rebuilt on each accepted result. It
     * is passed whole to VideoDetailActivity on a tap.
     */
    private var templateItems = arrayListOf<VideoTemplateItem>()

    /**
     * Casts the payload to RankListResponse without looking at tag, ends the pull-to-refresh
     * animation and passes the rows on.
     */
    override fun onResult(tag: String, result: IHttpResult<*>) {
        val rankListResponse: RankListResponse = result.data as RankListResponse
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishRefresh()
        updateList(rankListResponse.list)
    }

    /**
     * Reads the category straight from the intent rather than from the category field. Any value
     * other than hot, month or history, a missing extra included, maps to the fast event id.
     */
    override fun getEventId() = when (intent.getStringExtra(StringDecoder.decode("", ""))) {
        categoryHot -> getString(R.string.sensor_event_id_rank_hot)
        categoryMonth -> getString(R.string.sensor_event_id_discovery_month)
        categoryHistory -> getString(R.string.sensor_event_id_discovery_history)
        else -> getString(R.string.sensor_event_id_discovery_fast)
    }

    /**
     * Has no branch for categoryMonth, so month and any other category get the current date
     * followed by fixed text.
     */
    private val subtitle: String
        get() = when (category) {
            categoryHistory -> StringDecoder.decode("", "")

            categoryHot -> StringDecoder.decode("", "")

            categoryFast -> StringDecoder.decode("", "")

            else -> DateTimeUtils.getCurrentDate() + StringDecoder.decode("", "")
        }

    /**
     * Same category mapping as getEventId, but returns the sensor title string.
     */
    override fun getSensorTitle(): String? {
        return when (intent.getStringExtra(StringDecoder.decode("", ""))) {
            categoryHot -> getString(R.string.sensor_title_rank_title_host)
            categoryMonth -> getString(R.string.sensor_title_discovery_month)
            categoryHistory -> getString(R.string.sensor_title_discovery_share)
            else -> getString(R.string.sensor_title_discovery_fast)
        }
    }

    override fun getPageTitle(): String? = null

    /**
     * Exposed on the JVM as rankTitleText; initView uses the value for both the header title and
     * the toolbar title.
     */
    private val titleText: String
        @JvmName("rankTitleText") get() {
            return when (category) {
                categoryHistory -> StringDecoder.decode("", "")
                categoryHot -> StringDecoder.decode("", "")
                categoryFast -> StringDecoder.decode("", "")
                else -> DateTimeUtils.getCurrentDate() + StringDecoder.decode("", "")
            }
        }

    /**
     * Must be a string Color.parseColor accepts, since initView applies it to the header title and
     * description.
     */
    private val textColor: String
        get() {
            return when (category) {
                categoryHistory -> StringDecoder.decode("", "")
                categoryHot -> StringDecoder.decode("", "")
                categoryFast -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
        }


    /**
     * Acts only when the adapter is a RankDetailsAdapter. The row's index in templateItems is
     * found by id: it is -1 if no id matches and the first match when ids repeat.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter as? RankDetailsAdapter)?.let {
            val item = it.getItem(position)
            if (item != null) {
                val positionInVideo = templateItems.indexOfFirst { video ->
                    video.templateId == item.id
                }
                val rankIndex = it.rankIndex
                launchActivity(Intent(
                    this,
                    VideoDetailActivity::class.java
                ).apply {
                    putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    putExtra(StringDecoder.decode("", ""), position)
                    putExtra(StringDecoder.decode("", ""), templateItems)
                    putExtra(StringDecoder.decode("", ""), positionInVideo)
                    putExtra(StringDecoder.decode("", ""), rankIndex)
                })
                // Runs after the launch. The rank sent is position + 1, so the third row reports
                // 3.
                EventTracker.trackTemplateSave(
                    item.id,
                    item.name,
                    it.sourceName,
                    item.templateType,
                    position + 1,
                    0,
                    rankIndex
                )
            }
        }
    }

    /**
     * Category picks the header image; anything outside history, hot and fast, month included,
     * gets the hot banner.
     */
    @DrawableRes
    private fun getBannerResId(): Int {
        return when (category) {
            categoryHistory -> R.drawable.ic_rank_history_banner
            categoryHot -> R.drawable.ic_rank_dou_banner
            categoryFast -> R.drawable.ic_rank_fast_banner
            else -> R.drawable.ic_rank_hot_banner
        }
    }

    override fun getLayoutId() = R.layout.activity_rank

    override fun initView(savedInstanceState: Bundle?) {
        // Must come before the getters below, which all branch on category.
        category = intent.getStringExtra(StringDecoder.decode("", ""))
        findViewById<TextView>(R.id.tv_category_title).text = titleText
        findViewById<TextView>(R.id.tv_category_desc_1).text = subtitle
        findViewById<TextView>(R.id.tv_toolbar_title).text = titleText
        // The built-in toolbar title is blanked and hidden so that tv_toolbar_title alone shows
        // the text.
        findViewById<Toolbar>(R.id.tb_toolbar).title = ""
        findViewById<TextView>(R.id.tv_category_title).setTextColor(Color.parseColor(textColor))
        findViewById<TextView>(R.id.tv_category_desc_1).setTextColor(Color.parseColor(textColor))

        setSupportActionBar(findViewById(R.id.tb_toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val bgView = findViewById<ResizableImageView>(R.id.iv_category_bg)
        bgView.setImageResource(getBannerResId())
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Only pull-down refresh stays on: auto load-more and overscroll bounce and drag are off,
        // and this activity is the refresh listener.
        refreshLayout.apply {
            setOnRefreshListener(this@RankDesActivity)
            setHeaderHeight(90f)
            setEnableAutoLoadMore(false)
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
        }
        AppViewHelper.applyStatusBarInset(this, findViewById<Toolbar>(R.id.tb_toolbar), false)
        // Alpha is |offset| / totalScrollRange. With a range of 300 and an offset of -150 the
        // toolbar is half visible, and it reaches 1 when fully collapsed; the guard keeps alpha at
        // no more than 1.
        findViewById<AppBarLayout>(R.id.app_layout).addOnOffsetChangedListener { appBarLayout, i ->
            // Fade the toolbar in as the header collapses
            val totalScrollRange = appBarLayout.totalScrollRange
            if (abs(i) <= totalScrollRange) {
                findViewById<Toolbar>(R.id.tb_toolbar).alpha =
                    abs(i).toFloat() / appBarLayout.totalScrollRange
            }

        }
        // This activity is attached to the presenter before the first loadData call.
        presenter.attachView(this)
        presenter.loadData(category!!)

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * A list for which hasItems is false changes nothing, so the previous rows and templateItems
     * stay.
     */
    private fun updateList(list: List<RankListResponse.RankListBean>) {
        if (list.hasItems()) {
            if (adapter == null) {
                adapter = RankDetailsAdapter(list, category, R.layout.item_rank_details_dou)
                adapter?.onItemChildClickListener = this
                val linearLayoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
                adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_list))
            } else {
                adapter?.setNewData(list)

            }
            // Cleared before rebuilding so that the index lookup in onItemChildClick matches the
            // adapter's current rows, not stale ones.
            templateItems.clear()
            for (rankItem in list) {
                val item = VideoTemplateItem()
                item.templateId = rankItem.id
                item.coverUrl = rankItem.coverUrl
                item.templateName = rankItem.name
                templateItems.add(item)
            }

        }
    }

    /**
     * Pull-down refresh requests the same category again; onResult then ends the animation.
     */
    override fun onRefresh(event: RefreshEvent) {
        presenter.loadData(category!!)
    }

    /**
     * Category keys that every when in this class compares against the category value.
     */
    companion object {
        var categoryHistory: String = StringDecoder.decode("", "")
        var categoryHot: String = StringDecoder.decode("", "")
        var categoryMonth: String = StringDecoder.decode("", "")
        var categoryFast: String = StringDecoder.decode("", "")
    }
}
