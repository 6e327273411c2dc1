/*
 * Loads the face icon list from a home response, keeps only its faceIconList in faceIcons and
 * faceNames, and posts it to faceIconsData, which is exposed read-only as faceIconsLiveData. A
 * select request that arrives while faceIcons is empty waits in pendingRequest. The success path
 * of loadFaceIcons replays it after storing the icons. A failed load empties both lists and the
 * posted value.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * Holds the face icon list and the names of its entries.
 */
class SpecialEffectChildVM : ViewModel() {

    private val faceIconsData = UnPeekLiveData<List<FaceIcon>>(emptyList())

    val faceIconsLiveData: ProtectedUnPeekLiveData<List<FaceIcon>>
        get() = faceIconsData

    var faceIcons: List<FaceIcon> = emptyList()
    var faceNames: List<String> = emptyList()

    var pendingRequest: EventPayload? = null

    /** Emits the index of the tab to select. */
    val selectedIndexLiveData = UnPeekLiveData<Int>(-1)

    var selectedIndex: Int = 0

    /**
     * With faceIcons cleared, a later selectFace parks its request instead of searching an old
     * list.
     */
    private fun onLoadError(e: Throwable) {
        faceNames = emptyList()
        faceIcons = emptyList()
        faceIconsData.postValue(emptyList())
    }

    fun applyPendingRequest() {
        val payload = pendingRequest ?: return
        selectFace(payload)
        pendingRequest = null
    }

    fun selectFace(payload: EventPayload) {
        // Icons not loaded yet: remember the request until they are.
        if (faceIcons.isEmpty()) {
            pendingRequest = payload
            return
        }
        // Matches classifyId against each icon's id: ids [3, 5] and classifyId 5 give index 1. No
        // match posts nothing but still drops the request.
        val index = faceIcons.indexOfFirst { it.id == payload.classifyId }
        if (index != -1) {
            selectedIndexLiveData.postValue(index)
        }
        pendingRequest = null
    }

    fun loadFaceIcons(useCache: Boolean = false) {
        // The flag works the other way from PhotoShowVM's forceRefresh. The default false always
        // sends a request, and only useCache true with loaded icons posts the cache again.
        if (useCache && faceIcons.isNotEmpty()) {
            faceIconsData.postValue(faceIcons)
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            TemplateTabRequest(),
            object : HttpCallback<HttpResult<HomeResponse>>() {
                override fun onSuccess(result: HttpResult<HomeResponse>) {
                    // The icons are stored before applyPendingRequest, so a parked selection is
                    // resolved against them.
                    faceIcons = result.data.faceIconList
                    faceNames = faceIcons.map { it.name }
                    faceIconsData.postValue(result.data.faceIconList)
                    applyPendingRequest()
                }
            },
            { onLoadError(it) }
        )
    }
}
