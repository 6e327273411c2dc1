/*
 * Backs a detail screen by loading one item's details over the network by photoId, keeping the
 * response in detailResponse and publishing it through LiveData. loadPlayAuth reads
 * detailResponse, so it does nothing until loadDetail has succeeded. Lock and watermark decisions
 * combine UserVipManager, the cached wheel config's freeUseMaterial and the isPaid flag.
 * toFaceMakingJson serializes the loaded detail together with the current cacheFile for the
 * face-making flow.
 */
package com.quaronia.finevideo.module.photosing.detail.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.AdFocusedUserRepository
import unnamed.CacheFile
import unnamed.EffectTrackManager
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.TemplateSupport
import unnamed.UserVipManager
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty

/**
 * @description: ViewModel 逻辑层
 */
class PhotoSingDetailVM : ViewModel() {
    /**
     * Network callbacks update these with postValue, so they can be written from any thread;
     * screens observe only the read-only views below.
     */
    private val detailLiveData = MutableLiveData<VideoDetailResponse?>()
    private val collectLiveData = MutableLiveData<Boolean>()
    private val playLiveData = MutableLiveData<PlayResponse>()

    val detailData: LiveData<VideoDetailResponse?> get() = detailLiveData
    val collectData: LiveData<Boolean> get() = collectLiveData
    val playData: LiveData<PlayResponse> get() = playLiveData

    /**
     * Assigned only when loadDetail succeeds; the play, lock and JSON methods all read it and
     * treat null as nothing loaded yet.
     */
    var detailResponse: VideoDetailResponse? = null
    var photoId: String? = null

    /**
     * Starts from the server's isCollect value and is flipped by toggleCollect only after the
     * server confirms.
     */
    var isCollected = false
    /**
     * updateVipState sets this to true, and nothing in this class sets it back to false.
     */
    var isVipUser = false
    var isPaid = false

