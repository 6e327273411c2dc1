package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import unnamed.ImageMattingElement

/**
 * The matting canvas: the user's cut-outs over the template's background, with the template's
 * foreground drawn over them. The handles of the selected cut-out delete it (while another one is
 * left), or ask for a photo to replace it; a template's sample cut-out gives way to the user's.
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ElementContainerView(context, attrs) {

    interface OnReplaceClickListener {
        /** The delete handle was touched while [position] cut-outs stood on the canvas. */
        fun onReplaceClick(position: Int)

        fun onReplaceClickFree()

        fun onElementEditClick()

        fun onElementDragClick()

        /** A photo is wanted in place of the selected cut-out. */
        fun onPrimaryAction()
    }

    private var replaceListener: OnReplaceClickListener? = null
    private var foreground: Bitmap? = null
    private var replacing: ImageMattingElement? = null

    fun setOnReplaceClickCallBack(listener: OnReplaceClickListener?) {
        replaceListener = listener
    }

    fun setElementForeground(bitmap: Bitmap?) {
        foreground = bitmap
        invalidate()
    }

    override fun addElement(element: ImageMattingElement) {
        val replaced = replacing ?: getElementList().firstOrNull { it.isTemplate && !element.isTemplate }
        replacing = null
        replaced?.let { removeElement(it) }
        super.addElement(element)
    }

    override fun clearSelection() {
        replacing = null
        super.clearSelection()
    }

    override fun onHandleClick(handle: Handle, element: ImageMattingElement) {
        val listener = replaceListener
        when (handle) {
            Handle.DELETE -> {
                val count = getElementList().size
                if (count > 1) removeElement(element)
                listener?.onReplaceClick(count)
            }

            Handle.REPLACE -> {
                replacing = element
                listener?.onReplaceClickFree()
                listener?.onPrimaryAction()
            }

            Handle.SCALE -> Unit
        }
    }

    override fun onElementTouched(element: ImageMattingElement) {
        replaceListener?.onElementEditClick()
    }

    override fun onElementMoved(element: ImageMattingElement) {
        replaceListener?.onElementDragClick()
    }

    override fun drawOverElements(canvas: Canvas) {
        val bitmap = foreground ?: return
        if (bitmap.width <= 0 || bitmap.height <= 0 || width <= 0 || height <= 0) return
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postTranslate((width - bitmap.width * scale) / 2f, (height - bitmap.height * scale) / 2f)
        canvas.drawBitmap(bitmap, matrix, null)
    }
}
