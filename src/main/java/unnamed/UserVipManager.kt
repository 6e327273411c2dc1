/*
 * Keeps the signed-in user's VIP state, session data and assorted ad and free-material counters in
 * CacheManager, and refreshes them from the server through RetrofitHelper. Plain getters read
 * cached values with fixed defaults, while fetch methods send a BaseRequestData request and write
 * the reply into the cache from small callback classes. Each suspend fetcher wraps a request in
 * suspendCoroutine and hands the continuation to a success callback and an error consumer. Both of
 * these resume it with a value, so a failure reaches the caller as a fallback value instead of an
 * exception. saveLoginSession sets the in-memory isVip flag and posts it to vipLiveData;
 * refreshVipFlag recomputes the flag from the cached LoginResponse without posting.
 */
package unnamed

import android.text.TextUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.MaterialCarryOneResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.module.user.NewUserStatusBean
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.module.user.bean.UnLockByWatchAdDirectlyResponse
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.module.main.main.bean.FancyConfigResponse
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * As a Kotlin object this is one process-wide instance; isVip and newUserSubscription live only in
 * memory and start as false after each process start.
 */
object UserVipManager {

    /**
     * Written by saveLoginSession and refreshVipFlag; shouldShowAd reads it directly, so it stays
     * false until one of them runs.
     */
    @JvmField
    var isVip: Boolean = false

    /**
     * Filled only from the fancy-config reply and read through isNewUserSubscribed.
     */
    private var newUserSubscription: Boolean = false

    @JvmField
    val configKey = StringDecoder.decode("", "")

    @JvmField
    val freeMaterialNumKey = StringDecoder.decode("", "")

    @JvmField
    val materialCarryKey = StringDecoder.decode("", "")

    @JvmField
    val vipLiveData = UnPeekLiveData<Boolean>()

    fun getVipLiveData(): ProtectedUnPeekLiveData<Boolean> = vipLiveData

    /** The signed-in user's VIP flag, as the server last answered it (see [saveLoginSession]). */
    fun isVip(): Boolean = isVip

    fun getUserId(): String {
        return CacheManager.getString(AppConstants.CURRENT_USER_ID_KEY)
    }

    fun isLoggedIn(): Boolean {
        // Logged in means only that a non-empty token is cached; the token is not checked with the
        // server here.
        return isNonEmptyString(CacheManager.getString(AppConstants.USER_TOKEN_KEY))
    }

    fun isGuestUser(): Boolean {
        // A stored value of 0 counts as a guest.
        return CacheManager.getIntOrZero(StringDecoder.decode("", "")) == 0
    }

    fun getUserStatus(): Int {
        // Returns -1 when no status has been stored.
        return CacheManager.getInt(StringDecoder.decode("", ""), -1)
    }

    fun isNewUserSubscribed(): Boolean {
        return newUserSubscription
    }

    /**
     * The reply's userFreeMaterialNum is cached; errors go to handleIgnoredError, whose body is
     * empty, so a failure leaves the old count in place.
     */
    fun fetchUnlockInfo() {
        RetrofitHelper.requestWithErrorHandler(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : HttpCallback<HttpResult<UnLockByWatchAdDirectlyResponse>>() {
                override fun onSuccess(t: HttpResult<UnLockByWatchAdDirectlyResponse>) {
                    CacheManager.putInt(
                        StringDecoder.decode("", ""),
                        t.data.userFreeMaterialNum
                    )
                }
            },
            { error -> handleIgnoredError(error) })
    }

    // On success the cached free count is lowered by one; on error the cached count is returned as is.
    suspend fun decrementFreeNum(): Int = suspendCoroutine { continuation ->
        RetrofitHelper.requestWithErrorHandler(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            FreeNumDecrementCallback(continuation),
            FreeNumErrorConsumer(continuation)
        )
    }

