/*
 * Shows a tabbed pager of photo-show list fragments inside a parent special-effects container.
 * initData wires everything together, and each emission of the tab list rebuilds the pager adapter
 * and the custom tab views, then applies any pending effect. Selection runs both ways:
 * selectedTabLiveData and the tab dialog select tabs, and the tab listener writes the chosen
 * position back to selectedIndex. The parent view model drives list refreshes and pending effect
 * jumps, which this page consumes only when they target it.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPhotoShowBinding
import com.quaronia.finevideo.module.main.specialeffects.vm.PhotoShowVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.PhotoShowListFragment
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.EffectTrackManager
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.isNonEmptyString

class PhotoShowFragment : BaseVBFragment<FragmentPhotoShowBinding, PhotoShowVM>() {

    companion object {
        val TAG: String = StringDecoder.decode("", "")

        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            photoShowTabList: List<PhotoStudioTabItem>
        ): PhotoShowFragment {
            return PhotoShowFragment().apply {
                this.parentVM = parentVM
                this.tabList = photoShowTabList
            }
        }
    }

    private var pagerAdapter: FragmentPagerAdapter? = null
    private var parentVM: SpecialEffectContainerVM? = null
    private var tabList: List<PhotoStudioTabItem> = emptyList()

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to the parent fragment's view model when newInstance did not set one, so
        // parentVM is non-null from here on.
        parentVM = parentVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        // Gives the tabs from newInstance to the view model before loadTabs runs at the end of
        // initData.
        mViewModel.tabItems = tabList
        // The dialog lists the tab names under spaceTabLine and marks the current index. Clicking
        // a name selects that tab, and the tab listener then moves the pager.
        mBinding.ivMoreTabList.setOnClickListener { _ ->
            TabListDialog(requireContext(), object : TabListDialog.Callback {
                override fun onTabClick(position: Int) {
                    val tabAt = mBinding.photoTabLayout.getTabAt(position)
                    if (null != tabAt) {
                        mBinding.photoTabLayout.selectTab(tabAt)
                    }
                }
            }).show(mBinding.spaceTabLine, mViewModel.tabNames, mViewModel.selectedIndex)
            trackTab(StringDecoder.decode("", ""))
        }
        mViewModel.tabItemsLiveData.observe(this) { list ->
            mBinding.vpPhotoList.offscreenPageLimit = list.size - 1
            pagerAdapter = FragmentPagerAdapter(childFragmentManager).apply {
                list.forEach {
                    // Tabs without a name get no page, so pager positions count only the named
                    // tabs.
                    if (it.name.isNonEmptyString()) {
                        addFragment(
                            PhotoShowListFragment.newInstance(it.id, it.name, it.classifyUrl.isNonEmptyString()),
                            it.name
                        )
                    }
                }
            }
            mBinding.vpPhotoList.adapter = pagerAdapter
            // This must run after the adapter is set, because setupWithViewPager builds the tabs
            // from the adapter's page titles.
            setupTabLayout()
            // Runs after the tabs exist, so a pending effect can select its tab.
            applyPendingEffect()
        }
        mViewModel.selectedTabLiveData.observe(this) { index ->
            val tabAt = mBinding.photoTabLayout.getTabAt(index)
            if (null != tabAt) {
                mBinding.photoTabLayout.selectTab(tabAt)
            }
        }
        parentVM?.tabRefreshLiveData
            ?.observe(this) { type ->
                if (type == 2) {
                    val adapter = pagerAdapter
                    val count = adapter?.count ?: 0
                    if (mViewModel.selectedIndex in 0 until count) {
                        val currentFragment = adapter?.getItem(mViewModel.selectedIndex)
                        if (currentFragment != null) {
                            (currentFragment as PhotoShowListFragment).refreshList()
                        }
                    }
                }
            }
        parentVM?.effectLiveData?.observe(this) { event ->
            if (!isVisible) return@observe
            applyPendingEffect()
        }
        mViewModel.loadTabs()
    }

    fun applyPendingEffect() {
        // Only effects with targetId 2 belong to this page; others stay pending for other pages.
        // Clearing pendingEffect after selecting makes each effect apply once.
        val event = parentVM?.pendingEffect ?: return
        if (event.targetId != 2) return
        mViewModel.selectTab(event)
        parentVM?.pendingEffect = null
    }

    fun setupTabLayout() {
        mBinding.photoTabLayout.setupWithViewPager(mBinding.vpPhotoList)
        // Removes every selection listener, including the one setupWithViewPager added, so the
        // custom listener below alone moves the pager and updates selectedIndex.
        mBinding.photoTabLayout.clearOnTabSelectedListeners()
        for (i in 0 until mBinding.photoTabLayout.tabCount) {
            mBinding.photoTabLayout.getTabAt(i)?.let { tab ->
                val tabView = (LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_template_tab, null) as BLTextView).apply {
                    text = tab.text
                    // The starting style matches the current selection: bold with a gradient pill
                    // when selected, normal with a solid pill otherwise. The listener below
                    // applies the same two styles.
                    setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                    background = if (tab.isSelected) {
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
                }
                tab.customView = tabView
                // Set after the customView assignment, because layoutParams exist only once the
                // tab holds the view.
                tab.customView?.layoutParams?.height =
                    DensityUtils.dpToPx(28, requireContext())
            }
        }
        mBinding.photoTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                mBinding.vpPhotoList.currentItem = tab?.position ?: 0
                mViewModel.selectedIndex = tab?.position ?: 0
                tab?.let {
                    // Tracks every selection, including those made through the dialog and
                    // selectedTabLiveData.
                    trackTab("${it.text}")
                    tab.customView?.let { customView ->
                        (customView as BLTextView).apply {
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

            // Restores the unselected solid style, so only one tab looks selected at a time.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                tab.customView?.let { customView ->
                    (customView as BLTextView).apply {
                        background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                            .setCornersRadius(1000f)
                            .build()
                        setTypeface(null, Typeface.NORMAL)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun trackTab(targetName: String) {
        // The event name is a decoded prefix followed by the tab name or dialog label.
        EffectTrackManager.trackPageView(StringDecoder.decode("", "") + targetName)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPhotoShowBinding.inflate(inflater, container, false)

    override fun onVisibleToUser() {
        // Applies an effect that arrived while the fragment was hidden.
        applyPendingEffect()
    }
}
