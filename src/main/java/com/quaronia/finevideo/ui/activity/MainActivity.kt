/*
 * Hides the given Lottie view once its animation finishes, so it stops taking space.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

class HideOnAnimationEndListener(private val view: LottieAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        // 8 is View.GONE.
        view.visibility = 8
    }
}
