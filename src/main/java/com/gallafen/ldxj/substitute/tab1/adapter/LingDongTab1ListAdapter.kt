/*
 * Shows each wallpaper item as a cover image loaded from its wallpaper_img through
 * ImageLoadHelper.
 */
package com.gallafen.ldxj.substitute.tab1.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.bean.HyCameraWallpaperItemInfo
import com.gallafen.ldxj.substitute.databinding.LingdongItemTab1ListBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoadHelper
import unnamed.dpToPx

class LingDongTab1ListAdapter : BaseQuickAdapter<HyCameraWallpaperItemInfo, BaseViewHolder>(
    R.layout.lingdong_item_tab1_list
) {

    override fun convert(helper: BaseViewHolder, item: HyCameraWallpaperItemInfo) {
        val holder = LingdongItemTab1ListBinding.bind(helper.itemView)
        // Uses a 10dp corner radius, converted with the row's context, on all four corners.
        ImageLoadHelper.loadRoundedImage(
            helper.itemView.context,
            item.wallpaper_img,
            holder.ivCover,
            0,
            10.dpToPx(helper.itemView.context),
            0,
            RoundedCornersTransformation.CornerType.ALL
        )
    }
}
