/*
 * Lists the backgrounds of one matting class and frames the chosen row; selectItem records the
 * position and redraws every row.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** The templates (backgrounds) of one matting class; the chosen one is framed. */
class ImageMattingDetailImageAdapter :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_image_matting_detail_image) {

    /**
     * At -1, no row is framed until selectItem is called.
     */
    private var selectedPosition = -1

    fun selectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        // Rows that are not chosen get background 0, which clears a frame left on a recycled view.
        val frame = if (helper.adapterPosition == selectedPosition) R.drawable.i8_ph_selected else 0
        helper.itemView.setBackgroundResource(frame)
        // Uses imageUrl only when coverUrl is null.
        Glide.with(mContext).load(item.coverUrl ?: item.imageUrl)
            .placeholder(R.mipmap.img_placeholder)
            .into(helper.getView<ImageView>(R.id.iv_cover))
    }
}
