/*
 * Default bodies let an implementer write only eventCallback: the SDK's trackEvent forwards each
 * event's JSON there, while login, logout, identify and resetAnonymousId do nothing.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject

/**
 * The analytics SDK's event listener as EventTracker implements it: every event the SDK tracks
 * reaches eventCallback; the SDK's identity callbacks are not used.
 */
interface EventListener : SAEventListener {
    fun eventCallback(eventJson: JSONObject)

    override fun trackEvent(jsonObject: JSONObject) = eventCallback(jsonObject)

    override fun login() {}

    override fun logout() {}

    override fun identify() {}

    override fun resetAnonymousId() {}
}
