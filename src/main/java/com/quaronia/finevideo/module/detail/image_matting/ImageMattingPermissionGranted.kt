/*
 * Resumes the held continuation with true when invoked. It is the counterpart of the handler that
 * resumes with false.
 */
package com.quaronia.finevideo.module.detail.image_matting

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ImageMattingPermissionGranted(private val continuation: Continuation<Boolean>):  Function0<Unit> {
    override fun invoke() {
        // 获取到了需要的权限
        continuation.resume(true)
    }
}
