/*
 * Wraps RetrofitHelper sign-in calls as suspend functions. fetchSignConfig and fetchMoney suspend
 * until one success callback or error consumer resumes the continuation, with null meaning missing
 * data or failure. A config that is fetched successfully is stored in CacheManager under a key
 * produced by StringDecoder; a null body or an error removes that entry. As a result,
 * loadCachedSignConfig reflects the outcome of the last fetch. The reward lookups and status
 * checks use an explicit config when given one, else that cache.
 */
package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.module.sign.bean.SignReward
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 统一管理签到配置与签到动作。
 */
object SignManager {

    /**
     * 拉取最新签到配置并写入缓存。
     */
    suspend fun fetchSignConfig(): SignConfig? = suspendCoroutine { continuation ->
        val endpoint = "".let { encoded -> StringDecoder.decode(encoded, "") }
        // The coroutine stays suspended until one of the two handlers resumes it; suspendCoroutine
        // throws if a continuation is resumed twice.
        RetrofitHelper.request(
            endpoint,
            BaseRequestData(),
            ConfigSuccessCallback(continuation),
            ConfigErrorHandler(continuation),
        )
    }

    /**
     * 从缓存中读取已存储的签到配置。
     */
    fun loadCachedSignConfig(): SignConfig? {
        return try {
            // A missing entry, or one that is not a SignConfig, leads to the thrown exception,
            // which the catch turns into null.
            val cached = CacheManager.get("".let { encoded -> StringDecoder.decode(encoded, "") })
            if (cached is SignConfig) cached else throw NullPointerException("".let { encoded -> StringDecoder.decode(encoded, "") })
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 发起签到并返回领取金额。
     */
    suspend fun fetchMoney(isDouble: Boolean = false): String? = suspendCoroutine { continuation ->
        val endpoint = (if (isDouble) "" else "").let { encoded -> StringDecoder.decode(encoded, "") }
        // isDouble selects which encoded endpoint is decoded; both paths share the same handlers.
        RetrofitHelper.request(
            endpoint,
            BaseRequestData(),
            RewardSuccessCallback(continuation),
            RewardErrorHandler(continuation),
        )
    }

    /**
     * 根据配置与签到索引获取当天的奖励金额。
     * index 从 1 开始。
     */
    fun getDayReward(index: Int, config: SignConfig? = null): String {
        // An explicit config wins over the cache; with neither, the method returns early without a
        // reward.
        val signConfig = config ?: loadCachedSignConfig() ?: return ""
        // Example: index 3 gives thirdDay; 0, 8 or any value outside 1 to 7 gives the decoded
        // fallback.
        return when (index) {
            1 -> signConfig.firstDay
            2 -> signConfig.secondDay
            3 -> signConfig.thirdDay
            4 -> signConfig.fourthDay
            5 -> signConfig.fifthDay
            6 -> signConfig.sixthDay
            7 -> signConfig.seventhDay
            else -> "".let { encoded -> StringDecoder.decode(encoded, "") }
        }
    }

    /**
     * 获取 index 下一天的奖励金额，index=1 表示第二天，index=6 表示第七天。
     */
    fun getDayRewardFromOffset(index: Int, config: SignConfig? = null): String {
        val signConfig = config ?: loadCachedSignConfig() ?: return ""
        // Shifted by one day: index 3 gives fourthDay, index 6 gives seventhDay, and 7 or above
        // gives the decoded fallback.
        return when (index) {
            1 -> signConfig.secondDay
            2 -> signConfig.thirdDay
            3 -> signConfig.fourthDay
            4 -> signConfig.fifthDay
            5 -> signConfig.sixthDay
            6 -> signConfig.seventhDay
            else -> "".let { encoded -> StringDecoder.decode(encoded, "") }
        }
    }

    /** 活动状态是否开启。 */
    fun isActivityEnabled(config: SignConfig? = null): Boolean {
        // Without any config the activity counts as enabled; with one, only activityStatus equal
        // to 1 counts.
        val signConfig = config ?: loadCachedSignConfig() ?: return true
        return signConfig.activityStatus == 1
    }

    /** 个人是否允许签到。 */
    fun isUserSignEnabled(config: SignConfig? = null): Boolean {
        if (!isActivityEnabled(config)) return true
        // Reaching this line with no config anywhere also yields true.
        val signConfig = config ?: loadCachedSignConfig() ?: return true
        return signConfig.userStatus == 1
    }

    /**
     * 签到配置请求成功回调。
     */
    private class ConfigSuccessCallback(
        private val continuation: Continuation<SignConfig?>,
    ) : HttpCallback<HttpResult<SignConfig>>() {
        override fun onSuccess(response: HttpResult<SignConfig>) {
            val data = response.data
            // A body without data clears the cached config so later reads fall back to null.
            if (data == null) {
                CacheManager.remove("".let { encoded -> StringDecoder.decode(encoded, "") })
                continuation.resume(null)
            } else {
                // The cache is written before resuming, so code after the suspend call already
                // sees the new config through loadCachedSignConfig.
                CacheManager.put("".let { encoded -> StringDecoder.decode(encoded, "") }, data)
                continuation.resume(data)
            }
        }
    }

    /**
     * 配置请求失败时清除缓存并回退。
     */
    private class ConfigErrorHandler(
        private val continuation: Continuation<SignConfig?>,
    ) : Consumer<Throwable> {
        /**
         * Any failure clears the cache and resumes with null instead of throwing into the
         * coroutine.
         */
        override fun accept(throwable: Throwable) {
            CacheManager.remove("".let { encoded -> StringDecoder.decode(encoded, "") })
            continuation.resume(null)
        }
    }

    /**
     * 签到成功回调。
     */
    private class RewardSuccessCallback(
        private val continuation: Continuation<String?>,
    ) : HttpCallback<HttpResult<SignReward>>() {
        override fun onSuccess(response: HttpResult<SignReward>) {
            val reward = response.data
            // A response without data is treated like a failed sign-in and yields null.
            if (reward == null) {
                continuation.resume(null)
            } else {
                continuation.resume(reward.money)
            }
        }
    }

    /**
     * 签到失败时统一回退。
     */
    private class RewardErrorHandler(
        private val continuation: Continuation<String?>,
    ) : Consumer<Throwable> {
        /**
         * The error is discarded; callers see only null and cannot tell failure apart from an
         * empty response.
         */
        override fun accept(throwable: Throwable) {
            continuation.resume(null)
        }
    }
}
