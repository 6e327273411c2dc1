/*
 * After a successful reward claim, refreshes the activity config in the manager's shared scope and
 * only then resumes the caller with the awarded money.
 */
package com.quaronia.finevideo.module.newuser

import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.HttpCallback

class RewardSuccessCallback(private val continuation: Continuation<String?>) : HttpCallback<HttpResult<NewUserCashRewardResponse>>() {
    override fun onSuccess(response: HttpResult<NewUserCashRewardResponse>) {
        // A coroutine is needed because fetchConfig suspends; its returned config is ignored.
        NewUserCashActivityMgr.netScope.launch {
            NewUserCashActivityMgr.fetchConfig()
            continuation.resume(response.data.money)
        }
    }
}
