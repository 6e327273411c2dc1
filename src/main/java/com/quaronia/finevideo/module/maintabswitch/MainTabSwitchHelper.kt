/*
 * Loads an ad for MainActivity and decides on each tab switch whether to show it. start() must run
 * first: it sets loadStarted, calls loadAd() and adds a lifecycle observer that destroys the ad on
 * ON_DESTROY. The listener callbacks keep adLoaded current, retry failed loads and reload after
 * each close. tryShowAd() reads that state, along with lastShowTime and curingClick, to choose
 * whether to show.
 */
package com.quaronia.finevideo.module.maintabswitch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quaronia.finevideo.ui.activity.MainActivity
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.Logger
import unnamed.StringDecoder

/**
 *
 * @Description MainActivity tab切换广告
 */
class MainTabSwitchHelper(val activity: MainActivity) {
    /**
     * minIntervalMillis is 8000 ms between shows, and maxRetryCount caps how many times a failed
     * load is retried.
     */
    companion object {
        // 记录日志
        @JvmField
        val logTag = StringDecoder.decode("", "")

        // 8秒
        const val minIntervalMillis = 8 * 1000L

        // 重试3次
        const val maxRetryCount = 3
    }

    // tab切换广告触发的来源
    fun tryShowAd(from: Int) {
        // 没有启动
        if (!loadStarted) {
            return
        }
        // 来源为2时不展示
        if (from == 2) {
            Logger.logError(
                logTag,
                StringDecoder.decode("", "")
            )
            return
        }
        // 时间间隔 < 8秒
        if (System.currentTimeMillis() - lastShowTime < minIntervalMillis) {
            // Example: a show at t=10000 and a switch at t=15000 give 5000 < 8000, so the switch
            // is skipped. Because lastShowTime starts at 0, the first switch passes this check.
            Logger.logError(
                logTag,
                StringDecoder.decode("", "")
            )
            return
        }
        // 引导点击带来的切换不展示
        if (curingClick) {
            // The flag is consumed here, so only the one switch that follows is skipped.
            curingClick = false
            return
        }
        // 广告已加载
        if (adLoaded) {
            // adLoaded is cleared only in onAdClosed, so a shown ad still counts as loaded until
            // it is closed.
            ad?.show(activity)
        } else {
            Logger.logError(
                logTag,
                StringDecoder.decode("", "")
            )
            return
        }
        // The time is recorded only after a show, so rejected switches do not restart the
        // interval.
        lastShowTime = System.currentTimeMillis()
        Logger.logDebug(
            logTag,
            StringDecoder.decode("", "")
        )
    }

    // 广告实例
    private var ad: AdManager? = null

    // 是否已经初始化
    private var loadStarted: Boolean = false
    // 最后展示时间
    private var lastShowTime: Long = 0L
    // 广告加载完毕
    private var adLoaded = false

    // 重试次数
    private var retryCount = 0

    // 新手引导被点击：下一次tab切换不展示广告
    private var curingClick = false

    fun setCuringClick(isClick: Boolean) {
        curingClick = isClick
    }

    // 加载广告
    fun loadAd() {
        // The previous instance is destroyed before it is replaced, so one AdManager is held at a
        // time.
        ad?.destroy()
        val adConfig = AdProductConfig(StringDecoder.decode("", ""))
        ad = AdManager(activity, adConfig).apply {
            setAdListener(object : AdListener {

                override fun onAdFailed(msg: String?) {
                    // 广告加载失败
                    Logger.logError(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + msg
                    )
                    // Example: the first three failures raise retryCount to 1, 2 and 3 and reload
                    // each time. On the fourth failure, 3 < 3 is false, so it only logs.
                    if (retryCount < maxRetryCount) {
                        retryCount++
                        ad?.load()
                        Logger.logDebug(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    } else {
                        Logger.logError(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    }
                }

                // Closing builds a fresh instance through loadAd(), so a later switch can show a
                // new ad.
                override fun onAdClosed() {
                    adLoaded = false
                    loadAd()
                }

                override fun onAdLoaded() {
                    adLoaded = true
                    Logger.logDebug(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
            })
        }
        ad?.load()
    }

    fun start() {
        // This guard makes start() run its load and add its observer once.
        if (loadStarted) {
            return
        }
        // 页面已销毁，则不需要下面操作
        if (activity.isDestroyed || activity.isFinishing) {
            // If the activity is already finishing, loadStarted stays false, so tryShowAd() keeps
            // returning early.
            return
        }
        // 1、启动标识
        loadStarted = true
        // 2、立马启动加载广告
        loadAd()
        // 3、监听页面生命周期
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Setting ad to null turns later ad?.show and ad?.load calls into no-ops.
                    ad?.destroy()
                    ad = null
                }
            }

        })

    }

}
