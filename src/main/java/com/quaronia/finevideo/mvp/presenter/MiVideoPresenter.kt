/*
 * Sends three requests through RetrofitHelper.request, each registered with addSubscription so it
 * shares the presenter's lifetime. Each failure passes its message, or an empty string, to
 * onError. downloadFile uses the okdownload library instead: its task is enqueued on its own, is
 * not registered with addSubscription, and looks up the view only when the task ends.
 */
package com.quaronia.finevideo.mvp.presenter

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDeleteRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import java.io.File
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.VideoContract

/**
 * The requests of the user's made videos on the server: a page of them, a video's download link, a
 * delete, and the download of a video's file. Each answer reaches the page's
 * [VideoContract.Callback.onResult] under its action; the file's download under
 * [VideoContract.downFinishAction]; a failure its [VideoContract.Callback.onError].
 */
class MiVideoPresenter : BasePresenter<VideoContract.Callback>() {

    /**
     * Answers a VideosByDataResponse; the tag passed alongside it lets the page route it in its
     * single onResult.
     */
    fun getUserVideos(request: UserVideoRequest) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), request,
            object : HttpCallback<HttpResult<VideosByDataResponse>>() {
                override fun onSuccess(t: HttpResult<VideosByDataResponse>) {
                    view?.onResult(StringDecoder.decode("", ""), t)
                }
            }, { e -> view?.onError(e.message ?: "") }))
    }

    fun requestVideoDownload(request: VideoDownLoadRequest) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), request,
            object : HttpCallback<HttpResult<VideoDownResponse>>() {
                override fun onSuccess(t: HttpResult<VideoDownResponse>) {
                    view?.onResult(StringDecoder.decode("", ""), t)
                }
            }, { e -> view?.onError(e.message ?: "") }))
    }

    fun deleteVideo(videoId: String) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), VideoDeleteRequest(videoId),
            object : HttpCallback<HttpResult<Any>>() {
                override fun onSuccess(t: HttpResult<Any>) {
                    view?.onResult(StringDecoder.decode("", ""), t)
                }
            }, { e -> view?.onError(e.message ?: "") }))
    }

    /** Downloads [url] into [dir] as [fileName]. */
    fun downloadFile(url: String, dir: File, fileName: String) {
        // enqueue returns at once, and the listener runs when okdownload starts and ends the task.
        // setFilename makes the saved file dir/fileName.
        DownloadTask.Builder(url, dir).setFilename(fileName).build().enqueue(object : DownloadListener2() {
            // The start is ignored; only the end is reported.
            override fun taskStart(task: DownloadTask) {}

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                // Only COMPLETED counts as done, and it reports an empty result. Any other end,
                // such as CANCELED or ERROR, reports the underlying exception's message, or the
                // cause's name, like "CANCELED", when there is none.
                if (cause == EndCause.COMPLETED) view?.onResult(VideoContract.downFinishAction, HttpResult<Any>())
                else view?.onError(realCause?.message ?: cause.name)
            }
        })
    }
}
