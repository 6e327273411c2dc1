/*
 * Renders subscription plans as fixed-width cards for a full-page list and tracks one selected
 * card by position. setSelectedPosition rebinds the previously selected row and the newly selected
 * one. convert then picks a FullPageSelectedBackgroundDrawable and a bottom price colour from
 * whether the row's position matches. Unlike the dialog list, selection does not recolour the
 * three price views here. Price text is bound from the config JSON, and when that is missing or
 * will not parse, the day-amount string is split by bindPlanText instead.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanFullPageBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import org.json.JSONObject
import unnamed.FullPageSelectedBackgroundDrawable
import unnamed.StringDecoder
import unnamed.bindNumTextSize
import unnamed.dp
import unnamed.dp2px
import unnamed.isNotEmptyString

class FullPageVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_full_page) {

    /**
     * Starts at 0, so the first plan looks selected until setSelectedPosition picks another.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) {
            return
        }
        // Keeping the old index lets both the deselected and the newly selected rows redraw; going
        // from 1 to 3 rebinds rows 1 and 3.
        val lastPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(lastPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: VIPSubscribePlanItem?) {
        // An empty list or a null item binds nothing, leaving the recycled views as they were.
        if (data.isEmpty() || item == null) {
            return
        }
        val binding = ItemVipSubscribePlanFullPageBinding.bind(holder.itemView)
        val endTime = item.countDown
        if (endTime != null) {
            val endTime: Long = endTime.toLong()
        }
        // Each card is forced to 107.333336 dp, converted to pixels, whatever width the layout
        // declares.
        binding.clItemVipSubscribePlan.layoutParams.width =
            107.333336f.dp2px(binding.clItemVipSubscribePlan.context)
        // 选中状态
        if (holder.layoutPosition == selectedPosition) {
            binding.viewSelected.background = FullPageSelectedBackgroundDrawable(true)
            binding.tvBottomPriceStr.setTextColor(
                Color.parseColor(
                    StringDecoder.decode("", "")
                )
            )
        } else { // 未选中状态
            binding.viewSelected.background = FullPageSelectedBackgroundDrawable(false)
            binding.tvBottomPriceStr.setTextColor(
                Color.parseColor(
                    StringDecoder.decode("", "")
                )
            )
        }
        binding.tvPlanName.text = item.commodityName
        item.configJson.bindPlanJson(
            item.showDayAmountStr ?: "",
            binding.tvPlanCustomPriceRmbUnitPrefix,
            binding.tvPlanCustomPrice,
            binding.tvPlanCustomPriceSuffix
        )
        // The tag and approval image are set to INVISIBLE rather than GONE when showDoc is empty,
        // so they still take their space in the layout.
        if (item.showDoc.isNotEmptyString()) {
            // With specialTag equal to 1 the approval image shows and the tag's left padding
            // becomes 31 dp; any other value hides the image and uses 8 dp.
            if (item.specialTag == 1) {
                binding.ivImgApproval.visibility = View.VISIBLE
                binding.tvTopTag.setPadding(
                    31.dp(holder.itemView.context),
                    binding.tvTopTag.paddingTop,
                    binding.tvTopTag.paddingRight,
                    binding.tvTopTag.paddingBottom
                )
            } else {
                binding.ivImgApproval.visibility = View.INVISIBLE
                binding.tvTopTag.setPadding(
                    8.dp(holder.itemView.context),
                    binding.tvTopTag.paddingTop,
                    binding.tvTopTag.paddingRight,
                    binding.tvTopTag.paddingBottom
                )
            }
            binding.tvTopTag.text = item.showDoc
            binding.tvTopTag.visibility = View.VISIBLE
        } else {
            binding.tvTopTag.visibility = View.INVISIBLE
            binding.ivImgApproval.visibility = View.INVISIBLE
        }
        // The bottom price text is replaced only when showTotalAmountStr is non-null.
        item.showTotalAmountStr?.let {
            binding.tvBottomPriceStr.text = it
        }
    }

    /**
     * Divides the backup string at the decoded unit marker: character 0 becomes the prefix,
     * characters from 1 up to the marker become the centre, and the marker to the end becomes the
     * suffix. With the marker at index 4 in an eight-character string, the centre is indexes 1 to
     * 3 and the suffix is 4 to 7.
     */
    fun String?.bindPlanText(
        tvPrefix: TextView,
        tvCenter: TextView,
        tvSuffix: TextView
    ) {
        if (this.isNullOrEmpty()) {
            return
        }
        try {
            // A missing marker makes indexOf return -1, so substring throws after the prefix is
            // set. The catch prints it and the other two views keep their previous text.
            val unitIndex = this.indexOf(StringDecoder.decode("", ""))
            tvPrefix.text = this.first().toString()
            tvCenter.text = this.substring(1, unitIndex)
            bindNumTextSize(mContext, tvCenter, false, StringDecoder.decode("", ""))
            tvSuffix.text = this.substring(unitIndex, this.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads three string fields from the JSON config into the three price views; a missing key
     * yields an empty string through optString. An empty config skips parsing and uses the backup
     * string.
     */
    fun String?.bindPlanJson(
        backUpText: String?,
        tvPrefix: TextView,
        tvCenter: TextView,
        tvSuffix: TextView
    ) {
        if (!this.isNotEmptyString()) {
            backUpText.bindPlanText(tvPrefix, tvCenter, tvSuffix)
            return
        }
        try {
            val jsonObj = JSONObject(this!!)
            val prefix = jsonObj.optString(StringDecoder.decode("", ""))
            val center = jsonObj.optString(StringDecoder.decode("", ""))
            val suffix = jsonObj.optString((StringDecoder.decode("", "")))
            tvPrefix.text = prefix
            tvCenter.text = center
            bindNumTextSize(mContext, tvCenter, false, StringDecoder.decode("", ""))
            tvSuffix.text = suffix
        } catch (e: Exception) {
            // A parse failure or any other exception falls back to splitting backUpText.
            backUpText.bindPlanText(tvPrefix, tvCenter, tvSuffix)
        }
    }

}
