/*
 * Keeps the new-user cash activity state. Suspending requests wrap callback-based HTTP calls, and
 * the fetched config is cached. Reward eligibility is answered from that cached config. A reward
 * claim re-fetches the config before it returns the amount. The recent VIP record lives in a
 * mutable field that its callback sets.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardTypeRequest
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import kotlin.coroutines.suspendCoroutine
import unnamed.ActivityPreloader
import unnamed.CacheManager
import unnamed.Logger
import unnamed.StringDecoder

object NewUserCashActivityMgr {

    @JvmField
    val cacheKey = StringDecoder.decode("", "")

    /**
     * This scope is created lazily and shared with the reward callback, which uses it to launch
     * the config refresh after a reward.
     */
    val netScope: AndroidScope by lazy {
        AndroidScope()
    }

    fun initialize(application: Context) {
        Logger.logDebug(cacheKey, StringDecoder.decode("", ""))
        ActivityPreloader.preload(application)
    }

    /**
     * Starts the VIP record request without waiting for it, then suspends until the config
     * callback or the error consumer resumes; an empty body or a failure yields null.
     */
    suspend fun fetchConfig(): NewUserCashActivityConfig? = suspendCoroutine { continuation ->
        requestRecentVipRecord()
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            ActivityConfigCallback(continuation),
            ContinuationErrorConsumer(continuation)
        )
    }

    fun requestRecentVipRecord() {
        // The result reaches recentVipRecord through the callback; a failure leaves the previous
        // value in place.
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(), RecentVipRecordCallback()) {
            // 请求失败时不做处理
        }
    }

    var recentVipRecord: RecentVipRecordResponse? = null
    /**
     * 用户是否处于活跃模式，1-活跃，其他-非活跃状态
     */
    fun isUserActive(config: NewUserCashActivityConfig? = getCachedConfig()) = (config?.userStatus ?: -1) == 1

    fun getCachedConfig(): NewUserCashActivityConfig? {
        // Any exception, including a failed cast when nothing is cached, yields null.
        return try {
            CacheManager.get(StringDecoder.decode("", "")) as NewUserCashActivityConfig
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun requestReward(rewardType: NewUserCashRewardType, isDouble: Boolean = false): String? = suspendCoroutine { continuation ->
        val api = if (isDouble) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        RetrofitHelper.request(api, NewUserCashRewardTypeRequest(rewardType.type), RewardSuccessCallback(continuation), RewardErrorConsumer(continuation))
    }

    fun isRewardEnabled(rewardType: NewUserCashRewardType): Boolean {
        // With no cached config, nothing is enabled; each type checks one flag for 1, the last two
        // types share a flag, and others are false.
        val newUserCashConfig = getCachedConfig() ?: return false
        return when (rewardType) {
            NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> {
                Logger.logError(cacheKey, StringDecoder.decode("", ""))
                newUserCashConfig.userMsgPushCashStatus == 1
            }
            NewUserCashRewardType.PINNED_NOTIFICATION -> newUserCashConfig.userFixedPushCashStatus == 1
            NewUserCashRewardType.PUSH_DIALOG -> newUserCashConfig.userDesktopPushPopWindowCashStatus == 1
            NewUserCashRewardType.WALLPAPER_FLOAT_BALL -> newUserCashConfig.userLevitatedSphereCashStatus == 1
            NewUserCashRewardType.HUNDRED_CASH, NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW -> {
                return newUserCashConfig.userDesktopUnloadToolCashStatus == 1
            }
            else -> false
        }
    }
}
