/*
 * Binds video items into banner pages that show each item's cover image, dimming every page except
 * the one marked selected. Items that have only an animated cover URL load with a crossfade, a
 * placeholder image and a transformation that also covers WebP animations. All other items load
 * the still cover. Changing the selection rebinds every page so the dim overlay moves.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.PlaceholderDrawable
import unnamed.RequestOptions
import unnamed.RequestOptionsFactory
import unnamed.WebpDrawableTransformation

class MattingAdapter : BaseBannerAdapter<VideoItem>() {
    /**
     * Index of the page drawn without the dim overlay; starts at the first page.
     */
    private var selectedPosition: Int = 0
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh is used because both the old and the new selected page must redraw their
        // overlay.
        notifyDataSetChanged()
    }

    override fun onBind(
        holder: BaseViewHolder<VideoItem>,
        item: VideoItem,
        position: Int,
        pageSize: Int
    ) {
        val options = RequestOptions().transform(PlaceholderDrawable(holder.itemView.context, 16))
        val placeholder = PlaceholderDrawable(holder.itemView.context, 16)
        val ivImage = holder.itemView.findViewById<ImageView>(R.id.iv_image)
        // The animated URL is chosen only when the still URL is null; an item with both URLs
        // always shows the still cover.
        if (item.coverUrl == null && item.coverGifUrl != null) {
            Glide.with(holder.itemView.context)
                .load(item.coverGifUrl)
                .transition(RequestOptionsFactory.withCrossFade(300))
                .placeholder(R.mipmap.img_placeholder)
                .optionalTransform(placeholder)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(placeholder))
                .into(ivImage)
        } else {
            Glide.with(holder.itemView.context)
                .load(item.coverUrl)
                .optionalTransform(placeholder)
                .into(ivImage)
        }
        // The selected page gets no foreground, and every other page gets a white_70 color layer
        // over its image.
        ivImage.foreground =
            if (selectedPosition == position) null else ColorDrawable(ivImage.context.getColor(R.color.white_70))
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_matting_guide
    }
}
