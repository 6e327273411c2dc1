/*
 * Shows one paged, staggered grid of templates whose keyword and title come from the fragment
 * arguments. The view model loads pages, and the LiveData observer either replaces or appends the
 * adapter data, then updates the load-more footer. Each delivered page also stops the parent
 * ImageMattingFragment's refresh indicator. A click is routed by item kind: a guide screen for
 * videoType 2, a tab-switch event for redirect rows, or the detail screen with click tracking.
 * `newInstance` builds the arguments this fragment reads in `initView`.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingListBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingListAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration

import unnamed.DensityUtil
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.isNonEmptyString

class ImageMattingListFragment : BaseVBFragment<FragmentImageMattingListBinding, ImageMattingListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    private var listAdapter: ImageMattingListAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentImageMattingListBinding =
        FragmentImageMattingListBinding.inflate(inflater)

    override fun initView(savedInstanceState: Bundle?) {
        // Keyword and title come from the arguments bundle written by `newInstance`, and a missing
        // argument falls back to an empty value. The adapter receives this title as its category
        // name for tracking.
        viewModel.keyword = arguments?.getString(StringDecoder.decode("", "")) ?: ""
        viewModel.title = arguments?.getString(StringDecoder.decode("", "")) ?: ""
        listAdapter = ImageMattingListAdapter(ArrayList(), viewModel.title)
        listAdapter?.onItemClickListener = this
        // The page is incremented before loading, so the observer sees `page > 1` and appends
        // instead of replacing.
        listAdapter?.setOnLoadMoreListener({
            viewModel.page += 1
            viewModel.loadVideos()
        }, binding.rvList)
        listAdapter?.setEnableLoadMore(true)
        // The next page is requested while 15 items are still left below the visible ones, not
        // when the list reaches its end.
        listAdapter?.setPreLoadNumber(15)
        val staggeredItemDecoration = StaggeredItemDecoration(
            resources.getDimension(R.dimen.dist_10).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt()
        )
        staggeredItemDecoration.setRadius(DensityUtil.dpToPx(4f))
        binding.rvList.addItemDecoration(staggeredItemDecoration)
        // The observer is registered after the adapter is attached, so the first delivery always
        // finds a non-null adapter.
        binding.rvList.adapter = listAdapter

        viewModel.videoListLiveData.observe(viewLifecycleOwner) { list ->
            list.let { videoItems ->
                Logger.loge(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + listAdapter + StringDecoder.decode("", "") + videoItems.size
                )
                // This runs for every delivered page, so the parent's refresh indicator stops on
                // load-more pages too.
                notifyParentFragment()
                // With pageSize 20, page 1 returning 20 items replaces the data and keeps
                // load-more open. Page 2 returning 7 items is appended, and because 7 < 20
                // load-more is ended with the end footer hidden.
                if (viewModel.page > 1) {
                    listAdapter?.addData(videoItems)
                } else {
                    listAdapter?.setNewData(videoItems)
                    showMainTab()
                }
                if (videoItems.size >= viewModel.pageSize) {
                    listAdapter?.loadMoreComplete()
                } else {
                    listAdapter?.loadMoreEnd(true)
                }
            }
        }
        viewModel.loadVideos()
    }

    /**
     * `viewModel.loading` is set here and never cleared in this class, so `markTabShown(14)` runs
     * at most once while that flag stays true.
     */
    private fun showMainTab() {
        if (viewModel.loading) {
            return
        }
        viewModel.loading = true
        getActivityViewModel(MainVM::class.java).markTabShown(14)
    }

    private fun notifyParentFragment() {
        try {
            // If the parent is a different fragment type, the cast throws and the exception is
            // only printed. A null parent does nothing.
            val parent = parentFragment as ImageMattingFragment?
            parent?.finishRefreshing()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The bounds check prevents `getItem` from being given a position that is no longer in the
        // data.
        if (adapter != null && adapter is ImageMattingListAdapter && position >= 0 && position < adapter.itemCount) {
            adapter.getItem(position)?.let { resultBean ->
                when {
                    // videoType 2 is tested first, so a redirect row that also has videoType 2
                    // opens the guide instead of redirecting.
                    resultBean.videoType == 2 -> {
                        // A missing or empty GIF cover falls back to the static cover URL.
                        val gifUrl = if (!resultBean.coverGifUrl.isNonEmptyString()) {
                            resultBean.coverUrl ?: ""
                        } else {
                            resultBean.coverGifUrl!!
                        }
                        ImageMattingGuideActivity.start(
                            requireActivity(),
                            resultBean.ringAdId.toString(),
                            resultBean.name.toString(),
                            viewModel.title,
                            gifUrl
                        )
                        EffectTrackManager.tracker.reportClick(StringDecoder.decode("", ""))
                    }

                    resultBean.itemType == ImageMattingListAdapter.TYPE_REDIRECT -> openRedirectTemplate(resultBean)

                    else -> {
                        val keyword = arguments?.getString(StringDecoder.decode("", "")) ?: ""
                        ImageMattingDetailActivity.startWithExtras(
                            requireActivity(),
                            viewModel.title,
                            resultBean.id,
                            keyword,
                            resultBean.coverUrl,
                            resultBean.videoUrl,
                            resultBean.uiJsonUrl,
                            resultBean.extraJsonUrl,
                        )
                        resultBean.let {
                            // The tracker's current info is replaced with this item's info first,
                            // and the event is sent only if the tracker then returns non-null
                            // info.
                            EffectTrackManager.tracker.run {
                                setTrackInfo(VideoEffectTrackInfo.fromVideoItem(it, viewModel.title, StringDecoder.decode("", "")))
                                getTrackInfo()?.let {
                                    track(StringDecoder.decode("", ""), it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * `redirectUrl` is parsed as JSON into a tab description. Parse failure leaves `tab` null, so
     * nothing is posted.
     */
    private fun openRedirectTemplate(resultBean: VideoItem) {
        var tab: TemplateListTabItem? = null
        try {
            tab = Gson().fromJson(resultBean.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tab?.let {
            // The event 10034 is posted only for a positive tab id and a non-empty classify id.
            // The payload's middle value is fixed at -1.
            if (it.tabId > 0 && it.classifyId.isNonEmptyString()) {
                val hp = EventPayload(it.tabId, -1, it.classifyId)
                EventBus.getDefault().post(EventMessage(10034, hp))
            }
        }
    }

    fun refreshData() {
        viewModel.refresh()
    }

    companion object {
        val TAG: String = StringDecoder.decode("", "")

        /**
         * The three arguments go under separate keys, and the first two are read back in
         * `initView` as keyword and title.
         */
        fun newInstance(classifyId: String, tabName: String, position: Int): ImageMattingListFragment {
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), classifyId)
            bundle.putString(StringDecoder.decode("", ""), tabName)
            bundle.putInt(StringDecoder.decode("", ""), position)
            val fragment = ImageMattingListFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
