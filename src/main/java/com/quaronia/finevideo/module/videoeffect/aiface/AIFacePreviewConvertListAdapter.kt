/*
 * Lists the picked photo paths as covers and frames one of them; setSelectedIndex moves the frame
 * by refreshing only the two rows that change.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import java.io.File

/** The photos picked for a face effect (their paths), the selected one framed. */
class AIFacePreviewConvertListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_face_preview_convert_list) {

    /**
     * -1 means no photo is framed.
     */
    private var selectedIndex = -1

    fun setSelectedIndex(index: Int) {
        val old = selectedIndex
        selectedIndex = index
        // Only the old and new rows rebind. For example, moving from 1 to 3 refreshes rows 1 and
        // 3, and a -1 on either side is skipped.
        if (old >= 0) notifyItemChanged(old)
        if (index >= 0) notifyItemChanged(index)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val cover = holder.getView<ImageView>(R.id.iv_cover)
        Glide.with(cover).load(File(item)).into(cover)
        holder.getView<View>(R.id.view_selected).isVisible = holder.layoutPosition == selectedIndex
    }
}
