/*
 * Once the ad has loaded, shows the activity's common cash ad; nothing happens if that manager is
 * null.
 */
package com.quaronia.finevideo.ui.activity

private class CommonCashAdLoadedAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        notifyAdLoaded(activity)
    }

    private fun notifyAdLoaded(activity: MainActivity) {
        activity.commonCashAdManager?.show(activity)
    }
}
