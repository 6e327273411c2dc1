/*
 * Builds a home tab that shows a banner carousel, a grid of option icons, a VIP upgrade badge and
 * a feed ad slot, all filled from PlayWaysVM's home data. onFirstUserVisible wires the views once
 * and then observes homeData. Each emission refreshes the banners and options when they are
 * non-empty, reloads the ad and ends the pull-to-refresh. Banner and option clicks come back
 * through the adapter callbacks and are routed by numeric type codes either to detail activities
 * or to an event with code 10034 posted through EventDispatcher. Each route also records a click
 * or exposure through EffectTrackManager.
 */
package com.quaronia.finevideo.module.main.play_ways

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPlayWaysBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.play_ways.adapter.PlayWaysBannerAdapter
import com.quaronia.finevideo.module.main.play_ways.adapter.PlayWaysOptionAdapter
import com.quaronia.finevideo.module.main.play_ways.bean.Banner
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.play_ways.vm.PlayWaysVM
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.json.JSONObject
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.ChannelConfig
import unnamed.EffectTrackManager
import unnamed.EventDispatcher
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isEmptyText
import unnamed.isNonEmptyString

/**
 * The fragment is its own click listener for the VIP badge and the callback target of both
 * adapters, so every user action on this screen enters through onClick, onOptionClick or
 * onBannerClick.
 */
