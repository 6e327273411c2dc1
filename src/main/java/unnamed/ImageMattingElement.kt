/*
 * Holds one bitmap and the matrix that places it on a canvas. fitInto sets the matrix from scratch
 * and draw paints through it. corners, center and contains map between the picture's own space
 * (width by height) and canvas space, so they always agree with whatever the matrix holds.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

/**
 * One cut-out on the matting canvas: its picture and where it stands (moved, scaled and turned by
 * [matrix]); a template's own sample cut-out is marked [isTemplate].
 */
class ImageMattingElement(
    val context: Context,
    val bitmap: Bitmap,
    val width: Int,
    val height: Int,
    val isTemplate: Boolean
) {
    val matrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** Fits the picture into a canvas of the given size, centred. */
    fun fitInto(canvasWidth: Int, canvasHeight: Int) {
        // The smaller ratio keeps the whole picture inside. A 200x100 picture in a 400x400 canvas
        // gets scale 2, which makes it 400x200, and is then shifted 100 down to centre it.
        val scale = minOf(canvasWidth.toFloat() / width, canvasHeight.toFloat() / height)
        // Throws away earlier moves, scales and turns, so fitting always starts over.
        matrix.reset()
        matrix.postScale(scale, scale)
        // Posted after the scale, so the offset is in canvas pixels.
        matrix.postTranslate((canvasWidth - width * scale) / 2f, (canvasHeight - height * scale) / 2f)
    }

    fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /** The picture's corners on the canvas: left-top, right-top, right-bottom, left-bottom (x, y pairs). */
    fun corners(): FloatArray {
        val points = floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat())
        // Maps in place, so the same array comes back holding canvas coordinates.
        matrix.mapPoints(points)
        return points
    }

    fun center(): FloatArray {
        val point = floatArrayOf(width / 2f, height / 2f)
        matrix.mapPoints(point)
        return point
    }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        // A matrix scaled to zero has no inverse; such an element reports no hit.
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        // Testing in the picture's own space makes the hit follow rotation exactly, which a
        // canvas-space bounding box would not.
        return RectF(0f, 0f, width.toFloat(), height.toFloat()).contains(point[0], point[1])
    }
}
