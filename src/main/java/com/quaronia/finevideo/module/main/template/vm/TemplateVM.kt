/*
 * Loads the template tab's child-tab lists, one list per parent tab, and reports which child tab
 * to select. Each load records its parent in lastParent, reuses the cached list unless forced, and
 * otherwise asks the server. loadChildTabs then posts that parent with child 0.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * The template tab: its two parent tabs (0 play ways, 1 photo studio), each a list of child tabs
 * loaded from the server once (again on refresh), and the parent/child tab to select.
 */
class TemplateVM : ViewModel() {

    private val faceIconsLive = MutableLiveData<List<FaceIcon>>()
    private val photoStudioTabsLive = MutableLiveData<List<PhotoStudioTabItem>>()
    private val selectedTabsLive = MutableLiveData<Pair<Int, Int>>()
    /**
     * The parent of the latest load call, 0 or 1; only loadChildTabs reads it.
     */
    private var lastParent = 0

    val faceIcons: LiveData<List<FaceIcon>> get() = faceIconsLive
    val photoStudioTabs: LiveData<List<PhotoStudioTabItem>> get() = photoStudioTabsLive
    val selectedTabs: LiveData<Pair<Int, Int>> get() = selectedTabsLive

    fun loadFaceIcons() = refreshFaceIcons(false)

    fun loadPhotoStudioTabs() = refreshPhotoStudioTabs(false)

    fun refreshFaceIcons(force: Boolean) {
        // Set before the cache check, so loadChildTabs points at this parent even when no request
        // is made.
        lastParent = 0
        // Unless forced, a cached list is posted again instead of fetched, so observers rebuild
        // their child tabs from it; with force set, a request is always sent.
        faceIconsLive.value?.takeUnless { force }?.let { faceIconsLive.postValue(it); return }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            TemplateTabRequest(),
            object : HttpCallback<HttpResult<HomeResponse>>() {
                override fun onSuccess(result: HttpResult<HomeResponse>) {
                    // A missing body posts an empty list, as a failure does.
                    faceIconsLive.postValue(result.data?.faceIconList.orEmpty())
                }
            },
            { faceIconsLive.postValue(emptyList()) }
        )
    }

    fun refreshPhotoStudioTabs(force: Boolean) {
        lastParent = 1
        // Follows the same cache rule as the face icons: a cached list is posted again unless
        // force is true.
        photoStudioTabsLive.value?.takeUnless { force }?.let { photoStudioTabsLive.postValue(it); return }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            TemplatePhotoStudioTabListRequest(),
            object : HttpCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun onSuccess(result: HttpResult<TemplatePhotoStudioTabResponse>) {
                    photoStudioTabsLive.postValue(result.data.orEmpty())
                }
            },
            { photoStudioTabsLive.postValue(emptyList()) }
        )
    }

    /** The child tabs were rebuilt: select the first child of the parent last loaded. */
    fun loadChildTabs() {
        // After a photo studio load this posts (1, 0): parent 1, first child.
        selectedTabsLive.postValue(lastParent to 0)
    }
}
