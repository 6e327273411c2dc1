/*
 * Shows a tabbed pager of expression lists, one tab per category loaded through DiyPresenter, plus
 * an optional floating ad image. initData reads a target category id from the intent, attaches the
 * presenter, asks it to load categories, then reads a cached ad response. When onHttpResult
 * receives task 1003, the categories are appended to sortItems, and setupViewPager builds one
 * ExpressionListFragment per named category and selects the tab whose id matches targetId. Page
 * selections and ad views and clicks are reported through EventTracker.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.support.rastermill.FrameSequenceDrawable
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.DiySortItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.ExpressionListFragment
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout

import unnamed.CacheManager
import unnamed.DiyContract
import unnamed.EventTracker
import unnamed.GlideImageLoader
import unnamed.GlideRequests
import unnamed.HttpResultContract
import unnamed.PicUrlHelper
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * 表情 收藏的列表 activity
 */
class ExpressionCollectionActivity : BaseActivity(), HttpResultContract.HttpResultListener,
    ViewPager.OnPageChangeListener, DiyContract.DiyView, View.OnClickListener {
    private val diyPresenter by lazy { DiyPresenter() }

    private var fragmentAdapter: FragmentPagerAdapter? = null
    private var sortItems: ArrayList<DiySortItem> = ArrayList()
    /**
     * Category id taken from the intent; setupViewPager selects the tab of the category with this
     * id.
     */
    private var targetId: String? = ""
    /**
     * Index into sortItems of the category matching targetId; stays 0, the first tab, when nothing
     * matches.
     */
    private var selectedIndex: Int = 0
    /**
     * First emojiClassifyHover entry of the cached ad response, read by both click handlers and by
     * the delayed redisplay.
     */
    private var hoverAd: AdInfo? = null

    override fun getTitleText(): String? {
        val title = intent.getStringExtra(StringDecoder.decode("", ""))
        // Falls back to the built-in title when the extra is missing or empty.
        return if (title.isEmptyText()) getString(R.string.title_expression_collection) else title
    }

    /**
     * targetId is set before the load starts, so any result that comes back is matched against the
     * intent's id.
     */
    override fun initData(savedInstanceState: Bundle?) {
        targetId = intent.getStringExtra(StringDecoder.decode("", ""))
        initPresenter()
        loadHoverAd()

    }

    private fun loadHoverAd() {
        val ads = CacheManager[StringDecoder.decode("", "")]
        // Nothing is shown for active VIP users, or when the cache holds no AdResponse under this
        // key.
        if (UserVipManager.isVipActive() || ads == null || ads !is AdResponse) {
            return
        }
        // Only the first hover entry is used; an empty list or a null first element leaves hoverAd
        // null and the view untouched.
        if (ads.emojiClassifyHover.isNotEmptyList() && ads.emojiClassifyHover[0] != null) {
            hoverAd = ads.emojiClassifyHover[0] as AdInfo
            showHoverImage(ads.emojiClassifyHover[0] as AdInfo, findViewById(R.id.iv_hover_ad))
            findViewById<ImageView>(R.id.iv_hover_ad).setOnClickListener { view ->
                trackHoverAd(hoverAd)
                // show the hover image again shortly after the click
                view.postDelayed({
                    hoverAd?.let {
                        showHoverImage(it, findViewById(R.id.iv_hover_ad))
                    }
                }, 500)
            }
            // Logs one banner view for the ad as soon as it is set up, before any click.
            hoverAd?.let {
                EventTracker.trackBannerView(getSensorTitle(), it.adName, 1, it.redirectType, it.redirectUrl, 34, it.id)
            }
        }
    }

    private fun initPresenter() {
        // Attaching only when detached keeps repeated calls from attaching the view twice.
        if (!diyPresenter.isViewAttached) {
            diyPresenter.attachView(this)
        }
        val sortId = intent.getStringExtra(StringDecoder.decode("", ""))
        diyPresenter.loadData(sortId)
    }

    override fun onHttpResult(taskType: Int, httpResult: IHttpResult<*>) {
        when (taskType) {
            // Task 1003 carries the category list, and other task types are ignored; an empty list
            // leaves the pager unbuilt.
            1003 -> {
                val sortResult = httpResult.data as DiySortResponse
                if (sortResult.list.isNotEmptyList()) {
                    sortItems.addAll(sortResult.list)
                    setupViewPager()
                }
            }
        }
    }

    override fun onSignInResult(`in`: IHttpResultSignIn<*>) {
        // ignoring
    }

    private fun setupViewPager() {
        fragmentAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Keeps all but one page alive beside the current one: with 5 categories the limit is 4,
        // so from the first page every other fragment stays created.
        findViewById<ViewPager>(R.id.vp_video_list).offscreenPageLimit =
            if (sortItems.isNotEmptyList()) sortItems.size - 1 else 1
        sortItems.forEachIndexed { index, item ->
            if (targetId.isNotEmptyText() && item.id == targetId) {
                selectedIndex = index
            }
            // Categories with an empty name are skipped and get no tab.
            if (item.name.isNotEmptyText()) {
                fragmentAdapter?.addFragment(
                    ExpressionListFragment.newInstance(
                        item.id.toString(),
                        item.name!!
                    ), item.name!!
                )
            }
        }
        val viewPager = findViewById<ViewPager>(R.id.vp_video_list)
        viewPager.adapter = fragmentAdapter
        viewPager.addOnPageChangeListener(this)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)
        // Selects the target tab only when it exists; otherwise the pager stays on its first page.
        if (tabLayout.tabCount <= 0 || tabLayout.getTabAt(selectedIndex) == null) {
            return
        }
        tabLayout.getTabAt(selectedIndex)!!.select()
    }

    private fun showHoverImage(hoverAd: AdInfo, hoverImg: ImageView) {
        // PicUrlHelper chooses between the URL list and the single URL; nothing is shown when it
        // yields empty text.
        val url = PicUrlHelper.pickUrl(hoverAd.picUrlList, hoverAd.picUrl)
        if (url.isNotEmptyText()) {
            // URLs with the decoded prefix are loaded as animated frame sequences; any other URL
            // goes through the placeholder loader with the color_9e9e9e resource.
            if (url!!.startsWith(StringDecoder.decode("", ""))) {
                GlideRequests.with(this).`as`(FrameSequenceDrawable::class.java).load(url).into(hoverImg)
            } else {
                GlideImageLoader.loadPlaceholderPair(
                    contextCompat,
                    url,
                    hoverImg,
                    0,
                    R.color.color_9e9e9e
                )
            }
            // The view is made visible only after a load has been started.
            hoverImg.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_expression_collection
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_expression_collection)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_expression_collection)
    }

    override fun init() {
        // Dark status bar icons on a white bar, with the layout fitted to the system windows.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white).fitsSystemWindows(true).init()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Position is zero-based and the tracker gets position + 1, so the third tab reports 3.
        EventTracker.trackTemplateShare(5, sortItems[position].name, position + 1)
    }

    override fun onDiyMessage(message: String) {
        showMessage(message)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A click on the hover ad runs trackHoverAd and then logs a banner click built from
            // hoverAd's fields.
            R.id.iv_hover_ad -> {
                trackHoverAd(hoverAd)
                EventTracker.trackBannerClick(getSensorTitle(), hoverAd?.adName, hoverAd!!.redirectType, 0, hoverAd?.redirectUrl, 24, hoverAd?.id)
            }
        }
    }
}
