/*
 * placement is the one matrix behind the picture. fill resets it to cover the view whenever the
 * picture or the view size changes. Drags add translations and pinches add scales around the
 * fingers' focus, and each change is written back to imageMatrix. Saving reuses the same matrix,
 * scaled from the view size to the output size, so the file holds exactly what the frame shows.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.io.FileOutputStream

/**
 * Shows a picture filling the template's frame, which the user moves (drag) and zooms (pinch); it
 * saves what the frame shows, at the template's size, as a picture file.
 */
open class ClipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val placement = Matrix()
    /**
     * The last pointer position, used to turn each move into a drag step.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scaling around the focus keeps the picture point under the fingers in place. With
            // factor 1.1 at (100, 100), that point stays at (100, 100).
            placement.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageMatrix = placement
            return true
        }
    })

    init {
        // Without MATRIX scaling, the view would ignore imageMatrix.
        scaleType = ScaleType.MATRIX
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // A new picture drops any earlier moves and zoom.
        fill()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fill()
    }

    /** Scales the picture to cover the frame, centred. */
    private fun fill() {
        val picture = drawable ?: return
        if (width == 0 || height == 0 || picture.intrinsicWidth <= 0 || picture.intrinsicHeight <= 0) return
        // The larger ratio makes both sides cover the view. For a 300x400 view and a 600x600
        // picture, the ratios are 0.5 and 0.667. Scaling by 0.667 gives 400x400.
        val scale = maxOf(width.toFloat() / picture.intrinsicWidth, height.toFloat() / picture.intrinsicHeight)
        placement.setScale(scale, scale)
        // Centres the scaled picture. In the same example the x offset is (300 - 400) / 2 = -50,
        // so 50 px is cut from each side, and the y offset is 0.
        placement.postTranslate((width - picture.intrinsicWidth * scale) / 2, (height - picture.intrinsicHeight * scale) / 2)
        imageMatrix = placement
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            // Dragging is skipped while a pinch runs, so the two gestures do not fight over the
            // matrix.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress) {
                placement.postTranslate(event.x - lastX, event.y - lastY)
                imageMatrix = placement
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, the drag goes on from another finger's position. This keeps
                // the next move from jumping.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
        }
        // All touches are consumed, so the view keeps getting the rest of each gesture.
        return true
    }

    /** Draws [bitmap] as the frame shows it into a [width] x [height] picture, saves it, and hands [onSaved] its path. */
    fun saveClippedBitmap(bitmap: Bitmap, width: Int, height: Int, onSaved: (String) -> Unit) {
        // Maps view pixels to output pixels. For a 300 px wide view saved at 600, x is doubled.
        // coerceAtLeast(1) avoids dividing by zero before layout.
        val shown = Matrix(placement).apply { postScale(width.toFloat() / this@ClipView.width.coerceAtLeast(1), height.toFloat() / this@ClipView.height.coerceAtLeast(1)) }
        // Drawing and PNG encoding run on a background thread. post sends onSaved back to the
        // view's thread.
        Thread {
            val clipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(clipped).drawBitmap(bitmap, shown, Paint(Paint.FILTER_BITMAP_FLAG))
            // Each save writes a new file in the cache directory, named by the current time.
            val file = File(context.cacheDir, "clip_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { clipped.compress(Bitmap.CompressFormat.PNG, 100, it) }
            post { onSaved(file.absolutePath) }
        }.start()
    }
}
