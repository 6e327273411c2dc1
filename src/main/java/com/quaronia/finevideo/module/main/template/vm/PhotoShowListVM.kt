/*
 * ViewModel that fetches either a one-shot material list or a paged video template list and
 * publishes the results through LiveData. restoreArguments must run first, since classify and
 * showList choose the request. fetchList starts the chosen request on an IO coroutine. For video
 * pages, page 1 replaces both the cache and videoList, while later pages go out through
 * moreVideoList. Loading state and whether more pages exist are also posted for the list UI. The
 * list adapter drives paging through onLoadMoreRequested, and the error path rolls the page
 * counter back.
 */
package com.quaronia.finevideo.module.main.template.vm

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.NewMaterialList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * Registered as the adapter's load-more listener, so scrolling to the end calls
 * onLoadMoreRequested.
 */
class PhotoShowListVM : ViewModel(), BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        const val PAGE_SIZE = 50
    }

    var tabName = ""
    private var classify = ""
    var showList = false
    private val noMoreData: UnPeekLiveData<Boolean> = UnPeekLiveData()
    private val loadingFinished: UnPeekLiveData<Boolean> = UnPeekLiveData()
    private val videoList: UnPeekLiveData<List<VideoItem>> = UnPeekLiveData()
    private val moreVideoList: UnPeekLiveData<List<VideoItem>> = UnPeekLiveData()
    private val errorMessage: UnPeekLiveData<String> = UnPeekLiveData()
    /**
     * Unlike the other streams this is a plain MutableLiveData, so a new observer receives the
     * last list.
     */
    private val materialList: MutableLiveData<List<NewMaterialList>> = MutableLiveData()
    /**
     * 1-based page number for the next video request, reset to 1 by a first load.
     */
    var page = 1
    /**
     * All video items loaded so far; a successful page 1 clears it before adding its items.
     */
    val videos = ArrayList<VideoItem>()
    /**
     * The page is bumped before the fetch, so page 1 asks for page 2; if that fails, the error
     * path puts it back to 1.
     */
    override fun onLoadMoreRequested() {
        page++
        fetchList(false)
    }

    /**
     * A missing key yields an empty string or false, which later sends classify as null and picks
     * the video request.
     */
    fun restoreArguments(bundle: Bundle) {
        tabName = bundle.getString(StringDecoder.decode("", ""), "")
        classify = bundle.getString(StringDecoder.decode("", ""), "")
        showList = bundle.getBoolean(StringDecoder.decode("", ""), false)
    }

    /**
     * A null data field and a failed request both post an empty list, so the observer gets a value
     * in every case.
     */
    private fun fetchMaterialList() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            createMaterialRequest(),
            object : HttpCallback<HttpResultList<List<NewMaterialList>>>() {
                override fun onSuccess(resp: HttpResultList<List<NewMaterialList>>) {
                    val apiData = resp.data
                    if (apiData != null) {
                        materialList.postValue(apiData!!)
                    } else {
                        materialList.postValue(arrayListOf())
                    }
                }
            },
            {
                materialList.postValue(arrayListOf())
            })
    }

    /**
     * Sends classify and the fixed value 3 instead of a page number; the material list is not
     * paged.
     */
    private fun createMaterialRequest(): VideoListRequest {
        return VideoListRequest(
            classify,
            3,
        )
    }

    /**
     * A first load restarts from page 1 and asks for shuffleStatus 1, while load-more calls ask
     * for 0.
     */
    private fun fetchVideoList(isFirst: Boolean = false) {
        if (isFirst) {
            page = 1
        }
        val videoListRequest = VideoListRequest(page, PAGE_SIZE)
        // classify is sent only when it is non-empty and differs from one decoded value; otherwise
        // the request carries null.
        if (classify != StringDecoder.decode("", "") && classify.isNotEmpty()) {
            videoListRequest.classify = classify
        } else {
            videoListRequest.classify = null
        }
        videoListRequest.shuffleStatus = if (isFirst) 1 else 0
        videoListRequest.showList = false
        RetrofitHelper
            .request(StringDecoder.decode("", ""),
                videoListRequest,
                object : HttpCallback<HttpResultList<VideoListResponse>>() {
                    override fun onSuccess(resp: HttpResultList<VideoListResponse>) {
                        val videoListResponses = resp.data.videos
                        // An empty page still reports loading finished and the hasNext state,
                        // posts nothing to the lists and keeps page as it is.
                        if (videoListResponses == null || videoListResponses.isEmpty()) {
                            loadingFinished.postValue(true)
                            noMoreData.postValue(!resp.data.isHasNext)
                            return
                        }
                        val pageVideos = ArrayList<VideoItem>()
                        for (videoListResponse in videoListResponses) {
                            // Responses with no templates are skipped and the rest are flattened;
                            // for example, responses with 2, 0 and 4 templates give 6 items.
                            if (videoListResponse.videoTemplates == null || videoListResponse.videoTemplates!!.isEmpty()) {
                                continue
                            }
                            pageVideos.addAll(videoListResponse.videoTemplates!!)
                        }
                        if (page == 1) {
                            videos.clear()
                            videoList.postValue(pageVideos)
                        } else {
                            moreVideoList.postValue(pageVideos)
                        }
                        videos.addAll(pageVideos)
                        loadingFinished.postValue(true)
                        noMoreData.postValue(!resp.data.isHasNext)
                    }
                }) {
                // Rolling back keeps a retry on the same page and never takes page below 1; a null
                // message posts no error, and false marks the load as failed.
                if (page > 1) page--
                val msg = it.localizedMessage
                if (msg != null) {
                    errorMessage.postValue(msg)
                }
                loadingFinished.postValue(false)
            }
    }

    /**
     * Returns the coroutine Job so callers can cancel or join it; the ViewModel's scope cancels it
     * when the ViewModel is cleared.
     */
    fun fetchList(isFirst: Boolean = false): Job {
        return viewModelScope.launch(context = Dispatchers.IO) {
            if (showList) {
                fetchMaterialList()
            } else {
                fetchVideoList(isFirst)
            }
        }
    }

    /**
     * These getters give read-only views of the private streams so only this ViewModel posts to
     * them.
     */
    fun noMoreDataLiveData(): ProtectedUnPeekLiveData<Boolean> = noMoreData

    fun loadingLiveData(): ProtectedUnPeekLiveData<Boolean> = loadingFinished

    fun videoListLiveData(): ProtectedUnPeekLiveData<List<VideoItem>> = videoList

    fun moreVideoListLiveData(): ProtectedUnPeekLiveData<List<VideoItem>> = moreVideoList

    fun errorMessageLiveData(): ProtectedUnPeekLiveData<String> = errorMessage

    fun materialListLiveData(): LiveData<List<NewMaterialList>> = materialList
}
