/*
 * Holds the state of an image-matting template detail screen and runs its background work: loading
 * template details, toggling the favourite flag, loading the tab list (cache first, then network)
 * and the templates of a tab, and sending a picture for portrait segmentation. Every result
 * reaches the screen through a private mutable LiveData and its read-only public view, posted from
 * IO coroutines. Segmentation reads the file, Base64-encodes it, sends it, and writes the returned
 * Base64 image to a cache file whose path is posted; every failure ends in handleError, which
 * logs, tracks and toasts. The loaders rebuild the shared tabItems and templateItems lists from
 * selectedTab, selectedTabIndex, page and templateId, so those fields must be set before the
 * loaders run.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.TCSegmentPortraitPicChildResponse
import com.quaronia.business.bean.TCSegmentPortraitPicResponse
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLog
import unnamed.CacheHelper
import unnamed.EffectTrackManager
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.StringUtil
import unnamed.TCErrorInfo
import unnamed.UserVipManager
import java.io.File
import java.io.FileOutputStream

class ImageMattingDetailVM : ViewModel() {

    companion object {
        private val TAG = StringDecoder.decode("", "")
    }

    var isUnlocked = false

    var adScene: String? = null

    var templateId: String? = null

    var templateCoverUrl: String? = null

    var detailItem: VideoItem? = null

    /**
     * Together with page and templateId, decides whether the current template is pinned to the
     * front of the loaded template list.
     */
    var selectedTabIndex = 0

    var isSaving = false

    var trackSource: String? = null

    var isRewarded = false

    var isPaused = false

    var isEditing = false

    /**
     * Filled only by a successful getDetail; getFaceMakingInfoJson returns an empty string while
     * it is null.
     */
    var detailResponse: VideoDetailResponse? = null

    /**
     * Put at index 0 of tabItems on every tab load, and compared by name with currentTabName in
     * getTabSource.
     */
    var selectedTab: ImageMattingTabItem? = null

    /**
     * updateCollectStatus does nothing while this is null or empty.
     */
    var collectTemplateId: String? = null

    var categoryName: String? = null

    var currentTabName: String? = null

    var hasTracked = false

    var currentPosition = 0

    var templateName: String? = null

    var templateVideoUrl: String? = null

    var templateImageUrl: String? = null

    /**
     * Set from the detail response, then flipped after each successful collect request, so it
     * tracks the server state without refetching.
     */
    var collected = false

    var isFromMake = false

    val pageName = StringDecoder.decode("", "")

    var id = ""

    var isFirstShow = true

    /**
     * The same list instance is posted to tabListLiveData and then cleared and refilled by later
     * loads, so observers hold a list that keeps changing.
     */
    val tabItems = arrayListOf<ImageMattingTabItem>()

    /**
     * Posted as-is to videoListLiveData and cleared at the start of each successful template load.
     */
    val templateItems = arrayListOf<VideoItem>()

    /**
     * Sent with pageSize in the template list request; with page 1 and the first tab, the current
     * template is pinned first.
     */
    var page = 1

    val pageSize = 100

    /**
     * Each private mutable LiveData below is exposed only through a read-only getter, so just this
     * class can post values.
     */
    private val detailLiveData = MutableLiveData<VideoDetailResponse?>()
    val detailLiveDataPublic: LiveData<VideoDetailResponse?>
        get() = detailLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveDataPublic: LiveData<Boolean>
        get() = loadingLiveData

    private val collectStatusLiveData = MutableLiveData<Boolean>()
    val collectStatusLiveDataPublic: LiveData<Boolean>
        get() = collectStatusLiveData

    private val tabListLiveData = MutableLiveData<List<ImageMattingTabItem>>()
    val tabListLiveDataPublic: LiveData<List<ImageMattingTabItem>>
        get() = tabListLiveData

    private val videoListLiveData = MutableLiveData<List<VideoItem>>()
    val videoListLiveDataPublic: LiveData<List<VideoItem>>
        get() = videoListLiveData

    private val filePathLiveData = MutableLiveData<String>()
    val filePathLiveDataPublic: LiveData<String>
        get() = filePathLiveData

    /**
     * Toast messages go through UnPeekLiveData rather than plain MutableLiveData; the screen
     * observes it through the protected read-only type.
     */
    private val toastLiveData = UnPeekLiveData<String>("")
    val toastLiveDataPublic: ProtectedUnPeekLiveData<String>
        get() = toastLiveData

    /**
     * Ids picked by the user; being a set, adding an id twice keeps one entry, and the three
     * accessors below ignore null ids.
     */
    private var selectTemplateIds = HashSet<String>()

    /**
     * Picks one of three labels: one when no tab is selected, one when currentTabName matches the
     * selected tab's name, and a third otherwise.
     */
    fun getTabSource(): String {
        if (selectedTab == null) {
            return StringDecoder.decode("", "")
        }
        return if (currentTabName == selectedTab?.name) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }

    /**
     * The error code is both the tracked event's reason and the failure code; the failure record
     * is sent only when track info exists.
     */
    private fun onSegmentFailed(error: TCErrorInfo) {
        trackEffectEvent(StringDecoder.decode("", ""), error.code)
        toastLiveData.postValue(error.message)
        val trackInfo: VideoEffectTrackInfo? = EffectTrackManager.getTrackInfo()
        if (trackInfo != null) {
            EffectTrackManager.trackFailed(StringDecoder.decode("", ""), trackInfo, error.code)
        }
    }

    /**
     * Both this and handleThrowable turn their input into a TCErrorInfo with the same errorScene
     * before reaching handleError.
     */
    private fun handleVisualError(error: TCVisualError) {
        handleError(TCNetHelper.errorOf(error, errorScene()))
    }

    private fun handleError(error: TCErrorInfo) {
        AppLog.e(TAG, StringDecoder.decode("", "") + error.code)
        onSegmentFailed(error)
    }

    private fun handleThrowable(e: Throwable) {
        handleError(TCNetHelper.errorOfThrowable(e, errorScene()))
    }

    /**
     * Builds a FaceMakingInfo from the loaded detail, passing filePath in two slots, and
     * serialises it with Gson; a serialisation failure posts a toast and returns an empty string.
     */
    fun getFaceMakingInfoJson(filePath: String): String {
        val response = detailResponse ?: return ""
        var json = ""
        try {
            // VIP status is read at call time, so the watermark flag follows the user's current
            // status.
            val isVip = UserVipManager.isVip
            val info = FaceMakingInfo(
                response.name,
                response.id,
                3,
                response.lockType,
                response.videoType,
                "",
                "",
                response.coverUrl ?: "",
                response.coverGifUrl ?: "",
                response.videoId ?: "",
                response.id,
                "",
                ArrayList(),
                Pair(0, 0),
                ArrayList(),
                false,
                filePath,
                filePath,
                hasWatermark = !isVip
            )
            json = Gson().toJson(info)
        } catch (e: Exception) {
            e.printStackTrace()
            toastLiveData.postValue(StringDecoder.decode("", ""))
        }
        return json
    }

    /**
     * Sends the ad event with the matting flow ad product id; without track info the template type
     * and template go as null and the event is still sent.
     */
    fun trackAdEvent(event: String, reason: String? = null) {
        val trackInfo: VideoEffectTrackInfo? = EffectTrackManager.getTrackInfo()
        val templateType = trackInfo?.templateType
        val currentInfo: VideoEffectTrackInfo? = EffectTrackManager.getTrackInfo()
        EffectTrackManager.trackAd(
            event,
            templateType,
            currentInfo?.template,
            AdProductIdConst.imageMattingFlowAd,
            reason
        )
    }

    /**
     * A no-op when EffectTrackManager holds no track info.
     */
    fun trackEffectEvent(event: String, reason: String = "", extra: String? = null) {
        val trackInfo: VideoEffectTrackInfo? = EffectTrackManager.getTrackInfo()
        if (trackInfo != null) {
            EffectTrackManager.trackEvent(event, trackInfo, reason, extra)
        }
    }

    /**
     * Runs on IO in a network scope tied to this ViewModel; the returned scope lets the caller
     * cancel the request.
     */
    fun requestSegmentPortraitPic(filePath: String): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            val base64 = fileToBase64(filePath)
            val result: TCSegmentPortraitPicResponse = TCNetHelper.segmentPortraitPic(base64)
            val response: TCSegmentPortraitPicChildResponse = result.response
            val resultImage = response.resultImage
            val error = response.error
            // With neither an image nor an error in the response, nothing is posted except the
            // loading reset in finally.
            if (resultImage == null) {
                if (error != null) {
                    AppLog.e(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + error.code + StringDecoder.decode("", "") + error.message
                    )
                    handleVisualError(error)
                    loadingLiveData.postValue(false)
                }
            } else {
                // On a write failure the posted path is an empty string, so observers must check
                // it before use.
                val path = saveFileFromBase64(resultImage)
                filePathLiveData.postValue(path)
            }
        }.catch {
            handleThrowable(it)
        }.finally {
            loadingLiveData.postValue(false)
        }
    }

    /**
     * Reads the whole file into memory through its file URI; NO_WRAP keeps the encoded text on one
     * line without line breaks.
     */
    private fun fileToBase64(filePath: String): String {
        return Base64.encodeToString(UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath))), Base64.NO_WRAP)
    }

    fun addSelectTemplateId(templateId: String?) {
        if (templateId == null) {
            return
        }
        selectTemplateIds.add(templateId)
    }

    fun removeSelectTemplateId(templateId: String?) {
        if (templateId == null) {
            return
        }
        selectTemplateIds.remove(templateId)
    }

    fun isTemplateSelected(templateId: String?): Boolean {
        if (templateId == null) {
            return false
        }
        return selectTemplateIds.contains(templateId)
    }

    /**
     * The name is built from the cache dir, a prefix, the current time in milliseconds and a
     * suffix, so calls made in different milliseconds get different files.
     */
    private suspend fun saveFileFromBase64(base64Str: String): String = withContext(Dispatchers.IO) {
        var path = FileUtils.getCachePath() + File.separator + StringDecoder.decode("", "") +
            System.currentTimeMillis() + StringDecoder.decode("", "")
        val file = File(path)
        try {
            val stream = FileOutputStream(file)
            stream.write(Base64.decode(base64Str, Base64.NO_WRAP))
            stream.flush()
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // Signals the write failure to the caller through an empty path instead of throwing.
            path = ""
        }
        path
    }

    private fun errorScene(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Loads the templates of one tab and flattens the template lists of every returned video group
     * into templateItems, skipping empty groups and ad items.
     */
    fun getImageMattingClassIdList(id: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val request = VideoListRequest(page, pageSize, id, false)
            RetrofitHelper.post(
                StringDecoder.decode("", ""),
                request,
                object : HttpCallback<HttpResultList<VideoListResponse>>() {
                    override fun onSuccess(result: HttpResultList<VideoListResponse>) {
                        templateItems.clear()
                        val videos = result.data.videos
                        for (video in videos) {
                            val videoTemplates = video.videoTemplates
                            if (videoTemplates.isNullOrEmpty()) {
                                continue
                            }
                            // On the first page of the leading tab the current template goes first
                            if (selectedTabIndex == 0 && page == 1 && StringUtil.isNotEmpty(templateId)) {
                                val item = VideoItem(
                                    templateId,
                                    templateName,
                                    templateCoverUrl,
                                    templateImageUrl,
                                    templateVideoUrl
                                )
                                // Checks the head first so several groups still give one pinned
                                // item: for groups [a, b] and [a, c] with templateId a, the result
                                // is [a, b, c].
                                if (templateItems.firstOrNull()?.id != templateId) templateItems.add(0, item)
                                // Removes the current template from each group so it appears only
                                // once, at the front.
                                templateItems.addAll(video.videoTemplates.filter {
                                    it.id != templateId && !it.isAdItemType
                                })
                            } else {
                                templateItems.addAll(video.videoTemplates.filter { !it.isAdItemType })
                            }
                        }
                        videoListLiveData.postValue(templateItems)
                    }
                },
                { videoListLiveData.postValue(emptyList()) }
            )
        }
    }

    /**
     * An empty cache string, a null or empty parsed list, or any parse exception all fall back to
     * the network load, which starts its own coroutine.
     */
    fun getLocalImageMattingTabList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                val json = CacheHelper.getString(StringDecoder.decode("", ""))
                if (StringUtil.isEmpty(json)) {
                    getImageMattingTabList()
                    return@launch
                }
                val type = object : TypeToken<List<ImageMattingTabItem>>() {}.type
                val list: List<ImageMattingTabItem>? = Gson().fromJson(json, type)
                if (list.isNullOrEmpty()) {
                    getImageMattingTabList()
                } else {
                    tabItems.clear()
                    tabItems.addAll(list)
                    val item = selectedTab
                    if (item != null) {
                        // Keeps the selected tab in front, the same order the network load gives.
                        tabItems.add(0, item)
                    }
                    tabListLiveData.postValue(tabItems)
                }
            } catch (e: Exception) {
                getImageMattingTabList()
            }
        }
    }

    /**
     * An empty id returns before any request, so detailLiveData gets no value in that case.
     */
    fun getDetail(templateId: String?): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtil.isEmpty(templateId)) {
                return@launch
            }
            RetrofitHelper.post(
                StringDecoder.decode("", ""),
                VideoDetailRequest(templateId!!, 1),
                object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                    override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                        val data = result.data
                        detailResponse = data
                        collected = data.isCollect
                        detailLiveData.postValue(data)
                    }
                },
                { detailLiveData.postValue(null) }
            )
        }
    }

    fun updateCollectStatus(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtil.isEmpty(collectTemplateId)) {
                return@launch
            }
            RetrofitHelper.post(
                StringDecoder.decode("", ""),
                CollectRequest(collectTemplateId!!, if (collected) 1 else 0),
                object : HttpCallback<HttpResult<*>>() {
                    override fun onSuccess(result: HttpResult<*>) {
                        collected = !collected
                        // Posts true only on success; a failure is just printed, so observers get
                        // no update for it.
                        collectStatusLiveData.postValue(true)
                    }
                },
                { it.printStackTrace() }
            )
        }
    }

    /**
     * Network source for the tab list, used directly or as the fallback of the cached load;
     * failure posts an empty list.
     */
    private fun getImageMattingTabList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.post(
                StringDecoder.decode("", ""),
                ImageMattingTabRequest(),
                object : HttpCallback<HttpResult<ImageMattingTabResponse>>() {
                    override fun onSuccess(result: HttpResult<ImageMattingTabResponse>) {
                        tabItems.clear()
                        tabItems.addAll(result.data)
                        // The selected tab stays in front of the loaded ones
                        val item = selectedTab
                        if (item != null) {
                            tabItems.add(0, item)
                        }
                        tabListLiveData.postValue(tabItems)
                    }
                },
                { tabListLiveData.postValue(ArrayList()) }
            )
        }
    }
}
