/*
 * Checks that a template-make result reaches the analytics SDK as the opus-make event by starting
 * the SDK and queuing the name of every tracked event. It also checks that the production
 * analytics address uses https.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Test
    fun aMakeResultPostsTheOpusMakeEventToTheAnalyticsSdk() {
        // The SDK as the app starts it: the server URL is a hidden string, so nothing is sent.
        SensorsDataAPI.startWithConfigOptions(ApplicationProvider.getApplicationContext<Application>(), SAConfigOptions(""))
        // A blocking queue because trackEvent may be called off the test thread. poll waits up to
        // 10 seconds and returns null if no event came.
        val events = LinkedBlockingQueue<String>()
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(event: JSONObject) {
                events.add(event.optString("event"))
            }

            // Only trackEvent matters here; the other callbacks are required by the listener
            // interface.
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })

        EventTracker.trackTemplateMake(false, 3L, "t1", 5, "name", 0, 1, 0, 0, 1, 1, 2, "cat", 0, 3)

        assertEquals(AnalyticsEvents.opusMake, events.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun theProductionAnalyticsServerIsReachedOverHttps() {
        assertTrue(ApiPaths.sensorsUrl.startsWith("https://"))
    }
}
