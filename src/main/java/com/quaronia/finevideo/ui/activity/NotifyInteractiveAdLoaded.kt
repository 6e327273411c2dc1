/*
 * Suspends for two seconds, then shows the activity's interactive ad if its manager exists.
 */
package com.quaronia.finevideo.ui.activity

import kotlinx.coroutines.delay

private suspend fun notifyInteractiveAdLoaded(activity: MainActivity) {
    delay(2000)
    activity.interactiveAdManager?.show(activity)
}
