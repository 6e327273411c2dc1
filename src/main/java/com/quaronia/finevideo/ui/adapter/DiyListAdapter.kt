/*
 * Shows a grid of one classify's emoji templates, binding each row's cover image and name.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.GlideImageLoader

/** The emoji templates of one classify ([classifyName]): cover and name. */
class DiyListAdapter(val classifyName: String, data: MutableList<VideoItem>) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_diy_template, data) {

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        // The cover shows a flat colour placeholder until the image loads.
        GlideImageLoader.loadWithResourcePlaceholder(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_cover), R.color.color_d9d9)
        helper.setText(R.id.tv_name, item.name)
    }
}
