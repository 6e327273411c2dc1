/*
 * Shows one category tab's list in one of two modes chosen by viewModel.showList: a linear list of
 * new materials, or a two-column staggered grid of photo items with load-more paging. Arguments
 * packed by newInstance are handed to the ViewModel before the RecyclerView is set up. LiveData
 * results then flow into whichever adapter exists, and fetchList starts the first load. Clicks on
 * grid items either post a template redirect event or open FaceDetailActivity, and in both cases a
 * tracking event is recorded.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPhotoShowListBinding
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.PhotoShowListAdapter
import com.quaronia.finevideo.module.main.template.vm.PhotoShowListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.NewMaterialList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.NewMaterialListAdapter
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.CommonLoadMoreView
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.EventCenter
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.StringDecoder
import unnamed.isNonEmptyString

class PhotoShowListFragment :
    BaseVBFragment<FragmentPhotoShowListBinding, PhotoShowListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * newInstance stores classifyId, tabName and isNewMaterial in the arguments Bundle, and
     * initData passes that Bundle to viewModel.restoreArguments.
     */
    companion object Factory {
        /**
         * 创建PhotoShowListFragment实例
         * @param classifyId 分类ID
         * @param tabName Tab名称
         * @param isNewMaterial 是否为新素材模式
         */
        fun newInstance(classifyId: String, tabName: String, isNewMaterial: Boolean = false) =
            PhotoShowListFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), classifyId)
                    putString(StringDecoder.decode("", ""), tabName)
                    putBoolean(StringDecoder.decode("", ""), isNewMaterial)
                }
            }
    }

    /**
     * This adapter is only created in grid mode. In material mode it stays null, so the ?. calls
     * in the data handlers do nothing.
     */
    private var photoShowAdapter: PhotoShowListAdapter? = null
    /**
     * Created on first use, by setupRecyclerView or the first material data update.
     */
    private val newMaterialAdapter by lazy { NewMaterialListAdapter(false) }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPhotoShowListBinding = FragmentPhotoShowListBinding.inflate(inflater)

    override fun initData(savedInstanceState: Bundle?) {
        // Arguments must be restored before setupRecyclerView, because that method reads
        // viewModel.showList and viewModel.tabName.
        arguments?.let { viewModel.restoreArguments(it) }
        setupRecyclerView()
        viewModel.videoListLiveData().observe(this) { handleNewData(it) }
        viewModel.materialListLiveData().observe(this) { handleNewMaterialData(it) }
        viewModel.moreVideoListLiveData().observe(this) { handleAppendData(it) }
        viewModel.noMoreDataLiveData().observe(this) { handleLoadMoreEnd(it) }
        viewModel.loadingLiveData().observe(this) { handleLoadMoreComplete(it) }
        viewModel.errorMessageLiveData().observe(this) { handleErrorMessage(it) }
        // The fetch starts only after every observer is registered, so no result is delivered to
        // an unobserved stream.
        viewModel.fetchList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        if (viewModel.showList) {
            // 新素材模式
            binding.rvPhotoShowList.layoutManager = LinearLayoutManager(requireContext())
            binding.rvPhotoShowList.adapter = newMaterialAdapter
        } else {
            // 照片列表模式：瀑布流
            binding.rvPhotoShowList.apply {
                val layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                        // GAP_HANDLING_NONE stops the grid from moving items between columns to
                        // fill gaps after scrolling.
                        gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                    }
                this.layoutManager = layoutManager
                // Three 16dp spacings plus a 4dp bottom spacing, converted to pixels for the
                // current context.
                addItemDecoration(
                    StaggeredItemDecoration(
                        DensityUtils.dp(16, requireContext()),
                        DensityUtils.dp(16, requireContext()),
                        DensityUtils.dp(16, requireContext())
                    ).apply {
                        setBottomSpacing(DensityUtils.dp(4, requireContext()))
                    }
                )
            }
            // The adapter starts empty and gets its first page through handleNewData.
            photoShowAdapter = PhotoShowListAdapter(emptyList(), viewModel.tabName).apply {
                bindToRecyclerView(binding.rvPhotoShowList)
                // The ViewModel itself acts as the load-more listener, so paging requests go
                // straight to it.
                setOnLoadMoreListener(viewModel, binding.rvPhotoShowList)
                disableLoadMoreIfNotFullPage()
                setLoadMoreView(CommonLoadMoreView())
                // The next page is requested when the user scrolls to within 6 items of the end.
                setPreLoadNumber(6)
                setEnableLoadMore(true)
                setOnItemClickListener(this@PhotoShowListFragment)
            }
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        // Only grid clicks are handled; the click listener is set only on the grid adapter.
        // Out-of-range positions and null items are ignored.
        val photoShowAdapter = adapter as? PhotoShowListAdapter ?: return
        if (position < 0 || position >= photoShowAdapter.itemCount) return
        val bean = photoShowAdapter.getItem(position) as VideoItem? ?: return

        // Items of type 45 go to a template redirect, and all others open the detail screen.
        if (bean.itemType == 45) {
            handleTemplateRedirect(bean)
        } else {
            // The detail screen gets the ids of non-ad type-3 items from viewModel.videos, with
            // null ids stored as empty strings. The clicked item's position is its index within
            // this filtered list. For example, videos [ad, v1, v2] with v2 clicked gives ids [v1,
            // v2] and position 1. If the clicked item is not in the list, -1 is passed.
            val curPhotoShowList = ArrayList<String>()
            for (item in viewModel.videos) {
                if (!item.isAdItemType && item.itemType == 3) {
                    curPhotoShowList.add(item.id ?: "")
                }
            }
            var curPosition = -1
            for (i in curPhotoShowList.indices) {
                if (curPhotoShowList[i] == bean.id) {
                    curPosition = i
                    break
                }
            }
            FaceDetailActivity.start(
                requireContext(),
                curPosition,
                viewModel.tabName,
                curPhotoShowList
            )
        }

        // 在点击事件中收集VideoEffectTrackInfo
        val effectTrackInfo = VideoEffectTrackInfo(
            bean.templateLockType,
            StringDecoder.decode("", ""),
            viewModel.tabName,
            bean.name ?: "",
            "${viewModel.tabName}-${bean.name}",
            bean.id ?: ""
        )

        // The tracking info is stored first and then read back, so the event is sent with the info
        // just set. This runs after both click branches.
        EffectTrackManager.setInfo(effectTrackInfo)
        EffectTrackManager.trackEvent(
            StringDecoder.decode("", ""), EffectTrackManager.getInfo()!!
        )

    }

    /**
     * 处理模板跳转
     */
    private fun handleTemplateRedirect(videoItem: VideoItem) {
        var tabItem: TemplateListTabItem? = null
        try {
            // Malformed JSON in redirectUrl is caught and leaves tabItem null, so no event is
            // posted.
            tabItem = Gson().fromJson(videoItem.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The event is posted only when tabId is positive and classifyId is non-empty. It carries
        // tabId, -1 and classifyId under message code 10034.
        if (tabItem != null && tabItem.tabId > 0 && isNonEmptyString(tabItem.classifyId)) {
            val jsRedirect = EventPayload(tabItem.tabId, -1, tabItem.classifyId)
            EventCenter.getDefault().post(EventMessage(10034, jsRedirect))
        }
    }

    // ==== ViewModel 数据处理方法 ====

    private fun handleNewData(items: List<VideoItem>) {
        photoShowAdapter?.setNewData(items)
    }

    /**
     * 处理新素材模式新数据
     */
    private fun handleNewMaterialData(items: List<NewMaterialList>) {
        newMaterialAdapter.setNewData(items)
    }

    private fun handleAppendData(items: List<VideoItem>) {
        photoShowAdapter?.addData(items)
    }

    /**
     * A true value from noMoreDataLiveData ends load-more on the grid, and false does nothing.
     */
    private fun handleLoadMoreEnd(hasMore: Boolean) {
        if (hasMore) {
            photoShowAdapter?.loadMoreEnd()
        }
    }

    /**
     * Load-more is marked complete and event 20019 is posted whatever value is emitted.
     */
    private fun handleLoadMoreComplete(success: Boolean) {
        photoShowAdapter?.loadMoreComplete()
        EventCenter.getDefault().post(EventMessage(20019, null))
    }

    private fun handleErrorMessage(message: String) {
        showMessage(message)
    }

    /**
     * Passing true asks the ViewModel for a refreshed load rather than a normal fetch.
     */
    fun refreshList() {
        viewModel.fetchList(true)
    }
}
