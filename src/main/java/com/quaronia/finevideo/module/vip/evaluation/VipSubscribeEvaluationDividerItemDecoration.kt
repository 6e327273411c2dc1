/*
 * Reserves space under each item except the last in getItemOffsets, then paints that space in
 * onDraw, before the items themselves are drawn.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line of [height] pixels in [color] below each review but the last. */
class VipSubscribeEvaluationDividerItemDecoration(private val height: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 3 items, itemCount - 1 is 2, so positions 0 and 1 get the gap and the last item
        // gets none.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.bottom = height
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            // Spans the list's width inside its horizontal padding, from the child's bottom down
            // by height.
            c.drawRect(
                parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight).toFloat(), (child.bottom + height).toFloat(), paint
            )
        }
    }
}
