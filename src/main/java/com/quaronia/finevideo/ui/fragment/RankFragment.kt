/*
 * Shows the ranked templates in a list. The view inflates the shared template-list layout and
 * attaches an adapter that lives with the fragment. onLazyInitView, which the fragmentation
 * library calls once when the fragment first becomes visible, fetches the list. A successful
 * answer replaces the adapter's data, and a failed request clears it.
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
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import me.yokeyword.fragmentation.SupportFragment
import unnamed.GlideImageLoader
import unnamed.HttpCallback
import unnamed.StringDecoder

/** The rank tab (in place of the play-ways tab where the channel has it): the ranked templates, loaded when the tab first shows. */
class RankFragment : SupportFragment() {

    companion object {
        fun newInstance() = RankFragment()
    }

    private val adapter = object : BaseQuickAdapter<RankListResponse.RankListBean, BaseViewHolder>(R.layout.item_template_list, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: RankListResponse.RankListBean) {
            // The cover URL is passed for both image sources, so the still picture and the
            // animated one are the same.
            GlideImageLoader.loadWithWebpCheck(holder.itemView.context, 0, item.coverUrl, item.coverUrl, holder.getView(R.id.iv_cover))
            holder.setText(R.id.tv_title, item.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTemplateListBinding.inflate(inflater, container, false)
        binding.rvList.adapter = adapter
        return binding.root
    }

    /**
     * Runs only once per fragment, so the list is not fetched again when the user comes back to
     * the tab.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(), object : HttpCallback<HttpResult<RankListResponse>>() {
            override fun onSuccess(result: HttpResult<RankListResponse>) {
                // A body without data, or data without a list, shows as an empty list instead of
                // failing.
                adapter.setNewData(result.data?.list.orEmpty())
            }
        }) { adapter.setNewData(emptyList()) }
    }
}
