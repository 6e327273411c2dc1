/*
 * Error path for reward requests: the waiting coroutine resumes with null, so callers read null as
 * a failed claim.
 */
package com.quaronia.finevideo.module.newuser

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RewardErrorConsumer<T>(private val continuation: Continuation<String?>) : Consumer<T> {

    override fun accept(t: T) {
        onError(t as Throwable)
    }

    fun onError(t: Throwable?) {
        continuation.resume(null)
    }
}
