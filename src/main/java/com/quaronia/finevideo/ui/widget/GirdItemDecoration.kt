/*
 * Works out each cell's offsets from its adapter position alone. The column is the position modulo
 * spanCount, the first row gets no top spacing, and the last row gets the bottom spacing.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of [spanCount] columns: [edge] pixels at the left and right sides,
 * [columnSpace] between columns, [rowSpace] between rows and [bottom] under the last row.
 */
class GirdItemDecoration(
    private val edge: Int,
    private val rowSpace: Int,
    private val columnSpace: Int,
    private val bottom: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) return
        val column = position % spanCount
        // each column gets the same width: the row's spacing shared out evenly
        val total = 2 * edge + (spanCount - 1) * columnSpace
        // With edge 16, columnSpace 8 and spanCount 3, total is 48 and share is 16. The columns
        // get (left, right) of (16, 0), (8, 8) and (0, 16), so each one gives up 16 px.
        val share = total / spanCount
        outRect.left = edge + column * columnSpace - column * share
        outRect.right = share - outRect.left
        outRect.top = if (position < spanCount) 0 else rowSpace
        val count = parent.adapter?.itemCount ?: 0
        // Finds the first position of the last row. For 7 items in 3 columns, 7 - 0 - 1 = 6, so
        // only position 6 gets the bottom. For 6 items it is 3, so positions 3 to 5 get it.
        if (position >= count - (count - 1) % spanCount - 1) outRect.bottom = bottom
    }
}
