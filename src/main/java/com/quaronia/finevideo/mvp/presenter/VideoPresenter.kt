/*
 * All three methods go through RetrofitHelper.request with addSubscription. loadVideoList and
 * loadSpecialList share loadCategory and differ only in the code they answer with. Each callback
 * fixes its answer type, so CATEGORY can carry either a VideoCategoryResponse or a
 * VideoListResponse, depending on which method ran. A page that receives CATEGORY has to check the
 * data's type.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoCategoryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.HttpCallbacks2
import unnamed.StringDecoder

/**
 * The category pages' requests: a page of a category ([CATEGORY], or [SPECIAL] for a special
 * category's list) and a page of a classify ([CATEGORY], as a [VideoListResponse]); a failure
 * reaches the page's [HttpCallbacks2.HttpResultListener.onRequestFailed].
 */
class VideoPresenter : BasePresenter<HttpCallbacks2.HttpResultListener>() {

    /**
     * Builds the request from page number, page size and category id; the size is sent as given,
     * with no bounds check.
     */
    fun loadVideoList(pageNo: Int, pageSize: Int, categoryId: String) =
        loadCategory(CATEGORY, VideoListRequest(pageNo, pageSize, categoryId, false))

    fun loadSpecialList(request: VideoListRequest) = loadCategory(SPECIAL, request)

    fun requestVideoList(request: VideoListRequest) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), request,
            object : HttpCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(t: HttpResult<VideoListResponse>) {
                    view?.onRequestResult(CATEGORY, t)
                }
            }, { e -> view?.onRequestFailed(e.message ?: "") }))
    }

    // The answer type is read from the callback's declared type, so each answer has its own callback.
    private fun loadCategory(tag: Int, request: VideoListRequest) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), request,
            object : HttpCallback<HttpResult<VideoCategoryResponse>>() {
                override fun onSuccess(t: HttpResult<VideoCategoryResponse>) {
                    // The tag is captured from the call, so concurrent loads of both kinds each
                    // answer with their own code.
                    view?.onRequestResult(tag, t)
                }
            }, { e -> view?.onRequestFailed(e.message ?: "") }))
    }

    companion object {
        const val CATEGORY = 1200
        const val SPECIAL = 1600
    }
}
