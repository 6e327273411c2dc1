/*
 * Dragging moves the view by translation, not by layout. A gesture records the finger's raw start
 * and the view's translation, and the view follows the finger only once the touch slop is passed,
 * kept inside the parent. A gesture that never passes the slop counts as a tap and calls the text
 * click listener. The dashed frame is drawn over the text when drawBox is set, and the outline is
 * a shadow layer in the stroke colour.
 */
package com.quaronia.finevideo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import unnamed.TextStyleHelper

/**
 * The text of a text emoji: the user drags it over the picture and taps it to edit; it may have a
 * box colour, an outline of another colour, and a dashed frame while it is being edited.
 */
class ExpressionTextView(context: Context) : AppCompatTextView(context) {

    /**
     * Starts true, so new text shows its frame.
     */
    private var drawBox = true
    private var drawStroke = false
    private var strokeColor = Color.BLACK
    private var textClickListener: ((View) -> Unit)? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.WHITE
        pathEffect = DashPathEffect(floatArrayOf(8f, 6f), 0f)
    }
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    init {
        // 6 dp of padding keeps the frame clear of the text. At density 3 that is 18 px.
        val padding = (6 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setTextClickListener(listener: (View) -> Unit) {
        textClickListener = listener
    }

    /** The system font, plain or [bold]. */
    fun setDefaultTextFont(bold: Boolean) = TextStyleHelper.applyDefaults(this, bold)

    /** The box colour [hex]; [none] leaves the box clear. */
    fun setBoxBackground(hex: String, none: Boolean) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. When none
        // is set, hex is not read.
        if (none) setBackgroundColor(Color.TRANSPARENT) else setBackgroundColor(Color.parseColor(hex))
    }

    fun setDrawBox(draw: Boolean) {
        drawBox = draw
        invalidate()
    }

    fun isDrawBox(): Boolean = drawBox

    fun setDrawStroke(draw: Boolean) {
        drawStroke = draw
        applyStroke()
    }

    /** Outlines the text in [color]. */
    fun setStrokeColor(color: Int) {
        strokeColor = color
        setDrawStroke(true)
    }

    private fun applyStroke() {
        // The outline is a 4 px shadow with no offset, so it rings the glyphs evenly. Turning it
        // off clears the shadow.
        if (drawStroke) setShadowLayer(4f, 0f, 0f, strokeColor) else setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by 1 px so the 2 px stroke stays inside the view.
        if (drawBox) canvas.drawRect(1f, 1f, width - 1f, height - 1f, boxPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a View parent there is no area to keep the text in, so the normal TextView
        // handling runs.
        val parentView = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startX = translationX
                startY = translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // The distance is measured from touch-down. With a slop of 24, a move of (10, 20)
                // is about 22.4, so it still counts as a tap.
                if (!dragging && Math.hypot(dx.toDouble(), dy.toDouble()) > ViewConfiguration.get(context).scaledTouchSlop) dragging = true
                if (dragging) {
                    // Keeps the text inside the parent. In a 1080 px wide parent, a 300 px wide
                    // view can move from 0 to 780. A view wider than its parent stays at 0.
                    translationX = (startX + dx).coerceIn(0f, (parentView.width - width).coerceAtLeast(0).toFloat())
                    translationY = (startY + dy).coerceIn(0f, (parentView.height - height).coerceAtLeast(0).toFloat())
                }
            }
            MotionEvent.ACTION_UP -> if (!dragging) {
                performClick()
                textClickListener?.invoke(this)
            }
        }
        // All touches are consumed, so drags and taps reach this view to the end.
        return true
    }
}