    /**
     * The new count is derived from the cache, not from the reply: if getFreeNum returns 3, then 2
     * is stored and returned. With nothing cached, the default of -1 gives -2.
     */
    class FreeNumDecrementCallback(private val continuation: Continuation<Int>) :
        HttpCallback<HttpResult<Unit>>() {
        override fun onSuccess(t: HttpResult<Unit>) {
            val newNum = getFreeNum() - 1
            CacheManager.putInt(StringDecoder.decode("", ""), newNum)
            continuation.resume(newNum)
        }
    }

    /**
     * Resumes with the current getFreeNum value, so a failed request returns the unchanged count;
     * this is -1 when nothing is cached.
     */
    class FreeNumErrorConsumer(private val continuation: Continuation<Int>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(e: Throwable) {
            continuation.resume(getFreeNum())
        }
    }

    /**
     * Runs only while isFirstLaunch is true, which is also the answer when that flag was never
     * stored.
     */
    fun fetchNewUserStatus() {
        if (!isFirstLaunch()) return
        RetrofitHelper.requestWithErrorHandler(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            NewUserStatusCallback(),
            { error -> handleIgnoredErrorSilently(error) })
    }

    class NewUserStatusCallback : HttpCallback<HttpResult<NewUserStatusBean>>() {
        override fun onSuccess(t: HttpResult<NewUserStatusBean>) {
            // A server userStatus of 0 stores true through setVipFlag; any other status stores
            // false.
            updateNewUserStatus(UserVipManager, t.data.userStatus == 0)
        }
    }

    fun getLoginResponse(): LoginResponse? {
        val cached = CacheManager.getObject(StringDecoder.decode("", ""))
        // Returns null both when nothing is cached and when the cached object has another type.
        return if (cached != null && cached is LoginResponse) cached else null
    }

    fun isVipActive(): Boolean {
        val response = getLoginResponse()
        // Active means a positive vip level and a non-empty expiry string; the expiry is never
        // compared with the current time.
        return response != null && response.vip > 0 && !TextUtils.isEmpty(response.vipExpireTime)
    }

    fun isVipOrGuest(): Boolean {
        val response = getLoginResponse()
        val guest = isGuestUser()
        // Guest with a cached response gives isVipActive(); guest without one gives false; a
        // non-guest gives true whatever the cache holds.
        return if (guest && response != null) {
            isVipActive()
        } else {
            !guest
        }
    }

    /**
     * isVipNow lets a caller count VIP as active before the cache reflects it. The result also
     * needs a cached response and a phone that passes isEmptyString, so a VIP user with a phone
     * number gets false.
     */
    fun canUseVip(isVipNow: Boolean = false): Boolean {
        val response = getLoginResponse() ?: return false
        val vipActive = isVipNow || isVipActive()
        return vipActive && isEmptyString(response.phone)
    }

    fun refreshVipFlag() {
        val cached = CacheManager.getObject(StringDecoder.decode("", ""))
        if (cached != null && cached is LoginResponse) {
            // Uses the same rule as isVipActive, but vipLiveData observers are not notified, and a
            // missing or mistyped cache entry leaves isVip unchanged.
            isVip = cached.vip > 0 && !TextUtils.isEmpty(cached.vipExpireTime)
        }
    }

    fun saveLoginSession(
        response: LoginResponse?,
        override1: Boolean = false,
        override2: Boolean = false
    ) {
        if (response == null) return

        // With override1 false, the cached token is written back unchanged, so only override1
        // replaces it with the reply's accessToken; a null token skips the write.
        val token = if (override1) {
            response.accessToken
        } else {
            CacheManager.getString(AppConstants.USER_TOKEN_KEY)
        }
        if (token != null) {
            CacheManager.putString(AppConstants.USER_TOKEN_KEY, token)
        }

        // The same choice applies to the user id, and each non-null id is also handed to rqBG
        // whenever getInnerBuy returns an object.
        val userId = if (override2) {
            response.userId
        } else {
            CacheManager.getString(AppConstants.CURRENT_USER_ID_KEY)
        }
        if (userId != null) {
            CacheManager.putString(AppConstants.CURRENT_USER_ID_KEY, userId)
            BuildFlags.getInnerBuy()?.rqBG(userId)
        }

        isVip = response.vip > 0 && !TextUtils.isEmpty(response.vipExpireTime)
        // postValue delivers to observers later on the main thread, so isVip is already set by the
        // time they run.
        vipLiveData.postValue(isVip)

        CacheManager.putObject(StringDecoder.decode("", ""), response)
        CacheManager.putBoolean(StringDecoder.decode("", ""), false)
        CacheManager.putInt(StringDecoder.decode("", ""), response.registerType)
        // The event is posted only after all cache writes above, so listeners read the new
        // session.
        AppEventBus.getInstance().post(EventMessage(10032, ""))
    }

