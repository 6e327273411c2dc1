/*
 * Works by a transform matrix applied on top of the view's default stretch-to-fit.
 */
package com.quaronia.finevideo.module.wallpaper

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

/**
 * The wallpaper preview's video surface: [setVideoSize] scales the video to cover the whole view,
 * centred, keeping its proportions (as the wallpaper shows it on the home screen).
 */
class FullTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        // Does nothing before layout, while the view has zero size, or for unknown video sizes.
        if (videoWidth <= 0 || videoHeight <= 0 || width == 0 || height == 0) return
        // For example, a 1080x1920 view and a 1920x1080 video give a scale of 1.78, so x is scaled
        // 3.16 and y 1.0 about the centre and the sides are cropped.
        val scale = maxOf(width / videoWidth.toFloat(), height / videoHeight.toFloat())
        setTransform(Matrix().apply {
            setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f)
        })
    }
}
