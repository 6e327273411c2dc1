/*
 * Shared stateless callback that does nothing when invoked.
 */
package com.quaronia.finevideo.module.detail.face

internal object EmptyAdLoadingCallback : () -> Unit {
    override fun invoke() {
    }
}
