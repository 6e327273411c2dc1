/*
 * Handles the cash ad closing by clearing the pending reward, resetting cash state, then
 * refreshing the tip, whatever flag arrives.
 */
package com.quaronia.finevideo.ui.activity

private class CommonCashAdCloseAction(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(closeDest: Boolean) {
        MainActivity.clearPendingRewardStatic(activity)
        MainActivity.resetCashState(activity)
        MainActivity.updateCashTipStatic(activity)
    }
}
