/*
 * Immutable start-up values assembled through Builder. Each setter stores one value and returns
 * the builder for chaining, and build copies every value into the read-only fields of a new
 * config. The constructor is private, so builder()...build() is the only way to make one. Unset
 * values keep the builder defaults: empty strings, 0, false, an empty log list, and null for
 * channel, appName, splashCallback and homeActivity.
 */
package unnamed

/** The start-up config handed to the ad SDK: channel, environment, keys, URLs, splash and ad switches. */
class SplashConfig private constructor(builder: Builder) {
    /**
     * Each field reads the builder once at construction, so later builder changes never reach an
     * already-built config.
     */
    val channel = builder.channel
    val isDebug = builder.isDebug
    val environment = builder.environment
    val debugMode = builder.debugMode
    val appKey = builder.appKey
    val appSecret = builder.appSecret
    val baseUrl = builder.baseUrl
    val webUrl = builder.webUrl
    val versionName = builder.versionName
    val versionCode = builder.versionCode
    val appName = builder.appName
    val splashCallback = builder.splashCallback
    val adTag = builder.adTag
    val splashEnabled = builder.splashEnabled
    /**
     * The values passed to setLogConfigs, in call order; empty when it was never called.
     */
    val logConfigs = builder.logConfigs
    val homeActivity = builder.homeActivity
    val adType = builder.adType
    val enableAd = builder.enableAd
    val showPrivacy = builder.showPrivacy
    val enableTrack = builder.enableTrack

    /**
     * Setters on the properties are private, so values change only through the chained methods.
     * One builder can build several configs, each holding the values current at its build.
     */
    class Builder {
        var channel: String? = null; private set
        var isDebug = false; private set
        var environment = 0; private set
        var debugMode = false; private set
        var appKey = ""; private set
        var appSecret = ""; private set
        var baseUrl = ""; private set
        var webUrl = ""; private set
        var versionName = ""; private set
        var versionCode = 0; private set
        var appName: String? = null; private set
        var splashCallback: (() -> Unit)? = null; private set
        var adTag = ""; private set
        var splashEnabled = false; private set
        var logConfigs: List<Any> = emptyList(); private set
        var homeActivity: Class<*>? = null; private set
        var adType = 0; private set
        var enableAd = false; private set
        var showPrivacy = false; private set
        var enableTrack = false; private set

        fun setChannel(value: String) = apply { channel = value }
        fun isDebug(value: Boolean) = apply { isDebug = value }
        fun setEnvironment(value: Int) = apply { environment = value }
        fun setDebugMode(value: Boolean) = apply { debugMode = value }
        fun setAppKey(value: String) = apply { appKey = value }
        fun setAppSecret(value: String) = apply { appSecret = value }
        fun setBaseUrl(value: String) = apply { baseUrl = value }
        fun setWebUrl(value: String) = apply { webUrl = value }
        fun setVersionName(value: String) = apply { versionName = value }
        fun setVersionCode(value: Int) = apply { versionCode = value }
        fun setAppName(value: String?) = apply { appName = value }
        fun setSplashCallback(value: () -> Unit) = apply { splashCallback = value }
        fun setAdTag(value: String) = apply { adTag = value }
        fun setSplashEnabled(value: Boolean) = apply { splashEnabled = value }
        /**
         * The vararg array is copied into a new list, so later changes to the caller's array stay
         * out. A second call replaces the list rather than adding to it.
         */
        fun setLogConfigs(vararg value: Any) = apply { logConfigs = value.toList() }
        fun setHomeActivity(value: Class<*>) = apply { homeActivity = value }
        fun setAdType(value: Int) = apply { adType = value }
        fun setEnableAd(value: Boolean) = apply { enableAd = value }
        fun setShowPrivacy(value: Boolean) = apply { showPrivacy = value }
        fun setEnableTrack(value: Boolean) = apply { enableTrack = value }
        /**
         * Takes a snapshot of the current values; the builder stays usable afterwards.
         */
        fun build() = SplashConfig(this)
    }

    companion object {
        fun builder() = Builder()
    }
}
