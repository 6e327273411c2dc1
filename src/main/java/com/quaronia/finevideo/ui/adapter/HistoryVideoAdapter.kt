/*
 * Binds the user's made videos: name, the list of users who liked each one, and the cover. Taps on
 * the cover and on the download and delete buttons are routed to the item-child click listener.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import unnamed.GlideImageLoader

/**
 * The user's made videos on the server: cover (tap to play), name, who liked it once the page shows
 * the likes, and download and delete buttons (child clicks).
 */
class HistoryVideoAdapter(layoutResId: Int, data: MutableList<VideosByDataResponse.VideoListBean.VideosBean>) :
    BaseQuickAdapter<VideosByDataResponse.VideoListBean.VideosBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: VideosByDataResponse.VideoListBean.VideosBean) {
        // The likes line is visible only when showAllUser is true and the list of likers is not
        // empty. Names are joined with ", ", so ["A", "B"] shows as "A, B".
        holder.setText(R.id.tv_mine_name, item.name)
            .setGone(R.id.tv_mine_likes, item.showAllUser && !item.allLikeUser.isNullOrEmpty())
            .setText(R.id.tv_mine_likes, item.allLikeUser?.joinToString(", ") ?: "")
            .addOnClickListener(R.id.iv_mine_cover, R.id.tv_mine_download, R.id.tv_mine_delete)
        // The cover loads with the loader's default placeholder.
        GlideImageLoader.loadDefaultPlaceholder(holder.itemView.context, item.coverUrl, holder.getView(R.id.iv_mine_cover))
    }
}
