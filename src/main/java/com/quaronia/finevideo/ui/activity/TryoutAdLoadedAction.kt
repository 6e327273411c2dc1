/*
 * Shows the activity's ad when invoked; nothing happens while adHelper is null.
 */
package com.quaronia.finevideo.ui.activity

internal class TryoutAdLoadedAction(val activity: VipActivity): () -> Unit {

    override fun invoke() {
        activity.adHelper?.show(activity)
    }
}
