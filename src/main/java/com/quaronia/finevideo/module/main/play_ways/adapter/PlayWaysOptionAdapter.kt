/*
 * Renders the play-ways option list through BaseQuickAdapter. For each FaceIcon, convert loads an
 * icon, sets the title and description, and picks a background and a text colour, all chosen by
 * actionType. For actionType 10 the choice is further split on whether redirectJson is set. A
 * corner tag appears only when the item has tag text and a usable colour, and it is styled with a
 * drawable from createTagBackground. Taps on the item container go to the optional
 * OnOptionClickListener.
 */
package com.quaronia.finevideo.module.main.play_ways.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import unnamed.GlideImageLoader
import unnamed.StringDecoder
import unnamed.isNonEmptyString

class PlayWaysOptionAdapter(data: MutableList<FaceIcon>,private val listener: OnOptionClickListener?) :
    BaseQuickAdapter<FaceIcon, BaseViewHolder>(R.layout.item_play_ways_option, data) {


    /**
     * The title and description share one colour from getTitleColor, while the background and the
     * icon come from separate lookups keyed on the same actionType.
     */
    override fun convert(holder: BaseViewHolder, item: FaceIcon) {
        val iv_image = holder.getView<ImageView>(R.id.iv_image)
        loadIcon(holder.itemView.context, iv_image, item)

        // 获取配置视图
        val clItem = holder.getView<ConstraintLayout>(R.id.cl_item)
        val tvTag = holder.getView<TextView>(R.id.tv_tag)

        // 设置标题和描述
        holder.setText(com.quaronia.base.R.id.tv_title, item.name)
        holder.setText(R.id.tv_desc, item.specialTopicDescribe)

        // 应用颜色
        val titleColor = Color.parseColor(getTitleColor(item))
        holder.setTextColor(com.quaronia.base.R.id.tv_title, titleColor)
        holder.setTextColor(R.id.tv_desc, titleColor)

        // 设置背景
        val backgroundRes = getIconResId(item)
        clItem.setBackgroundResource(backgroundRes)

        // 处理标签显示
        if (!item.iconTag.isNonEmptyString() || !item.specialTopicColor.isNonEmptyString() || !item.specialTopicColor.startsWith(StringDecoder.decode("", ""))
        ) {
            tvTag.visibility = View.GONE
        } else {
            tvTag.visibility = View.VISIBLE
            tvTag.text = item.iconTag
            // A colour that passes the prefix check can still fail parseColor, and the catch then
            // hides the tag instead of letting binding crash.
            try {
                val tagBackground = createTagBackground(item.specialTopicColor)
                tvTag.setBackgroundDrawable(tagBackground)
            } catch (e: Exception) {
                tvTag.visibility = View.GONE
            }
        }

        // 点击事件
        clItem.setOnClickListener {
            listener?.onOptionClick(item)
        }
    }


    /**
     * Unlisted actionType values fall back to the photo-studio background, as does actionType 10
     * without redirectJson. For example, 10 with redirectJson gives the ID-photo background, while
     * 99 gives photo studio.
     */
    private fun getIconResId(item: FaceIcon): Int {
        return when (item.actionType) {
            1 -> R.mipmap.bg_play_ways_option_cartoon
            12 -> R.mipmap.bg_play_ways_option_image_matting
            4 -> R.mipmap.bg_play_ways_option_covert_photo
            10 -> {
                if (item.redirectJson.isNonEmptyString())
                    R.mipmap.bg_play_ways_option_id_photo
                else R.mipmap.bg_play_ways_option_photo_studio

            }
            5 -> R.mipmap.bg_play_ways_option_image_animation
            11 -> R.mipmap.bg_play_ways_option_baby_predict
            2 -> R.mipmap.bg_play_ways_option_face_pretty
            3 -> R.mipmap.bg_play_ways_option_age_gendration
            6 -> R.mipmap.bg_play_ways_option_swap_gender
            7 -> R.mipmap.bg_play_ways_option_hair_style
            8 -> R.mipmap.bg_play_ways_option_ai_face
            else -> R.mipmap.bg_play_ways_option_photo_studio
        }
    }

    /**
     * Its keys match getIconResId, including the split on redirectJson for actionType 10.
     */
    private fun getTitleColor(item: FaceIcon): String {
        return when (item.actionType) {
            1 -> StringDecoder.decode("", "")
            12 -> StringDecoder.decode("", "")
            4 -> StringDecoder.decode("", "")
            10 -> {
                if (item.redirectJson.isNonEmptyString())
                    StringDecoder.decode("", "")
                else StringDecoder.decode("", "")

            }
            5 -> StringDecoder.decode("", "")
            11 -> StringDecoder.decode("", "")
            2 -> StringDecoder.decode("", "")
            3 -> StringDecoder.decode("", "")
            6 -> StringDecoder.decode("", "")
            7 -> StringDecoder.decode("", "")
            8 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    private fun createTagBackground(color: String): GradientDrawable {
        // 12dp is converted to pixels for the screen density, and the radius pairs below round
        // only the top-left and bottom-right corners.
        val radius = SizeUtils.dp2px(12f).toFloat()
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(android.graphics.Color.parseColor(color))
            // 左上角、右上角、右下角、左下角的圆角半径
            cornerRadii = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
        }
    }

    /**
     * Its key set differs from the background lookup. ActionType 14 has its own icon here but
     * falls back to the photo-studio background, and 5 maps to the face-clone icon.
     */
    private fun loadIcon(context: android.content.Context, ivIcon: ImageView, item: FaceIcon) {
        val resId = when (item.actionType) {

            8 -> R.mipmap.ic_home_ai_change_face
            14 -> R.mipmap.ic_home_image_animation
            12 -> R.mipmap.ic_home_image_matting
            4 -> R.mipmap.ic_home_convert_photo
            11 -> R.mipmap.ic_home_baby_predict
            5 -> R.mipmap.ic_home_ai_face_clone
            10 -> {
                if (item.redirectJson.isNonEmptyString())
                    R.mipmap.ic_home_id_photo
                else R.mipmap.ic_home_photo_studio
            }
            3 -> R.mipmap.ic_home_age_generation
            2 -> R.mipmap.ic_home_face_pretty
            1 -> R.mipmap.ic_home_jpcartoon
            6 -> R.mipmap.ic_home_swap_gender
            7 -> R.mipmap.ic_home_hair_style
            else -> R.mipmap.ic_home_photo_studio
        }
        GlideImageLoader.loadWebpResource(context, resId, ivIcon)
    }

    interface OnOptionClickListener {
        fun onOptionClick(item: FaceIcon)
    }

}
