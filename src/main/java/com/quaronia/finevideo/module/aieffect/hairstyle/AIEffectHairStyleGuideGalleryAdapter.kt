/*
 * Runs an endlessly scrolling gallery of drawable resource ids. getItemCount reports
 * Int.MAX_VALUE, and getItem wraps each position back into the data by modulo. For example, with 3
 * images, position 7 shows data[1].
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

class AIEffectHairStyleGuideGalleryAdapter(data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_ai_effect_hair_style_guide_gallery, data
) {

    // Positions wrap around the data so the gallery can scroll endlessly
    override fun getItem(position: Int): Int? {
        return data[position % data.size] as Int?
    }

    override fun getItemViewType(position: Int): Int {
        val itemCount = data.size + headerLayoutCount
        // The divisor falls back to 1 when the count is zero or less, so the modulo never divides
        // by zero here.
        return super.getItemViewType(position % if (itemCount <= 0) 1 else itemCount)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Each item is treated as a number and used directly as an image resource id.
        bindImage(holder, (item as Number).toInt())
    }

    fun bindImage(baseViewHolder: BaseViewHolder, id: Int) {
        baseViewHolder.setImageResource(R.id.iv_image, id)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

}
