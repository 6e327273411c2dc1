/*
 * Shows a pull-to-refresh screen with a VIP upgrade button, a profile button and a tab strip over
 * a ViewPager of ImageMattingListFragment pages. The view model delivers the tab list through
 * tabsLiveData, which builds a new FragmentPagerAdapter and then restyles every tab as a
 * pill-shaped custom view. The view model's selectedIndex is the shared record of the current
 * page: the tab listener writes it, and pull-to-refresh and the tab list dialog read it. A tab
 * change can come from a tap on a tab, from the dialog's selectTab callback, from
 * selectedIndexLiveData or from a MainVM message event.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingBinding
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.ChannelConfig
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isNonEmptyString

class ImageMattingFragment : BaseVBFragment<FragmentImageMattingBinding, ImageMattingVM>(),
    View.OnClickListener, TabListDialog.Callback {

    companion object {
        /**
         * Sets an empty arguments Bundle, because the fragment takes no parameters.
         */
        fun newInstance(): ImageMattingFragment = ImageMattingFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }

    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Lazy, so requireContext runs only on the first tap of the more-tabs button, while the
     * fragment is attached. The same dialog is then reused for every later tap.
     */
    private val tabListDialog by lazy {
        TabListDialog(requireContext(), this)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImageMattingBinding {
        return FragmentImageMattingBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered first, so MainVM message events are observed before the tab observers below
        // are set up.
        observeMainEvents()
        binding.lavUpdateVip.isVisible =
            !ChannelConfig.isPartnerChannelMatch() && !UserVipManager.isVipActive()
        binding.lavUpdateVip.setOnClickListener(this)
        binding.ivBtnMine.setOnClickListener(this)
        binding.ivMoreTabList.setOnClickListener(this)
        // Only pull-to-refresh is enabled. The indicator stays until finishRefreshing is called.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            reloadCurrentList()
        }
        // Each tab list rebuilds the whole pager and its tabs. tabsLoading is cleared only after
        // that rebuild finishes.
        viewModel.tabsLiveData.observe(this) { tabs ->
            setupPagerAdapter(tabs)
            viewModel.tabsLoading = false
        }
        // getTabAt returns null for an out-of-range index, so such a value leaves the selection
        // unchanged.
        viewModel.selectedIndexLiveData.observe(this) { selected ->
            binding.tabLayout.getTabAt(selected)?.let { tab ->
                binding.tabLayout.selectTab(tab)
            }
        }
        // Overrides the visibility set earlier. The button stays hidden unless isNewUserSubscribed
        // is true. In that case it follows vipLiveData, and its animation is cancelled once the
        // user is VIP.
        if (UserVipManager.isNewUserSubscribed().not()) {
            binding.lavUpdateVip.isVisible = false
        } else {
            UserVipManager.vipLiveData.observe(this) { isVip ->
                if (isVip) {
                    binding.lavUpdateVip.cancelAnimation()
                }
                binding.lavUpdateVip.isVisible = isVip.not()
            }
        }

        //上报埋点
        EffectTrackManager.trackPageView(StringDecoder.decode("", ""))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {
                VipActivity.start(
                    requireActivity(),
                    null,
                    1009,
                    buyReason = StringDecoder.decode("", "")
                )
                // The event is tracked only when there is current track info. The click at the end
                // of this branch is tracked every time.
                val activeTrackInfo = EffectTrackManager.currentTrackInfo()
                activeTrackInfo?.let {
                    EffectTrackManager.trackEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        activeTrackInfo
                    )
                }
                EffectTrackManager.trackClick(StringDecoder.decode("", ""))
            }
            R.id.iv_more_tab_list -> {
                // The dialog is anchored at spaceTabLine and gets the tab names and the current
                // index from the view model. A choice comes back through selectTab.
                tabListDialog.show(
                    binding.spaceTabLine,
                    viewModel.tabNames,
                    viewModel.selectedIndex
                )
                //上报埋点
                EffectTrackManager.trackClick(StringDecoder.decode("", ""))
            }
            // Matched by the binding's id, not a constant. Nothing starts while getHostActivity
            // returns null.
            binding.ivBtnMine.id -> {
                Intent().apply {
                    getHostActivity()?.let {
                        setClass(it, MineActivity::class.java)
                        it.startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * Refreshes only the page at selectedIndex. A null adapter or page makes this a no-op, but a
     * page of another type would throw ClassCastException at the cast.
     */
    private fun reloadCurrentList() {
        (pagerAdapter?.getItem(viewModel.selectedIndex) as ImageMattingListFragment?)?.refreshData()
    }

    private fun setupTabs() {
        binding.tabLayout.let { tab ->
            tab.setupWithViewPager(binding.vpVideoList)
            // This also removes the listener that setupWithViewPager added to move the pager. That
            // is why onTabSelected below sets currentItem itself.
            tab.clearOnTabSelectedListeners()
            for (i in 0 until tab.tabCount) {
                val item = tab.getTabAt(i)
                item?.let {
                    val tabView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_template_tab, null) as BLTextView
                    tabView.text = it.text
                    // Styles each tab for its state at creation time. After that, the listener
                    // below swaps the styles as the selection changes.
                    tabView.setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                    tabView.background = if (it.isSelected) {
                        DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", ""))
                            )
                            .setCornersRadius(1000f)
                            .build()
                    } else {
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                            .setCornersRadius(1000f)
                            .build()
                    }
                    it.customView = tabView
                    // The 28dp height is applied only if the custom view already has layout params
                    // after it is attached to the tab.
                    it.customView?.layoutParams?.apply {
                        this.height = DensityUtils.dpToPx(28, requireContext())
                    }
                }
            }
            tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    // A null tab falls back to page 0.
                    binding.vpVideoList.currentItem = p0?.position ?: 0
                    p0?.run {
                        // Recording the index here keeps reloadCurrentList and the tab list dialog
                        // pointed at the page the user sees.
                        viewModel.selectedIndex = p0.position
                        viewModel.reportTabClick(text.toString())
                        customView?.let { view ->
                            (view as BLTextView).run {
                                background = DrawableCreator.Builder()
                                    .setGradientAngle(0)
                                    .setGradientColor(
                                        Color.parseColor(StringDecoder.decode("", "")),
                                        Color.parseColor(StringDecoder.decode("", ""))
                                    )
                                    .setCornersRadius(1000f)
                                    .build()
                                setTypeface(null, Typeface.BOLD)
                            }
                        }
                    }
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {
                }

                // Restores the solid, non-bold look, so only one tab looks selected at a time.
                override fun onTabUnselected(p0: TabLayout.Tab?) {
                    p0?.run {
                        customView?.let { view ->
                            (view as BLTextView).run {
                                background = DrawableCreator.Builder()
                                    .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                                    .setCornersRadius(1000f)
                                    .build()
                                setTypeface(null, Typeface.NORMAL)
                            }
                        }
                    }
                }

            })
        }
    }

    private fun setupPagerAdapter(tabs: List<ImageMattingTabItem>) {
        // Keeps every other page alive, so switching tabs does not recreate the list fragments.
        // For example, 5 tabs give a limit of 4.
        binding.vpVideoList.offscreenPageLimit = tabs.size - 1
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        // A tab with an empty name gets no page. index still counts the skipped items, so with
        // tabs A, "", C, page C gets index 2 while it sits at tab position 1.
        tabs.forEachIndexed { index, item ->
            if (item.name.isNonEmptyString()) {
                pagerAdapter?.addFragment(
                    ImageMattingListFragment.newInstance(item.id, item.name, index),
                    item.name
                )
            }
        }
        binding.vpVideoList.adapter = pagerAdapter
        // Runs after the adapter is attached, because setupWithViewPager builds the tabs from the
        // adapter's pages.
        setupTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun selectTab(selectedIndex: Int) {
        // select() fires onTabSelected, which moves the pager and updates selectedIndex. An index
        // with no tab does nothing.
        binding.tabLayout.getTabAt(selectedIndex)?.select()
    }

    fun finishRefreshing() {
        binding.refreshLayout.finishRefresh()
    }

    private fun observeMainEvents() {
        // Observed with the fragment as owner on the activity-scoped MainVM, so events sent from
        // elsewhere in the activity reach this screen. Only events whose tabId is 14 are passed to
        // the view model, and all others are ignored.
        obtainActivityViewModel(MainVM::class.java).getMessageEvent().observe(this) { event ->
            when (event.tabId) {
                14 -> {
                    viewModel.selectTabForAction(event)
                }
            }
        }
    }
}
