/*
 * Adds only touch feedback to ClipView. On the first finger down, the frame view set through
 * setAlpahView drops to SEE_THROUGH alpha so the photo under it shows. It goes back to opaque on
 * release or cancel. Moving and zooming stay with ClipView.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The photo under a template's frame on the photo picker: a [ClipView] whose frame view (the
 * template's picture over it) turns see-through while the user moves the photo.
 */
class CopeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ClipView(context, attrs) {

    private var frameView: View? = null

    fun setAlpahView(view: View) {
        frameView = view
    }

    fun setImageFromFilePath(bitmap: Bitmap) = setImageBitmap(bitmap)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> frameView?.alpha = SEE_THROUGH
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> frameView?.alpha = 1f
        }
        // The event still goes to ClipView, so the photo moves while the frame is faded.
        return super.onTouchEvent(event)
    }

    private companion object {
        const val SEE_THROUGH = 0.4f
    }
}
