/*
 * Holds the matting guide screen's state. It requests a single page of up to 100 templates for a
 * class id, and either the callback or the error handler publishes the result to a state flow for
 * observers. It also sends a click tracking event built from an item and the current trackSource.
 * className is read by the callback when it builds the separator item.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider
import unnamed.EffectTrackManager
import unnamed.StringDecoder

class ImageMattingGuideVM : ViewModel() {
    val videoTemplates = arrayListOf<VideoTemplateItem>()
    val videoItems = arrayListOf<VideoItem>()
    var classId = ""
    var subtitle = ""
    val mattingListState = MutableStateFlow<List<VideoItem>>(emptyList())
    /**
     * Read-only view of mattingListState for observers.
     */
    val mattingList: StateFlow<List<VideoItem>> = mattingListState.asStateFlow()

    var trackSource = ""
    var className = ""
    fun reportClick(leadingVideoItem: VideoItem) {
        val videoEffectTrackInfo = VideoEffectTrackInfo(
            leadingVideoItem.lockType, StringDecoder.decode("", ""),
            trackSource, leadingVideoItem.name ?: "", "${trackSource}-${leadingVideoItem.name}",
            leadingVideoItem.id ?: ""
        )
        EffectTrackManager.onTrackOld(
            StringDecoder.decode("", ""), videoEffectTrackInfo
        )
    }


    fun updateMattingList(mattingList: List<VideoItem>) {
        // Emitting inside viewModelScope ties the update to the view model's lifetime, whichever
        // thread calls this.
        viewModelScope.launch {
            mattingListState.emit(mattingList)
        }
    }

    fun fetchImageMattingList(classId: String) = viewModelScope.launch(DispatcherProvider.io()) {
        // Stored before the request so the field reflects the most recently fetched class.
        this@ImageMattingGuideVM.classId = classId
        val videoListRequest = VideoListRequest(
            pageNo = 1, pageSize = 100, templateId = classId, isShowLoading = false
        )
        videoListRequest.firstLaunchApp = 1
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            data = videoListRequest,
            callback = ClassIdListCallback(this@ImageMattingGuideVM),
            error = {
                updateMattingList(emptyList())
            }
        )
    }
}
