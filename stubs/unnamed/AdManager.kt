// Stand-in for the ad SDK's per-placement worker (the SDK is not served). It is a plain ad network:
// each request is filled, after the main thread's current work, with a placeholder (a solid block
// with the word "Ad"). show() puts it into the holder's container (through the holder's template
// factory when it has one), or over the whole activity when there is no container, and reports it
// shown. Closing a full-screen ad reports it watched (video finished, reward) and closed. An ad
// started with start() (a splash) closes itself after its time, and its button skips it.
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

open class AdManager @JvmOverloads constructor(
    activity: Context?,
    val adConfig: AdProductConfig,
    val adContainerHolder: AdContainerHolder = AdContainerHolder(),
    private var listener: AdListener? = null,
) {
    /** What a shown ad is doing: playing until closed, completed when it was watched to the end. */
    class PlayState(val isPlaying: Boolean, private val completed: Boolean) {
        val isPlayFinished: Boolean get() = completed
        fun isCompleted(): Boolean = completed
    }

    /** The outcome of a shown ad: the reward is verified once it was watched to the end. */
    class AdResult(private val rewardVerified: Boolean) {
        fun isRewardVerified(): Boolean = rewardVerified
    }

    /** How the placement loads: early, ahead of its show. */
    class LoadConfig(val isEnabled: Boolean)

    /** The loaded ad's bid; a placeholder earns nothing. */
    class AdInfo {
        fun getEcpm(): Double = 0.0
    }

    private val host = activity
    private val handler = Handler(Looper.getMainLooper())
    private var loading = false
    private var loaded = false
    private var pendingShow = false
    private var pendingActivity: Activity? = null
    private var timed = false
    private var used = false
    private var watched = false
    private var destroyed = false
    private var shownView: View? = null

    fun setAdListener(listener: AdListener?) {
        this.listener = listener
    }

    fun load() {
        if (destroyed || loading || loaded) return
        loading = true
        handler.post {
            loading = false
            loaded = true
            listener?.onAdLoaded()
            if (pendingShow) {
                pendingShow = false
                showNow(pendingActivity)
            }
        }
    }

    fun requestAd() = load()

    fun loadAd() = load()

    /** Marks a splash: once shown it closes itself after its time. */
    fun start() {
        timed = true
    }

    @JvmOverloads
    fun show(activity: Activity? = null) {
        if (destroyed) return
        if (loading) {
            pendingShow = true
            pendingActivity = activity
        } else {
            showNow(activity)
        }
    }

    @JvmOverloads
    fun showAd(activity: Activity? = null) = show(activity)

    fun displayAd(activity: Activity?) = show(activity)

    fun prepare() {}

    fun prepareShow() {}

    fun prepareCache() {}

    /** Drops a show that waits for the load. */
    fun cancel() {
        pendingShow = false
    }

    fun cancelPending() = cancel()

    fun hide() = cancel()

    fun stop() = cancel()

    fun pause() = cancel()

    /** Takes a shown ad away without reporting it. */
    fun close() {
        cancel()
        handler.removeCallbacksAndMessages(null)
        removeShown()
    }

    fun destroy() {
        close()
        destroyed = true
        listener = null
    }

    fun release() = destroy()

    val playState: PlayState
        @JvmName("playState") get() = PlayState(shownView != null, watched)

    fun getPlayState(): PlayState = playState

    fun adResult(): AdResult = AdResult(watched)

    /** A placeholder is shown once; after that a new request is needed. */
    fun isAdExpired(): Boolean = used

    fun getAdInfo(): AdInfo? = if (loaded) AdInfo() else null

    /** The stand-in fills each request itself: its ads come from no cache pool, and it loads nothing early. */
    fun isFromHighPricePool(): Boolean = false

    fun isFromFallbackPool(): Boolean = false

    fun isFromStartupPreload(): Boolean = false

    fun getLoadConfig(): LoadConfig? = null

    fun getNormalCacheKey(): String? = adConfig.productId

    fun getHighPriceCacheKey(): String? = adConfig.productId

    fun getFallbackCacheKey(): String? = adConfig.productId

    fun getSharedPoolKey(): String? = adConfig.productId

    fun getSharedPoolStyle(): Int = NATIVE_STYLE

    fun getSharedPoolScene(): String? = adContainerHolder.pageName

    private fun showNow(activity: Activity?) {
        val container = adContainerHolder.container
        val window = activity ?: host as? Activity
        if (!loaded || used || (container == null && (window == null || window.isFinishing))) {
            listener?.onAdShowFailed()
            listener?.onAdShowFailed(AdError2(-1, if (used) "shown already" else "no ad to show"))
            return
        }
        used = true
        shownView = if (container != null) fillContainer(container) else cover(window!!)
        listener?.run {
            onAdShowed()
            onAdShow()
            onAdShown()
        }
        if (timed) handler.postDelayed({ finish(skipped = false) }, SPLASH_MILLIS)
    }

    private fun fillContainer(container: ViewGroup): View {
        val context = container.context
        val template = adContainerHolder.viewFactory?.invoke(NATIVE_STYLE, context, container, adConfig)
        val frame = template?.rootView ?: FrameLayout(context)
        frame.addView(block(context, PLACEHOLDER_COLOR, Color.BLACK))
        frame.addView(button(context), FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.END))
        container.addView(frame, ViewGroup.LayoutParams(MATCH, ViewGroup.LayoutParams.WRAP_CONTENT))
        return frame
    }

    private fun cover(activity: Activity): View {
        val frame = FrameLayout(activity)
        frame.isClickable = true
        frame.addView(block(activity, FULL_SCREEN_COLOR, Color.WHITE))
        frame.addView(button(activity), FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.END))
        activity.findViewById<ViewGroup>(android.R.id.content).addView(frame, ViewGroup.LayoutParams(MATCH, MATCH))
        return frame
    }

    private fun block(context: Context, color: Int, textColor: Int) = TextView(context).apply {
        text = "Ad"
        gravity = Gravity.CENTER
        textSize = 24f
        setTextColor(textColor)
        setBackgroundColor(color)
        minHeight = (MIN_HEIGHT_DP * resources.displayMetrics.density).toInt()
        layoutParams = FrameLayout.LayoutParams(MATCH, MATCH)
        setOnClickListener {
            listener?.onAdClick()
            listener?.onAdClicked()
        }
    }

    private fun button(context: Context) = TextView(context).apply {
        text = if (timed) "Skip" else "Close"
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.WHITE)
        setOnClickListener { finish(skipped = timed) }
    }

    /** The user closed the ad (or skipped a splash), or a splash's time is up. */
    private fun finish(skipped: Boolean) {
        handler.removeCallbacksAndMessages(null)
        val fullScreen = adContainerHolder.container == null
        removeShown()
        val l = listener ?: return
        if (skipped) {
            l.onAdSkipped()
            l.onSkippedVideo()
            return
        }
        if (fullScreen || timed) {
            watched = true
            l.onVideoComplete()
            l.onVideoCompleted()
            l.onVideoFinished()
            l.onVideoEnded()
            l.onAdReward()
            l.onRewarded()
            l.onRewardArrived()
            l.onRewardEarned()
            l.onRewardVerified()
            l.onAdReady()
            l.onTipShown()
            l.onAdStopped()
        }
        l.onAdClosed()
    }

    private fun removeShown() {
        val view = shownView ?: return
        shownView = null
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        const val NATIVE_STYLE = 51
        const val SPLASH_MILLIS = 5000L
        const val MIN_HEIGHT_DP = 90
        const val PLACEHOLDER_COLOR = 0xFFB0BEC5.toInt()
        const val FULL_SCREEN_COLOR = 0xFF37474F.toInt()
    }
}

/** The same worker under the name that the splash and the sign dialog use. */
class AdLoader @JvmOverloads constructor(
    activity: Context?,
    adConfig: AdProductConfig,
    adContainerHolder: AdContainerHolder = AdContainerHolder(),
    listener: AdListener? = null,
) : AdManager(activity, adConfig, adContainerHolder, listener)
