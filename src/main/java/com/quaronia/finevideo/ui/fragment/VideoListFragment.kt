/*
 * page holds the last page the server returned. refreshList asks for page 1 and replaces the list,
 * and the adapter's load-more callback asks for page + 1 and appends. All request options come
 * from the arguments bundle written by newInstance, so a fragment the system recreates sends the
 * same request. loaded stays false until the first success, which keeps onSupportVisible from
 * reloading before onLazyInitView has run.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.FragmentTemplateListBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import me.yokeyword.fragmentation.SupportFragment
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * The templates of one classify in a two-column list, loaded page by page from the server when the
 * page is first shown (and each time it shows again when [autoRefresh] is set). A finished load posts
 * event 20019, which ends the enclosing tab's pull to refresh.
 */
class VideoListFragment : SupportFragment() {

    companion object {
        /**
         * The number of items asked for per page.
         */
        private const val PAGE_SIZE = 20
        private const val ARG_INDEX = "index"
        private const val ARG_CLASSIFY = "classify"
        private const val ARG_NAME = "name"
        private const val ARG_TYPE = "type"
        private const val ARG_FIRST_LAUNCH = "firstLaunch"
        private const val ARG_TEMPLATE_LIST = "templateList"
        private const val ARG_AUTO_REFRESH = "autoRefresh"

        /** [isDynamicOnly] has no field in the list request; it is taken and kept out of the request. */
        fun newInstance(
            index: Int,
            classifyId: String,
            name: String,
            type: Int,
            persistedFlag: Boolean = false,
            isTemplateList: Boolean = false,
            isDynamicOnly: Boolean = false,
            autoRefresh: Boolean = false
        ) = VideoListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_INDEX, index)
                putString(ARG_CLASSIFY, classifyId)
                putString(ARG_NAME, name)
                putInt(ARG_TYPE, type)
                // persistedFlag is stored under the first-launch key. load sends it only with page
                // 1.
                putBoolean(ARG_FIRST_LAUNCH, persistedFlag)
                putBoolean(ARG_TEMPLATE_LIST, isTemplateList)
                putBoolean(ARG_AUTO_REFRESH, autoRefresh)
            }
        }

        /**
         * Shorthand that sets only the first-launch flag. Every other option takes its default, so
         * no template list and no auto refresh.
         */
        fun create(index: Int, id: String, name: String, type: Int, firstTabAndLaunchViaHomeLock: Boolean) =
            newInstance(index, id, name, type, persistedFlag = firstTabAndLaunchViaHomeLock)
    }

    /**
     * Set only between onCreateView and onDestroyView.
     */
    private var binding: FragmentTemplateListBinding? = null
    /**
     * Advanced only on success, so a failed load-more retries the same next page.
     */
    private var page = 1
    private var loaded = false

    private val adapter = object : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_template_list, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: VideoItem) {
            GlideImageLoader.loadWithWebpCheck(holder.itemView.context, 0, item.coverUrl, item.coverGifUrl, holder.getView(R.id.iv_cover))
            holder.setText(R.id.tv_title, item.name)
            // The tag shows for lock types 2 and 4. Any other value hides it.
            holder.setVisible(R.id.iv_tag_vip, item.templateLockType == 2 || item.templateLockType == 4)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = FragmentTemplateListBinding.inflate(inflater, container, false)
        binding = views
        val edge = DensityUtils.dpToPx(16, requireContext())
        views.rvList.addItemDecoration(StaggeredItemDecoration(edge, edge, edge).apply {
            setSpacing(DensityUtils.dpToPx(4, requireContext()))
        })
        views.rvList.adapter = adapter
        // Asks for the page after the last one that arrived. For example, after pages 1 and 2 it
        // requests page 3.
        adapter.setOnLoadMoreListener({ load(page + 1) }, views.rvList)
        return views.root
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        refreshList()
    }

    override fun onSupportVisible() {
        // The first show is handled by onLazyInitView. Later shows reload page 1 only when
        // autoRefresh was given and a load has succeeded once.
        if (loaded && arguments?.getBoolean(ARG_AUTO_REFRESH) == true) refreshList()
    }

    fun refreshList() = load(1)

    /**
     * Same as refreshList: the list goes back to page 1.
     */
    fun refresh() = refreshList()

    private fun load(pageNo: Int) {
        // A fragment without arguments sends no request.
        val args = arguments ?: return
        val request = VideoListRequest(pageNo, PAGE_SIZE, args.getString(ARG_CLASSIFY), false, args.getInt(ARG_TYPE))
        // firstLaunchApp is 1 only for page 1 of a fragment made with the flag. With the flag set,
        // load(2) still sends 0.
        request.firstLaunchApp = if (args.getBoolean(ARG_FIRST_LAUNCH) && pageNo == 1) 1 else 0
        request.showList = args.getBoolean(ARG_TEMPLATE_LIST)
        RetrofitHelper.request(StringDecoder.decode("", ""), request, object : HttpCallback<HttpResult<VideoListResponse>>() {
            override fun onSuccess(result: HttpResult<VideoListResponse>) {
                loaded = true
                page = pageNo
                // The server groups templates under videos. The groups are flattened in order into
                // one list, and a null group list adds nothing.
                val items = result.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
                // Page 1 replaces what is shown, and any later page is appended.
                if (pageNo == 1) adapter.setNewData(items) else adapter.addData(items)
                // When the server reports no next page, load-more is ended so the adapter stops
                // asking. Otherwise it is re-armed for the next scroll.
                if (result.data?.isHasNext == true) adapter.loadMoreComplete() else adapter.loadMoreEnd(true)
                // Posted on success and on failure alike, so the enclosing tab's refresh always
                // stops.
                EventBus.post(EventMessage(20019, null))
            }
        }) {
            // page is left unchanged, so a retry asks for the same page again.
            adapter.loadMoreFail()
            EventBus.post(EventMessage(20019, null))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the old view. The adapter stays, so the loaded items survive a view rebuild.
        binding = null
    }
}
