/*
 * Lists the matting classes as text rows and colours the chosen one; selectPosition stores the
 * position and redraws all rows, so the old choice loses its colour.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem

/** The matting classes of the cut-out editor; the chosen one stands out. */
class ImageMattingDetailTabAdapter :
    BaseQuickAdapter<ImageMattingTabItem, BaseViewHolder>(R.layout.item_image_matting_detail_tab) {

    /**
     * Starts at 0, so the first class is highlighted before the user chooses one.
     */
    private var selectedPosition = 0

    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ImageMattingTabItem) {
        // Both branches set a colour, so a recycled row never keeps the highlight.
        val color = if (helper.adapterPosition == selectedPosition) R.color.i8_selected else R.color.i8_panel_text
        helper.setText(R.id.tv_name, item.name)
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, color))
    }
}
