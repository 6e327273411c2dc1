/*
 * Binds the rows of one ranking. Taps on the cover and the make button are routed to the
 * item-child click listener. The category string both names the list and fixes its index among
 * RankDesActivity's categories.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.ui.activity.RankDesActivity
import unnamed.GlideImageLoader

/**
 * The rows of a ranking: rank, cover, name and a make button (both the cover and the button are
 * child clicks). [rankIndex] is the ranking's place among the four rankings, [sourceName] its name.
 */
class RankDetailsAdapter(data: List<RankListResponse.RankListBean>, private val category: String?, layoutResId: Int) :
    BaseQuickAdapter<RankListResponse.RankListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Uses the order hot, month, history, fast, so categoryMonth gives 1. A null category, or one
     * not in that list, gives -1.
     */
    val rankIndex: Int
        get() = with(RankDesActivity) { listOf(categoryHot, categoryMonth, categoryHistory, categoryFast).indexOf(category) }

    val sourceName: String?
        get() = category

    override fun convert(holder: BaseViewHolder, item: RankListResponse.RankListBean) {
        // The rank number is converted to a string for the label.
        holder.setText(R.id.tv_rank, item.rank.toString())
            .setText(R.id.tv_name, item.name)
            .addOnClickListener(R.id.iv_cover, R.id.tv_btn_make)
        GlideImageLoader.loadDefaultPlaceholder(holder.itemView.context, item.coverUrl, holder.getView(R.id.iv_cover))
    }
}
