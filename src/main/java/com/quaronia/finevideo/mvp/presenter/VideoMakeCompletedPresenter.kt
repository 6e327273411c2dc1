/*
 * Presenter for the screen shown after a video is made, doing two kinds of work. It posts requests
 * to the service through RetrofitHelper and passes each success to the view's onResult with an
 * integer code (4, 6, 7, 8 or 9); error handlers print the stack trace and, in some paths, hide
 * loading. It also copies a finished video into the save directory, asks the media scanner to
 * index the copy, and stores the copy's path on the matching UploadVideo row in LitePal, choosing
 * the 720 fields or the other fields by material width. Every request and timer goes through
 * addSubscription, and view is null-checked before each use because it may be gone when a callback
 * arrives.
 */
package com.quaronia.finevideo.mvp.presenter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.google.gson.Gson
import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddMakeNumRequest
import com.quaronia.finevideo.http.bean.CompletedNotifyRequest
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.FinishedTaskRequest
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.UpdateUserPoint
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.concurrent.TimeUnit

import org.litepal.LitePal

import unnamed.HttpCallback
import unnamed.RxSchedulerTransformer
import unnamed.UserVipManager
import unnamed.VideoMakeCompletedContract

class VideoMakeCompletedPresenter : BasePresenter<VideoMakeCompletedContract.View>(),
    VideoMakeCompletedContract.Presenter {
    /**
     * Written only by setPaused and read only through isPaused; no other code in this class
     * consults it.
     */
    private var paused = false

    /**
     * Observable.timer emits a single 0L after one second on RxJava's computation scheduler.
     * doOnNext sits before the transformer, so the copy and database save run on that emitting
     * thread, and only afterwards does the consumer receive the 0.
     */
    fun scheduleWaterMarkUpdate(path : String?, consumer: Consumer<Long>) {
        addSubscription(
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                .doOnNext { l -> updateWaterMarkPaths(path, l) }
                .compose(RxSchedulerTransformer())
                .subscribe(consumer)
        )
    }

    // Copies the video to the album and records the copy under the path fields for its resolution;
    // VIP users only get the watermark-free path updated.
    private fun updateWaterMarkPaths(path: String?, ignored: Long) {
        // When no row matches, nothing is copied or saved, but the consumer still receives the
        // tick.
        val video = findVideoByPath(path) ?: return
        // The copy is made before the VIP check, so each call writes one new file whatever the
        // user's status.
        val albumPath = saveToAlbum(path)
        val isVipActive = UserVipManager.isVipActive()
        // Example: a 720-wide row for a non-VIP user gets the same new copy in both 720 fields. A
        // VIP user gets only the watermark-free 720 field. Any other width, such as the 544
        // default, uses the non-720 pair in the same way.
        if (video.materialWidth == 720) {
            if (!isVipActive) {
                video.album720WaterMaskFilePath = albumPath
                video.albumNo720WaterMaskFilePath = albumPath
            } else {
                video.albumNo720WaterMaskFilePath = albumPath
            }
        } else {
            if (!isVipActive) {
                video.albumNoWaterMaskFilePath = albumPath
                video.albumWaterMaskFilePath = albumPath
            } else {
                video.albumNoWaterMaskFilePath = albumPath
            }
        }
        video.save()
    }

    fun setPaused(isPaused: Boolean) {
        paused = isPaused
    }

    val isPaused: Boolean
        get() = paused

    /**
     * Reads the manager on every access, so the result follows the current VIP state rather than a
     * cached value.
     */
    val isWaterMaskHidden: Boolean
        get() = UserVipManager.isVipActive()

    /**
     * Loading is shown before the post. The success path and handleUpdatePointError both hide it,
     * so either outcome closes the indicator.
     */
    override fun updatePoint(updateUserPoint: UpdateUserPoint) {
        if (view != null) {
            view!!.showLoading()
        }
        addSubscription(
            RetrofitHelper.post(
                "nice-finevideo-service/api/app/user/point/update",
                updateUserPoint,
                object : HttpCallback<HttpResult<*>>() {
                    override fun onSuccess(data: HttpResult<*>) {
                        if (view != null) {
                            view!!.hideLoading()
                        }
                        if (view != null) {
                            view!!.onResult(6, data)
                        }
                    }
                },
                Consumer { throwable: Throwable -> handleUpdatePointError(throwable) })
        )
    }

    override fun loadRecommend(videoListRequest: VideoListRequest) {
        // Nothing is sent when no view is attached. Success reports code 7, and a failure goes to
        // handleRecommendError, which also tells the view about the failure.
        if (view == null) return
        addSubscription(
            RetrofitHelper.post(
                "nice-finevideo-service/api/video/recommendV1",
                videoListRequest,
                object : HttpCallback<HttpResult<RecommendVideoResponse>>() {
                    override fun onSuccess(data: HttpResult<RecommendVideoResponse>) {
                        if (view != null) {
                            view!!.hideLoading()
                        }
                        if (view != null) {
                            view!!.onResult(7, data)
                        }
                    }
                },
                Consumer { throwable: Throwable -> handleRecommendError(throwable) })
        )
    }

    /**
     * Success reports code 9; loading state is never touched, and failures are only printed.
     */
    override fun finishTask(taskId: String) {
        addSubscription(
            RetrofitHelper.post(
                "nice-finevideo-service/api/taskcenter/finishedtask",
                FinishedTaskRequest(taskId),
                object : HttpCallback<HttpResult<*>>() {
                    override fun onSuccess(data: HttpResult<*>) {
                        if (view != null) {
                            view!!.onResult(9, data)
                        }
                    }
                },
                Consumer { throwable: Throwable -> logFinishTaskError(throwable) })
        )
    }

    /**
     * Nothing from this request is passed to the view in this class; only the subscription is
     * tracked.
     */
    override fun addMakeNum(templateId: String) {
        addSubscription(
            RetrofitHelper.request<Boolean?>(
                "nice-finevideo-service/api/user_work/addMakeNumNew",
                AddMakeNumRequest(templateId)
            )
        )
    }

    /**
     * Success reports code 8 with the notify response; failures are only printed.
     */
    override fun notifyFinish(templateId: String, progress: Int) {
        addSubscription(
            RetrofitHelper.post(
                "nice-finevideo-service/api/user_work/finish_notify",
                CompletedNotifyRequest(templateId, progress),
                object : HttpCallback<HttpResult<CompletedNotifyResponse>>() {
                    override fun onSuccess(data: HttpResult<CompletedNotifyResponse>) {
                        if (view != null) {
                            view!!.onResult(8, data)
                        }
                    }
                },
                Consumer { throwable: Throwable -> logNotifyError(throwable) })
        )
    }

    // Reuses the existing watermark-free album copy if it is still on disk, otherwise creates a new one.
    fun ensureAlbumPath(currEvent: ExportEvent<String>, callBack: Consumer<ExportEvent<String>>) {
        // With no matching row this returns without calling callBack, so the caller gets no reply.
        val video = findVideoByPath(currEvent.filePath) ?: return
        var targetPath: String?
        targetPath =
            if (currEvent.materialWidth == 720) {
                video.albumNo720WaterMaskFilePath
            } else {
                video.albumNoWaterMaskFilePath
            }
        // A null or empty stored path, or a file deleted from disk, triggers a fresh copy and a
        // save. Otherwise the stored path is reused and nothing is written.
        if (TextUtils.isEmpty(targetPath) || !File(targetPath).exists()) {
            targetPath = saveToAlbum(currEvent.filePath)
            if (currEvent.materialWidth == 720) {
                video.albumNo720WaterMaskFilePath = targetPath
            } else {
                video.albumNoWaterMaskFilePath = targetPath
            }
            video.save()
        }
        // The same event object, now carrying the path in data, is handed to callBack
        // synchronously on the calling thread.
        currEvent.apply {
            data = targetPath
            callBack.accept(this)
        }
    }

    fun saveToAlbum(filePath: String?): String {
        val dataFolder = FileUtils.getSaveDir()
        // The file name comes from System.currentTimeMillis() plus ".mp4", placed under
        // FileUtils.getSaveDir().
        val targetPath = dataFolder + File.separator + System.currentTimeMillis() + ".mp4"
        FileUtils.copyFile(File(filePath), targetPath)
        val uri = Uri.parse("file://$targetPath")
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        if (view != null && view!!.activity != null) {
            view!!.activity!!.sendBroadcast(intent)
        }
        return targetPath
    }

    /**
     * Matches rows whose filePath equals the argument, ordered by createDate ascending, so the
     * oldest match wins; returns null when none match.
     */
    fun findVideoByPath(filePath: String?): UploadVideo? {
        val list: List<UploadVideo> =
            LitePal.where("filePath=?", filePath).order("createDate")
                .find(UploadVideo::class.java)
        if (list.isNotEmpty()) {
            return list[0]
        }
        return null
    }

    /**
     * Posts an empty BaseRequestData. Success reports code 4, and a failure hides loading.
     */
    override fun loadProductDetail() {
        addSubscription(
            RetrofitHelper.post(
                "nice-finevideo-service/api/product/detail",
                BaseRequestData(),
                object : HttpCallback<HttpResult<ProductDetailResponse>>() {
                    override fun onSuccess(data: HttpResult<ProductDetailResponse>) {
                        if (view != null) {
                            view!!.onResult(4, data)
                        }
                    }
                },
                Consumer { throwable: Throwable -> handleProductDetailError(throwable) })
        )
    }

    /**
     * Shows the error text as a toast, notifies the view that recommendations failed, then hides
     * loading.
     */
    private fun handleRecommendError(throwable: Throwable) {
        if (view != null) {
            view!!.showToast(throwable.localizedMessage)
        }
        if (view != null) {
            view!!.onRecommendError()
        }
        throwable.printStackTrace()
        if (view != null) {
            view!!.hideLoading()
        }
    }

    private fun handleUpdatePointError(throwable: Throwable) {
        throwable.printStackTrace()
        if (view != null) {
            view!!.hideLoading()
        }
    }

    private fun handleProductDetailError(throwable: Throwable) {
        if (view != null) {
            view!!.hideLoading()
        }
        throwable.printStackTrace()
    }

    private fun logFinishTaskError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun logNotifyError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Being reified lets T::class.java resolve at each call site. A new Gson is built on every
     * call.
     */
    inline fun <reified T : Any> parseJson(json: String): T {
        val gson = Gson()
        return gson.fromJson(json, T::class.java)
    }

    /**
     * Mutable carrier for one export. Each with* method sets one field and returns this, so calls
     * can be chained, for example ExportEvent<String>().withFilePath(p).withMaterialWidth(720).
     */
    class ExportEvent<T> {
        var actionEvent = 0
        /**
         * Holds an Int, so the CALLBACK_TYPE_ constants match its type, not the String TYPE_
         * constants. It starts at 0, which none of them equals.
         */
        var callbackType = 0
        var data: T? = null
        var filePath: String? = null
        var douYinWaterMark = false
        /**
         * With this 544 default, an event whose width was never set takes the non-720 branch in
         * ensureAlbumPath.
         */
        var materialWidth = 544
        var exportWidth = 544
        var hasWaterMask = true

        fun withFilePath(filePath: String): ExportEvent<T> {
            this.filePath = filePath
            return this
        }
        fun withMaterialWidth(materialWidth: Int) : ExportEvent<T>{
            this.materialWidth = materialWidth
            return this
        }
        fun withData(data: T): ExportEvent<T> {
            this.data = data
            return this
        }

        fun withExportWidth(exportWidth: Int): ExportEvent<T> {
            this.exportWidth = exportWidth
            return this
        }

        fun withCallbackType(callbackType: Int): ExportEvent<T> {
            this.callbackType = callbackType
            return this
        }

        fun withDouYinWaterMark(douYinWaterMark: Boolean): ExportEvent<T> {
            this.douYinWaterMark = douYinWaterMark
            return this
        }

        fun withHasWaterMask(hasWaterMask: Boolean): ExportEvent<T> {
            this.hasWaterMask = hasWaterMask
            return this
        }

        fun withActionEvent(actionEvent: Int): ExportEvent<T> {
            this.actionEvent = actionEvent
            return this
        }

        /**
         * TYPE_ values are String tags, and CALLBACK_TYPE_ values are Int codes of the kind
         * callbackType stores.
         */
        companion object {
            const val TYPE_HAS_POINT_CALLBACK = "hasPointCallBack"
            const val TYPE_NO_POINT_CALLBACK = "noPointCallBack"
            const val TYPE_HAS_BEEN_EXPORTED = "HasBeenExported"
            const val CALLBACK_TYPE_POINT = 2
            const val CALLBACK_TYPE_EXPORT = 3
            const val CALLBACK_TYPE_DEFAULT = 1
        }
    }
}
