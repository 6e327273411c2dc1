/*
 * Carries a photo's file path and crop frame along with the image view, and currentMatrix reads
 * the view's imageMatrix each time it is accessed.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Shows the user's photo ([filePath]) placed by [currentMatrix] inside the frame [cropRect]. */
class PhotoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var filePath: String? = null

    var cropRect: Rect = Rect()

    val currentMatrix: Matrix
        get() = imageMatrix
}
