/*
 * Fetches the photo studio tab list over HTTP, caches it in tabItems and tabNames, and publishes
 * it through tabItemsData, which other classes can only observe through the read-only
 * tabItemsLiveData. A request to select a tab by classify id may arrive before the list exists. In
 * that case selectTab parks it in pendingRequest, and the success path of loadTabs replays it
 * through applyPendingRequest once the new list is stored. A failed load resets both cached lists
 * and the published list to empty.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * Holds the photo studio tab list and the names of its tabs.
 */
class PhotoShowVM : ViewModel() {

    /**
     * Starts as an empty list, so observers get an empty list until a load succeeds.
     */
    private val tabItemsData = UnPeekLiveData<List<PhotoStudioTabItem>>(emptyList())

    val tabItemsLiveData: ProtectedUnPeekLiveData<List<PhotoStudioTabItem>>
        get() = tabItemsData

    /** Emits the index of the tab to select. */
    val selectedTabLiveData = UnPeekLiveData<Int>(-1)

    /**
     * An empty list means "not loaded" to both loadTabs and selectTab.
     */
    var tabItems: List<PhotoStudioTabItem> = emptyList()
    var tabNames: List<String> = emptyList()

    var pendingRequest: EventPayload? = null
    var selectedIndex: Int = 0

    private fun onLoadError(e: Throwable) {
        tabItems = emptyList()
        tabNames = emptyList()
        tabItemsData.postValue(emptyList())
    }

    fun applyPendingRequest() {
        val payload = pendingRequest ?: return
        selectTab(payload)
        pendingRequest = null
    }

    fun selectTab(payload: EventPayload) {
        // Tabs not loaded yet: remember the request until they are.
        if (tabItems.isEmpty()) {
            pendingRequest = payload
            return
        }
        // Matches classifyId against each item's id: ids [7, 9, 12] and classifyId 9 give index 1.
        // An unknown id posts nothing but still clears the request.
        val index = tabItems.indexOfFirst { it.id == payload.classifyId }
        if (index != -1) {
            selectedTabLiveData.postValue(index)
        }
        pendingRequest = null
    }

    fun loadTabs(forceRefresh: Boolean = false) {
        // With the default forceRefresh of false and a filled cache, the cache is posted again and
        // no request is sent.
        if (!forceRefresh && tabItems.isNotEmpty()) {
            tabItemsData.postValue(tabItems)
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            TemplatePhotoStudioTabListRequest(),
            object : HttpCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun onSuccess(result: HttpResult<TemplatePhotoStudioTabResponse>) {
                    val data = result.data
                    // The list is stored before applyPendingRequest runs, so the replayed
                    // selectTab searches it. If the server returns an empty list, the request
                    // stays pending.
                    tabItems = data
                    tabNames = data.map { it.name }
                    tabItemsData.postValue(data)
                    applyPendingRequest()
                }
            },
            { onLoadError(it) }
        )
    }
}
