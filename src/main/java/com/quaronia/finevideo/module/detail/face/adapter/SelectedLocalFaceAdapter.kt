/*
 * Binds each chosen face photo to one row by loading the photo's file path into the row's image
 * through GlideImageLoader; the rows keep the list's order.
 */
package com.quaronia.finevideo.module.detail.face.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.CacheFile
import unnamed.GlideImageLoader

/** The user's face photos chosen for a template, in the order of the template's faces. */
class SelectedLocalFaceAdapter(data: MutableList<CacheFile>) :
    BaseQuickAdapter<CacheFile, BaseViewHolder>(R.layout.item_selected_local_face, data) {

    override fun convert(helper: BaseViewHolder, item: CacheFile) {
        GlideImageLoader.loadImage(mContext, item.path, helper.getView<ImageView>(R.id.iv_face))
    }
}
