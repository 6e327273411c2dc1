/*
 * Binds each banner config to a row: loads its picture URL into the image view through
 * GlideImageLoader, forwards row taps to the optional listener, and sets the image's right margin
 * from the row's position in the list.
 */
package com.quaronia.finevideo.module.main.specialeffects.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import unnamed.GlideImageLoader

class SpecialEffectsTopicAdapter(
    data: List<SpecialEffectTopBannerConfig>,
    private val listener: OnTopicClickListener?
) : BaseQuickAdapter<SpecialEffectTopBannerConfig, BaseViewHolder>(
    R.layout.item_special_effects_topic,
    data
) {

    override fun convert(holder: BaseViewHolder, item: SpecialEffectTopBannerConfig) {
        val imageView = holder.getView<ImageView>(R.id.iv_special_effects_topic_image)
        GlideImageLoader
            .loadWithWebpCheck(
                holder.itemView.context,
                0,
                item.picUrl,
                item.picUrl,
                imageView
            )

        holder.itemView.setOnClickListener {
            // A null listener makes taps do nothing; the captured item is the one bound to this
            // row.
            listener?.onTopicClick(item)
        }

        // Only the last item gets a right margin
        val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
        // Rows are recycled, so both branches must set the margin; otherwise a row reused from the
        // last position would keep 16dp. With itemCount 5, only adapterPosition 4 gets it.
        if (holder.adapterPosition == itemCount - 1) {
            layoutParams.rightMargin = SizeUtils.dp2px(16f)
        } else {
            layoutParams.rightMargin = 0
        }
        // Assigning the params back makes the view lay out again with the new margin.
        imageView.layoutParams = layoutParams
    }

    interface OnTopicClickListener {
        fun onTopicClick(topic: SpecialEffectTopBannerConfig)
    }
}
