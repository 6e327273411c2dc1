/*
 * Shows colour swatches and marks the one at the selected position. A swatch whose string does not
 * parse as a colour is drawn light grey.
 */
package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * Colour swatches of the emoji editor (text colours, or box colours when [isBackground], whose
 * entries that name no colour stand for no box); one is selected.
 */
class EmojiColorAdapter(data: List<String>, val isBackground: Boolean = false) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji_color, data.toMutableList()) {

    /**
     * -1 matches no position, so no swatch is marked until setSelectedPosition is called.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read. That
        // exception is caught here and turned into null, so the swatch falls back to LTGRAY.
        val color = try {
            Color.parseColor(item)
        } catch (e: RuntimeException) {
            null
        }
        helper.getView<View>(R.id.v_color).setBackgroundColor(color ?: Color.LTGRAY)
        helper.getView<View>(R.id.v_selected).visibility =
            if (helper.adapterPosition == selectedPosition) View.VISIBLE else View.INVISIBLE
    }
}
