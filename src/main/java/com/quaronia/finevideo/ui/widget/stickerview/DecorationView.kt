/*
 * Draws nothing until the container assigns [element]; the setter then invalidates, and onDraw
 * reads the element's eight corner coordinates (four x,y pairs) to stroke the outline and centre a
 * handle picture on each of the first three corners. The handle bitmaps and [handleRadius] sit in
 * the companion, so every instance shares them and they stay null or zero until setup runs.
 * ElementContainerView hit-tests its handles with the same radius.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.quaronia.finevideo.R
import unnamed.ImageMattingElement

/**
 * Draws the frame of the selected cut-out and its three handles: delete (left-top), replace
 * (right-top) and scale/turn (right-bottom). [setup] loads the handles' pictures once.
 */
class DecorationView(context: Context) : View(context) {

    var element: ImageMattingElement? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The stroke is 2 dp wide, so at density 2 the frame is 4 px thick.
     */
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * context.resources.displayMetrics.density
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        val corners = element?.corners() ?: return
        val path = Path()
        path.moveTo(corners[0], corners[1])
        // Joins the remaining three corners in the order the element returns them, and close()
        // adds the fourth side back to the first corner.
        for (i in 1..3) path.lineTo(corners[i * 2], corners[i * 2 + 1])
        path.close()
        canvas.drawPath(path, framePaint)
        drawHandle(canvas, deleteIcon, corners[0], corners[1])
        drawHandle(canvas, replaceIcon, corners[2], corners[3])
        drawHandle(canvas, scaleIcon, corners[4], corners[5])
    }

    private fun drawHandle(canvas: Canvas, icon: Bitmap?, x: Float, y: Float) {
        // Skips a handle whose picture has not been loaded by setup.
        icon ?: return
        canvas.drawBitmap(icon, x - icon.width / 2f, y - icon.height / 2f, null)
    }

    companion object {
        var deleteIcon: Bitmap? = null
        var replaceIcon: Bitmap? = null
        var scaleIcon: Bitmap? = null

        /** The handles' touch radius in pixels. */
        var handleRadius = 0f

        fun setup(resources: Resources, context: Context) {
            deleteIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_matting_element_delete)
            replaceIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_matting_element_replace)
            scaleIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_matting_element_scale)
            // Converts 20 dp to pixels, e.g. 60 px at density 3, so a touch within 60 px of a
            // handle's corner hits it.
            handleRadius = 20 * context.resources.displayMetrics.density
        }
    }
}
