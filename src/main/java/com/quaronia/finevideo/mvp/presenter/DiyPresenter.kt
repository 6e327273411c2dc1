/*
 * Sends the emoji page's requests through RetrofitHelper.request and registers each with
 * addSubscription. Success and failure each cast the attached view to the interface that handles
 * them, so a view that implements only one interface gets only that half. Answers are told apart
 * by the int codes in the companion.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.DiyContract
import unnamed.HttpCallback
import unnamed.HttpContract
import unnamed.HttpResultContract
import unnamed.StringDecoder

/**
 * Requests of the emoji pages: the emoji sorts (answered to a [HttpResultContract.HttpResultListener]
 * as [SORTS]) and pages of emoji templates (answered to a [HttpContract.ResultView] as [VIDEO_LIST]).
 */
class DiyPresenter : BasePresenter<Any>() {

    /**
     * isViewAttached and isAttached read the same thing: true while the base presenter holds a
     * view.
     */
    val isViewAttached: Boolean get() = view != null

    val isAttached: Boolean get() = view != null

    fun attach(view: Any) = attachView(view)

    /** The emoji sorts; the page picks the one of [sortId]. */
    fun loadData(sortId: String?) {
        // Success goes to an HttpResultListener. A failure goes to a DiyView with its message, or
        // with an empty string when the throwable has none.
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), VideoListRequest(sortId, 5),
            object : HttpCallback<HttpResult<DiySortResponse>>() {
                override fun onSuccess(t: HttpResult<DiySortResponse>) {
                    (view as? HttpResultContract.HttpResultListener)?.onHttpResult(SORTS, t)
                }
            }, { e -> (view as? DiyContract.DiyView)?.onDiyMessage(e.message ?: "") }))
    }

    fun requestVideoList(request: VideoListRequest) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), request,
            object : HttpCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(t: HttpResult<VideoListResponse>) {
                    (view as? HttpContract.ResultView)?.onResult(VIDEO_LIST, t)
                }
            }, { e -> (view as? HttpContract.ResultView)?.onError(e.message ?: "") }))
    }

    companion object {
        const val SORTS = 1003
        const val VIDEO_LIST = 1006
    }
}
