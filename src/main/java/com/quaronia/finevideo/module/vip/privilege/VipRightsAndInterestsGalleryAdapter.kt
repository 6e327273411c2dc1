/*
 * Shows a fixed list of drawable resource ids, one image per row; defaultItems supplies the three
 * built-in pictures.
 */
package com.quaronia.finevideo.module.vip.privilege

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

/** The gallery of what VIP gives, one picture per right, on the VIP page. */
class VipRightsAndInterestsGalleryAdapter(private val items: List<Int>) :
    RecyclerView.Adapter<VipRightsAndInterestsGalleryAdapter.Holder>() {

    companion object {
        fun defaultItems(): List<Int> = listOf(
            R.mipmap.img_vip_rights_templates, R.mipmap.img_vip_rights_no_watermark, R.mipmap.img_vip_rights_no_ads
        )
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The row layout's root must be an ImageView, or the cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_rights_and_interests, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * items holds resource ids, so each position binds straight to setImageResource.
         */
        holder.image.setImageResource(items[position])
    }

    override fun getItemCount() = items.size
}
