/*
 * Posts a single BaseRequestData through RetrofitHelper.request, registered with addSubscription.
 * The RankListResponse goes to the page's onResult with the string tag below. A failure is only
 * printed to the log, and the page gets no callback for it.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.HttpCallbacks
import unnamed.StringDecoder

/** The ranking pages' request: the templates of a ranking, answered to the page as [RANK_LIST]. */
class RankPresenter : BasePresenter<HttpCallbacks.Listener>() {

    fun loadData(category: String) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<RankListResponse>>() {
                override fun onSuccess(t: HttpResult<RankListResponse>) {
                    view?.onResult(RANK_LIST, t)
                }
            }, { e -> e.printStackTrace() }))
    }

    companion object {
        /**
         * A string tag, where the other presenters use int codes.
         */
        const val RANK_LIST = "rank_list"
    }
}
