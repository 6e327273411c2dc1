/*
 * Shows a row of pill-styled tabs over a pager and builds one list page for each named face icon
 * supplied by the parent screen. The child view model owns the icon list and the selected index;
 * the parent view model supplies the page type and a pending effect request. Icon data flows from
 * the view model's LiveData into a new pager adapter, and then into custom tab views. A pending
 * effect is consumed once pages exist, when the page is shown, or when a new request arrives while
 * this fragment is visible.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPlayWayShowBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectChildVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.EffectTrackManager
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.isNullOrEmpty

class PlayWayShowFragment : BaseVBFragment<FragmentPlayWayShowBinding, SpecialEffectChildVM>() {
    /**
     * Set by create; when still null, initData fetches the parent fragment's shared view model
     * instead.
     */
    private var parentVM: SpecialEffectContainerVM? = null
    private var playWayTabList: List<FaceIcon> = emptyList()
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Caches looked-up views by id; it is emptied in onDestroyView so no references to a destroyed
     * view hierarchy survive.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private fun reportTab(tab: String) {
        // Prepends a fixed decoded prefix to the tab label before reporting it.
        EffectTrackManager.reportStickerClick(StringDecoder.decode("", "") + tab)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Reuses the instance passed to create when present, so both paths end with the same
        // parent-scoped view model.
        parentVM = parentVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        vm.faceIcons = playWayTabList
        binding.ivMoreTabList.setOnClickListener {
            // The dialog lists all tab names and marks the current one. Choosing an entry selects
            // the real tab, so the selection listener in setupTabs moves the pager and updates the
            // index.
            TabListDialog(
                requireContext(),
                object : TabListDialog.OnTabClickListener {
                    override fun onTabClick(position: Int) {
                        val tab = binding.playWayTabLayout.getTabAt(position)
                        if (tab != null) {
                            binding.playWayTabLayout.selectTab(tab)
                        }
                    }
                }
            ).apply {
                show(
                    binding.spaceTabLine,
                    vm.faceNames,
                    vm.selectedIndex
                )
            }
            reportTab(StringDecoder.decode("", ""))
        }

        // All observers are registered before loadFaceIcons at the end of this method, so the
        // lists it publishes reach them.
        vm.faceIconsLiveData.observe(this) { list ->
            binding.vpPlayWayList.offscreenPageLimit = list.size - 1
            // A fresh adapter is built for each emitted list, replacing any pages from an earlier
            // list.
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            list.forEach { faceIcon ->
                if (faceIcon.name.isNullOrEmpty())
                    return@forEach
                // Icons with action type 14 become video list pages and all others become template
                // list pages. The icon name is used as the page title that setupTabs turns into
                // tab text.
                if (faceIcon.actionType == 14) {
                    pagerAdapter?.addFragment(
                        VideoListFragment.newInstance(
                            -1,
                            faceIcon.id, faceIcon.name, faceIcon.type,
                            isDynamicOnly = false,
                            autoRefresh = false
                        ), faceIcon.name
                    )
                } else {
                    pagerAdapter?.addFragment(
                        TemplateListFragment.newInstance(
                            faceIcon.actionType,
                            faceIcon.id
                        ), faceIcon.name
                    )
                }
            }
            binding.vpPlayWayList.adapter = pagerAdapter
            setupTabs()
            // Runs after the pages exist, so a pending selection can find its tab.
            consumePendingEffect()
        }

        vm.selectedIndexLiveData.observe(this) {
            // Indexes with no matching tab yield null from getTabAt and are ignored.
            binding.playWayTabLayout.getTabAt(it)?.let { tab ->
                binding.playWayTabLayout.selectTab(tab)
            }
        }

        parentVM?.pageTypeLiveData?.observe(this) { type ->
            if (type == 3) {
                // The bounds check covers an unset or stale index; with 4 pages, an index of 4 or
                // -1 gives null and nothing reloads.
                val currentFragment: Fragment? = pagerAdapter?.let { adapter ->
                    if (vm.selectedIndex >= 0 && vm.selectedIndex < adapter.count) {
                        adapter.getItem(vm.selectedIndex)
                    } else null
                }
                
                currentFragment?.let { fragment ->
                    when (fragment) {
                        is VideoListFragment -> fragment.refresh()
                        is TemplateListFragment -> fragment.reloadList()
                        else -> null
                    }
                }
            }
        }

        parentVM?.pendingEffectLiveData?.observe(this) {
            // When hidden, the request stays stored until onPageShown consumes it.
            if (isVisible) {
                consumePendingEffect()
            }
        }

        vm.loadFaceIcons()
    }

    private fun consumePendingEffect() {
        parentVM?.pendingEffect?.let{
            // Requests for other targets are left untouched for whichever page handles them.
            if (it.targetId != 3) {
                return
            }
            vm.selectFace(it)
            // Cleared after use so the same request is not applied again on the next show or list
            // load.
            parentVM?.pendingEffect = null
        }
    }

    private fun setupTabs() {
        binding.playWayTabLayout.apply {
            // Builds one tab per adapter page, titled with the page title.
            setupWithViewPager(binding.vpPlayWayList)
            // Removes the listeners setupWithViewPager added, including the one that moves the
            // pager. The listener added below takes over that job and also styles the tabs.
            this.clearOnTabSelectedListeners()
            for (i in 0 until this.tabCount) {
                val tab = getTabAt(i) ?: continue
                val tabView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_tab, null)
                        .let {
                            (it as BLTextView).apply {
                                text = tab.text
                                // The starting style matches selection state: bold with a gradient
                                // pill when selected, regular weight with a solid pill otherwise.
                                // A radius of 1000 exceeds the 28 dp height, so the ends are fully
                                // rounded.
                                setTypeface(null, if (tab.isSelected) Typeface.BOLD else 0)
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
                                    DrawableCreator.Builder().setSolidColor(
                                        Color.parseColor(StringDecoder.decode("", ""))
                                    )
                                        .setCornersRadius(1000f)
                                        .build()
                                }
                            }
                        }
                tab.customView = tabView
                tab.customView?.layoutParams?.height = DensityUtils.dp2px(28, requireContext())
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0 for both the pager and the stored index.
                    binding.vpPlayWayList.currentItem = tab?.position ?: 0
                    vm.selectedIndex = tab?.position ?: 0
                    if (tab != null) {
                        reportTab("${tab.text}")
                    }
                    tab?.customView?.run {
                        (this as BLTextView).apply {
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

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Restores the unselected style so that only one tab looks selected at a time.
                    tab?.customView?.run {
                        (this as BLTextView).apply {
                            background = DrawableCreator.Builder().setSolidColor(
                                Color.parseColor(StringDecoder.decode("", ""))
                            )
                                .setCornersRadius(1000f)
                                .build()
                            setTypeface(null, 0)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPlayWayShowBinding {
        return FragmentPlayWayShowBinding.inflate(inflater, container, false)
    }

    override fun getCachedView(id: Int): View? {
        // A miss is cached only when the view exists. A null lookup returns null without storing
        // anything, so a later call tries again.
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onPageShown() {
        // Covers requests that arrived while this page was hidden.
        consumePendingEffect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        fun create(
            parentVM: SpecialEffectContainerVM,
            playWayTabList: List<FaceIcon>
        ): PlayWayShowFragment {
            // The parent view model and list are assigned directly on the new instance, and
            // initData reads them.
            return PlayWayShowFragment().also {
                it.parentVM = parentVM
                it.playWayTabList = playWayTabList
            }
        }
    }
}