    fun setVipFlag(value: Boolean) {
        CacheManager.putBoolean(StringDecoder.decode("", ""), value)
    }

    fun updateNewUserStatus(userVipManager: UserVipManager, value: Boolean) {
        userVipManager.setVipFlag(value)
    }

    fun saveMaterialCarry(value: MaterialCarryOneResponse) {
        CacheManager.putObject(materialCarryKey, value)
    }

    fun setNewUserSubscription(value: Boolean) {
        newUserSubscription = value
    }

    fun isAdReady(): Boolean {
        return AbTestFlags.instance.isUserAddAdScene() &&
                CacheManager.containsKey(StringDecoder.decode("", ""))
    }

    fun hasFreeNum(): Boolean {
        return getFreeNum() > 0
    }

    fun getMaterialCarry(): MaterialCarryOneResponse {
        val cached = CacheManager.getObject(materialCarryKey)
        // The elvis binds to the else branch, so the result is the cached object or a fresh
        // default, never null.
        return if (cached is MaterialCarryOneResponse) cached else null
            ?: MaterialCarryOneResponse()
    }

    fun fetchGetConfig() {
        // Uses request without an error handler, so only a successful reply reaches
        // ConfigCallback.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            GetConfigRequest(StringDecoder.decode("", "")),
            ConfigCallback()
        )
    }

    /**
     * Resolves with the server's boolean after caching it, or false on error. Unlike
     * fetchVipStatus, it has no same-day shortcut.
     */
    suspend fun fetchVipFlag(): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.requestWithErrorHandler(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            VipStatusCallback(continuation),
            VipCheckErrorConsumer(continuation)
        )
    }

    /**
     * Resumes with Unit on both success and error, so awaiting callers continue either way; after
     * a failure the previously cached config values remain.
     */
    suspend fun fetchFancyConfig(): Unit = suspendCoroutine { continuation ->
        RetrofitHelper.requestWithErrorHandler(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            FancyConfigCallback(continuation),
            UnitErrorConsumer(continuation)
        )
    }

    class VipCheckErrorConsumer(private val continuation: Continuation<Boolean>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(error: Throwable) {
            Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + error)
            continuation.resume(false)
        }
    }

    class VipStatusCallback(private val continuation: Continuation<Boolean>) : HttpCallback<HttpResult<Boolean>>() {
        override fun onSuccess(t: HttpResult<Boolean>) {
            CacheManager.putBoolean(StringDecoder.decode("", ""), t.data)
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.data)
            continuation.resume(t.data)
        }
    }

    // Reuses the cached flag when it was stored today, otherwise asks the server.
    suspend fun fetchVipStatus(): Boolean = suspendCoroutine { continuation ->
        val savedDay = CacheManager.getInt(StringDecoder.decode("", ""), -1)
        val savedVip = CacheManager.getBoolean(StringDecoder.decode("", ""), false)

        // A flag stored today is returned without a request; any other saved day, including the
        // default of -1, triggers a request.
        if (savedDay == DateTimeUtils.getCurrentDay()) {
            continuation.resume(savedVip)
        } else {
            // On failure the flag read above is returned, which is false if it was never stored.
            RetrofitHelper.requestWithErrorHandler(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                VipBooleanCallback(continuation),
                DefaultValueErrorConsumer(continuation, savedVip)
            )
        }
    }

    class VipBooleanCallback(private val continuation: Continuation<Boolean>) : HttpCallback<HttpResult<Boolean>>() {
        override fun onSuccess(t: HttpResult<Boolean>) {
            val vip = t.data
            CacheManager.putBoolean(StringDecoder.decode("", ""), vip)
            // The day is stored only for a true answer, so after a false answer the next call asks
            // the server again.
            if (vip) {
                CacheManager.putInt(StringDecoder.decode("", ""), DateTimeUtils.getCurrentDay())
            }
            continuation.resume(vip)
        }
    }

    fun getFreeNum(): Int {
        // Returns -1 when nothing is stored, which makes hasFreeNum false.
        return CacheManager.getInt(StringDecoder.decode("", ""), -1)
    }

    fun handleIgnoredError(t: Throwable) {}

    fun handleIgnoredErrorSilently(t: Throwable) {}

    fun saveAdPlatformActiveTime(time: Int) {
        CacheManager.putInt(StringDecoder.decode("", ""), time)
    }

    class ConfigCallback : HttpCallback<HttpResult<GetConfigResponse>>() {
        override fun onSuccess(t: HttpResult<GetConfigResponse>) {
            val value = t.data.value
            // An empty value leaves the stored flag as it was; otherwise the flag is true only
            // when value equals the decoded constant.
            if (isNonEmptyString(value)) {
                CacheManager.putBoolean(StringDecoder.decode("", ""), value == StringDecoder.decode("", ""))
            }
        }
    }

    fun saveFreeMaterialNum(num: Int) {
        CacheManager.putInt(freeMaterialNumKey, num)
    }

    /**
     * The default here is 0, unlike the -1 used by getFreeNum.
     */
    fun getFreeMaterialNum(): Int {
        return CacheManager.getInt(freeMaterialNumKey, 0)
    }

    fun shouldShowAd(): Boolean {
        // Ads are shown only when the build is not ad-free and the in-memory isVip is false.
        return !BuildFlags.isAdFreeBuild() && !isVip
    }

    fun isFirstLaunch(): Boolean {
        return CacheManager.getBoolean(StringDecoder.decode("", ""), true)
    }

    fun isPopupShown(): Boolean {
        return CacheManager.getBoolean(StringDecoder.decode("", ""), false)
    }

    fun setVipFlagTrue() {
        CacheManager.putBoolean(StringDecoder.decode("", ""), true)
    }

    class FancyConfigCallback(private val continuation: Continuation<Unit>) : HttpCallback<HttpResult<FancyConfigResponse>>() {
        override fun onSuccess(t: HttpResult<FancyConfigResponse>) {
            CacheManager.putInt(StringDecoder.decode("", ""), t.data.firstTime)
            CacheManager.putInt(StringDecoder.decode("", ""), t.data.gapTime)
            CacheManager.putInt(StringDecoder.decode("", ""), t.data.coldStartPopAdTimeConfig)
            // Null fields from the server are stored as 0.
            CacheManager.putInt(StringDecoder.decode("", ""), t.data.signPopWindowClickTriggerAdPower ?: 0)
            CacheManager.putInt(StringDecoder.decode("", ""), t.data.doubleRewardAutoDrawTime ?: 0)
            saveAdPlatformActiveTime(t.data.adPlatfromActiveTime ?: 0)
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.data.adPlatfromActiveTime)
            // Only a status of exactly 1 counts as subscribed.
            setNewUserSubscription(t.data.newUserSubscriptionStatus == 1)
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + isNewUserSubscribed())
            // A missing userAutoGetCashTime is stored as 5, not 0 like the fields above.
            CacheManager.putInt(StringDecoder.decode("", ""), t.data.userAutoGetCashTime ?: 5)
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + t.data.userAutoGetCashTime + "")
            continuation.resume(Unit)
        }
    }

    class UnitErrorConsumer(private val continuation: Continuation<Unit>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(error: Throwable) {
            continuation.resume(Unit)
        }
    }

    /**
     * default is captured when the request starts, so the error path returns the flag as it was
     * read before the call.
     */
    class DefaultValueErrorConsumer(private val continuation: Continuation<Boolean>, private val default: Boolean) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(error: Throwable) {
            continuation.resume(default)
        }
    }
}
