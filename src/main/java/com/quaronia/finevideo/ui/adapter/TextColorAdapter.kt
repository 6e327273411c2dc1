/*
 * Shows text colour swatches and marks the selected one.
 */
package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/** The text colours of the image editor's text layers (hex colours); one is selected. */
class TextColorAdapter(layoutResId: Int, data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data.toMutableList()) {

    /**
     * Starts at 0, so the first colour is marked until setSelected is called.
     */
    private var selected = 0

    fun setSelected(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // Unlike EmojiColorAdapter, there is no catch here. Every entry must be a string that
        // Color.parseColor accepts, such as "#FF0000"; anything else throws while binding.
        helper.getView<View>(R.id.v_color).setBackgroundColor(Color.parseColor(item))
        helper.getView<View>(R.id.v_selected).visibility =
            if (helper.adapterPosition == selected) View.VISIBLE else View.INVISIBLE
    }
}
