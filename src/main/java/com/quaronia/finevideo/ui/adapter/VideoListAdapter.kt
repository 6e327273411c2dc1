/*
 * Binds a template grid: name, a lock tag chosen from templateLockType, and cover. Row taps go to
 * two optional listeners in turn. setEmptyState builds the text that an empty list shows.
 */
package com.quaronia.finevideo.ui.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.DensityUtil
import unnamed.GlideImageLoader

/**
 * A grid of templates: cover, name and a lock tag (ad for lock type 1, VIP for 2 and 4). A tap on
 * a template reaches the page's listener with its adapter position. [sourceName] is the list's name
 * and [sourceType] where it shows (1 recommended, 2 a category); [marketShelfPage] marks a category
 * opened from the market shelf.
 */
class VideoListAdapter @JvmOverloads constructor(
    layoutResId: Int,
    data: List<VideoItem>,
    val sourceName: String?,
    val sourceType: Int,
    val marketShelfPage: Boolean = false
) : BaseQuickAdapter<VideoItem, BaseViewHolder>(layoutResId, data) {

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    interface OnVideoItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private var itemClickListener: ItemClickListener? = null
    private var videoItemClickListener: OnVideoItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnVideoItemClickListener(listener: OnVideoItemClickListener?) {
        videoItemClickListener = listener
    }

    /** What an empty list shows: [text] at [textSizeSp], [topMarginDp] below the top. */
    fun setEmptyState(textSizeSp: Int, text: String?, topMarginDp: Int) {
        // Returns without doing anything when the adapter is not yet attached to a RecyclerView,
        // so it must be called after the adapter is bound.
        val context = recyclerView?.context ?: return
        val message = TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
            gravity = Gravity.CENTER_HORIZONTAL
            // The top margin in dp is passed through DensityUtil.dp before being set as the layout
            // margin.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = DensityUtil.dp(topMarginDp.toFloat()) }
        }
        emptyView = message
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        holder.setText(R.id.tv_name, item.name)
        // Resource id 0 stands for no tag. For example, lock type 3 falls to else and the tag is
        // hidden.
        val tag = when (item.templateLockType) {
            1 -> R.string.i6_tag_ad
            2, 4 -> R.string.i6_tag_vip
            else -> 0
        }
        // setGone shows the tag only when a string was chosen. The text is set only in that case.
        holder.setGone(R.id.tv_lock_tag, tag != 0)
        if (tag != 0) holder.setText(R.id.tv_lock_tag, holder.itemView.context.getString(tag))
        GlideImageLoader.loadDefaultPlaceholder(holder.itemView.context, item.coverUrl, holder.getView(R.id.iv_cover))
        // The position is read when the tap happens, not when the row is bound, so it follows any
        // moves since binding. Both listeners receive the same view and position.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(it, holder.adapterPosition)
            videoItemClickListener?.onItemClick(it, holder.adapterPosition)
        }
    }
}
