/*
 * Generic permission-denied callback that resumes the waiting coroutine with false and never
 * inspects the denied list.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CheckPermissionDenied(private val continuation: Continuation<Boolean>) : (List<String>) -> Unit {
    override fun invoke(deniedPermissions: List<String>) {
        continuation.resume(false)
    }
}
