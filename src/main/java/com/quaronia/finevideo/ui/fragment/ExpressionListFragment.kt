/*
 * Shows a paged 3-column grid of one sort's emoji templates, loaded through DiyPresenter.
 * Pull-to-refresh resets page to 1 and load-more increments it; both call load. onResult then
 * replaces the data for page 1 or appends it, and sets the footer's no-more state. The view must
 * be attached to the presenter before the first load so the result can reach it, and it is
 * detached when the view is destroyed. A tapped template opens EmojiEditActivity.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.activity.EmojiEditActivity
import com.quaronia.finevideo.ui.adapter.DiyListAdapter
import com.quaronia.finevideo.ui.widget.GirdItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import unnamed.DensityUtils
import unnamed.HttpContract
import unnamed.StringDecoder

/**
 * The emoji templates of one sort, a page of the collection's tabs: a paged grid; a template opens
 * the emoji editor.
 */
class ExpressionListFragment : Fragment(), HttpContract.ResultView, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private val presenter = DiyPresenter()
    private var adapter: DiyListAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var sortId: String? = null
    /**
     * Starts at 1. onResult reads it to choose between replace and append, so it must still hold
     * the requested page when the response arrives.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_expression_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing sort id stays null and is passed as-is in the request.
        sortId = arguments?.getString(ARG_SORT_ID)
        val name = arguments?.getString(ARG_SORT_NAME) ?: ""
        val list = view.findViewById<RecyclerView>(R.id.rv_emoji)
        list.layoutManager = GridLayoutManager(context, 3)
        list.addItemDecoration(GirdItemDecoration(DensityUtils.dp2px(18f), DensityUtils.dp2px(12f), DensityUtils.dp2px(13f), DensityUtils.dp2px(18f), 3))
        // The sort name is passed to the adapter as its classify name.
        adapter = DiyListAdapter(name, ArrayList()).also {
            it.bindToRecyclerView(list)
            it.setOnItemClickListener(this)
        }
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener(this@ExpressionListFragment)
            setOnLoadMoreListener(this@ExpressionListFragment)
        }
        presenter.attach(this)
        load()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Sends the current page, 30 items per page, and the sort id.
     */
    private fun load() = presenter.requestVideoList(VideoListRequest(page, PAGE_SIZE, sortId, false))

    override fun onResult(what: Int, result: IHttpResult<*>) {
        // A result whose data is not a VideoListResponse is ignored, and the refresh and load-more
        // indicators are left running.
        val response = result.data as? VideoListResponse ?: return
        // Each group in videos carries its own templates. These are merged into one flat list in
        // order, and null lists count as empty.
        val items = response.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
        // Page 1 replaces the list and any later page appends to it. For example, two loads of 30
        // leave 60 rows.
        if (page == 1) adapter?.setNewData(ArrayList(items)) else adapter?.addData(items)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        // When the server reports no next page, the footer shows the end of the list and stops
        // offering load-more.
        refreshLayout?.setNoMoreData(!response.isHasNext)
    }

    override fun onError(errMsg: String) {
        refreshLayout?.finishRefresh()
        // Passing false ends the load-more as failed. page keeps its incremented value.
        refreshLayout?.finishLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 makes the next result replace the list instead of appending.
        page = 1
        load()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The increment happens before load, so the request asks for the next page.
        page++
        load()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps on anything that is not a VideoItem are ignored.
        val item = adapter?.getItem(position) as? VideoItem ?: return
        val intent = Intent(requireContext(), EmojiEditActivity::class.java)
        // The id, the name and the constant 4 are sent as extras under keys produced by
        // StringDecoder.
        intent.putExtra(StringDecoder.decode("", ""), item.id)
        intent.putExtra(StringDecoder.decode("", ""), item.name)
        intent.putExtra(StringDecoder.decode("", ""), 4)
        startActivity(intent)
    }

    companion object {
        private const val ARG_SORT_ID = "sortId"
        private const val ARG_SORT_NAME = "sortName"
        private const val PAGE_SIZE = 30

        /**
         * The sort id and name travel in the arguments Bundle and are read back in onViewCreated.
         */
        fun newInstance(sortId: String, sortName: String) = ExpressionListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SORT_ID, sortId)
                putString(ARG_SORT_NAME, sortName)
            }
        }
    }
}
