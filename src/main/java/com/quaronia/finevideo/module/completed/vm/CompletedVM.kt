/*
 * Backs the screen shown after a face-making export. parseIntent fills flags and a FaceMakingInfo
 * from the launching Intent, then picks the share text and title. Later calls use that info to
 * decide watermark display, build a JSON copy for a watermark-removal export, report tracking
 * events, record the finished video in the database and post usage counts to the server. Network
 * and database work runs in viewModelScope on Dispatchers.IO; the make-count request is turned
 * into a suspend call through two callback classes that resume the coroutine with true or false.
 * parseIntent should run first, since most methods read faceMakingInfo and fall back to empty or
 * false results while it is null.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddMakeNumRequest
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserRepository
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.TemplateSupport
import unnamed.UserVipManager
import unnamed.isNullOrEmpty

class CompletedVM : ViewModel() {

    /**
     * Written only by RecommendCallback through postValue, which queues the update for the main
     * thread; recommendResult exposes it read-only.
     */
    private val resultLiveData = MutableLiveData<Boolean>()

    val recommendResult: LiveData<Boolean>
        get() = resultLiveData

    var faceMakingInfo: FaceMakingInfo? = null
    /**
     * Assigned before parsing, so it keeps the Intent's string even when Gson throws and
     * faceMakingInfo is left unchanged.
     */
    var rawFaceMakingJson = ""
        private set
    var fromDraft = false
    var finishedExport = false
    var saveRequested = false
    var isVipMember = false
    var freeUseConsumed = false
    var shareText = StringDecoder.decode("", "")
    var shareTitle = ""
    var needsRefresh: Boolean = false

    // 推荐列表状态
    val videoItems: ArrayList<VideoItem> = arrayListOf()
    /**
     * Filled alongside videoItems but only with non-ad entries whose item type is 1 or 3, each
     * converted by exchangeByVideoItem, so its indices do not line up with videoItems.
     */
    val videoTemplates: ArrayList<VideoTemplateItem> = arrayListOf()

    fun reportShareClick(share: String) {
        // Nothing is reported when no track info is current.
        val videoEffectTrackInfo = EffectTrackManager.currentTrackInfo()
        videoEffectTrackInfo?.let {
            EffectTrackManager.trackShare(StringDecoder.decode("", ""), it, share)
        }
    }

    fun reportTrackEvent(event: String) {
        // Sends whatever shareText and shareTitle the last refreshShareText call left.
        EffectTrackManager.trackEvent(shareText, event, null, shareTitle, EffectTrackManager.currentTrackInfo())
    }

    /**
     * Each flag defaults to false when its extra is absent.
     */
    fun parseIntent(intent: Intent) {
        fromDraft = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        finishedExport = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        saveRequested = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        isVipMember = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        freeUseConsumed = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        try {
            // A missing extra becomes an empty string, which skips parsing; a malformed string
            // throws inside the try and only prints the stack trace.
            rawFaceMakingJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            if (rawFaceMakingJson.isNotEmpty()) {
                faceMakingInfo = Gson().fromJson(rawFaceMakingJson, FaceMakingInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs last so the share strings are chosen from the flags and info just read.
        refreshShareText()
    }

    fun shouldShowWatermark(): Boolean {
        // Returns false without info or without a private output path; otherwise the type check
        // below decides before hasWatermark is consulted.
        val info = faceMakingInfo ?: return false
        if (info.privateOutputFilePath.isNullOrEmpty()) {
            return false
        }
        val templateType = info.templateType
        val videoType = info.videoType
        // The template and video type pair must pass at least one of the two TemplateSupport
        // checks; failing both hides the watermark whatever hasWatermark says.
        if (!TemplateSupport.matchesPrimaryType(templateType, videoType) &&
            !TemplateSupport.matchesSecondaryType(templateType, videoType)
        ) {
            return false
        }
        return info.hasWatermark
    }

    /**
     * Decision order: finishedExport wins over everything, then a missing faceMakingInfo, then the
     * export type, with SHARE, SET_WALLPAPER and all other types each getting their own pair.
     */
    fun refreshShareText() {
        if (finishedExport) {
            shareText = StringDecoder.decode("", "")
            shareTitle = StringDecoder.decode("", "")
            return
        }

        val info = faceMakingInfo ?: run {
            shareText = StringDecoder.decode("", "")
            shareTitle = StringDecoder.decode("", "")
            return
        }
        when (info.exportType) {
            FaceMakingExportType.SHARE -> {
                shareText = StringDecoder.decode("", "")
                shareTitle = StringDecoder.decode("", "")
            }

            FaceMakingExportType.SET_WALLPAPER -> {
                shareText = StringDecoder.decode("", "")
                shareTitle = StringDecoder.decode("", "")
            }

            else -> {
                shareText = StringDecoder.decode("", "")
                shareTitle = StringDecoder.decode("", "")
            }
        }
    }

    /**
     * Returns an empty string when no info is parsed or when serialization throws.
     */
    fun buildShareJson(): String {
        val info = faceMakingInfo ?: return ""
        // Info exported as SHARE maps to SHARE_AFTER_REMOVE_WATERMARK; any other export type,
        // SET_WALLPAPER included, maps to REMOVE_WATERMARK.
        val type = if (info.exportType == FaceMakingExportType.SHARE) {
            FaceMakingExportType.SHARE_AFTER_REMOVE_WATERMARK
        } else {
            FaceMakingExportType.REMOVE_WATERMARK
        }

        return try {
            Gson().toJson(faceMakingInfo?.clone(type, false))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 记录制作次数+1
     */
    fun addMakeNum() = viewModelScope.launch(Dispatchers.IO) {
        // Example: isVipMember true from the Intent, freeUseConsumed false and no active VIP give
        // true, so the request counts a free use and the wheel config is fetched after the request
        // answers; an active VIP gives false and skips that fetch.
        val useFreeUseMaterialTime = isVipMember && !freeUseConsumed && !UserVipManager.isVipActive()
        requestAddMakeNum(useFreeUseMaterialTime)
        if (useFreeUseMaterialTime) {
            AdFocusedUserRepository.fetchWheelConfig()
        }
    }

    /**
     * Unlike addMakeNum, always flags the request as a free use and then fetches business info
     * instead of the wheel config.
     */
    fun consumeFreeUseMaterialTime() = viewModelScope.launch(Dispatchers.IO) {
        requestAddMakeNum(true)
        AdFocusedUserRepository.fetchBusinessInfo()
    }

    /**
     * SuccessCallback resumes with true and ErrorCallback with false, so the calling coroutine
     * continues only after the server call ends one way or the other.
     */
    private suspend fun requestAddMakeNum(isUseFreeUseMaterialTime: Boolean): Boolean =
        suspendCoroutine { continuation ->
            RetrofitHelper.postRequest(
                StringDecoder.decode("", ""),
                AddMakeNumRequest(fetchTemplateId(), isUseFreeUseMaterialTime),
                SuccessCallback(continuation),
                ErrorCallback(continuation)
            )
        }

    /**
     * Returns an empty string when no info has been parsed, as privateOutputPath does.
     */
    fun publicOutputPath(): String = faceMakingInfo?.publicOutputFilePath ?: ""

    fun privateOutputPath(): String = faceMakingInfo?.privateOutputFilePath ?: ""

    /**
     * An empty id is sent as is by every request that uses it.
     */
    private fun fetchTemplateId(): String = faceMakingInfo?.templateId ?: ""

    /**
     * 获取推荐视频列表
     */
    fun fetchRecommendList() = viewModelScope.launch(Dispatchers.IO) {
        // Errors go to an empty Consumer, so a failed request posts nothing to recommendResult.
        val params = VideoListRequest(1, 10, fetchTemplateId())

        RetrofitHelper.postRequest(
            StringDecoder.decode("", ""),
            params,
            RecommendCallback(this@CompletedVM),
            Consumer<Throwable> { }
        )
    }

    /**
     * 记录下所有的生成视频
     */
    fun saveUploadVideo() = viewModelScope.launch(Dispatchers.IO) {
        // Nothing is recorded without info or when the public output file is missing on disk.
        val info = faceMakingInfo ?: return@launch
        if (!FileUtils.isFileExists(info.publicOutputFilePath)) {
            return@launch
        }
        UploadVideo().apply {
            setTitle(info.templateName)
            setTemplateId(fetchTemplateId())
            // The creation type is 2000 for video output and 2002 otherwise.
            setCreationType(if (info.isVideo) 2000 else 2002)
            val publicOutputFilePath = info.publicOutputFilePath
            // Keeps the text after the first occurrence of the decoded separator; when it is
            // absent indexOf gives -1, so substring(0) keeps the whole path.
            setFileName(publicOutputFilePath.substring(publicOutputFilePath.indexOf(StringDecoder.decode("", "")) + 1))
            setFilePath(info.publicOutputFilePath)
            setFaceMakingInfoJson(Gson().toJson(faceMakingInfo))
            setCreateDate(Date())
            // The EventBus message with code 10010 is posted before save() runs.
            EventBus.getDefault().post(EventMessage(10010))
            save()
        }
    }

    /**
     * 异步回调接口
     */
    class RecommendCallback(
        private val requestVm: CompletedVM
    ) : HttpCallback<HttpResult<RecommendVideoResponse>>() {
        override fun onSuccess(response: HttpResult<RecommendVideoResponse>) {
            val recommendVideoResponse = response.data
            if (recommendVideoResponse.getVideos().isNotEmpty()) {
                for (item in recommendVideoResponse.getVideos()) {
                    if (item.getVideoTemplates().isNullOrEmpty()) continue
                    // The lists are cleared for each video that has templates, so after the loop
                    // they hold only the last such video's entries; videos with null or empty
                    // template lists are skipped without clearing.
                    requestVm.videoItems.clear()
                    requestVm.videoTemplates.clear()
                    for (itemRequest in item.getVideoTemplates()!!) {
                        requestVm.videoItems.add(itemRequest)
                        if (!itemRequest.isAdItemType() &&
                            (itemRequest.getItemType() == 1 || itemRequest.getItemType() == 3)
                        ) {
                            VideoTemplateItem().let {
                                it.exchangeByVideoItem(itemRequest)
                                requestVm.videoTemplates.add(it)
                            }
                        }
                    }
                }
            }

            // Counts ad entries too; when no video had templates the lists were not cleared, so
            // items from an earlier call still make this true.
            requestVm.resultLiveData.postValue(requestVm.videoItems.isNotEmpty())
        }

    }

    /**
     * Resumes with true on any success response, whatever its content.
     */
    private class SuccessCallback(
        private val continuation: Continuation<Boolean>
    ) : HttpCallback<HttpResult<kotlin.Unit>>() {
        override fun onSuccess(response: HttpResult<kotlin.Unit>) {
            continuation.resume(true)
        }
    }

    /**
     * Resumes with false for any error passed in, null included.
     */
    private class ErrorCallback(
        private val continuation: Continuation<Boolean>
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable?) {
            continuation.resume(false)
        }
    }

}
