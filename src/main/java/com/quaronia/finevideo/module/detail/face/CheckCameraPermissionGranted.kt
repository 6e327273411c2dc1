/*
 * Camera-permission-granted callback that resumes the waiting coroutine with true, so the
 * suspended check reports success.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CheckCameraPermissionGranted(private val continuation: Continuation<Boolean>) : () -> Unit {
    override fun invoke() {
        continuation.resume(true)
    }
}
