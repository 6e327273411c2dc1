/*
 * Requests one list of recommended videos for a category, built as VideoListRequest(1, 10,
 * categoryId), and posts the response payload to LiveData. Errors are dropped, so on failure
 * observers get no value at all. The videoId property is a holder that callers may set; nothing in
 * this class reads it.
 */
package com.quaronia.finevideo.module.fuseface.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.StringDecoder

class FuseFaceResultVM : ViewModel() {
    
    private val recommendLiveData = UnPeekLiveData<RecommendVideoResponse>()
    
    /**
     * Each call sends a new request, and its result is posted whenever that request succeeds.
     */
    fun requestRecommendVideos(categoryId: String) {
        val page = StringDecoder.decode("", "")
        RetrofitHelper.request(
            page, VideoListRequest(
                1,
                10,
                categoryId
            ),
            object : HttpCallback<HttpResult<RecommendVideoResponse>>() {
                override fun onSuccess(result: HttpResult<RecommendVideoResponse>) {
                    recommendLiveData.postValue(result.data)
                }
            }) {
            onRecommendError(it)
        }
    }

    private fun onRecommendError(throwable: Throwable) {
        // request errors are ignored
    }

    /**
     * This is exposed as the protected type, so only this view model can post recommendation
     * results.
     */
    fun getRecommendResult(): ProtectedUnPeekLiveData<RecommendVideoResponse> {
        return recommendLiveData
        
    }
    
    var videoId: String? = null
    
}
