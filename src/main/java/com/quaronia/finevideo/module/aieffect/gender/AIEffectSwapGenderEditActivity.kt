/*
 * Connects the shared AI-effect edit screen to the swap-gender view model. It hands the base
 * activity each view it needs from the common edit layout binding: the cover image, the loading
 * overlay with its progress bar and text, the save button, the toolbar and the classify list.
 */
package com.quaronia.finevideo.module.aieffect.gender

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * Uses the same binding class and view ids as the face-pretty screen, so a layout change reaches
 * both screens.
 */
class AIEffectSwapGenderEditActivity : AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectSwapGenderViewModel>() {
    override fun getCoverImageView(): ImageView = getBinding().ivExhibit
    override fun getLoadingContainer(): ViewGroup = getBinding().clLoading
    override fun getProgressBar(): ProgressBar = getBinding().pbLoading
    override fun getProgressText(): TextView = getBinding().tvLoadingProgress
    override fun getSaveButton(): TextView = getBinding().tvSaveBtn
    override fun getToolbarBinding(): LayoutToolbarBinding = getBinding().tbTitle
    override fun getClassifyRecyclerView(): RecyclerView = getBinding().rvTypeList
}
