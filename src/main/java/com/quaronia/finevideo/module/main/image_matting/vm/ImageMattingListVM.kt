/*
 * Fetches one page of video items and publishes them as a single flat list in videoListLiveData,
 * and rebuilds templateItems from the same response. loadVideos builds its request from page,
 * pageSize and keyword, and hands the result to a callback. On success, the callback concatenates
 * every video's templates. On failure, onLoadError posts an empty list, so observers get a value
 * either way. refresh resets page to 1 before loading.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * @Desc 加载模板列表
 */
class ImageMattingListVM : ViewModel(){

    /**
     * Sent as the request's page number; refresh sets it back to 1.
     */
    var page = 1
    val pageSize = 20
    var keyword: String = ""
    var title: String = ""
    var loading = false
    val videoListLiveData = MutableLiveData<List<VideoItem>>()
    //模板列表
    var templateItems = ArrayList<VideoTemplateItem>()

    fun loadVideos() {
        val body = VideoListRequest(
            page,
            pageSize,
            keyword,
            false,
        )
        RetrofitHelper.request(StringDecoder.decode("", ""), body, object : HttpCallback<HttpResultList<VideoListResponse>>() {
            override fun onSuccess(t: HttpResultList<VideoListResponse>) {
                // Cleared first so templateItems reflects only the latest response rather than
                // accumulating across loads.
                templateItems.clear()
                val itemList = t.data.videos
                val finalList = arrayListOf<VideoItem>()
                itemList.forEach {
                    // The `== true` check skips videos whose videoTemplates is null or empty.
                    if (it.videoTemplates?.isNotEmpty() == true) {
                        finalList.addAll(it.videoTemplates)
                    }
                    // Adds one converted entry per template, in the same order as finalList.
                    it.videoTemplates?.forEach { temp ->
                        templateItems.add(VideoTemplateItem().apply { exchangeByVideoItem(temp) })
                    }
                }
                // postValue may be called from any thread, including the network callback's.
                videoListLiveData.postValue(finalList)

            }
        }, ::onLoadError)
    }

    fun refresh() {
        page = 1
        loadVideos()
    }

    private fun onLoadError(throwable: Throwable) {
        // 请求失败，发布空数据
        videoListLiveData.postValue(emptyList())
    }

    fun validateArgs(
        tabId: String,
        tabName: String = "",
        keyword: String? = null,
    ) {
    }
}
