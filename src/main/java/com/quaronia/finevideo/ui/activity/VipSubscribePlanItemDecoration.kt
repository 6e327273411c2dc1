/*
 * Sets the left spacing of subscription plan items: 16 dp before the first child and 10.5 dp
 * before each later one.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.DensityUtils

class VipSubscribePlanItemDecoration(
    private val recyclerView: RecyclerView,
    private val activity: VipActivity
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call sets outRect to zero, so top, right and bottom stay at 0.
        super.getItemOffsets(outRect, view, parent, state)
        // indexOfChild counts attached views, so index 0 is whichever child is currently first on
        // screen.
        val childIndex = recyclerView.indexOfChild(view)
        if (childIndex != 0) {
            outRect.left = DensityUtils.dp2px(10.5f, activity)
        } else {
            outRect.left = DensityUtils.dp2px(16, activity)
        }
    }
}
