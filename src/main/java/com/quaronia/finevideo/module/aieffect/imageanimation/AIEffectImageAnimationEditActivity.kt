/*
 * Gives the shared AI effect editor the views it drives for image animation, all taken from the
 * common edit layout's binding, and ties it to AIEffectImageAnimationViewModel through the type
 * arguments. The getters hold no logic: progress, saving and the style list are run by
 * AIEffectCommonEditActivity. Renaming a view in that layout breaks these lines.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectImageAnimationEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectImageAnimationViewModel>() {

    override fun getCoverImageView(): ImageView = binding.ivExhibit
    override fun getLoadingContainer(): ViewGroup = binding.clLoading
    override fun getProgressBar(): ProgressBar = binding.pbLoading
    override fun getProgressText(): TextView = binding.tvLoadingProgress
    override fun getSaveButton(): TextView = binding.tvSaveBtn
    override fun getToolbarBinding(): LayoutToolbarBinding = binding.tbTitle
    override fun getClassifyRecyclerView(): RecyclerView = binding.rvTypeList
}
