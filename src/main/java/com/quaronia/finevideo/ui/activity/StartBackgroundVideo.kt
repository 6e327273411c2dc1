/*
 * Plays the activity's background video in a loop, registers the player lifecycle observer and
 * shows the view after half a second.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View

internal fun startBackgroundVideo(activity: VipActivity) = with(activity.binding.vvBg) {
    activity.lifecycle.addObserver(activity.playerLifecycleObserver)
    setVideoPath(activity.viewModel.getBackgroundVideoPath())
    start()
    // Restarting on completion makes the clip loop.
    setOnCompletionListener {
        start()
    }
    postDelayed({
        visibility = View.VISIBLE
    }, 500L)
}
