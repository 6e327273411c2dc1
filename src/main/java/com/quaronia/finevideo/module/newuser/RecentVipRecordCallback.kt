/*
 * On success, stores the response body in the manager's recentVipRecord, replacing any earlier
 * value, possibly with null.
 */
package com.quaronia.finevideo.module.newuser

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import unnamed.HttpCallback

class RecentVipRecordCallback : HttpCallback<HttpResult<RecentVipRecordResponse>>() {
    override fun onSuccess(data: HttpResult<RecentVipRecordResponse>) {
        NewUserCashActivityMgr.recentVipRecord = data.data
    }
}
