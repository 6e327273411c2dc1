/*
 * The grid never moves the page itself. It reports drag steps through onParentScroll, and its
 * owner feeds back the page's offset, range and expanded state through the setters that
 * onTouchEvent reads. Each gesture tracks the total distance moved and a VelocityTracker. On
 * release, a near-still tap on a collapsed page becomes onChildTouch, and a release with the page
 * part way becomes onChildFling.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * The photo picker's grid. A drag first moves its page ([CoordinatorListener.onParentScroll]):
 * up until the crop area has slid away, down (at the grid's top) until it is back; then the grid
 * scrolls itself. A tap while the page moves is handed back as a touch at its place.
 */
class CoordinatorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    interface CoordinatorListener {
        fun onChildTouch(x: Int, y: Int)
        fun onParentScroll(dy: Int)
        fun onChildFling(velocityX: Float, velocityY: Float, consumedY: Int)
    }

    private var listener: CoordinatorListener? = null
    private var maxParentScroll = 0
    /**
     * A copy of the page's offset that the owner must keep current. A stale value sends drags to
     * the wrong side.
     */
    private var parentScroll = 0
    private var expanded = true
    private var lastY = 0f
    private var moved = 0f
    private var velocity: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnCoordinatorListener(listener: CoordinatorListener) {
        this.listener = listener
    }

    fun setMaxParentScrollRange(range: Int) {
        maxParentScroll = range
    }

    fun setCurrentParenScrollY(scrollY: Int) {
        parentScroll = scrollY
    }

    fun setExpand(expand: Boolean) {
        expanded = expand
    }

    fun resetScroll() {
        moved = 0f
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Positive when the finger moves up. With lastY 500 and rawY 480, dy is 20. It is computed
        // before the switch, so on ACTION_DOWN it holds a value from the last gesture, which is
        // not used.
        val dy = (lastY - e.rawY).toInt()
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = e.rawY
                moved = 0f
                velocity = VelocityTracker.obtain()
            }
            MotionEvent.ACTION_MOVE -> {
                lastY = e.rawY
                moved += Math.abs(dy)
                velocity?.addMovement(e)
                // The page takes upward drags until it is collapsed. It takes downward drags only
                // once the grid is at its top.
                val parentTakes = (dy > 0 && parentScroll < maxParentScroll) || (dy < 0 && parentScroll > 0 && !canScrollVertically(-1))
                if (parentTakes) {
                    listener?.onParentScroll(dy)
                    // Returning without calling super keeps the grid from also scrolling by the
                    // same drag.
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Velocity in pixels per second.
                velocity?.computeCurrentVelocity(1000)
                val vy = velocity?.yVelocity ?: 0f
                velocity?.recycle()
                velocity = null
                // A gesture that moved less than the touch slop counts as a tap.
                if (moved < touchSlop && !expanded) {
                    listener?.onChildTouch(e.rawX.toInt(), e.rawY.toInt())
                } else if (parentScroll in 1 until maxParentScroll) {
                    listener?.onChildFling(0f, vy, parentScroll)
                }
            }
        }
        return super.onTouchEvent(e)
    }
}
