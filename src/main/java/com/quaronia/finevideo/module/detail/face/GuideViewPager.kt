/*
 * Fakes a drag on the pager from an animator that runs once, out a third of the width toward the
 * next page and back; the drag ends when the animator ends or is cancelled, and each start stops
 * the previous hint first.
 */
package com.quaronia.finevideo.module.detail.face

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The template pager; its guide scroll drags the page part way toward the next one and back, to show that the pages swipe. */
class GuideViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var guideAnimator: ValueAnimator? = null

    fun startGuideScroll() {
        stopGuideScroll()
        if (!beginFakeDrag()) return
        var dragged = 0f
        guideAnimator = ValueAnimator.ofFloat(0f, -width / 3f, 0f).apply {
            duration = 1200
            addUpdateListener {
                val offset = it.animatedValue as Float
                // Drags by the change since the last frame, so the total drag equals the animated
                // value: with a width of 900 it reaches -300, then returns to 0. fakeDragBy throws
                // when no fake drag is running, so the guard is needed.
                if (isFakeDragging) fakeDragBy(offset - dragged)
                dragged = offset
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isFakeDragging) endFakeDrag()
                }
            })
            start()
        }
    }

    fun stopGuideScroll() {
        guideAnimator?.cancel()
        guideAnimator = null
        if (isFakeDragging) endFakeDrag()
    }
}
