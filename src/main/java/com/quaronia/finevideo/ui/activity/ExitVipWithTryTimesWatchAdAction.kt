/*
 * Callback that shows the activity's ad; nothing happens while adHelper is null.
 */
package com.quaronia.finevideo.ui.activity

internal class ExitVipWithTryTimesWatchAdAction(val activity: VipActivity): () -> Unit {
    override fun invoke() {
        activity.adHelper?.show(activity)
    }
}
