/*
 * Wraps one AdManager built with the helper and loaded from init. Showing is decided in
 * onAdLoaded: an earlier show() or a true showCondition shows the ad. onVideoFinished sets
 * watched, which the close interceptor receives before the close callbacks run.
 */
package com.quaronia.finevideo.module.adhelper

import android.app.Activity
import unnamed.AdContainerHolder
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig

/**
 * A one-off full-screen (interstitial) ad. It starts loading when it is made; once loaded it tells
 * the loaded callbacks, and shows when a show was asked for or a show condition holds.
 */
class NiceTempAdHelper(private val activity: Activity?, productId: String?) {
    private val loadedCallbacks = mutableListOf<() -> Unit>()
    private val closeCallbacks = mutableListOf<() -> Unit>()
    private var showCondition: (() -> Boolean)? = null
    private var closeInterceptor: ((Boolean) -> Boolean)? = null
    private var failCallback: (() -> Boolean)? = null
    private var showWanted = false
    /**
     * Set only by onVideoFinished, so closing before the video ends passes false to the
     * interceptor.
     */
    private var watched = false

    private val ad = AdManager(activity, AdProductConfig(productId), AdContainerHolder(), object : AdListener {
        override fun onAdLoaded() {
            loadedCallbacks.toList().forEach { it() }
            // The condition is read at load time, not when it is set; if it is false then, the ad
            // stays unshown until show() is called.
            if (showWanted || showCondition?.invoke() == true) show()
        }

        override fun onAdFailed(msg: String?) {
            failCallback?.invoke()
        }

        override fun onVideoFinished() {
            watched = true
        }

        override fun onAdClosed() {
            closeInterceptor?.invoke(watched)
            closeCallbacks.toList().forEach { it() }
        }
    })

    init {
        // Runs after the property initializers above, so the lists and ad exist before loading
        // starts.
        ad.load()
    }

    fun setShowCondition(condition: () -> Boolean) {
        showCondition = condition
    }

    /**
     * Aliases of setShowCondition; each replaces the one condition rather than adding another.
     */
    fun setInterceptor(condition: () -> Boolean) = setShowCondition(condition)

    fun setShowInterceptor(condition: () -> Boolean) = setShowCondition(condition)

    fun setShouldShowCallback(condition: () -> Boolean) = setShowCondition(condition)

    fun setOnAdLoadedListener(callback: () -> Unit) {
        loadedCallbacks += callback
    }

    fun setOnLoadedCallback(callback: () -> Unit) = setOnAdLoadedListener(callback)

    fun setShowListener(callback: () -> Unit) = setOnAdLoadedListener(callback)

    /**
     * Like the other loaded-callback aliases, these only register; loading already began in init.
     */
    fun load(callback: () -> Unit) = setOnAdLoadedListener(callback)

    fun loadAd(callback: () -> Unit) = setOnAdLoadedListener(callback)

    fun setOnCloseListener(callback: () -> Unit) {
        closeCallbacks += callback
    }

    fun setOnAdClosed(callback: () -> Unit) = setOnCloseListener(callback)

    fun setOnCloseInterceptor(interceptor: (Boolean) -> Boolean) {
        closeInterceptor = interceptor
    }

    fun setOnAdFailedListener(callback: () -> Boolean) {
        failCallback = callback
    }

    /** Shows now, or as soon as the ad has loaded. */
    fun show() {
        // showWanted also makes onAdLoaded show, covering a call made before the ad has loaded.
        showWanted = true
        ad.show(activity)
    }

    fun showAd() = show()

    fun show(force: Boolean) {
        // show(false) does nothing.
        if (force) show()
    }

    /** Shows when loaded, if the condition holds then. */
    fun show(condition: () -> Boolean) = setShowCondition(condition)

    fun showAd(condition: () -> Boolean) = setShowCondition(condition)
}
