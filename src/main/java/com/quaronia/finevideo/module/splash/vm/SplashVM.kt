/*
 * Drives the splash screen's startup. setup runs on the IO dispatcher, walks a fixed chain of
 * network and config steps, then posts TO_MAIN to pathLiveData for the screen to act on. Three
 * requests (user sync, A/B values and channel config) are turned from RetrofitHelper callbacks
 * into suspend functions with suspendCoroutine, and the nested callback and error-consumer classes
 * are what resume them. Their results are mostly kept as side effects in CacheManager, AbTestFlags
 * and UserVipManager, not returned. Separate launches handle guest login, the bind-account config
 * and the widget banners, reporting through loginLiveData and bannerLiveData, while handleIntent
 * sends tracking events from the launch extras.
 */
package com.quaronia.finevideo.module.splash.vm

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.splash.SplashPath
import com.quaronia.finevideo.module.splash.bean.ABValueResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AbTestFlags
import unnamed.CacheManager
import unnamed.ChannelConfig
import unnamed.DispatcherProvider
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.FaceRetainManager
import unnamed.HttpCallback
import unnamed.Logger
import unnamed.MessageBus
import unnamed.StartupSyncManager
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isNonEmptyString

class SplashVM : ViewModel() {

    /**
     * The writable UnPeekLiveData stays private, and pathLiveData exposes it as
     * ProtectedUnPeekLiveData, so observers can read the path but only this class can set it.
     */
    private val _pathLiveData = UnPeekLiveData<SplashPath>()
    val pathLiveData: ProtectedUnPeekLiveData<SplashPath>
        get() = _pathLiveData
    val loginLiveData = MutableLiveData<Boolean>()
    val bannerLiveData = MutableLiveData<Boolean>()
    var isSplashDone = false
    var isAgreementShown = false
    var isNewUser = false
    var isConsentGiven = false
    var isGuestLoginDone = false

    companion object {
        /**
         * Decoded once, when the companion object is first used, and shared by every SplashVM
         * instance.
         */
        val DEFAULT_VALUE = StringDecoder.decode("", "")
    }

    suspend fun navigateToMain() {
        // postValue, not setValue, because setup calls this from an IO-dispatcher thread, and
        // setValue must run on the main thread.
        _pathLiveData.postValue(SplashPath.TO_MAIN)
    }

    /**
     * Suspends until the request reaches either LoginCallback or VoidErrorConsumer. A continuation
     * may be resumed only once, so each request must end in exactly one of the two.
     */
    suspend fun syncUserInfo() = suspendCoroutine<Unit> {
        RetrofitHelper.request(
            url = StringDecoder.decode("", ""),
            data = UserDeRequest(UserVipManager.getUserId()),
            callback = LoginCallback(it),
            errorConsumer = VoidErrorConsumer(it)
        )
    }

