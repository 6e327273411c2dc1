/*
 * Resumes the held continuation with false and ignores the permission list passed in. A
 * continuation may be resumed only once.
 */
package com.quaronia.finevideo.module.detail.image_matting

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ImageMattingPermissionDenied(private val continuation: Continuation<Boolean>): Function1<List<String>, Unit> {
    override fun invoke(permissions: List<String>) {
        continuation.resume(false)
    }

}
