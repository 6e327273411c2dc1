/*
 * Answers come from two sources. isDebug checks whether the app is debuggable through AppEnvUtil.
 * The SDK getters read sdkConfig, which only initRelease sets; the debug and analytics inits
 * forward to it. Before that call the getters fall back: null tags and channel, environment 0,
 * version code 0, an empty version name, and settings that skip reports. The account calls act on
 * local state only: logout clears the stored token and user id, and withdrawing consent resets the
 * privacy flag, then closes the activities.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.yao.guang.base.services.function.FunctionInnerBuy

/**
 * Global build parameters: whether this is a debug build (which also talks to the test servers), and
 * so whether logs are written. AppEnv and SdkHelper are other names for it.
 */
object BuildFlags {
    /**
     * Checked on every call, not cached; isDebugBuild, isTestEnv, isLogEnabled and isEnabled all
     * return this same value.
     */
    @JvmStatic
    fun isDebug(): Boolean = AppEnvUtil.isDebuggable(AppContext.getContext())

    @JvmStatic
    fun isDebugBuild(): Boolean = isDebug()

    @JvmStatic
    fun isTestEnv(): Boolean = isDebug()

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebug()

    @JvmStatic
    fun getContext(): Context = AppContext.getContext()

    /** Whether the debug features (the test switch) are on: in a debug build. */
    @JvmStatic
    fun isEnabled(): Boolean = isDebug()

    /** Whether this build leaves out ads: this one has them. */
    @JvmStatic
    fun isAdFreeBuild(): Boolean = false

    /**
     * Created once with the object, so getInnerBuy never returns null despite its nullable type.
     */
    private val innerBuy = FunctionInnerBuy()

    /** The start-up config the ad SDK was started with, once it is started. */
    @JvmStatic
    var sdkConfig: SplashConfig? = null
        /**
         * Private setter: only initRelease assigns it, and a later call replaces the earlier
         * config.
         */
        private set

    /** Starts the ad SDK with the app's config (the release set-up). */
    @JvmStatic
    fun initRelease(application: Application, config: SplashConfig) {
        // Every init path ends here.
        sdkConfig = config
    }

    /** Starts the ad SDK with the app's config (the debug set-up). */
    @JvmStatic
    fun initDebugBuild(application: Application, config: SplashConfig) = initRelease(application, config)

    /** The analytics side of the SDK starts with the same config. */
    @JvmStatic
    fun initAnalytics(application: Application, config: SplashConfig) = initRelease(application, config)

    /**
     * The SDK's crash capture: the app's crash reporting starts in [AppInitializer.startup] once there
     * is consent, so there is nothing to start here.
     */
    @JvmStatic
    fun initCrash(application: Application, beforeConsent: Boolean) {
    }

    /** The object itself, for the SDK code that reaches it as `getInstance()`. */
    @JvmStatic
    fun getInstance(): BuildFlags = this

    /** The channel the SDK was started with. */
    fun getChannel(): String? = sdkConfig?.channel

    /** The SDK's server environment: 0 the test servers, 1 production. */
    @JvmStatic
    fun getEnvironment(): Int = sdkConfig?.environment ?: 0

    /** The SDK's tag for its reports, and the one used when there is none. */
    @JvmStatic
    fun getPrimaryTag(): String? = sdkConfig?.adTag

    /**
     * The fallback tag is the channel itself, not a separate value.
     */
    @JvmStatic
    fun getFallbackTag(): String? = sdkConfig?.channel

    /**
     * Each call builds a new SdkSettings over the config of that moment, so settings fetched
     * before initRelease keep seeing null and skip reports.
     */
    @JvmStatic
    fun getSettings(): SdkSettings = SdkSettings(sdkConfig)

    /** The SDK's report settings, from its start-up config. */
    class SdkSettings(private val config: SplashConfig?) {
        /** Reports are skipped when the app turned tracking off, or before the SDK started. */
        fun shouldSkipReport(): Boolean = config?.enableTrack != true

        /** The app's key with the SDK's servers. */
        fun getIdentifier(): String = config?.appKey.orEmpty()
    }

    /**
     * Until initRelease, the version code is 0 and the version name is empty.
     */
    @JvmStatic
    fun getSDKVersionCode(): Int = sdkConfig?.versionCode ?: 0

    @JvmStatic
    fun getSDKVersionName(): String = sdkConfig?.versionName ?: ""

    /** The SDK asks for a logout: the session is dropped, and the next start signs in as a guest. */
    @JvmStatic
    fun logout(activity: Activity?) {
        // Only these two keys are removed; other cached values stay.
        CacheManager.remove(AppConstants.USER_TOKEN_KEY)
        CacheManager.remove(AppConstants.CURRENT_USER_ID_KEY)
    }

    /** The account service's cancellation page (the service is not part of this build: a local page tells so). */
    @JvmStatic
    fun startAccountCancellation(activity: Activity) =
        FeedbackLauncher.open(activity, CommonWebActivity.intent(activity, ACCOUNT_CANCELLATION_URL))

    /**
     * A bundled asset page, opened through the same web page route as the agreements.
     */
    const val ACCOUNT_CANCELLATION_URL = "file:///android_asset/web/account_cancellation.html"

    /** The in-app purchase service. */
    @JvmStatic
    fun getInnerBuy(): FunctionInnerBuy? = innerBuy

    /** Withdraws the privacy consent (the next start asks for it again) and closes the app. */
    @JvmStatic
    fun withdrawPrivacyAgreement(activity: Activity) {
        // The flag is written before the activities close, so the next start finds consent
        // withdrawn.
        PrivacyStore.getInstance().setAccepted(false)
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        activity.finishAffinity()
    }
}

typealias AppEnv = BuildFlags
typealias SdkHelper = BuildFlags
