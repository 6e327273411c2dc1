/*
 * Loads image-matting tabs when created and selects a tab for an incoming EventPayload, holding
 * the payload until tabs exist. loadTabs runs on the IO dispatcher. On success it stores
 * tabResponse, publishes the tabs, refills tabNames and then applies any pending action. On
 * failure it clears tabResponse and posts an empty list. reportTabClick sends a tracking event for
 * a tab.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.EffectTrackManager
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecoder

class ImageMattingVM : ViewModel() {

    val tabsLiveData = UnPeekLiveData<List<ImageMattingTabItem>>(emptyList())
    /**
     * -1 means no tab has been chosen by an action yet.
     */
    val selectedIndexLiveData = UnPeekLiveData(-1)
    val tabNames = ArrayList<String>()
    var selectedIndex = 0
    var tabResponse: ImageMattingTabResponse? = null
    var tabsLoading = false
    /**
     * Holds an action that arrived before the tab list did.
     */
    var pendingAction: EventPayload? = null

    init {
        loadTabs()
    }

    fun applyPendingAction() {
        pendingAction?.let {
            selectTabForAction(it)
            pendingAction = null
        }
    }

    fun selectTabForAction(action: EventPayload) {
        val tabs = tabResponse
        if (tabs == null) {
            pendingAction = action
            return
        }
        // Matches the action's classifyId against tab ids: for ids [a, b, c] and classifyId b,
        // index 1 is posted.
        val index = tabs.indexOfFirst { it.id == action.classifyId }
        // When nothing matches, nothing is posted and pendingAction keeps its current value.
        if (index != -1) {
            selectedIndexLiveData.postValue(index)
            pendingAction = null
        }
    }

    fun loadTabs(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.request(StringDecoder.decode("", ""), ImageMattingTabRequest(), object : HttpCallback<HttpResult<ImageMattingTabResponse>>() {
                override fun onSuccess(t: HttpResult<ImageMattingTabResponse>) {
                    val tabs = t.data
                    tabsLiveData.postValue(tabs)
                    // Must be set before applyPendingAction, otherwise selectTabForAction would
                    // see null and store the action again.
                    tabResponse = tabs
                    tabNames.clear()
                    tabNames.addAll(t.data.map { it.name })
                    applyPendingAction()
                }
            }) {
                // Resetting to null makes later actions wait for tabs again.
                tabResponse = null
                tabsLiveData.postValue(arrayListOf())
            }
        }

    /**
     * 上报埋点
     */
    fun reportTabClick(tabId: String) {
        // The tab id is appended to the decoded event prefix.
        EffectTrackManager.track(StringDecoder.decode("", "") + tabId)
    }
}
