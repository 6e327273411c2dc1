/*
 * A no-op action, so invoking it has no effect.
 */
package com.quaronia.finevideo.ui.activity

private object ShowCashAdLoadingDialogAction : () -> Unit {
    override fun invoke() {}
}
