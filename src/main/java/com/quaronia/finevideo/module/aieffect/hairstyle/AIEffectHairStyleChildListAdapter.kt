/*
 * Shows hair-style entries as list cells, each with a name, a rounded 8dp preview, an optional tag
 * icon picked from lockType, and a rounded stroked frame on the one selected cell. The selection
 * lives only in selectedPosition. setSelectedPosition redraws just the old and new cells, and
 * convert then compares each holder's layout position with it to show or hide the frame. An item
 * whose id equals the value returned by StringDecoder.decode gets a bundled thumbnail instead of
 * its coverUrl.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import android.graphics.Color
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiEffectHairStyleChildListBinding
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.drawable.DrawableCreator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.GlideImageLoader
import unnamed.StringDecoder

class AIEffectHairStyleChildListAdapter :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_ai_effect_hair_style_child_list) {

    @JvmField
    var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        // Choosing the already selected position returns early, so no cell is redrawn.
        if (position == selectedPosition) {
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        // Redrawing the previous cell lets convert hide its frame.
        notifyItemChanged(oldPosition)
        // Passing -1 clears the selection, and then there is no new cell to redraw.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        val binding = ItemAiEffectHairStyleChildListBinding.bind(holder.itemView)
        if (holder.layoutPosition == selectedPosition) {
            binding.viewSelected.isVisible = true
            binding.viewSelected.background =
                DrawableCreator.Builder().setCornersRadius(DensityUtils.dpToPxFloat(7, binding.root.context))
                    .setStrokeWidth(DensityUtils.dpToPxFloat(2, binding.root.context)).setStrokeColor(
                        Color.parseColor(StringDecoder.decode("", ""))
                    ).build()
        } else {
            // Cells are recycled, so the frame must be hidden explicitly on every cell that is not
            // selected.
            binding.viewSelected.isVisible = false
        }
        // A lockType of 1 shows the ad tag, while 2 and 4 both show the VIP tag. Any other value
        // hides the tag, so a recycled cell does not keep a stale icon.
        when (item.lockType) {
            1 -> {
                binding.ivVipTag.isVisible = true
                binding.ivVipTag.setImageResource(R.drawable.ic_ai_effect_hair_style_item_tag_ad)
            }

            2 -> {
                binding.ivVipTag.isVisible = true
                binding.ivVipTag.setImageResource(R.drawable.ic_ai_effect_hair_style_item_tag_vip)
            }

            4 -> {
                binding.ivVipTag.isVisible = true
                binding.ivVipTag.setImageResource(R.drawable.ic_ai_effect_hair_style_item_tag_vip)
            }

            else -> {
                binding.ivVipTag.isVisible = false
            }
        }
        // A null name is shown as empty text, which replaces whatever a recycled cell showed
        // before.
        binding.tvStyleName.text = item.name ?: ""
        if (item.id == StringDecoder.decode("", "")) {
            GlideImageLoader.loadResourceRoundedWithPlaceholder(
                binding.root.context,
                R.drawable.img_ai_effect_hair_style_edit_thumbnail_origin,
                binding.ivStylePreview,
                R.color.color_F6F5F7,
                DensityUtils.dpToPx(8, binding.root.context),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        } else {
            GlideImageLoader.loadWithRadius(
                binding.root.context,
                item.coverUrl,
                binding.ivStylePreview,
                R.color.color_F6F5F7,
                DensityUtils.dpToPx(8, binding.root.context),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        }
    }

}
