/*
 * Keeps one cached copy of the special-effects category response, fetched on a background
 * dispatcher and reposted to observers, along with the tab names taken from it. Tab selection
 * requests that arrive before the data are held in pendingRequest and resolved inside the success
 * callback, once the cache has been filled. Failure clears the cache and the names and posts null.
 * A separate flag is read once from preferences and then reused from memory.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.PrefsManager
import unnamed.StringDecoder

class VideoShowVM : ViewModel() {

    /**
     * 缓存的分类数据
     */
    var specialEffectsResponse: SpecialEffectsResponse? = null

    /**
     * 当前选中的tab index
     */
    var selectedTabIndex: Int = 0

    /**
     * 待定的选中请求，等tab列表获取完成后再应用
     */
    var pendingRequest: EventPayload? = null

    /**
     * 分类数据
     */
    private val _specialEffectsLiveData = UnPeekLiveData<SpecialEffectsResponse?>()
    val specialEffectsLiveData: ProtectedUnPeekLiveData<SpecialEffectsResponse?>
        get() = _specialEffectsLiveData

    /**
     * 当前选中的tab position
     */
    val selectedIndexLiveData = UnPeekLiveData<Int>(-1)

    /**
     * 首次读取时从SP读取并清除，后续直接复用内存值
     */
    private var persistedFlag: Boolean? = null

    /**
     * tab 分类名列表
     */
    var classifyNames: List<String> = emptyList()

    /**
     * Without refresh, a cached response is reposted and no request is made. A refresh, or an
     * empty cache, issues the network request. The returned Job lets callers cancel or wait for
     * the load.
     */
    fun loadVideoShowList(refresh: Boolean = false): Job {
        return viewModelScope.launch(AppDispatchers.background()) {
            if (!refresh && specialEffectsResponse != null) {
                _specialEffectsLiveData.postValue(specialEffectsResponse)
                return@launch
            }
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                object : HttpCallback<HttpResult<SpecialEffectsResponse>>() {
                    override fun onSuccess(data: HttpResult<SpecialEffectsResponse>) {
                        // If data.data is null, classifyNames falls back to an empty list instead
                        // of throwing.
                        specialEffectsResponse = data.data
                        classifyNames = specialEffectsResponse?.classifyList
                            ?.map { it.name }
                            ?: emptyList()
                        _specialEffectsLiveData.postValue(data.data)
                        // This must run after specialEffectsResponse is assigned. Otherwise
                        // selectTabForRequest would still see null and store the request as
                        // pending again.
                        applyPendingRequest()
                    }
                },
                {
                    // Clearing the cache on failure makes the next non-refresh load go to the
                    // network again rather than repost stale data.
                    specialEffectsResponse = null
                    classifyNames = emptyList()
                    _specialEffectsLiveData.postValue(null)
                },
            )
        }
    }

    /**
     * 应用待定的选中请求
     */
    fun applyPendingRequest() {
        pendingRequest?.let {
            selectTabForRequest(it)
            pendingRequest = null
        }
    }

    /**
     * 选中tab并通知Fragment跳转；数据未加载时缓存请求
     */
    fun selectTabForRequest(request: EventPayload) {
        // The local copy lets the null check smart-cast even though the property is mutable.
        val response = specialEffectsResponse
        if (response == null) {
            pendingRequest = request
            return
        }
        // The posted index is the position in classifyList whose id matches. For example, ids [a,
        // b, c] with request b posts 1. If no id matches, nothing is posted, but the request is
        // still dropped below.
        val index = response.classifyList.indexOfFirst { it.id == request.classifyId }
        if (index != -1) {
            selectedIndexLiveData.postValue(index)
        }
        pendingRequest = null
    }

    /**
     * 读取并消费标识，首次读取时从SP清除，后续复用读取结果
     */
    fun readPersistedFlag(): Boolean {
        // The first call reads the stored boolean, defaulting to true, then writes false to
        // preferences. Every later call on this instance returns the memoized value without
        // touching preferences.
        persistedFlag?.let { return it }
        persistedFlag = PrefsManager.getBoolean(StringDecoder.decode("", ""), true)
        PrefsManager.putBoolean(StringDecoder.decode("", ""), false)
        return persistedFlag!!
    }
}
