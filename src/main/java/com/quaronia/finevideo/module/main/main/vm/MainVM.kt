/*
 * Holds the main screen's state and runs its startup requests for the tab list, version check,
 * text fonts and user login. Network work is launched on viewModelScope with Dispatchers.IO and
 * goes through RetrofitHelper.request. The nested callback classes write the results back into
 * this view model's LiveData or into CacheManager. Lasting state uses MutableLiveData, while
 * one-shot events use private UnPeekLiveData fields that are handed out only through read-only
 * getters, so only this class posts them. Tab data falls back from the server response to cached
 * JSON and then to built-in defaults, and public flags set by callers decide which dialog or ad
 * comes next.
 */
package com.quaronia.finevideo.module.main.main.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDialogProcessType
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CacheManager
import unnamed.ChannelConfig
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.Logger
import unnamed.MessageBus
import unnamed.SignManager
import unnamed.StringDecoder
import unnamed.PrivacyStore
import unnamed.UserVipManager
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty

class MainVM : ViewModel() {

    /**
     * Starts the VIP status fetch as soon as the view model is created; it runs in viewModelScope,
     * so it is cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            UserVipManager.fetchVipStatus()
        }
    }

    val versionConfig = MutableLiveData<CheckVersionResponse.Config?>()
    val tabItems = MutableLiveData<List<TagIconResponse.TabItemBean>>()
    val showUpdate = MutableLiveData<Boolean>()
    /**
     * Each event field is private and mutable; the matching getter below returns it typed as
     * ProtectedUnPeekLiveData, so observers can read but not post.
     */
    private val messageEvent = UnPeekLiveData<EventPayload>()
    private val cashProcessEvent = UnPeekLiveData<NewUserCashDialogProcessType>()
    private val selectedItems = UnPeekLiveData<ArrayList<String>?>()

    private val signConfigEvent = UnPeekLiveData<SignConfig>()
    private val showAdEvent = UnPeekLiveData<Boolean>()
    private val refreshEvent = UnPeekLiveData<Boolean>()
    private val tabTypeEvent = UnPeekLiveData<Int>()

    fun getMessageEvent(): ProtectedUnPeekLiveData<EventPayload> {
        return messageEvent
    }

    fun getCashProcessEvent(): ProtectedUnPeekLiveData<NewUserCashDialogProcessType> {
        return cashProcessEvent
    }

    fun getSelectedItems(): ProtectedUnPeekLiveData<ArrayList<String>?> {
        return selectedItems
    }

    fun getSignConfigEvent(): ProtectedUnPeekLiveData<SignConfig> {
        return signConfigEvent
    }

    fun getShowAdEvent(): ProtectedUnPeekLiveData<Boolean> {
        return showAdEvent
    }

    fun getRefreshEvent(): ProtectedUnPeekLiveData<Boolean> {
        return refreshEvent
    }

    fun getTabTypeEvent(): ProtectedUnPeekLiveData<Int> {
        return tabTypeEvent
    }

    // 为 true 时跳过版本检查
    private val skipVersionCheck: Boolean = CacheManager.getBoolean(StringDecoder.decode("", ""))
    /**
     * Selects which id getAdProductId returns; it starts true and only toggleAdIdSource changes
     * it.
     */
    private var useDefaultAdId: Boolean = true
    var screenRatio: Double = 0.0
    var cachedTaskNum = -1
    var appVersionName: String? = null

    var isAdPreparedAt90: Boolean = false
    var isLoginSuccess = false
    var listSubmitted = false
    var isPowerLabelInitialized: Boolean = false
    var lastCashStatus = -1
    /**
     * Tab types that markTabShown has already reported; a missing key reads as not shown in
     * isTabShown.
     */
    val tabShownMap = HashMap<Int, Boolean>()

    var isUserInfoResponse = false
    var cacheKey: String? = null
    var cashDialogShown: Boolean = false
    var userToken: String? = null
    var guestId: String? = null
    var hasCashDialogShown: Boolean = false

