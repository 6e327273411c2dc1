/*
 * Tracks one selected index over string tabs: setSelectedPosition refreshes only the previous and
 * new rows, and convert shows the selected row in bold with its bottom line visible.
 */
package com.gallafen.ldxj.substitute.tab2.adapter

import android.graphics.Typeface
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.databinding.LingdongItemTab2TabBinding

class LingDongTab2TabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lingdong_item_tab2_tab) {

    /**
     * Assigning this field directly skips the row refresh, so the caller must notify the adapter
     * itself.
     */
    @JvmField
    var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        if (position < 0 || position > itemCount - 1) return
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition != position) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = LingdongItemTab2TabBinding.bind(holder.itemView)
        val isSelected = (holder.layoutPosition == selectedPosition)
        binding.tabText.text = item
        val typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tabText.typeface = typeface
        // GONE rather than INVISIBLE, so unselected rows free the line's space.
        binding.lineBottom.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

}
