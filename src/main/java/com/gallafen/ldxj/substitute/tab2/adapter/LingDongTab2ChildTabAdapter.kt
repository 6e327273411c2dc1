/*
 * Holds string tabs and one selected index: setSelectedPosition moves the index and redraws the
 * old and new rows, and convert gives the matching row the selected background.
 */
package com.gallafen.ldxj.substitute.tab2.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.databinding.LingdongItemTab2ChildTabBinding

/**
 *子tab适配器
 */
class LingDongTab2ChildTabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lingdong_item_tab2_child_tab) {

    @JvmField
    var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, so with an empty list the index stays 0 and nothing
        // is redrawn.
        if (position < 0 || position > itemCount - 1) return
        val oldPosition = selectedPosition
        selectedPosition = position
        // Rows are refreshed only when the index really changes.
        if (oldPosition != position) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = LingdongItemTab2ChildTabBinding.bind(holder.itemView)
        val isSelected = (holder.layoutPosition == selectedPosition)
        binding.tabText.text = item
        binding.tabText.setBackgroundResource(if (isSelected) R.mipmap.lingdong_bg_tab2_child_tab_sel else R.mipmap.lingdong_bg_tab2_child_tab_nor)
    }

}
