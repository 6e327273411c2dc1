/*
 * Binds one row per template layer the user must fill in. Type 2 rows show an image, and every
 * other type is a text-only row. The whole row is wired as a child click so the page can open the
 * matching picker or text editor.
 */
package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.ExpressionMaterial
import unnamed.GlideImageLoader

/**
 * The layers of an image template that the user fills in, a row each: a picture layer (type 2) shows
 * its photo once picked, a text layer (type 1) its text; each shows its hint until then. A tap on a
 * row is a child click of its [R.id.fl_material_item].
 */
class MaterialMultipleAdapter(data: MutableList<ExpressionMaterial>) :
    BaseQuickAdapter<ExpressionMaterial, BaseViewHolder>(R.layout.item_material, data) {

    override fun convert(helper: BaseViewHolder, item: ExpressionMaterial) {
        val image = helper.getView<ImageView>(R.id.iv_material)
        // Only type 2 is treated as a picture. Type 1 and any unknown type take the text branch.
        if (item.type == 2) {
            image.visibility = View.VISIBLE
            // A null or empty path means no photo has been picked yet, so the bundled default
            // image is shown.
            if (item.materialPath.isNullOrEmpty()) {
                image.setImageResource(R.mipmap.bg_default_image_material)
            } else {
                GlideImageLoader.loadWithResourcePlaceholder(mContext, item.materialPath, image, R.color.color_d9d9)
            }
            // A picture row's label is always the placeholder, even after a photo is picked.
            helper.setText(R.id.tv_material, item.placeholder)
        } else {
            // GONE, rather than INVISIBLE, lets a text row collapse to the height of its text.
            image.visibility = View.GONE
            // Shows the user's text once it is non-empty, and the hint otherwise.
            helper.setText(R.id.tv_material, if (item.text.isNullOrEmpty()) item.placeholder else item.text)
        }
        helper.addOnClickListener(R.id.fl_material_item)
    }
}
