/*
 * Hides the given image view once its animation finishes; start and repeat events are ignored.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class VipOutOfTrialViewAnimatorListener(private val view: ImageView): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        //do noting
    }

    override fun onAnimationEnd(animation: Animator) {
        // GONE also frees the space the view held in the layout.
        view.visibility = View.GONE
    }

    /**
     * A cancelled animation still hides the view, because the end callback follows the cancel
     * callback.
     */
    override fun onAnimationCancel(animation: Animator) {
        //do noting
    }

    override fun onAnimationRepeat(animation: Animator) {
        //do noting
    }
}
