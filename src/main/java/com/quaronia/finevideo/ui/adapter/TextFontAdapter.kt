/*
 * Lists fonts with a selected mark, a faded look for fonts not yet downloaded, and a spinner on
 * the one being fetched. The page calls setDownloading when a fetch starts and setFontMap with
 * fresh state when it ends. Each of the three setters redraws every row.
 */
package com.quaronia.finevideo.ui.adapter

import android.util.LongSparseArray
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TextFont

/**
 * The fonts of the image editor's text layers: the two system fonts, then the server's fonts, which
 * show whether they are downloaded ([fontMap], by font id) or downloading; one is selected.
 */
class TextFontAdapter(data: List<TextFont>, private var fontMap: LongSparseArray<Boolean>) :
    BaseQuickAdapter<TextFont, BaseViewHolder>(R.layout.item_text_font, data.toMutableList()) {

    private var selected = 0
    /**
     * -1 matches no row, so no spinner shows until setDownloading is called.
     */
    private var downloading = -1

    fun setSelected(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    /**
     * A new map also clears the spinner, so passing in the updated map is how the page ends a
     * download.
     */
    fun setFontMap(map: LongSparseArray<Boolean>) {
        fontMap = map
        downloading = -1
        notifyDataSetChanged()
    }

    fun setDownloading(position: Int) {
        downloading = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: TextFont) {
        val position = helper.adapterPosition
        val name = helper.getView<TextView>(R.id.tv_font)
        name.text = item.name
        name.isSelected = position == selected
        // A font with no URL is bundled, so it always counts as downloaded. For any other font, a
        // missing id in fontMap reads as false. For example, a font with id 7 and a URL but no map
        // entry is drawn at half alpha.
        val downloaded = item.fontUrl.isNullOrEmpty() || fontMap.get(item.id, false)
        name.alpha = if (downloaded) 1f else 0.5f
        helper.getView<View>(R.id.pb_font).visibility = if (position == downloading) View.VISIBLE else View.GONE
    }
}
