/*
 * Draws the bottom tab bar and tracks which tab is selected. Each bind compares the row's adapter
 * position with selectedPosition to pick the accent or grey text and the after or before icon. A
 * user click and a call to selectPosition both go through choose, which records the old and new
 * positions and redraws every row. Both paths then hand the position to the item-child click
 * listener.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse.TabItemBean

/**
 * The main screen's bottom tabs, one per tab of the server's list: its icon (before/after
 * selection) and name. A click selects the tab and hands it to the child-click listener, which
 * shows the tab's page; [selectPosition] does the same for a tab named by its type.
 */
class BottomIconAdapter(data: List<TabItemBean>) :
    BaseQuickAdapter<TabItemBean, BaseViewHolder>(R.layout.item_main_tab, data.toMutableList()) {

    /**
     * Starts at 0, so the first tab is drawn as selected before any click.
     */
    var selectedPosition = 0
        private set
    /**
     * Holds the selection from before the latest choose call, so a listener can tell which tab it
     * left.
     */
    var lastSelectedPosition = 0
        private set

    override fun convert(holder: BaseViewHolder, item: TabItemBean) {
        // Selection is decided at bind time from the adapter position, so a full rebind is enough
        // to move the highlight.
        val selected = holder.adapterPosition == selectedPosition
        holder.setText(R.id.tv_tab_name, item.tabName)
        holder.setTextColor(
            R.id.tv_tab_name,
            ContextCompat.getColor(holder.itemView.context, if (selected) R.color.i4_accent else R.color.textColor_66)
        )
        Glide.with(holder.itemView)
            .load(if (selected) item.afterTabIcon else item.beforeTabIcon)
            .placeholder(if (selected) R.drawable.ph_i4_decor else R.drawable.ph_i4_mine)
            .into(holder.getView<ImageView>(R.id.iv_tab_icon))
        holder.itemView.setOnClickListener { view ->
            val position = holder.adapterPosition
            // adapterPosition is -1 (NO_POSITION) when the holder is no longer tied to an item, so
            // such clicks are dropped.
            if (position < 0) return@setOnClickListener
            choose(position)
            onItemChildClickListener?.onItemChildClick(this, view, position)
        }
    }

    /**
     * notifyDataSetChanged rebinds every tab, which clears the old highlight and draws the new one
     * in a single pass.
     */
    private fun choose(position: Int) {
        lastSelectedPosition = selectedPosition
        selectedPosition = position
        notifyDataSetChanged()
    }

    /** Selects the tab of the given type, as a click on it would. */
    fun selectPosition(tabType: Int) {
        // Gives -1 when no tab has the type. For tab types [1, 3, 5], a tabType of 3 gives
        // position 1.
        val position = data.indexOfFirst { it.tabType == tabType }
        // Unlike a click, asking for the tab that is already selected does nothing and does not
        // call the listener.
        if (position < 0 || position == selectedPosition) return
        choose(position)
        onItemChildClickListener?.onItemChildClick(this, recyclerView?.getChildAt(position), position)
    }

    /** Draws the tabs again. */
    fun refreshRedDot() = notifyDataSetChanged()
}
