/*
 * Shows the special-effects tab: a horizontal strip of topic banners above a tab layout whose
 * pager holds one video-list fragment per category. Setup happens in onFirstUserVisible, which
 * wires pull-to-refresh to the view model and observes its response LiveData. Each response is
 * rendered by bindResponse, which replaces the banner data and rebuilds the pager and tabs. Banner
 * taps are routed by redirect type to a category screen or an effect preview. The VIP upgrade
 * animation is shown or hidden from the channel check and the VIP LiveData, and most actions also
 * report a tracking event.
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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectsBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectsVM
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout

import io.reactivex.disposables.CompositeDisposable

import unnamed.ChannelConfig
import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty

/**
 * 功能特效
 */
class SpecialEffectsFragment : BaseVBFragment<FragmentSpecialEffectsBinding, SpecialEffectsVM>(),
    SpecialEffectsTopicAdapter.OnTopicClickListener, View.OnClickListener {

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle, so no parameters are passed in.
         */
        fun newInstance(): SpecialEffectsFragment {
            val args = Bundle()
            val fragment = SpecialEffectsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Starts with an empty list and uses this fragment as listener, so banner taps arrive in
     * onTopicClick; it is created on first use, when it is attached to the RecyclerView.
     */
    private val topicAdapter: SpecialEffectsTopicAdapter by lazy {
        SpecialEffectsTopicAdapter(
            mutableListOf(),
            this
        )
    }

    /**
     * Replaced by a new instance whenever a response carries a non-empty classify list.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    private val disposables = CompositeDisposable()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpecialEffectsBinding {
        return FragmentSpecialEffectsBinding.inflate(inflater)
    }

    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // Marks the next response as coming from a pull-to-refresh; bindResponse reads this
            // flag for the first tab and then clears it.
            viewModel.loaded = true
            viewModel.loadSpecialEffectsInfo()
        }
        binding.lavUpdateVip.setOnClickListener(this)
        // Hidden for the partner channel or an active VIP, otherwise shown; updateVipVisibility
        // never changes it on the partner channel.
        binding.lavUpdateVip.visibility =
            if (ChannelConfig.isPartnerChannelMatch() || UserVipManager.isVipActive()) View.GONE else View.VISIBLE
        binding.rvSpecialEffectsTopic.adapter = topicAdapter
        // 每个条目左侧留出间距
        binding.rvSpecialEffectsTopic.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 13 dp left gap, converted to pixels, before every item, the first one
                // included.
                outRect.left = SizeUtils.dp2px(13f)
            }
        })
        viewModel.specialEffectsLiveData.observe(this) { response ->
            bindResponse(response)
        }
        // After setup, VIP state changes show or hide the upgrade button through
        // updateVipVisibility.
        UserVipManager.vipLiveData.observe(this) { active ->
            updateVipVisibility(active)
        }
        EffectTrackManager.Tracker.trackPageShow(StringDecoder.decode("", ""))
    }

    private fun bindResponse(response: SpecialEffectsResponse?) {
        // The refresh indicator is stopped first for every response, null included.
        binding.refreshLayout.finishRefresh()
        // A null response or an empty activity list hides the strip but leaves the adapter's old
        // data in place; otherwise the new list replaces it.
        if (response?.activityList.isNullOrEmpty()) {
            binding.rvSpecialEffectsTopic.visibility = View.GONE
        } else {
            topicAdapter.setNewData(response?.activityList)
            binding.rvSpecialEffectsTopic.visibility = View.VISIBLE
        }
        // The pager and tabs are rebuilt only for a non-empty classify list; otherwise the
        // previous pager is kept.
        response?.classifyList?.takeIf { it.isNotEmpty() }?.run {
            // Keeps every other page alive offscreen, e.g. 5 categories give a limit of 4.
            binding.vpVideoList.offscreenPageLimit = size - 1
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            // Entries without a name get no page, but index stays the list position; if entry 0
            // has no name, no fragment receives the first-tab flag, since it needs index 0.
            forEachIndexed { index, it ->
                if (it.name.isNonEmptyString()) {
                    val firstTabAndLaunchViaHomeLock = index == 0 && viewModel.loaded
                    pagerAdapter?.apply {
                        addFragment(
                            VideoListFragment.create(
                                index,
                                it.id.toString(),
                                it.name,
                                type = it.type,
                                firstTabAndLaunchViaHomeLock
                            ), it.name
                        )
                    }
                }
            }
            binding.vpVideoList.adapter = pagerAdapter
            binding.tabLayout.setIsSelectedBold(true)
            binding.tabLayout.setTabTextSize(14f)
            // The tab layout receives the whole classify list, including entries that got no page
            // above.
            binding.tabLayout.setClassifyListBeans(this)
            binding.tabLayout.setNeedRedPointStyle(true)
            binding.tabLayout.setmTabSelectedTextSize(17f)
            binding.tabLayout.setTextSelectedColor(Color.parseColor(StringDecoder.decode("", "")))
            binding.tabLayout.refreshTabs()
            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                // Restores the unselected look: 14 sp, normal weight, secondary text color.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // 恢复样式为未选中样式
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.textColor_66
                            )
                        )
                    }
                }

                // Applies the selected look (18 sp, bold, primary text color) to the tab's custom
                // title view, then reports its title.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                        setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.textColor_33
                            )
                        )
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        trackEvent(text.toString())
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            // Called after the adapter is set and the listener added, so the tabs follow the new
            // pager.
            binding.tabLayout.setupWithViewPager(binding.vpVideoList)
        }
        // Cleared after every response, so loads not started by a refresh pass false to the first
        // tab.
        viewModel.loaded = false
    }

    /**
     * A blank redirect URL does nothing, and redirect types other than 4 and 10 fall through with
     * no action.
     */
    override fun onTopicClick(config: SpecialEffectTopBannerConfig) {
        if (config.redirectUrl.isNullOrEmpty()) {
            return
        }
        when(config.redirectType) {
            4 -> {// 跳转模板分类详情页面
                // The activity starts only if hostActivity is non-null, but the tracking event
                // below is reported either way.
                Intent().apply {
                    putExtra(StringDecoder.decode("", ""), config.redirectUrl)
                    putExtra(StringDecoder.decode("", ""), true)
                    hostActivity?.let {
                        setClass(it, VideoCategoryActivity::class.java)
                        it.startActivity(this)
                    }
                }
                trackEvent(config.adName)
            }
            10 -> {// 跳转到对应的特效预览
                // The redirect URL must parse as an Int: "12" gives 12, while "abc" throws and the
                // method returns with no screen and no tracking.
                val value = try {
                    config.redirectUrl.toInt()
                } catch (t: Exception) {
                    return
                }
                openEffectPreview(value, config.lockType)
            }
        }
    }

    /**
     * Value 8 is special-cased: the partner channel opens the preview at index 2 with lock type 0,
     * and other channels open the category screen with fixed extras. Every other value opens the
     * preview with its own value and lock type.
     */
    private fun openEffectPreview(value: Int, lockType: Int) {
        when {
            value == 8 -> {
                if (ChannelConfig.isPartnerChannelMatch()) {
                    AIEffectPreviewActivity.startWithIndex(
                        requireContext(),
                        2,
                        0
                    )
                    trackEvent(StringDecoder.decode("", ""))
                } else {
                    Intent().apply {
                        putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        putExtra(StringDecoder.decode("", ""), true)
                        putExtra(StringDecoder.decode("", ""), true)
                        hostActivity?.let {
                            setClass(it, VideoCategoryActivity::class.java)
                            it.startActivity(this)
                        }
                    }

                    trackEvent(StringDecoder.decode("", ""))
                }
            }
            else -> {
                AIEffectPreviewActivity.startWithIndex(requireContext(), value, lockType)
                // The event text is the action text that the shared view model maps to this value.
                trackEvent(AIEffectCommonViewModel.ACTION_TEXTS.getActionText(value))
            }
        }
    }

    private fun updateVipVisibility(active: Boolean) {
        // On the partner channel the button keeps the GONE state set in onFirstUserVisible.
        if (ChannelConfig.isPartnerChannelMatch()) {
            return
        }
        if (active) {
            // The animation is cancelled before hiding; showing the button again does not restart
            // it here.
            binding.lavUpdateVip.cancelAnimation()
            binding.lavUpdateVip.visibility = View.GONE
        } else {
            binding.lavUpdateVip.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Only the VIP upgrade button is handled; other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {// 更新Vip
                VipActivity.start(
                    requireActivity(),
                    null,
                    1009,
                    buyReason = StringDecoder.decode("", "")
                )
                // The click is sent to the tracker only when it has current info; the event below
                // is reported in every case.
                EffectTrackManager.Tracker.currentInfo()?.also {
                    EffectTrackManager.Tracker.trackClick(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        it
                    )
                }
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    private fun trackEvent(tabTitle: String) {
        // Reports a fixed decoded prefix joined with the given text, which may be a tab title,
        // banner name or action text.
        EffectTrackManager.Tracker.report(StringDecoder.decode("", "") + tabTitle)
    }
}