    var cacheFile: CacheFile? = null
    var sourceUrl: String? = null
    var isReady = false
    var resolution: Pair<String, String> = "" to ""
    var tagList: ArrayList<String> = arrayListOf()
    var templateIndex = 0
    var isAutoPlay = true
    /**
     * Skips the request entirely when photoId is null or empty. A failed request posts null, so
     * observers can tell a failure apart from no request at all.
     */
    fun loadDetail() {
        if (photoId.isNullOrEmpty()) return
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoDetailRequest(photoId!!, 1),
            object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    val item = result.data
                    isCollected = item.isCollect
                    detailResponse = item
                    detailLiveData.postValue(item)
                }
            },
            { detailLiveData.postValue(null) }
        )
    }

    fun loadPlayAuth() {
        // Both videoId and id must be present, and this check is what makes the non-null assertion
        // below hold.
        if (detailResponse?.videoId.isNullOrEmpty() || detailResponse?.id.isNullOrEmpty()) return
        RetrofitHelper.requestPlay(
            StringDecoder.decode("", ""),
            PlayRequest(
                detailResponse?.videoId!!,
                detailResponse?.id,
                1
            ),
            object : HttpCallback<HttpResult<PlayResponse>>() {
                override fun onSuccess(result: HttpResult<PlayResponse>) {
                    // A response whose playAuth is empty is dropped without a post, so observers
                    // only ever receive a usable auth.
                    if (result.data.playAuth.isNonEmptyString()) {
                        playLiveData.postValue(result.data)
                    }
                }
            }
        )
    }

    /**
     * Fire-and-forget request with no callback, so any result or error is ignored here.
     */
    fun reportPreview() {
        if (photoId.isNullOrEmpty()) return
        RetrofitHelper.addPreviewNum(
            StringDecoder.decode("", ""),
            AddPreviewNumRequest(photoId!!)
        )
    }

    /**
     * Builds the same AddPreviewNumRequest from photoId as reportPreview.
     */
    fun reportSecondaryPreview() {
        if (photoId.isNullOrEmpty()) return
        RetrofitHelper.addPreviewNum(
            StringDecoder.decode("", ""),
            AddPreviewNumRequest(photoId!!)
        )
    }

    fun toggleCollect() {
        // Sends 1 while the item is collected and 0 otherwise. collectData always receives true,
        // and observers read isCollected for the new state. A failure only prints the stack trace
        // and leaves isCollected unchanged.
        if (photoId.isNullOrEmpty()) return
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            CollectRequest(photoId!!, if (isCollected) 1 else 0),
            object : HttpCallback<HttpResult<*>>() {
                override fun onSuccess(result: HttpResult<*>) {
                    isCollected = !isCollected
                    collectLiveData.postValue(true)
                }
            },
            { it.printStackTrace() }
        )
    }

    /**
     * Because the condition short-circuits, updateVipState runs only when the three earlier checks
     * fail, and it may set isVipUser as a side effect. Example: a user with no VIP, no free
     * material, not paid and no free count sees lockType 2 as locked and lockType 1 as open.
     */
    fun isLockedForUser(): Boolean {
        val isVipAccess = UserVipManager.isVipActive()
        if (isVipAccess || isFreeMaterialUser() || isPaid || updateVipState()) {
            return false
        }
        return detailResponse?.lockType == 2
    }

    /**
     * Branch order matters: an active VIP gets null before the free-material message is
     * considered, and the free-material message wins over the free-count message.
     */
    fun getLockMessage(): String? {
        return when {
            UserVipManager.isVipActive() -> null
            isFreeMaterialUser() -> StringDecoder.decode("", "")
            UserVipManager.hasFreeNum() -> StringDecoder.decode("", "")
            else -> null
        }
    }

    /**
     * Only the free-count branch can lock. Example: with free count left, lockType 2 returns true
     * and lockType 0 returns false; without free count, every lockType returns false.
     */
    fun isLockedType(lockType: Int): Boolean {
        return when {
            UserVipManager.isVipActive() -> false
            isFreeMaterialUser() -> false
            UserVipManager.hasFreeNum() -> when (lockType) {
                0, 1 -> false
               else -> true
            }
            else -> false
        }
    }

    fun isSupportedTemplate(): Boolean {
        val item = detailResponse ?: return false
        return TemplateSupport.isSupported(
            templateType = item.templateType,
            videoType = item.videoType
        )
    }

    /**
     * A missing cached config counts as 0, which means the user does not get free material.
     */
    fun isFreeMaterialUser(): Boolean {
        return (AdFocusedUserRepository.readCachedWheelConfig()?.freeUseMaterial ?: 0) > 0
    }

    fun updateVipState(): Boolean {
        if (UserVipManager.hasFreeNum()) {
            isVipUser = true
            return true
        }
        return false
    }

    fun toFaceMakingJson(): String {
        // Returns an empty string when no detail is loaded. extraJsonUrl is passed both raw as
        // templateFaceId and parsed into templateInfoList, and the watermark is set for any user
        // who is not an active VIP.
        val item = detailResponse ?: return ""
        return Gson().toJson(
            FaceMakingInfo(
                templateName = item.name.orEmpty(),
                templateId = item.id.orEmpty(),
                templateType = item.templateType,
                lockType = item.lockType,
                videoType = item.videoType,
                modelId = item.uiJsonUrl.orEmpty(),
                projectId = item.configJsonUrl.orEmpty(),
                coverImg = item.coverUrl.orEmpty(),
                coverGifImg = item.coverGifUrl.orEmpty(),
                videoId = item.videoId.orEmpty(),
                id = item.id.orEmpty(),
                templateFaceId = item.extraJsonUrl.orEmpty(),
                templateInfoList = parseFaceTemplates(item.extraJsonUrl),
                templateWidthHeightPair = 0 to 0,
                localFaceList = toCacheFileList(),
                isVideo = isSupportedTemplate(),
                "",
                "",
                hasWatermark = !UserVipManager.isVipActive()
            )
        )
    }

    /**
     * Any parse error, including valid JSON that is not an array, yields an empty list instead of
     * throwing.
     */
    private fun parseFaceTemplates(extraJsonUrl: String?): List<FuseFaceTemplateInfoItem> {
        if (extraJsonUrl == null || extraJsonUrl.isEmpty()) return emptyList()
        return try {
            val jsonArray = JsonParser.parseString(extraJsonUrl).asJsonArray
            val type = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            Gson().fromJson<List<FuseFaceTemplateInfoItem>>(jsonArray, type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun applyEffectTrack(event: String, extReport: String = "") {
        // Does nothing when there is no current track info.
        val track = EffectTrackManager.getCurrentInfo() ?: return
        EffectTrackManager.applyTrack(event, track, extReport)
    }

    fun hasCacheFile(): Boolean {
        // Requires both a non-null reference and a file that exists on disk at that path.
        return cacheFile != null && FileUtils.isFileExists(cacheFile?.path)
    }

    fun toCacheFileList(): List<CacheFile> {
        // Returns a list with at most one element, built from the current cacheFile.
        val file = cacheFile ?: return emptyList()
        return listOf(file)
    }

    fun clearCacheFile() {
        cacheFile = null
    }

    companion object {
        /**
         * Evaluated once, when the companion object is first initialized.
         */
        val defaultKey = StringDecoder.decode("", "")
    }

}
