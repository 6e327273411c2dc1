/*
 * Binds a list of play-way types in which one row is drawn as selected and the first row is drawn
 * differently from the rest. The selection is an index into the adapter, and the highlight is
 * decided in convert by comparing it with the row's layout position. setSelectedPosition stores
 * the new index and asks only the old and new rows to rebind. Row 0 always gets a plain coloured
 * background with a hidden-image marker, whatever its type. Every other row shows a placeholder
 * image chosen by getPlaceholderRes.
 */
package com.gallafen.ldxj.substitute.tab1.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemType
import com.gallafen.ldxj.substitute.databinding.HycameraItemPlayWayEditBinding
import com.noober.background.drawable.DrawableCreator
import unnamed.SelectedBorderDrawable
import unnamed.dpToPxFloat

class LingDongTab1EditItemAdapter : BaseQuickAdapter<HycameraPlayWayItemType, BaseViewHolder>(
    R.layout.hycamera_item_play_way_edit
) {

    /**
     * Starts at 0, so row 0 is highlighted before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Selecting the row that is already selected does nothing and triggers no rebind.
        if (position == selectedPosition) {
            return
        }
        // The old index is kept so that row can be redrawn as unselected; for example, moving from
        // 2 to 5 rebinds rows 2 and 5 only.
        val temp = selectedPosition
        selectedPosition = position
        notifyItemChanged(temp)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(helper: BaseViewHolder, item: HycameraPlayWayItemType?) {
        val holder = HycameraItemPlayWayEditBinding.bind(helper.itemView)
        // The selected row gets the border drawable built with true and black text; every other
        // row gets the false border and white text.
        if (selectedPosition == helper.layoutPosition) {
            holder.viewSelect.background = SelectedBorderDrawable(true)
            holder.tvEditItemName.setTextColor(Color.BLACK)
        } else {
            holder.viewSelect.background = SelectedBorderDrawable(false)
            holder.tvEditItemName.setTextColor(Color.WHITE)
        }
        // A null item leaves the name text empty.
        holder.tvEditItemName.text = item?.itemName
        // This check uses position, not item type, so whichever type sits first gets the plain
        // background.
        if (helper.layoutPosition == 0) {
            holder.ivNotConvertHolder.visibility = View.VISIBLE
            // Clears any placeholder left on a recycled view so only the background shows.
            holder.ivPreviewHolder.setImageDrawable(null)
            // Two corners are rounded at 4dp and two are left square, using the row's own context
            // for the dp conversion.
            holder.ivPreviewHolder.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#282536"))
                .setCornersRadius(
                    0f, 0f,
                    4.dpToPxFloat(helper.itemView.context),
                    4.dpToPxFloat(helper.itemView.context)
                )
                .build()
        } else {
            // Both the marker and the background are reset here because recycled views may come
            // from row 0.
            holder.ivNotConvertHolder.visibility = View.GONE
            // A null item falls back to the JPCARTOON placeholder.
            holder.ivPreviewHolder.setImageResource(getPlaceholderRes(item ?: HycameraPlayWayItemType.JPCARTOON))
            holder.ivPreviewHolder.background = null
        }
    }


    /**
     * Maps each listed type to its placeholder image and returns 0 for any type not listed.
     */
    fun getPlaceholderRes(item: HycameraPlayWayItemType): Int {
        return when (item) {
            HycameraPlayWayItemType.HKCARTOON -> R.mipmap.hycamera_img_play_way_edit_hkcartoon_placeholder
            HycameraPlayWayItemType.CLASSIC_CARTOON -> R.mipmap.hycamera_img_play_way_edit_classic_placeholder
            HycameraPlayWayItemType.PRETTY -> R.mipmap.hycamera_img_play_way_edit_pretty_placeholder
            HycameraPlayWayItemType.TCCARTOON -> R.mipmap.hycamera_img_play_way_edit_tccartoon_placeholder
            HycameraPlayWayItemType.YOUTH -> R.mipmap.hycamera_img_play_way_edit_youth_placeholder
            HycameraPlayWayItemType.MIDDLE_AGED -> R.mipmap.hycamera_img_play_way_edit_middle_aged_placeholder
            HycameraPlayWayItemType.MIDDLE_AGED_AND_ELDERLY -> R.mipmap.hycamera_img_play_way_edit_middle_aged_and_elderly_placeholder
            HycameraPlayWayItemType.ELDER -> R.mipmap.hycamera_img_play_way_edit_elder_placeholder
            HycameraPlayWayItemType.MASCULINE -> R.mipmap.hycamera_img_play_way_edit_masculine_placeholder
            HycameraPlayWayItemType.FEMININE -> R.mipmap.hycamera_img_play_way_edit_feminine_placeholder
            HycameraPlayWayItemType.JPCARTOON -> R.mipmap.hycamera_img_play_way_edit_jpcartoon_placeholder
            HycameraPlayWayItemType.JPCARTOON_HEAD -> R.mipmap.hycamera_img_play_way_edit_jpcartoon_head_placeholder
            HycameraPlayWayItemType.CHILD -> R.mipmap.hycamera_img_play_way_edit_child_placeholder
            else -> 0
        }
    }

}
