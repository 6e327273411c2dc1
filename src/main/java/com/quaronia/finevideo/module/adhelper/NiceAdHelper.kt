/*
 * Wraps an AdManager in a callback registry. onAdLoaded marks the ad loaded and shows it when
 * autoShow or a pending show is set; onRewardVerified marks the view earned; onAdClosed releases
 * the manager, then runs the complete, reward, one-shot show and close callbacks. Many setters are
 * aliases that add to the same lists; listed callbacks stay registered across ads, while
 * showCallback is cleared after one close.
 */
package com.quaronia.finevideo.module.adhelper

import android.app.Activity
import unnamed.AdContainerHolder
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdShowRecord

/**
 * A rewarded video ad for one placement. The reward callbacks run when the ad is closed after it
 * was watched to the end; a closed ad is used up, and loadAd() asks for a new one.
 */
class NiceAdHelper(private val activity: Activity?, val productId: String) {
    /**
     * init only affects a manager built afterwards, since prepare() passes these at construction
     * and skips when one exists.
     */
    private var config = AdProductConfig(productId)
    private var options = AdContainerHolder()
    private var ad: AdManager? = null
    private var loaded = false
    private var autoShow = false
    /**
     * Set when show() runs before loading ends; onAdLoaded then shows.
     */
    private var showPending = false
    /**
     * Reset on each show, set by onRewardVerified and read once at close.
     */
    private var rewarded = false
    private var showCallback: ((Boolean) -> Boolean)? = null

    private val completeCallbacks = mutableListOf<() -> Unit>()
    private val failCallbacks = mutableListOf<() -> Unit>()
    private val showCallbacks = mutableListOf<() -> Unit>()
    private val loadedCallbacks = mutableListOf<() -> Unit>()
    private val closeCallbacks = mutableListOf<() -> Unit>()
    private var rewardCallback: ((Boolean) -> Unit)? = null

    private val listener = object : AdListener {
        override fun onAdLoaded() {
            loaded = true
            // Iterates a copy so a callback can register more callbacks without breaking the loop.
            loadedCallbacks.toList().forEach { it() }
            if (autoShow || showPending) show()
        }

        override fun onAdFailed(msg: String?) = failed()

        override fun onAdShowFailed() = failed()

        override fun onAdShowed() {
            rewarded = false
            showCallbacks.toList().forEach { it() }
        }

        override fun onRewardVerified() {
            rewarded = true
        }

        override fun onAdClosed() {
            // Read before release(); e.g. closing early leaves it false, so complete callbacks are
            // skipped, the reward and show callbacks get false, and close callbacks still run.
            val watched = rewarded
            // Released before the callbacks, so one that calls show() or loadAd() builds a fresh
            // manager.
            release()
            if (watched) completeCallbacks.toList().forEach { it() }
            rewardCallback?.invoke(watched)
            showCallback?.invoke(watched)
            showCallback = null
            closeCallbacks.toList().forEach { it() }
        }
    }

    /**
     * Returns a new config only; pass it to init for it to take effect.
     */
    fun buildConfig(productId: String) = AdProductConfig(productId)

    fun defaultOptions() = AdContainerHolder()

    fun init(config: AdProductConfig, options: AdContainerHolder) {
        this.config = config
        this.options = options
    }

    fun prepare() {
        if (ad == null) ad = AdManager(activity, config, options, listener)
    }

    fun loadAd() {
        // Skips only when a built manager has already loaded; otherwise it builds one if needed
        // and loads.
        if (ad != null && loaded) return
        prepare()
        ad?.load()
    }

    fun setAutoShow(autoShow: Boolean) {
        this.autoShow = autoShow
        // autoShow stays on, so every later load also shows itself.
        if (autoShow) {
            if (loaded) show() else loadAd()
        }
    }

    /** Shows the ad, loading it first when needed. */
    fun show() {
        if (loaded) {
            showPending = false
            ad?.show(activity)
        } else {
            showPending = true
            loadAd()
        }
    }

    /** Shows the ad; the callback learns whether it was watched to the end. */
    fun showAd(callback: (Boolean) -> Boolean) {
        showCallback = callback
        show()
    }

    fun showAd() = show()

    fun checkRewardTimes(callback: (Boolean) -> Boolean) = showAd(callback)

    fun recordShown() = AdShowRecord.setLastShowTime(System.currentTimeMillis())

    fun setOnComplete(callback: () -> Unit) {
        completeCallbacks += callback
    }

    fun setOnResult(callback: () -> Unit) = setOnComplete(callback)

    fun setOnAdFinished(callback: () -> Unit) = setOnComplete(callback)

    fun setOnRewardListener(callback: (Boolean) -> Unit) {
        rewardCallback = callback
    }

    fun setOnFail(callback: () -> Unit) {
        failCallbacks += callback
    }

    fun setOnAdFailed(callback: () -> Unit) = setOnFail(callback)

    fun setOnAdShow(callback: () -> Unit) {
        showCallbacks += callback
    }

    fun setOnShowListener(callback: () -> Unit) = setOnAdShow(callback)

    fun setOnAdLoadedListener(callback: () -> Unit) {
        loadedCallbacks += callback
    }

    fun setOnDismiss(callback: () -> Unit) {
        closeCallbacks += callback
    }

    fun setOnCloseListener(callback: () -> Unit) = setOnDismiss(callback)

    fun setOnAdClosedListener(callback: () -> Unit) = setOnDismiss(callback)

    /**
     * Drops the manager and load state but keeps all callbacks, so the next loadAd reuses them.
     */
    fun release() {
        ad?.destroy()
        ad = null
        loaded = false
        showPending = false
    }

    fun destroy() = release()

    fun destroyAd() = release()

    private fun failed() {
        // Clears a pending show but not autoShow, then runs the fail callbacks.
        showPending = false
        failCallbacks.toList().forEach { it() }
    }
}
