/*
 * Holds a single Callbacks instance. Each register call replaces the previous one, and readers get
 * null until the first call.
 */
package unnamed

/** The app's callbacks that the ad SDK asks for (channel, version, ads, feedback ...). */
object CallbackRegistry {

    interface Callbacks {
        fun showAds()
        fun openFeedback()
        fun isDebug(): Boolean
        fun isChannelEnabled(): Boolean
        fun logout()
        fun onReady()
        fun getVersionName(): String
        fun preloadAds()
        fun getChannel(): String
    }

    var callbacks: Callbacks? = null
        private set

    fun register(callbacks: Callbacks) {
        this.callbacks = callbacks
    }
}
