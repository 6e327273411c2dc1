/*
 * Completes a suspended activity-config fetch by turning an HTTP success into a resumed
 * continuation, caching whatever config came back.
 */
package com.quaronia.finevideo.module.newuser

import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.CacheManager
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.MessageBus
import unnamed.StringDecoder

/**
 * 服务端请求相关的回调等
 */
class ActivityConfigCallback(
    private val continuation: Continuation<NewUserCashActivityConfig?>
) :
    HttpCallback<HttpResult<NewUserCashActivityConfig>>() {
    override fun onSuccess(data: HttpResult<NewUserCashActivityConfig>) {
        val config = data.data
        // A success response with no body clears the entry under the decoded cache key and resumes
        // the caller with null.
        if (config == null) {
            CacheManager.remove(StringDecoder.decode("", ""))
            continuation.resume(null)
            return
        }
        // The cache write comes before event 10033 is posted and before the caller resumes.
        CacheManager.put(StringDecoder.decode("", ""), config)
        MessageBus.getInstance().post(EventMessage(10033))
        continuation.resume(config)
    }
}
