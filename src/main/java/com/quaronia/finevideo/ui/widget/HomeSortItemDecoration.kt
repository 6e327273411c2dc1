/*
 * The first item gets edge on its left and the last gets edge on its right. Every other item gets
 * space only on its left, so each gap between neighbours is space wide.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a horizontal list: [space] between items, [vertical] above and below, [edge] at both ends. */
class HomeSortItemDecoration(private val space: Int, private val vertical: Int, private val edge: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With a single item, position 0 is both first and last, so it gets edge on both sides.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) edge else space
        outRect.right = if (position == last) edge else 0
        outRect.top = vertical
        outRect.bottom = vertical
    }
}
