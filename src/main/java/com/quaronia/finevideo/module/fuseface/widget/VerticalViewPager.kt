/*
 * Makes ViewPager page vertically. A page transformer moves each page from its horizontal slot to
 * a vertical one, and each touch reaches the pager as a copy with its axes swapped and rescaled.
 * The guide animation moves the whole view and repeats until it is stopped.
 */
package com.quaronia.finevideo.module.fuseface.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages up and down: pages are laid over each other and moved vertically, and
 * vertical swipes drive the pager. Its guide animation nudges the page up and back to show that
 * the next template is below.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var guideAnimator: ObjectAnimator? = null

    init {
        // A page at position 1 is shifted back by one width, which undoes the pager's horizontal
        // offset, and down by one height, so the next page sits below.
        setPageTransformer(true) { page: View, position: Float ->
            page.translationX = page.width * -position
            page.translationY = position * page.height
        }
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** The event with its axes swapped, in this view's size, so that a vertical swipe pages. */
    private fun swapped(event: MotionEvent): MotionEvent {
        val copy = MotionEvent.obtain(event)
        // Scales across the axes: with width 1080 and height 1920, a touch at y 480 maps to x 270,
        // so a full-height swipe counts as a full-width one.
        copy.setLocation(event.y / height * width, event.x / width * height)
        return copy
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val copy = swapped(ev)
        return super.onInterceptTouchEvent(copy).also { copy.recycle() }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val copy = swapped(ev)
        return super.onTouchEvent(copy).also { copy.recycle() }
    }

    fun startGuideAnimation() {
        stopGuideAnimation()
        guideAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -height / 5f, 0f).apply {
            duration = 1_200L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopGuideAnimation() {
        guideAnimator?.cancel()
        guideAnimator = null
        // Cancelling leaves the view wherever the animation stopped, so it is put back at 0.
        translationY = 0f
    }
}