    class LoginCallback(private val continuation: Continuation<Unit>) : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(result: HttpResult<LoginResponse>) {
            // The session is saved before resuming, so the steps after syncUserInfo in setup run
            // against the stored session.
            UserVipManager.saveLoginSession(result.data)
            continuation.resume(Unit)
        }
    }


    /**
     * Called by setup as its last step before navigateToMain, so these two requests start after
     * all the earlier steps have run.
     */
    fun resetSession() {
        UserVipManager.fetchGetConfig()
        FaceRetainManager.requestRetain()
    }

    class VoidErrorConsumer(private val continuation: Continuation<Unit>) : Consumer<Throwable> {

        /**
         * The throwable is dropped and the continuation resumes with Unit, just as on success. A
         * failed user sync therefore lets setup go on to its next step instead of stopping
         * startup.
         */
        override fun accept(t: Throwable) {
            handleError(t)
        }

        private fun handleError(er: Throwable) {
            continuation.resume(Unit)
        }
    }

    /**
     * Returns true when AbValueCallback handles the response, and false when FalseErrorConsumer
     * handles an error.
     */
    suspend fun fetchAbValues() = suspendCoroutine<Boolean> {
        RetrofitHelper.request(
            url = StringDecoder.decode("", ""),
            data = BaseRequestData(),
            callback = AbValueCallback(it),
            errorConsumer = FalseErrorConsumer(it)
        )
    }

    class AbValueCallback(private val continuation: Continuation<Boolean>) : HttpCallback<HttpResult<ABValueResponse>>() {
        override fun onSuccess(result: HttpResult<ABValueResponse>) {
            CacheManager.putValue(StringDecoder.decode("", ""), result.data.newUserUseMaterialAbValue)
            // Each missing A/B value falls back to 0 through the elvis operator, while
            // newUserUseMaterialAbValue is cached exactly as received.
            AbTestFlags.setBlankFlag(result.data.eid0000465 ?: 0)
            AbTestFlags.setUserAddAdScene(result.data.adAddAbValue ?: 0)
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result.data.adAddAbValue)
            AbTestFlags.setSecondBlankFlagValue(result.data.eid0000514 ?: 0)
            Logger.logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + result.data.eid0000513 + StringDecoder.decode("", "") + result.data.eid0000514
            )
            AbTestFlags.setIconAdEnabled(result.data.iconAbValue ?: 0)
            continuation.resume(true)
        }
    }

    class FalseErrorConsumer(private val continuation: Continuation<Boolean>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleError(t)
        }

        private fun handleError(er: Throwable) {
            continuation.resume(false)
        }
    }

    fun handleIntent(intent: Intent) {
        val postId = intent.getStringExtra(StringDecoder.decode("", ""))
        // The extras fall back to -1 for type and false for fromNotification when the launch
        // intent does not carry them.
        val type = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        val fromNotification = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        if (isNonEmptyString(postId)) {
            val time = DateTimeUtils.nowTimestamp()
            // The elvis operator only meets the non-null parameter type, because isNonEmptyString
            // has already accepted postId.
            EffectTrackManager.track(StringDecoder.decode("", ""), postId ?: String(), type, time = time)
        }

        if (fromNotification) {
            // A notification launch sends two tracking events, both with -1 as the type and -1 as
            // the time.
            EffectTrackManager.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), -1, time = -1)
            EffectTrackManager.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""), -1, time = -1)
        }
    }

    /**
     * Suspends until ConfigCallback or ConfigErrorConsumer resumes it, and returns true only for a
     * main-channel, non-partner user without an active VIP.
     */
    suspend fun checkConfig() = suspendCoroutine<Boolean> {
        RetrofitHelper.request(
            url = StringDecoder.decode("", ""),
            data = GetConfigRequest(StringDecoder.decode("", "")),
            callback = ConfigCallback(it),
            errorConsumer = ConfigErrorConsumer(it)
        )
    }

    class ConfigCallback(private val continuation: Continuation<Boolean>) : HttpCallback<HttpResult<GetConfigResponse>>() {
        override fun onSuccess(result: HttpResult<GetConfigResponse>) {
            var isMainChannel = true
            val configValue = result.data.value
            if (isNonEmptyString(configValue)) {
                // The config value is split into a channel list, and one entry that equals the
                // custom activity channel is enough to mark the install as not main-channel. For
                // example, if the channel is b and the list holds a and b, isMainChannel becomes
                // false, the cached flag becomes true, and the call resumes with false.
                val channels = configValue.split(StringDecoder.decode("", ""))
                val entryChannel = ChannelConfig.getCustomActivityChannel()
                channels.forEach {
                    if (entryChannel == it) {
                        isMainChannel = false
                    }
                }
            }
            CacheManager.putBoolean(StringDecoder.decode("", ""), !isMainChannel)

            // If the channel is in no list entry, or isNonEmptyString rejects the value,
            // isMainChannel stays true. Then a non-partner user without VIP resumes with true, and
            // a VIP user resumes with false.
            if (isMainChannel && !ChannelConfig.isPartnerChannelMatch()) {
                val hasMembership = UserVipManager.isVipActive()
                continuation.resume(!hasMembership)
                CacheManager.putBoolean(StringDecoder.decode("", ""), !hasMembership)
            } else {
                continuation.resume(false)
            }
        }
    }

    class ConfigErrorConsumer(private val continuation: Continuation<Boolean>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleError(t)
        }

        private fun handleError(er: Throwable) {
            // On a failed request, the flag is written as true and the call resumes with false.
            CacheManager.putBoolean(StringDecoder.decode("", ""), true)
            continuation.resume(false)
        }
    }

    fun loginForGuest(): Job = viewModelScope.launch(DispatcherProvider.io()) {
        RetrofitHelper.request(
            url = StringDecoder.decode("", ""),
            data = LoginRequest(0),
            callback = object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    // The session is saved before event 10002 is posted and before loginLiveData
                    // turns true, so anything reacting to either already sees the guest session.
                    UserVipManager.saveLoginSession(result.data, true, true)
                    MessageBus.getInstance().post(EventMessage<Any>(10002))
                    loginLiveData.postValue(true)
                }
            },
            errorConsumer = Consumer { loginLiveData.postValue(false) }
        )
    }

    /**
     * setup launches this as a separate coroutine, so setup does not wait for it before moving on.
     */
    fun getBindAccountCancelConfig(): Job = viewModelScope.launch(DispatcherProvider.io()) {
        RetrofitHelper.request(
            url = StringDecoder.decode("", ""),
            data = GetConfigRequest(StringDecoder.decode("", "")),
            callback = object : HttpCallback<HttpResult<GetConfigResponse>>() {
                override fun onSuccess(result: HttpResult<GetConfigResponse>) {
                    // The flag is true only when the config value equals the decoded target string
                    // exactly.
                    val isTarget = result.data.value == StringDecoder.decode("", "")
                    CacheManager.putBoolean(StringDecoder.decode("", ""), isTarget)
                }
            }
        )
    }

    /** Starts the splash's own requests that nothing else starts: the app-widget banners. */
    fun initialize() {
        getAppWidgetBannerList()
    }

    /**
     * Looks for a file at getSplashImagePath, which is the FileUtils directory plus a decoded file
     * name.
     */
    fun hasSplashImage(): Boolean {
        val file = File(getSplashImagePath())
        return file.exists()
    }

    fun getSplashImagePath(): String = FileUtils.getDir() + File.separator + StringDecoder.decode("", "")

    fun getAppWidgetBannerList(): Job = viewModelScope.launch(DispatcherProvider.io()) {
        // No banners are requested for any known channel, and bannerLiveData is then never posted.
        if (ChannelConfig.isAnyKnownChannel()) return@launch
        RetrofitHelper.request(
            url = StringDecoder.decode("", ""),
            data = SpecialEffectTopBannerRequest(52),
            callback = object : HttpCallback<HttpResult<List<SpecialEffectTopBannerConfig>>>() {
                override fun onSuccess(result: HttpResult<List<SpecialEffectTopBannerConfig>>) {
                    // Fewer than four items ends the callback without caching anything and without
                    // posting bannerLiveData.
                    if (result.data.isNullOrEmpty() || result.data.size < 4) return
                    val now = System.currentTimeMillis()
                    val template0 = result.data[0].backPicUrl
                    val template1 = result.data[1].backPicUrl
                    val template2 = result.data[2].backPicUrl
                    val template3 = result.data[3].backPicUrl
                    val flag = CacheManager.getBoolean(StringDecoder.decode("", ""))
                    var lastCheckTime = CacheManager.getLong(StringDecoder.decode("", ""))
                    // The flag is cleared once more than 30 × 60 × 1000 = 1,800,000 ms has passed
                    // since the stored time. For example, a flag set 31 minutes ago is reset here,
                    // and is set again just below only if the URLs changed.
                    if (flag && now - lastCheckTime > 30 * 60 * 1000) {
                        CacheManager.putBoolean(StringDecoder.decode("", ""), false)
                    }

                    // The old URLs are read before the new ones are written below, because the
                    // change check needs the values from before the overwrite.
                    val oldTemplate0 = CacheManager.getString(StringDecoder.decode("", ""))
                    val oldTemplate1 = CacheManager.getString(StringDecoder.decode("", ""))
                    val oldTemplate2 = CacheManager.getString(StringDecoder.decode("", ""))
                    val oldTemplate3 = CacheManager.getString(StringDecoder.decode("", ""))

                    CacheManager.putString(StringDecoder.decode("", ""), template0)
                    CacheManager.putString(StringDecoder.decode("", ""), template1)
                    CacheManager.putString(StringDecoder.decode("", ""), template2)
                    CacheManager.putString(StringDecoder.decode("", ""), template3)

                    // 模板链接有变化时置 true 并记录时间
                    val changed = oldTemplate0 != template0 || oldTemplate1 != template1 || 
                                  oldTemplate2 != template2 || oldTemplate3 != template3
                    if (changed) {
                        CacheManager.putBoolean(StringDecoder.decode("", ""), true)
                        CacheManager.putLong(StringDecoder.decode("", ""), now)
                    }
                    // Posted on every successful pass that has at least four items, whether or not
                    // the URLs changed.
                    bannerLiveData.postValue(true)
                }
            }
        )
    }

    // 启动流程：依次完成用户同步与各项配置拉取后进入主页
    fun setup(): Job = viewModelScope.launch(DispatcherProvider.io()) {
        // The three suspend calls in this chain (syncUserInfo, fetchAbValues, checkConfig) each
        // wait for their request, and every error path resumes them, so the chain still reaches
        // navigateToMain when those requests fail.
        syncUserInfo()
        UserVipManager.refreshVipFlag()
        UserVipManager.fetchUnlockInfo()
        StartupSyncManager.syncAppConfig()
        StartupSyncManager.syncMaterialConfig()
        fetchAbValues()
        UserVipManager.fetchVipFlag()
        UserVipManager.fetchFancyConfig()
        NewUserCashActivityMgr.fetchConfig()
        UserVipManager.fetchNewUserStatus()
        getBindAccountCancelConfig()
        // The returned Boolean is not read here. Later code sees the result only through the
        // values that ConfigCallback caches.
        checkConfig()
        resetSession()
        navigateToMain()
    }

}
