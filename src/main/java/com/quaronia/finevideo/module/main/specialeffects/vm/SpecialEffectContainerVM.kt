/*
 * Holds the special-effects tab's shared state. loadData fetches the special-effects data, keeps
 * it for the videos page and posts its activity list as the banners; refresh repeats that and
 * posts the tab type so that page reloads. onMainEvent turns a message into a page switch and,
 * when the message names a classify, into a pending item request. The banners use a plain
 * MutableLiveData; the page switch, refresh and pending item use UnPeekLiveData.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * The special-effects tab: its topic banners, which of its three pages (1 videos, 2 photos, 3 play
 * ways) is shown, the page to refresh, and a request from elsewhere to show an item of a page, kept
 * until that page takes it. The pages read these under the names they use.
 */
class SpecialEffectContainerVM : ViewModel() {

    /** A page to switch to. */
    data class TabSelect(val tab: Int)

    private val topicBannerLive = MutableLiveData<List<SpecialEffectTopBannerConfig>>()
    private val tabSelectLive = UnPeekLiveData<TabSelect>()
    private val refreshLive = UnPeekLiveData<Int>()
    private val pendingLive = UnPeekLiveData<EventPayload>()

    /**
     * The last special-effects data loaded; it is null before the first success, and getVideoType
     * returns it as it is.
     */
    private var response: SpecialEffectsResponse? = null
    /**
     * The page type on screen, from 1 to 3. It starts at 1 (videos), and refresh and onMainEvent
     * fall back to it.
     */
    private var tabType = 1
    private var currentPage = 0

    /** The request for an item of a page, until the page shows it; its targetId names the page. */
    var pendingEffect: EventPayload? = null

    /**
     * tabRefreshLiveData and pageTypeLiveData both read refreshLive, so both carry the tab type
     * that refresh posts.
     */
    val tabRefreshLiveData: LiveData<Int> get() = refreshLive
    val pageTypeLiveData: LiveData<Int> get() = refreshLive
    /**
     * effectLiveData and pendingEffectLiveData both read pendingLive, which carries the pending
     * item request.
     */
    val effectLiveData: LiveData<EventPayload> get() = pendingLive
    val pendingEffectLiveData: LiveData<EventPayload> get() = pendingLive

    fun getTopicBannerLive(): LiveData<List<SpecialEffectTopBannerConfig>> = topicBannerLive
    fun getTabSelectLive(): LiveData<TabSelect> = tabSelectLive
    fun refreshLiveData(): LiveData<Int> = refreshLive
    fun pendingLiveData(): LiveData<EventPayload> = pendingLive
    fun pendingRequest(): EventPayload? = pendingEffect

    /**
     * Replaces pendingEffect without posting, so observers of pendingLive are not told.
     */
    fun setPendingRequest(request: EventPayload?) {
        pendingEffect = request
    }

    fun setCurrentPage(index: Int) {
        currentPage = index
    }

    fun setTabType(type: Int) {
        tabType = type
    }

    /** What each page starts with: the last loaded classify list for the videos, nothing for the others (they load their own). */
    fun getVideoType(): SpecialEffectsResponse? = response
    fun getPhotoType(): List<PhotoStudioTabItem> = emptyList()
    fun getPlayWayType(): List<FaceIcon> = emptyList()

    /** Loads the topic banners (the activity list of the special-effects data). */
    fun loadData() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : HttpCallback<HttpResult<SpecialEffectsResponse>>() {
                override fun onSuccess(result: HttpResult<SpecialEffectsResponse>) {
                    response = result.data
                    // A missing body or activity list posts an empty list, as a failure does, so
                    // the banner area always hears back.
                    topicBannerLive.postValue(result.data?.activityList.orEmpty())
                }
            },
            { topicBannerLive.postValue(emptyList()) }
        )
    }

    /** Pull to refresh: the banners again, and the list of the page on screen. */
    fun refresh() {
        loadData()
        // Posts tabType, so with tabType 2 the value 2 tells the photos page to reload.
        refreshLive.postValue(tabType)
    }

    /** A tab-switch message for this tab: shows its page, and keeps the item it asks for until that page takes it. */
    fun onMainEvent(payload: EventPayload) {
        // A targetId outside 1..3 keeps the current page: targetId 5 with tabType 2 switches to
        // page 2.
        val page = if (payload.targetId in 1..3) payload.targetId else tabType
        tabSelectLive.postValue(TabSelect(page))
        // Only a message that names a classify becomes a pending request. Its targetId is
        // rewritten to the chosen page so that page can tell the request is its own. Otherwise the
        // old pendingEffect stays.
        if (!payload.classifyId.isNullOrEmpty()) {
            pendingEffect = payload.copy(targetId = page)
            pendingLive.postValue(pendingEffect)
        }
    }

    fun getRedirectInfo(redirectJson: String): SpecialEffectTopBannerRedirectInfo? = try {
        // Malformed JSON gives null instead of throwing.
        Gson().fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
    } catch (e: Exception) {
        null
    }
}
