/*
 * Bridges an RxJava error callback to a suspended coroutine: it resumes the coroutine with false,
 * then prints the failure's stack trace.
 */
package com.quaronia.finevideo.module.setting

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoginErrorConsumer(private val continuation: Continuation<Boolean>) : Consumer<Throwable> {
    override fun accept(p0: Throwable) {
        onLoginError(p0)
    }

    private fun onLoginError(throwable: Throwable) {
        continuation.resume(false)
        throwable.printStackTrace()
    }
}