    /**
     * With no cached config, or when indexCashStatus is 1, the cash dialog is treated as done. The
     * start ad is then shown unless sign-in or an update prompt takes priority, which posts
     * CANT_SHOW instead. Any other status posts AD_AT_START so the observer handles the cash
     * dialog flow.
     */
    fun handleNewUserCash() {
        val config = NewUserCashActivityMgr.getCachedConfig()
        if (config == null || config.indexCashStatus == 1) {
            hasCashDialogShown = true
            if (SignManager.isUserSignEnabled() || isUpdatePrompted) {
                cashProcessEvent.postValue(NewUserCashDialogProcessType.CANT_SHOW)
            } else {
                showAdEvent.postValue(true)
                // Clearing this flag is what later lets isAdEligible return true.
                adNotYetShown = false
            }
        } else {
            cashProcessEvent.postValue(NewUserCashDialogProcessType.AD_AT_START)
        }
    }

    /**
     * Posts showUpdate only outside the partner channel and only when UserVipManager.canUseVip
     * allows it; otherwise nothing is posted.
     */
    fun triggerUpdateDialog() {
        if (!ChannelConfig.isPartnerChannelMatch()) {
            if (UserVipManager.canUseVip()) {
                showUpdate.postValue(true)
            }
        }
    }

    /**
     * Built-in fallback used when no tab list is cached or the cache cannot be parsed. Types 2 and
     * 4 are always present, with sort 0 and 1, and type 14 with sort 2 is added only outside the
     * partner channel.
     */
    private fun buildDefaultTabs(): List<TagIconResponse.TabItemBean> {
        val defaultTabs = mutableListOf<TagIconResponse.TabItemBean>()
        defaultTabs.add(TagIconResponse.TabItemBean().apply {
            setTabType(2)
            setSort(0)
            setTabName(StringDecoder.decode("", ""))
            setBeforeTabIcon(StringDecoder.decode("", ""))
            setAfterTabIcon(StringDecoder.decode("", ""))
            setIsHidden(0)
            setComposeName(StringDecoder.decode("", ""))
        })
        defaultTabs.add(TagIconResponse.TabItemBean().apply {
            setTabType(4)
            setSort(1)
            setTabName(StringDecoder.decode("", ""))
            setBeforeTabIcon(StringDecoder.decode("", ""))
            setAfterTabIcon(StringDecoder.decode("", ""))
            setIsHidden(0)
            setComposeName(StringDecoder.decode("", ""))
        })
        if (!ChannelConfig.isPartnerChannelMatch()) {
            defaultTabs.add(TagIconResponse.TabItemBean().apply {
                setTabType(14)
                setSort(2)
                setTabName(StringDecoder.decode("", ""))
                setBeforeTabIcon(StringDecoder.decode("", ""))
                setAfterTabIcon(StringDecoder.decode("", ""))
                setIsHidden(0)
                setComposeName("")
            })
        }
        return defaultTabs
    }

    /**
     * Sets listSubmitted before posting, so a caller reading the flag right after this call sees
     * true even before observers run.
     */
    fun submitSelectedItems(list: ArrayList<String>) {
        listSubmitted = true
        selectedItems.postValue(list)
    }

    /**
     * Reports each tab type once. A first call with type 4 posts 4 and records it, and every later
     * call with 4 returns at the guard without posting.
     */
    fun markTabShown(type: Int) {
        if (tabShownMap[type] == true) return
        tabShownMap[type] = true
        tabTypeEvent.postValue(type)
        Logger.logDebug(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + type + StringDecoder.decode("", "")
        )
    }

    /**
     * Serializes with an explicit TypeToken so the generic element type is kept, matching the
     * TypeToken that loadCachedTabs uses to parse it back.
     */
    fun cacheLatestTabList(items: List<TagIconResponse.TabItemBean>) = viewModelScope.launch(Dispatchers.IO) {
        val type = object : TypeToken<List<TagIconResponse.TabItemBean>>() {}.type
        val value = Gson().toJson(items, type)
        CacheManager.putString(StringDecoder.decode("", ""), value)
    }

