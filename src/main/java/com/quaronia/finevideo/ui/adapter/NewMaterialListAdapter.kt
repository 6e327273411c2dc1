/*
 * Lists material rows for a photo-studio tab. The list starts empty and a binding only sets
 * whether the title is shown.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.NewMaterialList

/**
 * The material lists of a photo-studio tab, one row each. The list bean carries no fields yet, so a
 * row shows the placeholder cover only; [showTitle] is kept for the row's title.
 */
class NewMaterialListAdapter(val showTitle: Boolean) :
    BaseQuickAdapter<NewMaterialList, BaseViewHolder>(R.layout.item_template_list, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: NewMaterialList) {
        // setGone shows the title when showTitle is true and removes it from the layout when
        // false.
        holder.setGone(R.id.tv_title, showTitle)
    }
}
