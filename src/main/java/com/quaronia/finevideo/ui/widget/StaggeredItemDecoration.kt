/*
 * Works out each item's offsets from its column. The left column gets the outer start and half of
 * the middle gap; any other column gets the rest of the middle gap and the outer end; full-span
 * items get both outer edges. Every item gets the same bottom gap. With a radius set, each item is
 * clipped to a rounded outline while its offsets are computed. The setters only take effect when
 * RecyclerView next asks for offsets, so set them before layout.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing of a two-column (staggered) list: [middle] between the columns, [start] and [end] at the
 * list's edges (moved by an edge offset), and a gap under each item; items may get rounded corners.
 * The video lists call it VideoListItemDecoration.
 */
class StaggeredItemDecoration(
    private val middle: Int,
    private val start: Int,
    private val end: Int
) : RecyclerView.ItemDecoration() {

    private var bottom = 0
    private var radius = 0
    private var edgeOffset = 0

    fun setSpacing(spacing: Int) {
        bottom = spacing
    }

    fun setBottomSpacing(spacing: Int) = setSpacing(spacing)

    fun setEdgeOffset(offset: Int) {
        edgeOffset = offset
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // -1 stands for a full-span item or a layout that is neither kind of grid; both get both
        // outer edges.
        val span = when (val params = view.layoutParams) {
            is StaggeredGridLayoutManager.LayoutParams -> if (params.isFullSpan) -1 else params.spanIndex
            is GridLayoutManager.LayoutParams -> params.spanIndex
            else -> -1
        }
        when (span) {
            // Splitting middle as middle / 2 and middle - middle / 2 keeps odd gaps whole: 15
            // gives 7 on the left and 8 on the right.
            0 -> outRect.set(start + edgeOffset, 0, middle / 2, bottom)
            -1 -> outRect.set(start + edgeOffset, 0, end + edgeOffset, bottom)
            else -> outRect.set(middle - middle / 2, 0, end + edgeOffset, bottom)
        }
        if (radius > 0) {
            // The outline takes the view's size when it is asked for, so it follows later resizes.
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) =
                    outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
            view.clipToOutline = true
        }
    }
}

typealias VideoListItemDecoration = StaggeredItemDecoration
