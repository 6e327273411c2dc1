/*
 * Holds a template picture's file path, target size and two matrices for other code to fill and
 * read. The matrices are fixed objects, so callers change them in place.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture ([filePath]) of an image template, drawn at the template's size ([targetWidth] x
 * [targetHeight]) by its layer's [baseMatrix] followed by the user's own moves ([extraMatrix]).
 */
class TemplateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var filePath: String? = null

    var targetWidth: Float = 0f

    var targetHeight: Float = 0f

    val baseMatrix: Matrix = Matrix()

    val extraMatrix: Matrix = Matrix()
}
