/*
 * Reads and writes the consent flag in CacheManager under one key through a single shared
 * instance. isAccepted defaults to false when nothing was stored, so a fresh install counts as not
 * accepted until setAccepted(true).
 */
package unnamed

/** Whether the user accepted the privacy policy, kept in the app's store. */
class PrivacyStore private constructor() {

    fun isAccepted(): Boolean = CacheManager.getBoolean(ACCEPTED_KEY, false)

    /** The same answer as [isAccepted], in the form the launch code reads. */
    val isAgreed: Boolean
        get() = isAccepted()

    fun setAccepted(accepted: Boolean) {
        CacheManager.putBoolean(ACCEPTED_KEY, accepted)
    }

    companion object {
        private const val ACCEPTED_KEY = "privacyAccepted"
        private val store = PrivacyStore()

        @JvmStatic
        fun getInstance(): PrivacyStore = store
    }
}

/** The privacy consent under the launch code's name: [PrivacyStore]. */
typealias PrivacyManager = PrivacyStore
