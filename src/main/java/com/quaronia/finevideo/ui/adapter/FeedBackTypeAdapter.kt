/*
 * Lists the feedback types as tappable labels and marks the ones whose isSelect flag is true.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.FeedbackType

/** The feedback types as choices; a tap on one goes to the item-child click listener, the chosen one is marked. */
class FeedBackTypeAdapter(data: List<FeedbackType>?) :
    BaseQuickAdapter<FeedbackType, BaseViewHolder>(R.layout.item_feedback_type, data) {

    override fun convert(helper: BaseViewHolder, item: FeedbackType?) {
        helper.setText(R.id.tv_type, item?.value)
        // A null item or a null flag both count as not selected.
        helper.getView<android.view.View>(R.id.tv_type).isSelected = item?.isSelect == true
        // Passes a tap on the label to the item-child click listener instead of the item click
        // listener.
        helper.addOnClickListener(R.id.tv_type)
    }
}