    fun getTextFont() = viewModelScope.launch(Dispatchers.IO) {
        val cachedDate = CacheManager.getString(StringDecoder.decode("", ""))
        val cachedData = CacheManager.getObject(StringDecoder.decode("", ""))
        val today = DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
        // Requests at most once per day. For example, a cached date of 20240101 against today's
        // 20240102 triggers a request, and a missing cached object triggers one even when the date
        // matches.
        if (isNullOrEmpty(cachedDate) || cachedDate != today || cachedData == null) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                TextFontCallback()
            ) { ex -> ex.printStackTrace() }
        }
    }

    /**
     * Set to false by handleNewUserCash when it posts the start ad; isAdEligible stays false while
     * this is true.
     */
    var adNotYetShown: Boolean = true
    fun getAdProductId(): String {
        return if (useDefaultAdId) StringDecoder.decode("", "")
        else AdProductIdConst.mainPageAd
    }

    /**
     * Fetches the sign configuration first, then the tab list. On a request error the cached or
     * default tabs are posted, so tabItems always receives a list.
     */
    fun getTabInfoByServer() = viewModelScope.launch(Dispatchers.IO) {
        SignManager.fetchSignConfig()
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            TabInfoCallback(this@MainVM)
        ) { _ ->
            tabItems.postValue(loadCachedTabs())
        }
    }

    fun toggleAdIdSource() {
        useDefaultAdId = !useDefaultAdId
    }

    fun postSignConfig(config: SignConfig) {
        signConfigEvent.postValue(config)
    }

    fun postMessage(hp: EventPayload) {
        messageEvent.postValue(hp)
    }

    /**
     * A missing config counts as -1 completed tasks. So null gives true, 3 gives true, and 5 or
     * more gives false.
     */
    fun hasIncompleteTasks(): Boolean {
        val currentTasks = NewUserCashActivityMgr.getCachedConfig()?.userCompleteTaskNum ?: -1
        return currentTasks < 5
    }

    fun triggerRefresh() {
        refreshEvent.postValue(true)
    }

    fun isTabShown(type: Int): Boolean = tabShownMap[type] ?: false

    /**
     * Logged-in users get their detail refreshed, and everyone else is logged in as a guest. Each
     * branch launches its own IO job, so the returned Job can finish before that request does.
     */
    fun requestUserInfo(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (UserVipManager.isLoggedIn()) {
            getUserDetail()
        } else {
            loginForGuest()
        }
    }

    fun getUserDetail(): Job = viewModelScope.launch(Dispatchers.IO) {
        val uid = UserVipManager.getUserId()
        // Without a user id no request is made and the job ends quietly.
        if (TextUtils.isEmpty(uid)) return@launch
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            UserDeRequest(uid),
            UserDetailCallback()
        ) { ex -> ex.printStackTrace() }
    }

    private fun loginForGuest(): Job = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            LoginRequest(0),
            LoginForGuestCallback()
        ) { ex -> ex.printStackTrace() }
    }

    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        // This cache flag is reset to false on every check, before either branch runs.
        CacheManager.putBoolean(StringDecoder.decode("", ""), false)
        // When the skip flag is set, no request is made and the update dialog decision goes
        // straight to triggerUpdateDialog, just as a failed request does below.
        if (skipVersionCheck) {
            triggerUpdateDialog()
        } else {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                CheckVersionCallback(this@MainVM)
            ) { ex ->
                ex.printStackTrace()
                triggerUpdateDialog()
            }
        }
    }

    fun isAdEligible(): Boolean {
        // A stored threshold of zero or less falls back to 90. For example, stored 0 gives 90, and
        // with versionCheckCount 95, consent given and the start ad already shown, the result is
        // true.
        var probability = CacheManager.getInt(StringDecoder.decode("", "")).takeIf { it > 0 } ?: 90
        val userStatus = UserVipManager.getUserStatus()
        if (UserVipManager.isAdReady()) {
            Logger.logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + userStatus
            )
            // When UserVipManager reports an ad ready, the user status value replaces the
            // threshold.
            probability = userStatus
        }
        val isConsent = PrivacyStore.getInstance().isAccepted()
        Logger.logDebug(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + (!adNotYetShown && versionCheckCount >= probability && isConsent) +
                    StringDecoder.decode("", "") + adNotYetShown +
                    StringDecoder.decode("", "") + versionCheckCount +
                    StringDecoder.decode("", "") + probability +
                    StringDecoder.decode("", "") + isConsent
        )
        return !adNotYetShown && versionCheckCount >= probability && isConsent
    }

    /**
     * An empty string or any parse exception returns the defaults from buildDefaultTabs.
     */
    private fun loadCachedTabs(): List<TagIconResponse.TabItemBean> {
        val raw = CacheManager.getString(StringDecoder.decode("", ""), "")
        if (isNullOrEmpty(raw)) return buildDefaultTabs()
        return try {
            val type = object : TypeToken<List<TagIconResponse.TabItemBean>>() {}.type
            Gson().fromJson(raw, type)
        } catch (e: Exception) {
            buildDefaultTabs()
        }
    }

    /**
     * Public counter set by callers; isAdEligible requires it to reach the probability threshold.
     */
    var versionCheckCount = 0

    /**
     * A non-empty server list is both posted and cached. An empty one is ignored, and the last
     * cached list, or the defaults, is posted instead.
     */
    class TabInfoCallback(val vm: MainVM) : HttpCallback<HttpResult<TagIconResponse>>() {
        override fun onSuccess(result: HttpResult<TagIconResponse>) {
            val list = result.data.list
            if (list.isNotEmpty()) {
                vm.tabItems.postValue(list)
                vm.cacheLatestTabList(list)
            } else {
                vm.tabItems.postValue(vm.loadCachedTabs())
            }
        }
    }

    /**
     * Posts the config only when an update is flagged and the download url, version name and size
     * are all non-empty. Any other response goes through triggerUpdateDialog instead.
     */
    class CheckVersionCallback(val vm: MainVM) : HttpCallback<HttpResult<CheckVersionResponse>>() {
        override fun onSuccess(result: HttpResult<CheckVersionResponse>) {
            val res = result.data
            if (res.isUpdateFlag && res.config != null &&
                isNonEmptyString(res.config.downUrl) &&
                isNonEmptyString(res.config.versionName) &&
                isNonEmptyString(res.config.size)) {
                vm.versionConfig.postValue(res.config)
            } else {
                vm.triggerUpdateDialog()
            }
        }
    }

    class TextFontCallback : HttpCallback<HttpResult<TextFontResponse>>() {
        override fun onSuccess(result: HttpResult<TextFontResponse>) {
            val fonts = result.data.fontInfoList
            // Stores the data and today's date only for a non-empty font list, so an empty reply
            // leaves the cache stale and getTextFont requests again on its next call.
            if (fonts.isNotEmpty()) {
                CacheManager.putObject(StringDecoder.decode("", ""), result.data)
                CacheManager.putString(
                    StringDecoder.decode("", ""),
                    DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
                )
            }
        }
    }

    /**
     * Replaces the stored login session with the refreshed user details.
     */
    class UserDetailCallback : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(result: HttpResult<LoginResponse>) {
            UserVipManager.saveLoginSession(result.data)
        }
    }

    /**
     * Saves the guest session, stores its registerType, and then broadcasts event 10002 on
     * MessageBus so other screens can react to the new login.
     */
    class LoginForGuestCallback : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(result: HttpResult<LoginResponse>) {
            UserVipManager.saveLoginSession(result.data, true, true)
            CacheManager.putInt(StringDecoder.decode("", ""), result.data.registerType)
            MessageBus.getDefault().post(EventMessage(10002))
        }
    }

    /**
     * When true, handleNewUserCash posts CANT_SHOW instead of showing the start ad.
     */
    var isUpdatePrompted: Boolean = false

    /** The first start of the app: no ticker and no interactive ad yet. */
    var isVipUser: Boolean = false
    /** An intent came before the tab list and waits for it. */
    var firstLaunch: Boolean = false
    /** A tab was chosen before its list showed: its tab-switch ad waits for the list. */
    var loginFlag: Boolean = false
    var pendingTabIndex: Int = -1
    /** The new version's update is forced. */
    var cashEnabled: Boolean = false

    /**
     * Repeats the full getTabInfoByServer sequence, so the sign configuration is fetched again
     * too.
     */
    fun reload() = getTabInfoByServer()
}
