/*
 * Holds the state of the face-swap template pager and of one template page. The pager half is
 * plain getters and setters for the index, source, item list and current item. The page half loads
 * a template's detail by id, parses the template's faces from it, and collects the user's face
 * photos until there is one per face. isReadyToMake, isLocked and toFaceMakingJson all read the
 * detail, so they give false, false and an empty string until loadDetail has succeeded. source is
 * shared by both halves and feeds the tracking info built on load.
 */
package com.quaronia.finevideo.module.detail.face.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.CacheFile
import unnamed.EffectTrackManager
import unnamed.FaceRetainManager
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.TemplateSupport
import unnamed.UserVipManager

/**
 * The face-swap template pages. For the pager (FaceDetailActivity): the templates, the page shown
 * and where the user came from. For one page (FaceDetailFragment): its template's detail, the
 * user's face photos for the template's faces, and whether the template is unlocked for this making.
 */
class FaceDetailVM : ViewModel() {

    /**
     * Stays -1 until the pager sets the page shown.
     */
    private var index = -1
    private var source = ""
    private var items = ArrayList<String>()
    private var currentItem: String? = null

    fun updateIndex(index: Int) {
        this.index = index
    }

    fun currentIndex(): Int = index

    fun updateSource(source: String) {
        this.source = source
    }

    fun source(): String = source

    fun updateItems(items: ArrayList<String>) {
        this.items = items
    }

    fun items(): List<String> = items

    fun updateCurrentItem(templateId: String) {
        currentItem = templateId
    }

    fun currentItem(): String? = currentItem

    /**
     * Set through setTemplate before loadDetail is called; while it is empty, loadDetail does
     * nothing.
     */
    var templateId = ""
    /**
     * Public read and private write, so only a successful load replaces it; toggleCollect flips
     * its isCollect in place.
     */
    var detailResponse: VideoDetailResponse? = null
        private set
    private val detailLiveData = MutableLiveData<VideoDetailResponse?>()
    val detail: LiveData<VideoDetailResponse?> get() = detailLiveData
    private val collectLiveData = MutableLiveData<Boolean>()
    val collected: LiveData<Boolean> get() = collectLiveData

    /** The user's face photos, one for each of the template's faces. */
    val faces = mutableListOf<CacheFile>()

    /** Unlocked for this making by a rewarded ad, the unlock page or a VIP purchase. */
    var isPaid = false

    /** The template's faces, as its extra JSON lists them (none: the template has one face). */
    var templateFaces: List<FuseFaceTemplateInfoItem> = emptyList()
        private set

    fun setTemplate(source: String, templateId: String) {
        this.source = source
        this.templateId = templateId
    }

    fun loadDetail() {
        if (templateId.isEmpty()) return
        // A failed request posts null to detail and leaves collected as it was.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoDetailRequest(templateId, 1),
            object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    val detail = result.data
                    // The faces are parsed and stored before the detail is published, so an
                    // observer of detail already sees the right faceCount.
                    templateFaces = parseTemplateFaces(detail.extraJsonUrl)
                    detailResponse = detail
                    collectLiveData.postValue(detail.isCollect)
                    // Tracking info is built from the detail and the current source, which
                    // setTemplate or updateSource must have set first.
                    EffectTrackManager.trackInfo = VideoEffectTrackInfo.fromVideoDetail(detail, source)
                    detailLiveData.postValue(detail)
                }
            },
            { detailLiveData.postValue(null) }
        )
    }

    fun toggleCollect() {
        val detail = detailResponse ?: return
        // Sends 1 when the template is collected now and 0 when it is not. The local flag flips
        // and collected is posted only on success; a failure is only printed.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            CollectRequest(templateId, if (detail.isCollect) 1 else 0),
            object : HttpCallback<HttpResult<*>>() {
                override fun onSuccess(result: HttpResult<*>) {
                    detail.isCollect = !detail.isCollect
                    collectLiveData.postValue(detail.isCollect)
                }
            },
            { it.printStackTrace() }
        )
    }

    private fun parseTemplateFaces(json: String?): List<FuseFaceTemplateInfoItem> {
        // Null, empty or malformed JSON, and JSON that parses to null, all give an empty list,
        // which faceCount reads as one face.
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            Gson().fromJson(json, object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** How many face photos the template takes. */
    fun faceCount(): Int = templateFaces.size.coerceAtLeast(1)

    fun addFace(file: CacheFile) {
        // faceCount is at least 1, so a template with no listed faces takes one photo. A full set
        // starts over: with two faces and photos [a, b], adding c leaves [c].
        if (faces.size >= faceCount()) faces.clear()
        faces.add(file)
    }

    /**
     * For a one-face template this turns true as soon as the detail has arrived and one photo has
     * been added.
     */
    fun isReadyToMake(): Boolean = detailResponse != null && faces.size >= faceCount()

    /** No face can be added while the template's detail is missing. */
    fun isAddFaceBlocked(): Boolean = detailResponse == null

    /** The template asks for an unlock: it has a lock, and the user is not VIP and has not unlocked it. */
    fun isLocked(): Boolean {
        // Returns false when there is no detail, so a page whose detail is missing never asks for
        // an unlock.
        val detail = detailResponse ?: return false
        return detail.lockType != 0 && !isPaid && !UserVipManager.isVipActive() && !FaceRetainManager.checkRetainFlag()
    }

    fun trackEvent(event: String) {
        // Tracks only when EffectTrackManager has current track info; otherwise the event is
        // dropped.
        EffectTrackManager.currentTrackInfo()?.let { EffectTrackManager.trackEvent(event, it) }
    }

    /** What the making page makes: the template, the user's faces, and a watermark for non-VIP users. */
    fun toFaceMakingJson(): String {
        // Gives an empty string when there is no detail. In the mapping, templateId and id both
        // take detail.id, modelId takes uiJsonUrl, projectId takes configJsonUrl, and
        // templateFaceId is the first template face's id, or empty.
        val detail = detailResponse ?: return ""
        return Gson().toJson(
            FaceMakingInfo(
                templateName = detail.name.orEmpty(),
                templateId = detail.id.orEmpty(),
                templateType = detail.templateType,
                lockType = detail.lockType,
                videoType = detail.videoType,
                modelId = detail.uiJsonUrl.orEmpty(),
                projectId = detail.configJsonUrl.orEmpty(),
                coverImg = detail.coverUrl.orEmpty(),
                coverGifImg = detail.coverGifUrl.orEmpty(),
                videoId = detail.videoId.orEmpty(),
                id = detail.id.orEmpty(),
                templateFaceId = templateFaces.firstOrNull()?.faceId.orEmpty(),
                templateInfoList = templateFaces,
                templateWidthHeightPair = detail.gifWidth to detail.gifHeight,
                localFaceList = faces.toList(),
                isVideo = TemplateSupport.matchesPrimaryType(detail.templateType, detail.videoType),
                hasWatermark = !UserVipManager.isVipActive()
            )
        )
    }
}
