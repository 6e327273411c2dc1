/*
 * Error path for the config fetch: a failed request clears the entry under the decoded cache key
 * and resumes the waiting coroutine with null instead of throwing.
 */
package com.quaronia.finevideo.module.newuser

import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.CacheManager
import unnamed.StringDecoder

class ContinuationErrorConsumer<T>(private val continuation: Continuation<NewUserCashActivityConfig?>) : Consumer<T> {

    override fun accept(t: T) {
        onError(t as Throwable)
    }

    fun onError(t: Throwable?) {
        CacheManager.remove(StringDecoder.decode("", ""))
        continuation.resume(null)
    }
}
