/*
 * Shows a pager of video lists for one special-effects section, with one page and one pill-shaped
 * tab for each named category in the response. VideoShowVM loads the data and emits it through
 * LiveData to setupClassifyTabs, which builds the adapter and restyles the tab views. The VM also
 * keeps the selected tab index, which the tab picker dialog and the refresh path both read. A
 * parent SpecialEffectContainerVM supplies the response, refresh events and a pending request,
 * which is applied once tabs exist and then cleared. A one-time guide position can be posted over
 * one particular tab when stored flags allow it.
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
import com.quaronia.finevideo.databinding.FragmentVideoShowBinding
import com.quaronia.finevideo.module.main.image_matting.bean.SingTabGuidePosition
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.EffectTrackManager
import unnamed.MessageBus
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.DensityUtils
import unnamed.FlagStore
import unnamed.StringDecoder
import unnamed.isNonEmptyString

class VideoShowFragment : BaseVBFragment<FragmentVideoShowBinding, VideoShowVM>() {


    //ViewPager适配器
    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Shared with the parent fragment. It is set by newInstance or, if still null in initView,
     * looked up from the parent fragment.
     */
    private var containerVM: SpecialEffectContainerVM? = null
    /**
     * Handed to VideoShowVM in initView and may remain null.
     */
    private var effectsResponse: SpecialEffectsResponse? = null


    companion object {
        private val TAG = StringDecoder.decode("", "")
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            videoShowData: SpecialEffectsResponse?
        ): VideoShowFragment {
            // Fields are assigned directly rather than through arguments, so they exist only on
            // this instance; initView covers the case where they are null.
            val fragment = VideoShowFragment()
            fragment.containerVM = parentVM
            fragment.effectsResponse = videoShowData
            return fragment
        }
    }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentVideoShowBinding.inflate(inflater, container, false)


    override fun initView(savedInstanceState: Bundle?) {

        // A fragment that the system recreates through its no-arg constructor has these fields
        // null, so the VM is fetched from the parent fragment's store, and the response is taken
        // from that VM.
        if (containerVM == null) {
            containerVM = ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
            effectsResponse = containerVM?.getVideoType()
        }
        vm.specialEffectsResponse = effectsResponse
        // The dialog opens anchored at the tab line with the VM's names and current index. Picking
        // an item selects that tab, which runs the tab listener set up in setupClassifyTabs, so
        // the pager and the VM stay in step.
        binding.ivMoreTabList.setOnClickListener { view ->
            val tabListDialog = TabListDialog(requireContext(), object : TabListDialog.OnTabSelectListener {
                override fun onItemSelected(index: Int) {
                    binding.videoTabLayout.getTabAt(index)
                        ?.let { it1 -> binding.videoTabLayout.selectTab(it1) }
                }

            })
            tabListDialog.show(
                binding.spaceTabLine,
                vm.classifyNames,
                vm.selectedTabIndex
            )
            trackTabEvent(StringDecoder.decode("", ""))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Each emitted response rebuilds the adapter and the tab views from scratch.
        vm.specialEffectsLiveData.observe(this, this::setupClassifyTabs)
        vm.selectedIndexLiveData.observe(this) { tabIndex ->
            val tab = binding.videoTabLayout.getTabAt(tabIndex)
            tab?.let {
                binding.videoTabLayout.selectTab(it)
                if (FlagStore.instance.readFlag(
                        StringDecoder.decode("", ""),
                        false
                    )
                ) {
                    return@let
                }
                val tabLayout = binding.videoTabLayout
                // The 500 ms delay lets the tab be laid out so that its screen location is real.
                // isAdded guards against the fragment being detached during the wait, when
                // requireContext would throw.
                tabLayout.postDelayed({ if (isAdded) showTabGuide(tabLayout) }, 500)
            }
        }

        // Refresh events from the parent go to refreshCurrentFragment, which acts only on the
        // value 1.
        containerVM?.refreshLiveData()?.observe(this) {
            refreshCurrentFragment(it)
        }

        // Pending-request notices are applied only while this fragment is visible; a hidden
        // instance picks them up in onPageShown.
        containerVM?.pendingLiveData()?.observe(this) {
            refreshIfVisible(it)
        }

        // Loading starts after the observers are registered, so the first emission is handled.
        vm.loadVideoShowList()
    }

    private fun trackTabEvent(title: String) {
        // The event name is a fixed prefix joined with the given title.
        EffectTrackManager.Tracker.track(StringDecoder.decode("", "") + title)
    }

    /**
     * A null or empty category list builds nothing, but the pending-request step at the end still
     * runs.
     */
    private fun setupClassifyTabs(bottomChildVideoShowData: SpecialEffectsResponse?) {
        bottomChildVideoShowData?.classifyList?.let {
            if (it.isEmpty()) {
                return@let
            }
            //设置缓存数量，默认是加载当前页的前一页和后一页内容
            binding.vpVideoList.offscreenPageLimit = it.size - 1
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            bottomChildVideoShowData.classifyList.forEachIndexed { index, classify ->
                if (classify.name.isNonEmptyString()) {
                    val isTemplateList = classify.classifyUrl.isNonEmptyString()
                    pagerAdapter?.let {
                        val fragment = VideoListFragment.newInstance(
                            index,
                            classify.id.toString(),
                            classify.name,
                            classify.type,
                            persistedFlag = vm.readPersistedFlag(),
                            isTemplateList = isTemplateList
                        )
                        it.addFragment(fragment, classify.name)
                    }
                }
            }

            binding.vpVideoList.adapter = pagerAdapter
            binding.videoTabLayout.setupWithViewPager(binding.vpVideoList)
            // setupWithViewPager installs a listener that switches pages when a tab is selected.
            // It is removed here, and the custom listener below sets currentItem itself; swipes
            // still update the tabs through the page listener that setupWithViewPager added.
            binding.videoTabLayout.clearOnTabSelectedListeners()

            // 自定义Tab
            for (i in 0 until binding.videoTabLayout.tabCount) {
                val tab = binding.videoTabLayout.getTabAt(i)
                // Replaces each default tab with an inflated BLTextView: bold with a gradient pill
                // when selected, normal weight with a solid pill otherwise. A 1000f radius exceeds
                // any tab height, so the ends are fully round.
                tab?.let { pagerTab ->
                    val tabView =
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_template_tab, null) as BLTextView
                    tabView.apply {
                        text = pagerTab.text
                        setTypeface(
                            null,
                            if (pagerTab.isSelected) {
                                Typeface.BOLD
                            } else {
                                Typeface.NORMAL
                            }
                        )
                        // 设置Drawable
                        background = if (pagerTab.isSelected) {
                            DrawableCreator.Builder().setGradientAngle(0)
                                .setGradientColor(
                                    Color.parseColor(
                                        StringDecoder.decode(
                                            "", ""
                                        )
                                    ),
                                    Color.parseColor(
                                        StringDecoder.decode(
                                            "", ""
                                        )
                                    )
                                )
                                .setCornersRadius(
                                    1000f
                                ).build()
                        } else {
                            DrawableCreator.Builder()
                                .setSolidColor(
                                    Color.parseColor(
                                        StringDecoder.decode(
                                            "", ""
                                        )
                                    )
                                )
                                .setCornersRadius(1000f).build()
                        }
                    }
                    pagerTab.customView = tabView
                    // The tab height is fixed at 28dp, converted to pixels for this context.
                    pagerTab.customView?.layoutParams?.height =
                        DensityUtils.dpToPx(28, requireContext())
                }
            }

            binding.videoTabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        // Because let is inline, this return leaves onTabUnselected; tabs without
                        // a custom view keep their default look.
                        if (tab.customView == null) return
                        val tv = tab.customView as BLTextView
                        tv.apply {
                            background = DrawableCreator.Builder()
                                .setSolidColor(
                                    Color.parseColor(
                                        StringDecoder.decode("", "")
                                    )
                                )
                                .setCornersRadius(1000f).build()
                            setTypeface(null, Typeface.NORMAL)
                        }
                    }

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0. The index is stored in the VM so the dialog
                    // and refreshCurrentFragment see it.
                    binding.vpVideoList.currentItem = tab?.position ?: 0
                    vm.selectedTabIndex = tab?.position ?: 0
                    tab?.let {
                        trackTabEvent(tab.text.toString())
                        // 检查 Tab 的自定义布局是否为空
                        if (it.customView == null) return SensorsDataAutoTrackHelper.trackTabLayoutSelected(
                            this,
                            tab
                        )
                        val tabTextView = it.customView as BLTextView
                        tabTextView.background = DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                Color.parseColor(
                                    StringDecoder.decode(
                                        "", ""
                                    )
                                ),
                                Color.parseColor(
                                    StringDecoder.decode(
                                        "", ""
                                    )
                                )
                            )
                            .setCornersRadius(
                                1000f
                            ).build()
                        tabTextView.setTypeface(null, Typeface.BOLD)
                    }

                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(
                        this,
                        tab
                    )
                }

            })
        }
        // Runs whether or not tabs were built, so a pending request is checked as soon as any
        // response arrives.
        applyPendingEffect()
    }

    override fun onPageShown() {
        // Covers requests that arrived while this page was hidden.
        applyPendingEffect()
    }

    private fun refreshCurrentFragment(tagId: Int?) {
        // Only the value 1 triggers a refresh; any other value, or null, is ignored.
        if (tagId != 1) return
        val size = pagerAdapter?.count ?: 0
        // Guards the stored index against the adapter: with 3 pages, an index of 3 or -1 returns
        // early.
        if (vm.selectedTabIndex < 0 || vm.selectedTabIndex >= size) return
        if (pagerAdapter?.getItem(vm.selectedTabIndex) == null) return
        (pagerAdapter?.getItem(vm.selectedTabIndex) as VideoListFragment?)?.refreshList()
    }


    private fun refreshIfVisible(event: EventPayload) {
        // isVisible is false while the fragment is hidden or detached, so the request stays stored
        // for onPageShown or the next setup.
        if (!isVisible) return
        applyPendingEffect()
    }

    private fun applyPendingEffect() {
        // Only requests with targetId 1 are handled; any others stay stored untouched.
        val pending = containerVM?.pendingRequest() ?: return
        if (pending.targetId != 1) return
        vm.selectTabForRequest(pending)
        // Cleared after use so that later calls from onPageShown or setup do not apply it again.
        containerVM?.setPendingRequest(null)
    }

    private fun showTabGuide(tabLayout: TabLayout) {
        // Nothing is shown unless the stored int equals exactly 1.
        if (FlagStore.instance.readInt(
                StringDecoder.decode("", "")
            ) != 1
        )
            return
        // Only the tab whose title matches one fixed title is used; all others are skipped.
        pagerAdapter?.titles?.forEachIndexed { i, s ->
            if (s != StringDecoder.decode("", "")) return@forEachIndexed
            tabLayout.getTabAt(i)?.view?.let {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                // The point is 15dp right of the tab's left edge and 45dp above its top, in screen
                // pixels. For a tab at (200, 400) where 15dp and 45dp convert to 30 and 90 px, the
                // result is (230, 310).
                val x = location[0] + DensityUtils.dpToPx(15, requireContext())
                val y = location[1] - DensityUtils.dpToPx(45, requireContext())
                // The position is posted on the default bus with code 20020.
                MessageBus.getDefault().post(
                    EventMessage(
                        20020, SingTabGuidePosition(x, y)
                    )
                )
                // A boolean flag is stored once the position has been posted; the selection
                // observer skips the guide whenever its own flag reads true.
                FlagStore.instance.writeFlag(
                    StringDecoder.decode("", ""),
                    true
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
