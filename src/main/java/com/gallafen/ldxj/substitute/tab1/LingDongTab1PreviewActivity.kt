/*
 * Shows a preview of one play-way type, choosing the title and preview images from the type's
 * numeric code, and then leads into material selection. A photo returned to this activity is
 * forwarded to LingDongTab1EditActivity together with the same type, read again from this
 * activity's own launch intent. Both reads fall back to JPCARTOON_HEAD when no type extra is
 * present, so the preview and the edit screen agree.
 */
package com.gallafen.ldxj.substitute.tab1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemType
import com.gallafen.ldxj.substitute.databinding.LingdongAcitivityTab1PreviewBinding
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity

class LingDongTab1PreviewActivity :
    BaseSubstituteActivity<LingdongAcitivityTab1PreviewBinding>() {
    override fun onInit(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        getBinding().tvBtnSelect.setOnClickListener {
            SubstituteSelectMaterialActivity.start(this)
        }

        val type = intent.getSerializableExtra(KEY_TYPE) as HycameraPlayWayItemType?
            ?: HycameraPlayWayItemType.JPCARTOON_HEAD
        // Unknown types keep the comic avatar images
        var bgResId = R.mipmap.hycamera_bg_play_way_comic_avatar_preview
        var imgResId = R.mipmap.hycamera_img_play_way_comic_avatar_preview_main
        // The title is set only for codes 0 to 3; any other code keeps the layout's own title
        // text.
        when (type.type) {
            0 -> {
                getBinding().tvTitle.text = "漫画脸"
            }
            1 -> {
                getBinding().tvTitle.text = "年龄变换"
                bgResId =
                    R.mipmap.hycamera_bg_play_way_age_generation_preview
                imgResId =
                    R.mipmap.hycamera_img_play_way_age_generation_preview_main
            }
            2 -> {
                getBinding().tvTitle.text = "异性变换"
                bgResId = R.mipmap.hycamera_bg_play_way_swap_gender_preview
                imgResId = R.mipmap.hycamera_img_play_way_swap_gender_preview_main
            }
            3 -> {
                getBinding().tvTitle.text = "智能变美"
                bgResId = R.mipmap.hycamera_bg_play_way_pretty_preview
                imgResId = R.mipmap.hycamera_img_play_way_pretty_preview_main
            }
        }
        getBinding().container.setBackgroundResource(bgResId)
        getBinding().ivPreview.setImageResource(imgResId)

        getBinding().ivBack.setOnClickListener { finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying a "localFile" extra continues; cancelled or empty
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("localFile")) {
            val localFile = data.getSerializableExtra("localFile") as LocalFile
            // The default is applied before the cast, using the same fallback as onInit, so the
            // edit screen gets the type that was shown here.
            val t1Type =
                (intent.getSerializableExtra(KEY_TYPE)
                    ?: HycameraPlayWayItemType.JPCARTOON_HEAD) as HycameraPlayWayItemType
            LingDongTab1EditActivity.start(this, localFile, t1Type)
        }
    }

    companion object Launcher {

        const val KEY_TYPE = "key_type"

        /**
         * The type must be Serializable for putExtra, since onInit and onActivityResult read it
         * back with getSerializableExtra.
         */
        fun start(context: Context, type: HycameraPlayWayItemType) {
            val intent = Intent(context, LingDongTab1PreviewActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
            }
            context.startActivity(intent)
        }
    }
}
