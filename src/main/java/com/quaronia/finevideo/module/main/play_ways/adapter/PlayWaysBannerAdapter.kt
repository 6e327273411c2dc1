/*
 * Binds Banner items into the banner view pager. Each page inflates item_home_banner and loads the
 * banner's picUrl into its image view with the default placeholder. A tap on the whole page is
 * passed to the optional OnBannerClickListener.
 */
package com.quaronia.finevideo.module.main.play_ways.adapter

import android.widget.ImageView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.Banner
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.GlideImageLoader

class PlayWaysBannerAdapter(private val listener: OnBannerClickListener?) :
    BaseBannerAdapter<Banner>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_home_banner

    override fun onBind(
        holder: BaseViewHolder<Banner>,
        data: Banner,
        position: Int,
        pageSize: Int
    ) {
        val iv_banner_image = holder.findViewById<ImageView>(R.id.iv_banner_image)
        GlideImageLoader
            .loadDefaultPlaceholder(holder.itemView.context, data.picUrl, iv_banner_image)
        // The listener is nullable, so when none is given a tap on the page does nothing.
        holder.itemView.setOnClickListener {
            listener?.onBannerClick(data)
        }

    }

    interface OnBannerClickListener {
        fun onBannerClick(banner: Banner)
    }
}
