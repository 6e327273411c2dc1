/*
 * Binds each material to one list row: its name goes into tv_name and its cover picture into
 * iv_cover.
 */
package com.gallafen.ldxj.substitute.tab2.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.tab2.bean.LingDongTab2Item

/** The materials of the chosen child tab: each one's cover and name. */
class LingDongTab2ListAdapter : BaseQuickAdapter<LingDongTab2Item, BaseViewHolder>(R.layout.lingdong_item_tab2_list) {

    override fun convert(helper: BaseViewHolder, item: LingDongTab2Item) {
        helper.setText(R.id.tv_name, item.tname)
        // Glide ties the load to the row's view and replaces any earlier load into the same
        // ImageView, so recycled rows do not keep showing old covers.
        Glide.with(helper.itemView).load(item.coverUrl).into(helper.getView<ImageView>(R.id.iv_cover))
    }
}
