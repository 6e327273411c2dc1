/*
 * Hosts a special-effects page: a collapsing header with a sign-in entry and a horizontal
 * topic-banner row, above a tab strip bound to a ViewPager of video, photo and play-way pages.
 * initView wires these in a fixed order: the main-screen event filter, the banner row, the pager,
 * an initial tab type of 1, and then the custom tab views, which need the pager to exist first.
 * The view model drives state both ways: its tab-select live data moves the tab strip, and a tab
 * selection pushes the page index and tab type back into it. Banner taps and bus events either
 * open activities or post code-10034 messages on the shared event bus, and every tracked label
 * goes through trackEvent.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectContainerBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.sign.SignDialog
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import io.reactivex.disposables.Disposable
import unnamed.CacheManager
import unnamed.ChannelConfig
import unnamed.DensityUtils
import unnamed.DimensionUtils
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.RxSchedulerTransformer
import unnamed.SignManager
import unnamed.StringDecoder
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty

/**
 * Implements the topic click listener, so the banner adapter calls back into onTopicClick for each
 * tapped banner.
 */
class SpecialEffectContainerFragment : BaseVBFragment<FragmentSpecialEffectContainerBinding, SpecialEffectContainerVM>(),
    SpecialEffectsTopicAdapter.OnTopicClickListener {

    private lateinit var pagerAdapter: FragmentPagerAdapter
    /**
     * Created with an empty list and this fragment as the listener; it is filled only by the
     * banner live-data observer in setupTopicList.
     */
    private val topicBannerAdapter by lazy {
        SpecialEffectsTopicAdapter(arrayListOf(), this)
    }

    /**
     * Held so that onDestroy can dispose the bus subscription; otherwise the lambda would keep
     * running against this fragment's binding after it is destroyed.
     */
    var eventDisposable: Disposable? = null

    companion object {
        fun newInstance(): SpecialEffectContainerFragment {
            val fragment = SpecialEffectContainerFragment()
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The collapsed header cannot shrink below the status bar height plus 5 dp, so its pinned
        // content stays below the status bar.
        binding.collapsingToolbarLayout.minimumHeight =
            DimensionUtils.statusBarHeight() + DimensionUtils.dp(5f)

        // Only pull-to-refresh is enabled. The spinner started by refresh() is stopped by bus
        // event 20019 further down, not here.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        //签到
        if (!SignManager.isActivityEnabled()) {
            //关闭开关则隐藏入口
            binding.lavEntranceSign.visibility = View.GONE
        }
        // A tap opens the sign dialog only when a cached sign config exists; with none cached, the
        // tap does nothing.
        binding.lavEntranceSign.setOnClickListener {
            SignManager.loadCachedSignConfig()?.let {
                SignDialog(
                    requireActivity(),
                    StringDecoder.decrypt("", ""),
                    it
                ).showPopupWindow()
            }
        }
        observeMainVM()
        setupTopicList()
        // setupPager must run before setupTabs, because setupWithViewPager creates one tab per
        // adapter page; on the partner channel that means a single tab.
        setupPager()
        // Tab type 1 corresponds to page index 0, the same mapping that selectPage applies in
        // reverse.
        viewModel.setTabType(1)
        setupTabs()
        viewModel.getTabSelectLive().observe(this) {
            // Maps view-model tab types 1..3 to tab indexes 0..2. For example, type 3 selects the
            // third tab, while any other type is ignored by the early return.
            val index = when (it.tab) {
                1 -> 0
                2 -> 1
                3 -> 2
                else -> -1
            }
            if (index == -1) return@observe
            binding.tabLayoutParent.selectTab(binding.tabLayoutParent.getTabAt(index))
        }

        eventDisposable = EventBus.instance.observe(EventMessage::class.java)
            .compose(RxSchedulerTransformer())
            .subscribe {
                when (it.code) {
                    20019 -> {
                        // Ends the refresh spinner that the refresh listener started through
                        // viewModel.refresh().
                        binding.refreshLayout.finishRefresh()
                    }
                    20021 -> {
                        // This handler itself reposts code 20021 with a guide position as data. A
                        // message that carries data is therefore its own echo and is skipped, and
                        // only a data-less 20021 runs the guide check, which prevents an endless
                        // loop.
                        it.data?.let {
                            return@subscribe
                        }

                        val bannerList = viewModel.getTopicBannerLive().value
                        // The guide is anchored to the first banner, so nothing happens until at
                        // least one banner has loaded.
                        if (bannerList.isNullOrEmpty()) return@subscribe

                        val cacheManager = CacheManager
                        // A persisted boolean under a decoded key keeps the guide from being
                        // posted more than once; it defaults to false when the key was never
                        // written.
                        val isGuideShowOnce = cacheManager.getBoolean(
                            StringDecoder.decrypt("", ""),
                            false
                        )
                        if (isGuideShowOnce) {
                            return@subscribe
                        }

                        // Dimensions are converted from dp to pixels and packed, together with the
                        // first banner's image URL, into the payload that the guide receiver
                        // reads.
                        val libraryItemHeight = DimensionUtils.dp(16f)
                        val libraryItemWidth = DimensionUtils.dp(96f)
                        val libraryItemPicHeight = DimensionUtils.dp(160f)
                        val libraryParentMarginTop = DimensionUtils.dp(92f)
                        val guidePosition = SpecialEffectGuidePosition(
                            libraryItemHeight,
                            libraryItemWidth,
                            libraryItemPicHeight,
                            libraryParentMarginTop,
                            viewModel.getTopicBannerLive().value?.firstOrNull()?.picUrl.orEmpty()
                        )
                        // The guide is posted and the flag stored only when the first banner's
                        // redirectUrl equals a decoded value. Otherwise the flag stays false, and
                        // a later data-less 20021 checks again.
                        if (viewModel.getTopicBannerLive().value?.firstOrNull()?.redirectUrl == StringDecoder.decrypt("", "")) {
                            EventBus.instance.post(
                                EventMessage(
                                    20021,
                                    guidePosition
                                )
                            )
                            cacheManager.putBoolean(
                                StringDecoder.decrypt("", ""),
                                true
                            )
                        } else {
                            return@subscribe
                        }
                    }
                }
            }
        // Data loading comes last, so every observer registered above is in place before the first
        // values arrive.
        viewModel.loadData()
    }

    override fun onPageVisible() {
        super.onPageVisible()
        // The sign-entry animation replays each time the page becomes visible again.
        binding.lavEntranceSign.playAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the bus subscription once, at fragment destruction rather than view
        // destruction.
        eventDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }


    private fun setupTabs() {
        binding.tabLayoutParent.apply {
            // setupWithViewPager takes the tab titles from the adapter. Clearing the listeners
            // afterwards also removes the library's own pager-sync listener, which is why
            // selectPage calls setCurrentItem itself.
            setupWithViewPager(binding.vpContainer)
            clearOnTabSelectedListeners()
            (0 until tabCount).forEach { index ->
                getTabAt(index)?.let { tab ->
                    val tabCustomView =
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.item_special_effect_parent_tab, null)
                    // A selected tab gets bold 24 sp black text and a 7 dp end margin; an
                    // unselected tab gets normal 16 sp text in a decoded colour and no margin. The
                    // listener below repeats these values, so change both places together.
                    tabCustomView.findViewById<TextView>(R.id.tv_tab_name).let { tvTab ->
                        tvTab.text = tab.text
                        tvTab.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (tab.isSelected) 24f else 16f)
                        tvTab.setTextColor(if (tab.isSelected) Color.BLACK else Color.parseColor(StringDecoder.decrypt("", "")))
                        tvTab.layoutParams?.let { params ->
                            (params as ConstraintLayout.LayoutParams).setMargins(0, 0, if (tab.isSelected) DensityUtils.dpToPx(7,requireContext()) else 0, 0)
                            tvTab.layoutParams = params
                        }
                    }
                    tabCustomView.findViewById<ImageView>(
                        R.id.iv_bg_decor
                    ).apply {
                        visibility = if (tab.isSelected) View.VISIBLE else View.GONE
                    }
                    // The view is inflated with a null parent and so has no layout params. The
                    // fallback is wrap-content by 32 dp, and the selected tab is widened to a
                    // fixed 80 dp.
                    tabCustomView.layoutParams = (tabCustomView.layoutParams ?: LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(32,
                            requireContext()))
                            ).apply {
                        width = if (tab.isSelected) DensityUtils.dpToPx(80,
                            requireContext()) else ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    tab.customView = tabCustomView
                }
            }
            // Keeps the custom views in step with later selections; the loop above only styled the
            // state that existed when the tabs were created.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0.
                    selectPage(tab?.position ?: 0)
                    tab?.let {
                        trackEvent(tab.text.toString())
                        tab.customView?.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                            setTypeface(null, Typeface.BOLD)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                            setTextColor(Color.BLACK)
                            layoutParams?.let { params ->
                                (params as ConstraintLayout.LayoutParams).setMargins(0, 0, DensityUtils.dpToPx(7,requireContext()), 0)
                                layoutParams = params
                            }
                        }
                        tab.customView?.run {
                            layoutParams = (layoutParams ?: LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                DensityUtils.dpToPx(32,requireContext())
                            )).apply {
                                width =
                                    DensityUtils.dpToPx(80,requireContext())
                            }
                            findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Reverses every change that onTabSelected makes: text style, size, colour,
                    // margin, width and decor visibility.
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                        setTypeface(null, Typeface.NORMAL)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        setTextColor(Color.parseColor(StringDecoder.decrypt("", "")))
                        layoutParams?.let { params ->
                            (params as ConstraintLayout.LayoutParams).setMargins(0, 0, 0, 0)
                            layoutParams = params
                        }
                    }
                    tab?.customView?.run {
                        layoutParams = (layoutParams ?: LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            DensityUtils.dpToPx(32,requireContext())
                        )).apply {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.GONE
                    }
                }

                // Reselecting the current tab does nothing: no page change and no tracking.
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    private fun setupTopicList() {
        binding.rvSpecialEffectsTopic.adapter = topicBannerAdapter
        binding.rvSpecialEffectsTopic.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item, the first included, gets a 13 dp left offset.
                outRect.left = DensityUtils.dpToPx(13,requireContext())
            }
        })

        // An empty or null list hides the row; a non-empty list replaces the adapter data.
        viewModel.getTopicBannerLive().observe(this) { list ->
            if (list.isNullOrEmpty()) {
                binding.rvSpecialEffectsTopic.visibility = View.GONE
            } else {
                topicBannerAdapter.setNewData(list)
            }
        }
    }

    private fun setupPager() {
        // Keeps up to two pages on each side alive, so switching among the three tabs does not
        // recreate their fragments.
        binding.vpContainer.offscreenPageLimit = 2
        pagerAdapter = FragmentPagerAdapter(childFragmentManager).apply {
            // Page 0 is always added and is the only page on the partner channel, so tab types 2
            // and 3 have no matching tab there.
            addFragment(
                VideoShowFragment.newInstance(viewModel, viewModel.getVideoType()),
                StringDecoder.decrypt("", "")
            )
            if (!ChannelConfig.isPartnerChannelMatch()) {
                // The partner channel only shows the first tab
                addFragment(
                    PhotoShowFragment.newInstance(viewModel, viewModel.getPhotoType()),
                    StringDecoder.decrypt("", "")
                )
                addFragment(
                    PlayWayShowFragment.create(viewModel, viewModel.getPlayWayType()),
                    StringDecoder.decrypt("", "")
                )
            }
        }
        binding.vpContainer.adapter = pagerAdapter
    }

    /**
     * Pushes the index into the pager and the view model, then converts it to a tab type, the
     * inverse of the mapping in initView. For example, index 2 becomes type 3, and any
     * out-of-range index becomes type 1.
     */
    private fun selectPage(index: Int) {
        binding.vpContainer.setCurrentItem(index)
        viewModel.setCurrentPage(index)
        val currentPageType = when (index) {
            0 -> {
                1
            }
            1 -> {
                2
            }
            2 -> {
                3
            }
            else -> 1
        }
        viewModel.setTabType(currentPageType)
    }

    private fun observeMainVM() {
        // Only main-screen events addressed to tab id 2 are forwarded to this page's view model;
        // all others are dropped.
        activityViewModel(MainVM::class.java).getMessageEvent().observe(this) {
            if (it.tabId != 2) return@observe
            viewModel.onMainEvent(it)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSpecialEffectContainerBinding.inflate(inflater, container, false)

    /**
     * Dispatches on redirectType. A banner with an empty redirectUrl, an unlisted type, or
     * redirect info that cannot be resolved (getRedirectInfo returns null) does nothing.
     */
    override fun onTopicClick(specialEffectTopBannerConfig: SpecialEffectTopBannerConfig) {
        if (specialEffectTopBannerConfig.redirectUrl.isNullOrEmpty()) return
        when (specialEffectTopBannerConfig.redirectType.toInt()) {
            1 -> {
                (viewModel.getRedirectInfo(specialEffectTopBannerConfig.redirectUrl) ?: return).also {
                    val data = EventPayload(
                        2,
                        if ((it.classifyId?.length ?: 0) == 0) 0 else -1,
                        it.classifyId)
                    EventBus.instance.post(EventMessage(10034, data)
                    )
                }
            }

            2 -> {
                (viewModel.getRedirectInfo(specialEffectTopBannerConfig.redirectUrl) ?: return).also {
                    // Proceeds only if there is a template id, a classify id or a positive
                    // templateType. Type 2 opens face detail, type 3 opens image matting, and any
                    // other type, including null, opens video detail.
                    if (!it.templateId.isNullOrEmpty() || !it.classifyId.isNullOrEmpty() || (it.templateType ?: 0) > 0) {
                        when (it.templateType) {
                            2 -> {
                                // Opens the face detail screen on a one-item list at index 0, with
                                // the source built from a decoded prefix plus the banner's adName.
                                FaceDetailActivity.Launcher.start(
                                    requireActivity(),
                                    itemIndex = 0,
                                    source = StringDecoder.decrypt("", "") + specialEffectTopBannerConfig.adName,
                                    items = arrayListOf(it.templateId.orEmpty())
                                )
                            }

                            3 -> {
                                ImageMattingDetailActivity.startWithParams(
                                    requireActivity(),
                                    title = StringDecoder.decrypt("", "") + specialEffectTopBannerConfig.adName + StringDecoder.decrypt("", ""),
                                    path = it.templateId
                                )
                            }

                            else -> {
                                // The video detail screen receives a one-item list that wraps just
                                // the template id with an empty name, plus two integer extras set
                                // to 0.
                                val item = VideoTemplateItem().apply {
                                    this.templateId = it.templateId.orEmpty()
                                    this.templateName = ""
                                }

                                Intent().apply {
                                    putExtra(StringDecoder.decrypt("", ""), arrayListOf(item))
                                    putExtra(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", "") + specialEffectTopBannerConfig.adName)
                                    putExtra(StringDecoder.decrypt("", ""), 0)
                                    putExtra(StringDecoder.decrypt("", ""), 0)
                                    // If hostActivity is null, no activity is started and the
                                    // prepared intent is simply discarded.
                                    hostActivity?.run {
                                        setClass(this, VideoDetailActivity::class.java)
                                        startActivity(this@apply)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            4 -> {
                // Passes the raw redirectUrl to the category screen. This is the only redirect
                // type that tracks the banner's adName.
                Intent().apply {
                    putExtra(StringDecoder.decrypt("", ""), specialEffectTopBannerConfig.redirectUrl)
                    putExtra(StringDecoder.decrypt("", ""), true)
                    hostActivity?.run {
                        setClass(this, VideoCategoryActivity::class.java)
                        startActivity(this@apply)
                    }
                }
                trackEvent(specialEffectTopBannerConfig.adName )
            }

            10 -> {
                (viewModel.getRedirectInfo(specialEffectTopBannerConfig.redirectUrl) ?: return).also {
                    // A missing actionType aborts. lockType comes from the banner, and the
                    // category comes from the redirect info, defaulting to empty.
                    handleRedirectAction(
                        it.actionType ?: return,
                        specialEffectTopBannerConfig.lockType,
                        it.classifyId.orEmpty()
                    )
                }
            }

            12 -> {
                (viewModel.getRedirectInfo(specialEffectTopBannerConfig.redirectUrl) ?: return).also {
                    // Works like redirect type 1, except the target main tab is read from the
                    // redirect info and defaults to 2.
                    val data = EventPayload(
                        it.tabid ?: 2,
                        if ((it.classifyId?.length ?: 0) == 0) 0 else -1,
                        it.classifyId)
                    EventBus.instance.post(EventMessage(10034, data))
                }
            }
        }
    }

    /**
     * Maps an action either to a screen launch or to a 10034 bus message that switches main tabs,
     * then tracks a label. Actions not listed, such as 9 or 13, do nothing at all.
     */
    private fun handleRedirectAction(actionType: Int, lockType: Int, categoryId: String) {
        when (actionType) {
            1 -> {
                // For actions 1, 2 and 4, the preview index equals the action number, and the
                // banner's lockType is passed along.
                AIEffectPreviewActivity.Launcher.startWithIndex(requireContext(), 1, lockType)
                trackEvent(AIEffectCommonViewModel.ACTION_TEXTS.getActionText(1))
            }

            2 -> {
                AIEffectPreviewActivity.Launcher.startWithIndex(requireContext(), 2, lockType)
                trackEvent(AIEffectCommonViewModel.ACTION_TEXTS.getActionText(2))
            }

            4 -> {
                AIEffectPreviewActivity.Launcher.startWithIndex(requireContext(), 4, lockType)
                trackEvent(
                    AIEffectCommonViewModel.ACTION_TEXTS.getActionText(
                        4
                    )
                )
            }

            // Actions 3, 6 and 10 all post to main tab 2, with a second value of 2 for action 10
            // and 3 otherwise. Action 10 is tracked with one of two decoded labels chosen by
            // whether categoryId is non-empty; the others use their action text.
            3, 6, 10 -> {
                EventBus.instance.post(
                    EventMessage(
                        10034,
                        EventPayload(2, if (actionType == 10) 2 else 3, categoryId)
                    )
                )
                val actionText = AIEffectCommonViewModel.ACTION_TEXTS.getActionText(actionType)
                trackEvent(
                    if (actionType == 10) {
                        if (categoryId.isNonEmptyString()) StringDecoder.decrypt("", "") else StringDecoder.decrypt("", "")
                    } else {
                        actionText
                    }
                )
            }

            5 -> {
                EventBus.instance.post(
                    EventMessage(
                        10034,
                        EventPayload(2, 1, categoryId)
                    )
                )
                trackEvent(AIEffectCommonViewModel.ACTION_TEXTS.getActionText(5))
            }

            7 -> {
                AIEffectHairStyleGuideActivity.Launcher.start(requireActivity())
                trackEvent(StringDecoder.decrypt("", ""))
            }

            8 -> {
                // On the partner channel this opens the preview at index 2. Other channels post to
                // main tab 2 with second value 1, the same message that action 5 sends.
                if (ChannelConfig.isPartnerChannelMatch()) {
                    AIEffectPreviewActivity.Launcher.startWithIndex(
                        requireContext(),
                        2,
                        initialIndex = if (!ChannelConfig.isPartnerChannelMatch()) 2 else 0
                    )
                    trackEvent(StringDecoder.decrypt("", ""))
                } else {
                    EventBus.instance.post(
                        EventMessage(
                            10034,
                            EventPayload(2, 1, categoryId)
                        )
                    )
                    trackEvent(StringDecoder.decrypt("", ""))
                }
            }

            11 -> {
                // Passes categoryId straight through as the baby-predict detail argument, which
                // may be an empty string.
                BabyPredictDetailActivity.start(requireContext(), categoryId)
                trackEvent(StringDecoder.decrypt("", ""))
            }

            12 -> {
                // Targets main tab 14 with second value 0 and no category, unlike every other bus
                // message here, which targets tab 2.
                EventBus.instance.post(
                    EventMessage(
                        10034,
                        EventPayload(14, 0, null)
                    )
                )
                trackEvent(StringDecoder.decrypt("", ""))
            }

            14 -> {
                // Sends the same payload as action 3, but tracks a decoded label instead of the
                // action text.
                EventBus.instance.post(
                    EventMessage(
                        10034,
                        EventPayload(
                            2,
                            3,
                            categoryId
                        )
                    )
                )
                trackEvent(StringDecoder.decrypt("", ""))
            }
        }
    }

    private fun trackEvent(function: String?) {
        // Every label gets the same decoded prefix; a null label is appended as the text "null" by
        // Kotlin string concatenation.
        EffectTrackManager.Tracker.trackEvent(StringDecoder.decrypt("", "") + function)
    }
}