class PlayWaysFragment : BaseVBFragment<FragmentPlayWaysBinding, PlayWaysVM>(),
    View.OnClickListener,
    PlayWaysOptionAdapter.OnOptionClickListener,
    PlayWaysBannerAdapter.OnBannerClickListener {

    /**
     * Both adapters are created lazily on first use in onFirstUserVisible, with this fragment
     * passed in as their click callback.
     */
    val mPlayWaysBannerAdapter by lazy {
        PlayWaysBannerAdapter(this)
    }
    /**
     * The option list starts empty and stays empty until a homeData emission carries a non-empty
     * faceIconList.
     */
    val mPlayWaysOptionAdapter by lazy {
        PlayWaysOptionAdapter(ArrayList(), this)
    }
    /**
     * Holds the ad controller from the latest loadAd call. It is replaced on every call and
     * destroyed in onDestroy.
     */
    private var adController: AdManager? = null

    /**
     * Observers here use the fragment as lifecycle owner, so they stop delivering once it is
     * destroyed.
     */
    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        binding.bvpPlayWaysBanner.let {
            it.setLifecycleRegistry(lifecycle)
            it.setIndicatorSliderWidth(SizeUtils.dp2px(4F), SizeUtils.dp2px(10F))
            it.setIndicatorHeight(SizeUtils.dp2px(4F))
            it.setIndicatorMargin(0, 0, 0, SizeUtils.dp2px(32F))
            it.setIndicatorVisibility(View.VISIBLE)
            it.setAdapter(mPlayWaysBannerAdapter)
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val data = binding.bvpPlayWaysBanner.data
                    // This range check covers a page callback arriving while the pager data is
                    // smaller than the position, for example before refreshData has filled it.
                    // Only Banner items are reported.
                    if (position >= 0 && position < data.size) {
                        val banner = data[position]
                        if (banner is Banner) {
                            reportPageView(banner.adName)
                        }
                    }
                }
            })
            it.create()
        }
        binding.rvPlayWaysOptions.let {
            it.adapter = mPlayWaysOptionAdapter
            // Adds 13dp to the right and top of every item and nothing to the left or bottom,
            // which spaces items from each other and from the list's top edge.
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = SizeUtils.dp2px(13F)
                    outRect.top = SizeUtils.dp2px(13F)
                }
            })
        }
        binding.lavUpdateVip.let {
            it.setOnClickListener(this)
            // This only sets the starting visibility. The subscription check further down may
            // override it.
            if (!UserVipManager.isVipActive()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        binding.ivBtnMine.setOnClickListener {
            val intent = Intent()
            // If there is no current activity, nothing is started.
            currentActivity()?.let {
                intent.setClass(it, MineActivity::class.java)
                it.startActivity(intent)
            }
        }
        // Only pull-to-refresh is enabled. A refresh asks the view model to reload, and the result
        // returns through the homeData observer, which ends the refresh.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getHomeInfo()
        }
        // A null response or empty lists leave the current banners and options in place rather
        // than clearing them. The ad is still reloaded and the refresh finished on every emission.
        viewModel.homeData.observe(this) { homeResponse: HomeResponse? ->
            if (!homeResponse?.bannerList.isNullOrEmpty()) {
                binding.bvpPlayWaysBanner.refreshData(homeResponse!!.bannerList)
            }
            if (!homeResponse?.faceIconList.isNullOrEmpty()) {
                mPlayWaysOptionAdapter.setNewData(homeResponse!!.faceIconList)
            }
            loadAd()
            binding.refreshLayout.finishRefresh()
        }
        loadMainTab()
        // For new subscribed users, the badge follows the VIP live data: true hides it and stops
        // its animation, false shows it. For everyone else it is hidden, whatever the earlier
        // isVipActive check decided.
        if (UserVipManager.isNewUserSubscribed()) {
            UserVipManager.getVipLiveData().observe(this) { b ->
                binding.lavUpdateVip.let {
                    if (b) {
                        it.cancelAnimation()
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.lavUpdateVip.visibility = View.GONE
        }

        EffectTrackManager.trackPageView(StringDecoder.decode("", ""))
    }

    override fun onClick(v: View?) {
        // Only the VIP badge id is handled. It opens VipActivity with request code 1009, then logs
        // a click event if track info is present, and always reports the click path.
        when (v?.id) {
            R.id.lav_update_vip -> {
                requireActivity().let {
                    VipActivity.start(it, null, 1009, buyReason = StringDecoder.decode("", ""))
                    EffectTrackManager.getTrackInfo()?.let { info ->
                        EffectTrackManager.trackClickEvent(
                            actionText = StringDecoder.decode("", ""),
                            positionText = StringDecoder.decode("", ""),
                            templateInfo = info
                        )
                    }
                    reportClick(clickPath = StringDecoder.decode("", ""))
                }
            }
        }
    }

    override fun onOptionClick(item: FaceIcon) {
        handleRedirect(
            actionType = item.actionType,
            lockType = item.lockType,
            id = item.id,
            redirectUrl = item.redirectJson
        )
    }

    /**
     * An empty redirectUrl is ignored. redirectType selects the route: 4 opens a category page, 2
     * opens a template detail, 1 and 12 post a tab event, and 10 reads an action from JSON and
     * hands it to handleRedirect. Any other value does nothing.
     */
    override fun onBannerClick(banner: Banner) {
        if (banner.redirectUrl.isEmptyText()) return
        when (banner.redirectType) {
            4 -> {
                val intent = Intent()
                intent.putExtra(StringDecoder.decode("", ""), banner.redirectUrl)
                intent.putExtra(StringDecoder.decode("", ""), true)
                currentActivity()?.let {
                    intent.setClass(it, VideoCategoryActivity::class.java)
                    it.startActivity(intent)
                }
                reportClick(clickPath = banner.adName)
            }

            2 -> {
                val parseData = viewModel.parseRedirectInfo(banner.redirectUrl) ?: return
                // At least one of templateId, classifyId or a positive templateType is required.
                // For example, a null templateType with both ids empty opens nothing.
                if (parseData.templateId.isEmptyText()
                    && parseData.classifyId.isEmptyText()
                    && (parseData.templateType ?: 0) <= 0
                ) {
                    return
                }
                // templateType 2 opens face detail and 3 opens matting. Any other value, including
                // null, falls through to a video detail.
                if (parseData.templateType == 2) {
                    val activity = requireActivity()
                    FaceDetailActivity.start(
                        activity,
                        0,
                        StringDecoder.decode("", "") + banner.adName,
                        arrayListOf(parseData.templateId.orEmpty())
                    )
                } else if (parseData.templateType == 3) {
                    //抠图
                    val activity = requireActivity()
                    ImageMattingDetailActivity.startWithParams(
                        activity,
                        StringDecoder.decode("", "") + banner.adName + StringDecoder.decode("", ""),
                        parseData.templateId
                    )
                } else {
                    // Wraps the single template id in a one-item list with an empty name, which is
                    // the shape VideoDetailActivity receives in its extras.
                    val item = VideoTemplateItem().apply {
                        this.templateId = parseData.templateId.orEmpty()
                        templateName = ""
                    }
                    val intent = Intent()
                    intent.putExtra(StringDecoder.decode("", ""), arrayListOf(item))
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "") + banner.adName)
                    intent.putExtra(StringDecoder.decode("", ""), 0)
                    intent.putExtra(StringDecoder.decode("", ""), 0)
                    currentActivity()?.let {
                        intent.setClass(it, VideoDetailActivity::class.java)
                        it.startActivity(intent)
                    }
                }
            }

            1 -> {
                val parseData = viewModel.parseRedirectInfo(banner.redirectUrl) ?: return
                // -1 when a classify id is given, otherwise 0
                val resId = if (parseData.classifyId.isNullOrEmpty()) 0 else -1
                // The payload's first value is fixed at 2 here; case 12 below reads it from the
                // parsed data instead.
                val eventMessage = EventPayload(2, resId, parseData.classifyId)
                EventDispatcher.getInstance().post(EventMessage(10034, eventMessage))
            }

            10 -> {
                // Starts from banner.id and replaces it with the JSON string field when that is
                // non-empty. JSONObject.getInt and getString throw when a key is missing or
                // mistyped, and the catch then drops the whole click.
                var id = banner.id
                var redirectType: Int
                try {
                    val jsonObject = JSONObject(banner.redirectUrl)
                    redirectType = jsonObject.getInt(StringDecoder.decode("", ""))
                    jsonObject.getString(StringDecoder.decode("", "")).let {
                        if (it.isNonEmptyString()) {
                            id = it
                        }
                    }
                } catch (e: java.lang.Exception) {
                    return
                }
                handleRedirect(
                    actionType = redirectType,
                    lockType = banner.lockType,
                    id = id,
                    redirectUrl = banner.redirectJson
                )
            }

            12 -> {
                val parseData = viewModel.parseRedirectInfo(banner.redirectUrl) ?: return
                val resId = if (parseData.classifyId.isNullOrEmpty()) 0 else -1
                // The event matches case 1 except that the first payload value comes from tabid,
                // defaulting to 2 when it is absent.
                EventDispatcher.getInstance().post(
                    EventMessage(
                        10034,
                        EventPayload(
                            parseData.tabid ?: 2,
                            resId,
                            parseData.classifyId
                        )
                    )
                )
            }
        }
    }

    /**
     * Destroys the previous controller first, so each homeData emission leaves only one controller
     * referenced. The new one is attached to flAdContainer, prepared inside apply, assigned, and
     * then loaded.
     */
    private fun loadAd() {
        adController?.destroy()
        adController = AdManager(
            requireContext(),
            AdProductConfig(AdProductIdConst.playWayFlowAd),
            AdContainerHolder().apply {
                attachContainer(binding.flAdContainer)
            },
            object : AdListener {

                override fun onAdLoaded() {
                    // Clears any leftover views from an earlier ad before showing this one.
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.VISIBLE
                    adController?.show(requireActivity())
                }

                // A failed load and an ad error both hide the container, so an empty ad slot takes
                // no space.
                override fun onAdFailed(message: String?) {
                    trackAdEvent(StringDecoder.decode("", ""), message)
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdError(error: AdError2?) {
                    // Kotlin string concatenation turns a null error, code or message into the
                    // text "null" instead of throwing.
                    trackAdEvent(
                        adAction = StringDecoder.decode("", ""),
                        message = StringDecoder.decode("", "") + error?.code +
                                StringDecoder.decode("", "") + error?.message
                    )
                    binding.flAdContainer.visibility = View.GONE
                }
            }
        ).apply {
            prepare()
        }
        // load runs only after the assignment, so when onAdLoaded calls adController?.show, the
        // field already refers to this new controller.
        adController?.load()
    }

    /**
     * Releases the last ad controller together with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        adController?.destroy()
    }

    /**
     * Maps actionType to a route. Types 1, 2, 4, 7 and 11 start activities; 3, 5, 6, 10, 12 and 14
     * post event 10034; 8 does either, depending on channel. Most event routes take the job id
     * from parseRedirectUrl and fall back to id when it is empty. For example, type 5 with an
     * empty parsed job id and id "abc" posts EventPayload(2, 1, "abc").
     */
    private fun handleRedirect(
        actionType: Int,
        lockType: Int,
        id: String? = null,
        redirectUrl: String? = null
    ) {
        when (actionType) {
            10 -> {
                // Type 10 posts the parsed job id without any fallback to id. The reported click
                // path depends only on whether redirectUrl is non-empty.
                val jobId = viewModel.parseRedirectUrl(redirectUrl)
                EventDispatcher.getInstance().post(
                    EventMessage(
                        10034,
                        EventPayload(2, 2, jobId)
                    )
                )
                if (redirectUrl.isNonEmptyString()) {
                    reportClick(StringDecoder.decode("", ""))
                } else {
                    reportClick(StringDecoder.decode("", ""))
                }
            }

            14 -> {
                val jobId = viewModel.parseRedirectUrl(redirectUrl)
                EventDispatcher.getInstance().post(
                    EventMessage(
                        10034,
                        EventPayload(2, 3, if (jobId.isNonEmptyString()) jobId else id)
                    )
                )
                reportClick(clickPath = StringDecoder.decode("", ""))
            }

            3, 6 -> {
                // Types 3 and 6 ignore redirectUrl and post the given id directly.
                val jobId = id
                EventDispatcher.getInstance().post(
                    EventMessage(
                        10034,
                        EventPayload(2, 3, jobId)
                    )
                )
                reportClick(clickPath = AIEffectCommonViewModel.getActionText(actionType))
            }
            //特效
            1, 2, 4 -> {
                // actionType is passed as the preview index, together with lockType.
                requireContext().let {
                    AIEffectPreviewActivity.startWithIndex(it, actionType, lockType)
                }
                reportClick(clickPath = AIEffectCommonViewModel.getActionText(actionType))
            }

            7 -> {
                requireActivity().let {
                    AIEffectHairStyleGuideActivity.start(it)
                }
                reportClick(clickPath = StringDecoder.decode("", ""))
            }

            5 -> {
                val jobId = viewModel.parseRedirectUrl(redirectUrl)
                EventDispatcher.getInstance().post(
                    EventMessage(
                        10034,
                        EventPayload(2, 1, if (jobId.isNonEmptyString()) jobId else id)
                    )
                )
                reportClick(clickPath = AIEffectCommonViewModel.getActionText(actionType))
            }

            8 -> {
                // On a matching partner channel, the effect preview opens at index 2. Otherwise
                // this posts the same payload shape as type 5.
                if(ChannelConfig.isPartnerChannelMatch()) {
                    requireContext().let {
                        val effect = if(!ChannelConfig.isPartnerChannelMatch()) 2 else 0
                        AIEffectPreviewActivity.startWithIndex(it, 2, effect)
                    }
                    reportClick(clickPath = StringDecoder.decode("", ""))
                }else{
                    val jobId = viewModel.parseRedirectUrl(redirectUrl)
                    EventDispatcher.getInstance().post(
                        EventMessage(
                            10034,
                            EventPayload(2, 1, if (jobId.isNonEmptyString()) jobId else id)
                        )
                    )
                    reportClick(clickPath = StringDecoder.decode("", ""))
                }

            }

            11 -> {
                // A null id becomes an empty string, so the detail screen always receives a
                // non-null id.
                val fallbackId = id ?: ""
                val jobId = viewModel.parseRedirectUrl(redirectUrl)

                requireContext().let {
                    BabyPredictDetailActivity.start(
                        it,
                        if (jobId.isNonEmptyString()) jobId else fallbackId
                    )
                }
                reportClick(clickPath = StringDecoder.decode("", ""))
            }

            12 -> {
                // Type 12 posts a fixed payload with no id, whatever the redirect data holds.
                EventDispatcher.getInstance().post(
                    EventMessage(
                        10034,
                        EventPayload(14, 0, null)
                    )
                )
                reportClick(clickPath = StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Marks tab index 4 as shown on the MainVM returned by viewModelOf.
     */
    fun loadMainTab() {
        (viewModelOf(MainVM::class.java) as MainVM).markTabShown(4)
    }

    /**
     * Tags the ad event with the current track info's templateType and template, both null when
     * there is no track info, and with the feed ad product id as position.
     */
    fun trackAdEvent(adAction: String, message: String? = null) {
        EffectTrackManager.trackAd(
            actionText = adAction,
            actionTypeText = EffectTrackManager.getTrackInfo()?.templateType,
            actionResText = EffectTrackManager.getTrackInfo()?.template,
            positionText = AdProductIdConst.playWayFlowAd,
            responseJson = message
        )
    }

    /**
     * Concatenation turns a null pageText into "null" in the reported label.
     */
    fun reportPageView(pageText: String?) {
        EffectTrackManager.trackExposure(StringDecoder.decode("", "") + pageText)
    }

    /**
     * A null clickPath is likewise reported as "null" after the prefix.
     */
    fun reportClick(clickPath: String?) {
        EffectTrackManager.trackClick(StringDecoder.decode("", "") + clickPath)
    }

    companion object {
        fun newInstance(): PlayWaysFragment {
            // The arguments bundle is empty, so the fragment depends on nothing from its
            // arguments.
            val args = Bundle()
            val fragment = PlayWaysFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentPlayWaysBinding {
        // The layout is inflated without a parent, so it is not attached until the fragment host
        // adds it.
        return FragmentPlayWaysBinding.inflate(inflater)
    }
}
