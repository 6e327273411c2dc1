/*
 * Handles the video list response by flattening each group's templates into one list, inserting a
 * separator item that carries the view model's class name at the middle, and publishing the result
 * through the view model.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.HttpCallback
import unnamed.StringDecoder

class ClassIdListCallback(val vm: ImageMattingGuideVM) :
    HttpCallback<HttpResultList<VideoListResponse>>() {
    override fun onSuccess(response: HttpResultList<VideoListResponse>) {
        vm.videoItems.clear()
        val result = arrayListOf<VideoItem>()
        response.data.videos.forEach {
            if (!it.videoTemplates.isNullOrEmpty()) {
                result.addAll(it.videoTemplates)
            }
        }
        val separateVideoItem = VideoItem(
            null, StringDecoder.decode("", ""), null, null, vm.className,
            null, null, 0, 0.0f, 0, null, 0, 0, null, null
        )
        // Example: with 5 templates the separator goes at index 2, ahead of the third item; with
        // no templates it becomes the only item.
        result.add(result.size / 2, separateVideoItem)
        vm.updateMattingList(result)
    }
}
