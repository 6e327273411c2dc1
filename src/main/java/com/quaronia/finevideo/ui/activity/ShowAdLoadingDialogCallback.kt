/*
 * A callback that does nothing when invoked.
 */
package com.quaronia.finevideo.ui.activity

internal object ShowAdLoadingDialogCallback: () -> Unit {
    override fun invoke() {
    }
}
