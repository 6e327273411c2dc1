/*
 * Keeps one picture in pictureMatrix, which maps bitmap pixels to view coordinates, and draws it
 * through that matrix inside a frame that can be rotated. The frame's start, size and rotation
 * must be set before the bitmap. Setting a bitmap calls refresh, and fitPicture leaves the matrix
 * empty while the frame has no size; changing the frame later does not refit the picture until
 * refresh or resetEdit runs. Pinches reach zoomBy through scaleDetector, one-finger drags move the
 * matrix in onTouchEvent, and adjustBy rotates it. Every change to the matrix needs invalidate
 * before it shows.
 */
package com.quaronia.finevideo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import unnamed.ImageSelectorListener

/**
 * A picture layer of an image template. It covers the whole template and shows its picture inside
 * the layer's frame ([editRect]: start, width and height, turned by the layer's rotation), filled and
 * clipped to it. A tap in the frame goes to the [ImageSelectorListener]; while it may transform, the
 * user moves the picture with one finger and zooms it (up to the layer's scale) with two.
 */
class ImageEditView(context: Context) : AppCompatImageView(context) {

    private var listener: ImageSelectorListener? = null
    private var scrollView: NestedScrollView? = null
    private var overlay: ImageView? = null
    private var startX = 0f
    private var startY = 0f
    private var frameWidth = 0f
    private var frameHeight = 0f
    private var frameRotation = 0f
    /**
     * The zoom limit as a multiple of the fitted scale. setScale keeps it at 1 or more, so the
     * range in zoomBy is never empty.
     */
    private var maxScale = 1f
    private var bitmap: Bitmap? = null
    /**
     * Either this or editMode makes onDraw stroke the frame outline.
     */
    private var chosen = false
    private var editMode = false
    private var canTransform = true
    /**
     * When set, onDraw clips to this instead of editRect. It is applied inside the rotated canvas,
     * so it is given in the frame's unrotated coordinates.
     */
    private var clip: Rect? = null
    private val pictureMatrix = Matrix()
    /**
     * A copy of pictureMatrix, taken when the picture is fitted or an edit is saved.
     */
    private val savedMatrix = Matrix()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.parseColor("#FF1E88E5")
    }
    /**
     * The last touch position. After each drag step it moves to the current point, so every step
     * translates only by the distance since the previous event.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once the gesture passes the touch slop; from then on it counts as a drag, not a tap.
     */
    private var moved = false
    /**
     * scaleFactor is the change since the previous pinch step, applied about the point between the
     * fingers.
     */
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    /** The layer's frame in this view. */
    val editRect: Rect
        get() = Rect(startX.toInt(), startY.toInt(), (startX + frameWidth).toInt(), (startY + frameHeight).toInt())

    val imageClipBounds: Rect
        get() = editRect

    fun setImageSelectorListener(listener: ImageSelectorListener?) {
        this.listener = listener
    }

    fun setScrollView(scrollView: NestedScrollView?) {
        this.scrollView = scrollView
    }

    /** The template's overlay above the layers: a touch on its opaque part is not the layer's. */
    fun setAlpahView(view: ImageView?) {
        overlay = view
    }

    fun setStartX(x: Float) {
        startX = x
    }

    fun setStartY(y: Float) {
        startY = y
    }

    fun setViewWidth(width: Float) {
        frameWidth = width
    }

    fun setViewHeight(height: Float) {
        frameHeight = height
    }

    fun setImageRotation(rotation: Float) {
        frameRotation = rotation
    }

    fun setScale(scale: Float) {
        // A value of 0.5 becomes 1, so the picture can never be zoomed below the fit.
        maxScale = scale.coerceAtLeast(1f)
    }

    fun setChooseImage(choose: Boolean) {
        chosen = choose
        invalidate()
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        invalidate()
    }

    fun setCanTransform(can: Boolean) {
        canTransform = can
    }

    fun setAllImageClipBounds(bounds: Rect?) {
        clip = bounds
        invalidate()
    }

    /** Shows the photo at [path], filling the frame. */
    fun setImageFromFilePath(path: String) {
        // If the file cannot be decoded, decodeFile gives null, the picture is cleared and onDraw
        // draws nothing.
        setBitmap(BitmapFactory.decodeFile(path))
    }

    override fun setImageBitmap(bm: Bitmap?) = setBitmap(bm)

    override fun setImageResource(resId: Int) = setBitmap(BitmapFactory.decodeResource(resources, resId))

    /**
     * Only the path part of the URI is read, as a file path.
     */
    override fun setImageURI(uri: android.net.Uri?) = setBitmap(uri?.path?.let { BitmapFactory.decodeFile(it) })

    private fun setBitmap(bm: Bitmap?) {
        bitmap = bm
        refresh()
    }

    /** Fits the picture to the frame again. */
    fun refresh() {
        fitPicture()
        savedMatrix.set(pictureMatrix)
        invalidate()
    }

    fun confirmEdit() = saveEdit()

    /** Shows the current edit, framed when [framed]. */
    fun previewEdit(framed: Boolean) = setEditMode(framed)

    fun saveEdit() {
        savedMatrix.set(pictureMatrix)
        setEditMode(false)
    }

    fun resetEdit() {
        fitPicture()
        savedMatrix.set(pictureMatrix)
        invalidate()
    }

    /** Turns the picture by [degrees] about the frame's centre, redrawn when [redraw]. */
    fun adjustBy(degrees: Int, redraw: Boolean) {
        // Posted after the current matrix, so the turn applies to the picture as it is already
        // moved and zoomed.
        pictureMatrix.postRotate(degrees.toFloat(), startX + frameWidth / 2, startY + frameHeight / 2)
        if (redraw) invalidate()
    }

    private fun fitPicture() {
        pictureMatrix.reset()
        val bm = bitmap ?: return
        if (frameWidth <= 0f || frameHeight <= 0f) return
        // Takes the larger ratio so the picture covers the frame. For a 300x200 frame and a
        // 600x300 bitmap the ratios are 0.5 and 0.667, giving a 400x200 picture. The translate
        // below then places its left edge at startX - 50, which centres it.
        val scale = maxOf(frameWidth / bm.width, frameHeight / bm.height)
        pictureMatrix.postScale(scale, scale)
        pictureMatrix.postTranslate(startX + (frameWidth - bm.width * scale) / 2, startY + (frameHeight - bm.height * scale) / 2)
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val bm = bitmap ?: return
        val values = FloatArray(9)
        pictureMatrix.getValues(values)
        // Measures the scale as the length of the matrix's first column, so it stays right after a
        // rotation: scale 2 turned by 90 degrees has MSCALE_X 0 and MSKEW_Y 2, and hypot gives 2.
        val current = Math.hypot(values[Matrix.MSCALE_X].toDouble(), values[Matrix.MSKEW_Y].toDouble()).toFloat()
        val fitted = maxOf(frameWidth / bm.width, frameHeight / bm.height)
        // Example: fitted 0.5, maxScale 3 and current 1.2 with factor 1.5 give 1.8. That is
        // clamped to 1.5, so the applied factor is 1.25.
        val next = (current * factor).coerceIn(fitted, fitted * maxScale)
        val applied = next / current
        // Scaling about the focus keeps the point under the fingers still.
        pictureMatrix.postScale(applied, applied, focusX, focusY)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val bm = bitmap ?: return
        val cx = startX + frameWidth / 2
        val cy = startY + frameHeight / 2
        canvas.save()
        // The canvas is rotated before clipping, so both the clip and the picture turn with the
        // frame.
        canvas.rotate(frameRotation, cx, cy)
        canvas.clipRect(clip ?: editRect)
        canvas.drawBitmap(bm, pictureMatrix, null)
        // Restored before the outline is drawn, so the clip does not cut off the 3-pixel stroke.
        canvas.restore()
        if (editMode || chosen) {
            canvas.save()
            canvas.rotate(frameRotation, cx, cy)
            canvas.drawRect(RectF(editRect), framePaint)
            canvas.restore()
        }
    }

    private fun inFrame(x: Float, y: Float): Boolean {
        val point = floatArrayOf(x, y)
        // Undoes the frame's rotation on the touch point. This puts it in the frame's unrotated
        // coordinates, where editRect can test it directly.
        Matrix().apply { setRotate(-frameRotation, startX + frameWidth / 2, startY + frameHeight / 2) }.mapPoints(point)
        return editRect.contains(point[0].toInt(), point[1].toInt())
    }

    private fun onOverlay(x: Float, y: Float): Boolean {
        val view = overlay ?: return false
        val bm = (view.drawable as? BitmapDrawable)?.bitmap ?: return false
        if (view.width <= 0 || view.height <= 0) return false
        // Scales view coordinates to the overlay bitmap's pixels, treating the overlay as sharing
        // this view's origin with its bitmap stretched over its full size. For example, x = 540 on
        // a 1080-wide overlay with a 720-pixel bitmap reads column 360.
        val px = (x * bm.width / view.width).toInt()
        val py = (y * bm.height / view.height).toInt()
        // Any pixel with alpha above 0 counts as overlay, so it blocks the layer.
        return px in 0 until bm.width && py in 0 until bm.height && Color.alpha(bm.getPixel(px, py)) > 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Returning false on the down means this view gets no more events from the gesture, so
            // other views can take the touch.
            if (!inFrame(event.x, event.y) || onOverlay(event.x, event.y)) return false
            downX = event.x
            downY = event.y
            moved = false
            // Stops the scroll view from taking the gesture over as a scroll while the picture is
            // being edited.
            scrollView?.requestDisallowInterceptTouchEvent(true)
        }
        // The detector sees every event, including the down, so it can track pointers from the
        // start of the gesture.
        if (canTransform && bitmap != null) scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                if (!moved && Math.hypot(dx.toDouble(), dy.toDouble()) > ViewConfiguration.get(context).scaledTouchSlop) moved = true
                // The single-pointer check keeps a pinch from also moving the picture.
                if (moved && canTransform && bitmap != null && event.pointerCount == 1) {
                    pictureMatrix.postTranslate(dx, dy)
                    downX = event.x
                    downY = event.y
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                scrollView?.requestDisallowInterceptTouchEvent(false)
                // Counts as a tap only if the gesture never passed the slop; the listener also
                // receives the current chosen flag.
                if (!moved) {
                    performClick()
                    listener?.onImageClicked(this, chosen)
                }
            }
            // A cancelled gesture gives scrolling back to the scroll view, as an up does.
            MotionEvent.ACTION_CANCEL -> scrollView?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }
}
