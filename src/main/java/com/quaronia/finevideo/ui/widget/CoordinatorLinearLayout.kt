/*
 * This layout's scrollY is the crop area's offset: 0 is expanded and maxScroll is collapsed. Drags
 * move it directly through scrollParentTo. setAutoExpand starts an OverScroller animation that
 * computeScroll steps each frame, reporting every offset. settling makes computeScroll report
 * onScrollStopped once, when the animation ends. expanded remembers the last target, so
 * onExpandChanged fires only when the target changes.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.OverScroller

/**
 * The photo picker's page: the crop area above the photo grid. Scrolled by the grid (up to the
 * grid's range), it slides the crop area away; expanded, it shows it whole again.
 */
class CoordinatorLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface ScrollListener {
        fun onScrollChanged(parentScroll: Int)
        fun onScrollStopped()
        fun onExpandChanged(expand: Boolean)
    }

    private val scroller = OverScroller(context)
    private var listener: ScrollListener? = null
    private var maxScroll = 0
    private var expanded = true
    private var settling = false

    fun setOnScrollListener(listener: ScrollListener) {
        this.listener = listener
    }

    /** How far the crop area can slide away: its own height. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first child's height, or 0 when there is no child.
        maxScroll = getChildAt(0)?.height ?: 0
    }

    /** Moves the page by [dy] (positive: the crop area slides up), within its range. */
    fun scrollParentTo(dy: Int) {
        // Clamped to the range. At scrollY 100 with maxScroll 300, a dy of 250 stops at 300.
        scrollTo(0, (scrollY + dy).coerceIn(0, maxScroll))
        listener?.onScrollChanged(scrollY)
    }

    /** The grid was flung at [velocityY]: the page settles collapsed (flung up) or expanded. */
    fun flingParent(velocityX: Float, velocityY: Float, consumedY: Int) = setAutoExpand(velocityY < 0)

    fun setAutoExpand(expand: Boolean) {
        // The distance from here to the target. Collapsing from 120 with maxScroll 300 scrolls by
        // 180.
        scroller.startScroll(0, scrollY, 0, (if (expand) 0 else maxScroll) - scrollY)
        // Lets computeScroll report the end exactly once.
        settling = true
        if (expand != expanded) {
            expanded = expand
            listener?.onExpandChanged(expand)
        }
        // Schedules the next frame, which calls computeScroll.
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            listener?.onScrollChanged(scrollY)
            postInvalidateOnAnimation()
        } else if (settling) {
            settling = false
            listener?.onScrollStopped()
        }
    }
}
