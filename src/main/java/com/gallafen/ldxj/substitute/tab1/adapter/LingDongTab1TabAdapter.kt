/*
 * Shows tab labels as plain strings and marks one tab as selected by drawing its text bold.
 */
package com.gallafen.ldxj.substitute.tab1.adapter

import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.databinding.LingdongItemTab1TabBinding

class LingDongTab1TabAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.lingdong_item_tab1_tab
) {

    /**
     * Starts at 0, so the first tab is bold until another tab is selected.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Positions outside 0 to itemCount-1 are ignored; with three tabs, position 3 or -1
        // returns early.
        if (position < 0 || position > itemCount - 1) {
            return
        }
        val temp = selectedPosition
        selectedPosition = position
        // When the position has not changed, no rows rebind.
        if (temp != position) {
            notifyItemChanged(temp)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val holder = LingdongItemTab1TabBinding.bind(helper.itemView)
        val isSelected = helper.layoutPosition == selectedPosition
        holder.tvTab.text = item
        // Only the selected tab is bold; every other tab is reset to the default typeface so
        // recycled views do not stay bold.
        holder.tvTab.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
