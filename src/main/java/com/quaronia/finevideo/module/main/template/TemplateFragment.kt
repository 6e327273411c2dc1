/*
 * Hosts a two-level tab screen: two fixed parent tabs choose between two content sources, and a
 * child tab strip bound to one shared pager shows one list page per item the view model supplies.
 * Data flows from view model LiveData into bindFaceIconTabs or bindPhotoStudioTabs, which build a
 * pager adapter, attach it and rebuild the child strip. Switching parent tabs reuses an adapter
 * already built or asks the view model to load one. currentTab and the two cached adapters are the
 * shared state read by refresh, tab switching and the selection observer. An upgrade button is
 * shown or hidden from channel and VIP state and opens the VIP screen.
 */
package com.quaronia.finevideo.module.main.template

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ResourceUtils
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplateBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.vm.TemplateVM
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView

import io.reactivex.disposables.CompositeDisposable

import unnamed.ChannelConfig
import unnamed.EffectTrackManager
import unnamed.Logger
import unnamed.RefreshEvent
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.dp2px
import unnamed.isNonEmptyString

class TemplateFragment : BaseVBFragment<FragmentTemplateBinding, TemplateVM>(), View.OnClickListener {

    companion object {
        /**
         * Text given to the second parent tab while that tab is shown unselected during setup.
         */
        val tabTitle = StringDecoder.decodeString("", "")
        val defaultTitle = StringDecoder.decodeString("", "")
        // 父级Tab常量
        const val TAB_PLAYWAY = 0
        const val TAB_PHOTO_STUDIO = 1

        /**
         * Builds the fragment with an empty arguments bundle; nothing is read from it in this
         * class.
         */
        fun newInstance(): TemplateFragment {
            val args = Bundle()
            val fragment = TemplateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until the matching list has been bound once; switchAdapter treats null as "not loaded
     * yet" and asks the view model instead of attaching.
     */
    private var faceIconAdapter: FragmentPagerAdapter? = null
    private var photoStudioAdapter: FragmentPagerAdapter? = null
    /**
     * Mirrors the selected parent tab, updated only in the parent tab listener, and decides which
     * list a pull-to-refresh reloads.
     */
    private var currentTab = TAB_PLAYWAY

    private val disposables = CompositeDisposable()

    /**
     * Reloads only the list of the visible parent tab; the spinner stops later, when the new data
     * reaches one of the bind methods and it calls finishRefresh.
     */
    private fun onRefresh(refreshLayout: RefreshEvent) {
        when (currentTab) {
            TAB_PLAYWAY -> viewModel.refreshFaceIcons(true)
            TAB_PHOTO_STUDIO -> viewModel.refreshPhotoStudioTabs(true)
        }
    }

    /**
     * Lookups by view id cached by findViewCached; emptied in onDestroyView so no view from a
     * destroyed hierarchy is handed out again.
     */
    private var viewCache = mutableMapOf<Int, View>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTemplateBinding {
        return FragmentTemplateBinding.inflate(inflater)
    }

    override fun initData(bundle: Bundle?) {
        // The upgrade button starts visible only when the channel check fails and the user has no
        // active VIP; the vipLiveData observer below may change this afterwards.
        binding.lavUpdateVip.isVisible = !ChannelConfig.isPartnerChannelMatch() && !UserVipManager.isVipActive()
        binding.lavUpdateVip.setOnClickListener(this)

        binding.refreshLayout.setEnableRefresh(true)
        // Only pull-down refresh is used; paging is not driven from this screen.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }

        // Parent tabs and their listener must exist before the observers run, because the
        // selectedTabs observer selects parent tabs by position.
        setupParentTabs()

        viewModel.faceIcons.observe(this) { bindFaceIconTabs(it) }
        viewModel.photoStudioTabs.observe(this) { bindPhotoStudioTabs(it) }
        // The pair carries a parent index first and a child index second, with -1 meaning no child
        // selection. Selecting a different parent tab fires the parent listener, which switches
        // the pager adapter and rebuilds child tabs before the child index is applied. If that
        // parent's data is not loaded yet, the child tab does not exist and getTabAt returns null,
        // so the child selection is skipped.
        viewModel.selectedTabs.observe(this) { pair ->
            Logger.logDebug(StringDecoder.decodeString("", ""), StringDecoder.decodeString("", ""))
            if (currentTab != pair.first) {
                binding.parentTabLayout.getTabAt(pair.first)?.select()
            }
            if (pair.second != -1) {
                binding.childTabLayout.getTabAt(pair.second)?.select()
            }
        }

        UserVipManager.vipLiveData.observe(this) { isVip ->
            binding.lavUpdateVip.let {
                // Becoming VIP also stops the button's animation; losing VIP only shows it again,
                // without restarting any animation.
                if (isVip) {
                    it.cancelAnimation()
                    it.isVisible = false
                } else it.isVisible = true
            }
        }

        // 加载数据（从 ViewModel）
        viewModel.loadFaceIcons()
    }

    private fun bindFaceIconTabs(faceIcons: List<FaceIcon>) {
        binding.refreshLayout.finishRefresh()
        // The limit comes from the full list, including items dropped below for empty names; for a
        // list of 0 or 1 items the value is below 1, which ViewPager replaces with its default of
        // 1.
        binding.vpVideoList.offscreenPageLimit = faceIcons.size - 1
        // A fresh adapter on every emission, so a refresh replaces all pages instead of appending
        // to the old ones.
        faceIconAdapter = FragmentPagerAdapter(childFragmentManager)
        faceIcons.forEach {
            // Items without a name get no page, so the page count can be smaller than the list
            // size.
            if (it.name.isNonEmptyString()) {
                faceIconAdapter?.addFragment(
                    TemplateListFragment.newInstance(it.actionType, it.id),
                    it.name
                )
            }
        }
        binding.vpVideoList.adapter = faceIconAdapter
        // Child tabs are rebuilt because setupWithViewPager creates them from the titles of the
        // adapter just attached.
        setupChildTabs()
    }

    /**
     * Same flow as bindFaceIconTabs, but each page is a PhotoShowListFragment built from the tab
     * id and name.
     */
    private fun bindPhotoStudioTabs(tabs: List<PhotoStudioTabItem>) {
        binding.refreshLayout.finishRefresh()
        binding.vpVideoList.offscreenPageLimit = tabs.size - 1
        photoStudioAdapter = FragmentPagerAdapter(childFragmentManager)
        tabs.forEach {
            if (it.name.isNonEmptyString()) {
                photoStudioAdapter?.addFragment(
                    PhotoShowListFragment.newInstance(it.id, it.name),
                    it.name
                )
            }
        }
        binding.vpVideoList.adapter = photoStudioAdapter
        setupChildTabs()
    }

    private fun setupParentTabs() {
        val tabLayout = binding.parentTabLayout
        // Position 0 is added as selected, so the first parent tab starts as the current one,
        // matching the default currentTab.
        tabLayout.addTab(tabLayout.newTab(), 0, true)
        tabLayout.addTab(tabLayout.newTab(), 1, false)

        for (i in 0 until binding.parentTabLayout.tabCount) {
            binding.parentTabLayout.getTabAt(i)?.let { tab ->
                tab.view.layoutParams.width =
                    (if (tab.position == TAB_PLAYWAY)
                        80
                    else 103).dp2px(
                        requireContext()
                    )
                tab.view.layoutParams.height = 34.dp2px(
                    requireContext()
                )
                for (j in 0 until tab.view.childCount) {
                    // Any image child is stretched to the full tab size so an icon fills the tab.
                    if (tab.view.getChildAt(j) is AppCompatImageView) {
                        (tab.view.getChildAt(j) as AppCompatImageView).layoutParams.width =
                            tab.view.layoutParams.width
                        (tab.view.getChildAt(j) as AppCompatImageView).layoutParams.height =
                            tab.view.layoutParams.height
                        (tab.view.getChildAt(j) as AppCompatImageView).adjustViewBounds = true
                    }
                    // Any text child wraps its width, takes the tab height and gets an 11dp top
                    // padding.
                    if (tab.view.getChildAt((j)) is AppCompatTextView) {
                        (tab.view.getChildAt((j)) as AppCompatTextView).layoutParams.width =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        (tab.view.getChildAt((j)) as AppCompatTextView).layoutParams.height =
                            tab.view.layoutParams.height
                        if (i == TAB_PHOTO_STUDIO) {
                            // 写真馆修改TabText文本
                            tab.setText(tabTitle)
                        }
                        (tab.view.getChildAt((j)) as AppCompatTextView).setPadding(
                            0, 11.dp2px(
                                requireContext()
                            ), 0, 0
                        )
                    }
                    // Runs once per child view of the tab, so the same icon or text is set
                    // repeatedly; the first tab starts with an icon and the second with text,
                    // matching their initial selected states.
                    if (i == TAB_PLAYWAY) {
                        // AI玩法修改TabIcon
                        tab.setIcon(ResourceUtils.getDrawable(R.mipmap.ic_fragment_template_ai_playway_tab_selected))
                    } else {
                        tab.setText(tabTitle)
                    }
                }
            }
        }

        // Selected parent tabs show only an image and unselected ones only text; this listener
        // swaps between the two on each change.
        binding.parentTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first parent tab before the pager adapter is
                // switched.
                currentTab = tab?.position ?: TAB_PLAYWAY
                switchAdapter(currentTab)
                tab?.let {
                    trackTabSelected(
                        if (it.position == TAB_PLAYWAY) {
                            StringDecoder.decodeString("", "")
                        } else {
                            StringDecoder.decodeString("", "")
                        }
                    )
                    // The text is cleared so only the selected image is shown.
                    it.setText("")
                    it.setIcon(
                        ResourceUtils.getDrawable(
                            if (it.position == TAB_PLAYWAY)
                                R.mipmap.ic_fragment_template_ai_playway_tab_selected
                            else
                                R.mipmap.ic_fragment_template_ai_photo_studio_tab_selected
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The icon is removed so an unselected tab shows only its text.
                    it.setIcon(null)
                    it.setText(
                        if (it.position == TAB_PLAYWAY)
                            StringDecoder.decodeString("", "")
                        else
                            StringDecoder.decodeString("", "")
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Rebuilds the child tab strip for whatever adapter the pager has at that moment, and runs
     * again on every bind and every parent switch.
     */
    private fun setupChildTabs() {
        val tabLayout = binding.childTabLayout
        tabLayout.setupWithViewPager(binding.vpVideoList)
        // Removes every listener, including the one setupWithViewPager just installed and the one
        // added by an earlier call, so only the listener below drives the pager and none pile up
        // across rebuilds.
        tabLayout.clearOnTabSelectedListeners()
        // 设置子级Tab
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let {
                it.customView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_tab, null)
                        .apply {
                            // The inflated layout root must be a BLTextView, otherwise this cast
                            // throws.
                            val view = this as BLTextView
                            view.text =
                                it.text
                            view.setTypeface(
                                null,
                                if (it.isSelected) Typeface.BOLD
                                else Typeface.NORMAL
                            )
                            // Selected tabs get a horizontal gradient, unselected ones a solid
                            // fill; a corner radius of 1000f is far above the 28dp height, so both
                            // render as pills.
                            view.background = if (it.isSelected) {
                                DrawableCreator.Builder()
                                    .setGradientAngle(0)
                                    .setGradientColor(
                                        Color.parseColor(StringDecoder.decodeString("", "")),
                                        Color.parseColor(StringDecoder.decodeString("", ""))
                                    )
                                    .setCornersRadius(1000f)
                                    .build()
                            } else {
                                DrawableCreator.Builder()
                                    .setSolidColor(
                                        Color.parseColor(
                                            StringDecoder.decodeString(
                                                "",
                                                ""
                                            )
                                        )
                                    )
                                    .setCornersRadius(1000f)
                                    .build()
                            }
                        }
                // Fixes the custom tab view at 28dp high.
                it.customView?.layoutParams?.height = 28.dp2px(
                    requireContext()
                )
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Pages the shared pager to the tapped tab, which the listener removed above would
                // otherwise have done.
                binding.vpVideoList.setCurrentItem(tab?.position ?: 0)
                tab?.let { trackTabSelected(it.text.toString()) }
                // Tabs without a custom view keep their default look; with one, selection switches
                // it to the gradient, bold style used in setup.
                if (tab != null && tab.customView != null) {
                    (tab.customView as BLTextView).apply {
                        background =
                            DrawableCreator.Builder()
                                .setGradientAngle(0)
                                .setGradientColor(
                                    Color.parseColor(
                                        StringDecoder.decodeString(
                                            "",
                                            ""
                                        )
                                    ),
                                    Color.parseColor(
                                        StringDecoder.decodeString(
                                            "",
                                            ""
                                        )
                                    )
                                )
                                .setCornersRadius(1000f)
                                .build()
                        setTypeface(
                            null,
                            Typeface.BOLD
                        )
                    }
                }
            }

            // Restores the solid, normal-weight style, so exactly one child tab looks selected at
            // a time.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null && tab.customView != null) {
                    (tab.customView as BLTextView).apply {
                        background =
                            DrawableCreator.Builder()
                                .setSolidColor(
                                    Color.parseColor(
                                        StringDecoder.decodeString(
                                            "",
                                            ""
                                        )
                                    )
                                )
                                .setCornersRadius(1000f)
                                .build()
                        setTypeface(
                            null,
                            Typeface.NORMAL
                        )
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Called at the end of every child tab rebuild, after the tabs for the current adapter
        // exist.
        viewModel.loadChildTabs()
    }

    /**
     * Adapters are built once per source and reused here; only a source that has never emitted
     * triggers a load, and the bind method then attaches it when the data arrives.
     */
    private fun switchAdapter(tabIndex: Int) {
        when (tabIndex) {
            TAB_PLAYWAY -> {
                if (faceIconAdapter != null) {
                    binding.vpVideoList.adapter = faceIconAdapter
                    setupChildTabs()
                } else {
                    // 触发 ViewModel 加载 FaceIcon
                    viewModel.loadFaceIcons()
                }
            }

            TAB_PHOTO_STUDIO -> {
                if (photoStudioAdapter != null) {
                    binding.vpVideoList.adapter = photoStudioAdapter
                    setupChildTabs()
                } else {
                    // 触发 ViewModel 加载 PhotoStudio tabs
                    viewModel.loadPhotoStudioTabs()
                }
            }
        }
    }

    private fun trackTabSelected(tabTitle: String) {
        // Reports a page name made of a fixed prefix followed by the tab title.
        EffectTrackManager.trackPage(StringDecoder.decodeString("", "") + tabTitle)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {
                // Opens the VIP screen with request code 1009 and a fixed purchase reason.
                VipActivity.start(
                    requireActivity(),
                    null,
                    1009,
                    buyReason = StringDecoder.decodeString("", "")
                )
                // The click event is only reported when tracking info exists; the page report
                // below runs either way.
                EffectTrackManager.getTrackInfo()?.let {
                    EffectTrackManager.trackEvent(
                        eventName = StringDecoder.decodeString("", ""),
                        location = StringDecoder.decodeString("", ""),
                        trackInfo = it
                    )
                }
                EffectTrackManager.trackPage(StringDecoder.decodeString("", ""))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the composite when the fragment itself is destroyed, not when only its view is.
        disposables.clear()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks the view up in the current root view on a miss and caches only non-null results;
     * before onCreateView or after the view is gone it returns null and caches nothing.
     */
    override fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) viewCache[viewId] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // view can be created.
        clearViewCache()
    }

}
