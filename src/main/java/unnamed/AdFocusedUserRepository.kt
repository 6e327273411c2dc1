/*
 * Wraps two callback-based HTTP requests as suspend functions that return a business-info object
 * and a wheel-configuration object. A fetch suspends and passes RetrofitHelper a success handler
 * and an error handler that share its continuation. Whichever handler runs resumes that
 * continuation. On success the data is stored in MMKV under a key from DESUtils.desCode, logged,
 * and returned. On failure, business info falls back to the cached copy, while wheel config
 * returns null. Both log builders end with the same separatorLine.
 */
package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserBusinessInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import io.reactivex.functions.Consumer

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AdFocusedUserRepository {

    /**
     * Compiled as a static field on the object, so Java callers can read it directly; both log
     * methods use it as their tag.
     */
    @JvmField
    val logTag =
            DESUtils.desCode("", "")


    /**
     * Resumes with server data on success or with readCachedBusinessInfo on failure, so a null
     * result means the request failed and no usable value was cached.
     */
    suspend fun fetchBusinessInfo(): AdFocusedUserBusinessInfo? =
        suspendCoroutine { continuation ->
            RetrofitHelper.request(
                DESUtils.desCode("", ""),
                BaseRequestData(),
                BusinessInfoSuccessHandler(continuation),
                BusinessInfoErrorHandler(continuation)
            )
        }

    /**
     * The as? cast yields null both when nothing is stored and when the stored value has a
     * different type.
     */
    fun readCachedBusinessInfo(): AdFocusedUserBusinessInfo? =
        (CacheManager.getValueFromMMKV(DESUtils.desCode("", "")) as? AdFocusedUserBusinessInfo)

    fun saveBusinessInfoLog(info: AdFocusedUserBusinessInfo) {


        val stringBuilder = StringBuilder()

        val line1 = DESUtils.desCode("", "")
        val line2 = DESUtils.desCode("", "") + info.adFocusedUser
        val line3 = DESUtils.desCode("", "") + info.vipLoginPop
        val line4 = DESUtils.desCode("", "") + info.detainmentPop
        val line5 = DESUtils.desCode("", "") + info.detainmentPopNum
        val line6 = separatorLine()

        // 将所有行添加到 StringBuilder
        stringBuilder.append(line1).append("\n")
        stringBuilder.append(line2).append("\n")
        stringBuilder.append(line3).append("\n")
        stringBuilder.append(line4).append("\n")
        stringBuilder.append(line5).append("\n")
        // The separator gets no trailing newline, so the message is five newline-terminated lines
        // followed by the separator.
        stringBuilder.append(line6)

        // 生成最终的字符串
        val result = stringBuilder.toString()


        Logger.logInfo(logTag, result)
    }

    suspend fun fetchWheelConfig(): AdFocusedUserActivityWheelConfig? =
        suspendCoroutine { continuation ->
            RetrofitHelper.request(
                DESUtils.desCode("", ""),
                BaseRequestData(),
                WheelConfigSuccessHandler(continuation),
                WheelConfigErrorHandler(continuation)
            )
        }

    fun readCachedWheelConfig(): AdFocusedUserActivityWheelConfig? =
        (CacheManager.getValueFromMMKV(DESUtils.desCode("", "")) as? AdFocusedUserActivityWheelConfig)

    // 日志末尾的分隔行，由100段拼接而成
    fun separatorLine(): String {
        val builder = StringBuilder()
        // Appends the same segment 100 times, so a 3-character segment gives a 300-character line.
        for (i in 1..100) {
            builder.append(DESUtils.desCode("", ""))
        }
        return builder.toString()
    }

    fun saveWheelConfigLog(config: AdFocusedUserActivityWheelConfig) {
        val logBuilder = StringBuilder()
        logBuilder.append(DESUtils.desCode("", ""))

      // Logged as a boolean: haveDrawVip of 2 prints true and 0 prints false.
      logBuilder.append("\n").append(DESUtils.desCode("", "") + (config.haveDrawVip != 0))
      logBuilder.append("\n").append(DESUtils.desCode("", "") + config.haveNeedVipNum)
      logBuilder.append("\n").append(DESUtils.desCode("", "") + config.haveVipNum)
      logBuilder.append("\n").append(DESUtils.desCode("", "") + config.remainDraw)
      logBuilder.append("\n").append(DESUtils.desCode("", "") + config.totalDrawNum)
      logBuilder.append("\n").append(DESUtils.desCode("", "") + config.freeUseMaterial)
      logBuilder.append("\n").append(DESUtils.desCode("", "") + config.winConfigResponse.name)
      // Inverted test: newUserStatus of 0 prints true, and any other value prints false.
      logBuilder.append("\n").append(DESUtils.desCode("", "") + (config.newUserStatus == 0))

      logBuilder.append("\n").append(separatorLine())

        Logger.logInfo(logTag, logBuilder.toString())


    }

    private class BusinessInfoSuccessHandler(
            private val continuation: Continuation<AdFocusedUserBusinessInfo?>
    ) : HttpCallback<HttpResult<AdFocusedUserBusinessInfo>>() {


        override fun onSuccess(result: HttpResult<AdFocusedUserBusinessInfo>) {

            val businessInfo: AdFocusedUserBusinessInfo = result.data
            // The cache write and the log both happen before resume, so the suspended caller
            // continues only after both calls have run.
            CacheManager.putValueToMMKV(
                DESUtils.desCode("", ""),
                businessInfo
            )
            saveBusinessInfoLog(businessInfo)
            // A continuation from suspendCoroutine may be resumed only once; a second resume
            // throws IllegalStateException.
            continuation.resume(businessInfo)

        }
    }


    // 请求失败时返回缓存的值
    private class BusinessInfoErrorHandler(private val continuation: Continuation<AdFocusedUserBusinessInfo?>) :
        Consumer<Any?> {
        override fun accept(t: Any?) {
            val throwable: Throwable = t as Throwable;
            // Falls back to the last cached success, which is null if none was stored or the
            // stored value has another type.
            val cachedValue = readCachedBusinessInfo()
            continuation.resume(cachedValue)
        }
    }

    private class WheelConfigSuccessHandler(
            private val continuation: Continuation<AdFocusedUserActivityWheelConfig?>
    ) : HttpCallback<HttpResult<AdFocusedUserActivityWheelConfig>>() {


        override fun onSuccess(result: HttpResult<AdFocusedUserActivityWheelConfig>) {
            val wheelConfig: AdFocusedUserActivityWheelConfig = result.data
            saveWheelConfigLog(wheelConfig);
            // Unlike the business-info path, logging runs before the cache write here.
            CacheManager.putValueToMMKV(
                DESUtils.desCode("", ""),
                wheelConfig
            )
            continuation.resume(wheelConfig)
        }
    }

    private class WheelConfigErrorHandler(private val continuation: Continuation<AdFocusedUserActivityWheelConfig?>) :
        Consumer<Any?> {
        override fun accept(t: Any?) {
            val throwable: Throwable = t as Throwable;
            // There is no cache fallback on this path: any failure yields null even when
            // readCachedWheelConfig would return a value.
            continuation.resume(null);
        }
    }
}
