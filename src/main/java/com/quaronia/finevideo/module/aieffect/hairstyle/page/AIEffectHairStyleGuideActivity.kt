/*
 * Shows a horizontal gallery of three bundled example pictures, and its start button opens the
 * material picker for action type 7. When the picker comes back with RESULT_OK under its request
 * code and holds a LocalFile, the page opens the hair-style editor with that file. The tracking
 * info's category text comes from AIEffectCommonViewModel.getActionText for the same action type.
 * The companion holds the constants that both steps share, plus the static entry point.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleGuideGalleryAdapter
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import unnamed.AiEffectEditLauncher

/** The hair-style guide: an endless gallery of examples; its button picks a photo for the editor. */
class AIEffectHairStyleGuideActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_ai_effect_hair_style_guide

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_gallery).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = AIEffectHairStyleGuideGalleryAdapter(EXAMPLES)
        }
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            SelectMaterialActivity.start(this, HAIR_STYLE_ACTION_TYPE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is read before the checks, so a missing extra, or one that is not a LocalFile,
        // just gives null and the editor is not opened.
        val file = data?.getSerializableExtra(SelectMaterialActivity.KEY_LOCAL_FILE) as? LocalFile
        if (requestCode == SelectMaterialActivity.REQUEST_CODE && resultCode == RESULT_OK && file != null) {
            val category = AIEffectCommonViewModel.getActionText(HAIR_STYLE_ACTION_TYPE)
            AiEffectEditLauncher.launchHairStyleEdit(this, file, AIEffectTrackInfo(0, category, category, ""), "", "")
        }
    }

    companion object Launcher {
        /**
         * Used both to start the picker and to look up the tracking category, so the two always
         * refer to the same action.
         */
        private const val HAIR_STYLE_ACTION_TYPE = 7
        private val EXAMPLES = listOf(
            R.drawable.i7_img_hair_style_guide_1,
            R.drawable.i7_img_hair_style_guide_2,
            R.drawable.i7_img_hair_style_guide_3
        )

        /**
         * Uses plain startActivity because the page returns no result to whoever opened it.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AIEffectHairStyleGuideActivity::class.java))
        }
    }
}
