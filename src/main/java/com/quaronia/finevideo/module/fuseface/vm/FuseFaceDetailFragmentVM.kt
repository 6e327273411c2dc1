/*
 * Backs a video detail screen by fetching a video's details and sending collect requests through
 * RetrofitHelper. Successful responses are posted to LiveData: the detail payload for the detail
 * request, and true for a collect request. Failures go to private handlers that only print the
 * stack trace, so observers receive nothing for a failed request. The getters expose the data as
 * read-only types, so only this class can post values.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.isNullOrEmpty

/**
 *  desc   : 视频详情
 */
class FuseFaceDetailFragmentVM : ViewModel() {
    
    private val videoDetailLiveData = UnPeekLiveData<VideoDetailResponse>()

    /**
     * 获取视频详情
     */
    fun requestVideoDetail(videoId: String?) {
        // A video id that fails this check sends no request and posts nothing.
        if (videoId.isNullOrEmpty()){
            return
        }
        val page = StringDecoder.decode("", "")
        RetrofitHelper.request(page, VideoDetailRequest(videoId!!, 1),
            object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    // postValue is used because it can be called from any thread, and it hands the
                    // value to observers on the main thread.
                    videoDetailLiveData.postValue(result.data)
                }
            }) {
            // This trailing lambda is the error path passed to RetrofitHelper.request.
            onVideoDetailError(it)
        }
    }

    private fun onVideoDetailError(throwable: Throwable) {
        throwable.printStackTrace()
    }
    
    /**
     * This only ever receives true, so a failed collect leaves observers with no update instead of
     * a false value.
     */
    private val collectResultLiveData = MutableLiveData<Boolean>()

    /**
     * 收藏视频
     */
    fun collectVideo(videoId: String, result: Int) {
        val page =StringDecoder.decode("", "")
        RetrofitHelper.request(page, CollectRequest(videoId,result),
            object : HttpCallback<HttpResult<*>>() {
                override fun onSuccess(result: HttpResult<*>) {
                    collectResultLiveData.postValue(true)
                }
            }) {
            onCollectError(it)
        }
    }

    private fun onCollectError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun init(intent: Bundle?) {
        // nothing is read from the arguments
    }
    
    /**
     * The return type hides the posting methods, so observers cannot push values into the detail
     * stream.
     */
    fun getVideoDetailData(): ProtectedUnPeekLiveData<VideoDetailResponse> {
        return videoDetailLiveData
    }

    fun getCollectResult(): LiveData<Boolean> {
        return collectResultLiveData
    }
}
