/*
 * Checks that requesting all notification banners as a guest starts NiceForegroundService, that
 * the service runs in the foreground with an ongoing notification, and that the notice is posted
 * under NOTIFICATION_ID. The request answers on another thread, so ServerSession.idleUntil polls
 * until a service start is queued. Only then is the service built from that exact intent.
 */
package com.quaronia.finevideo.module.notification

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import appserver.ServerSession
import com.quaronia.finevideo.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NotificationHelper
import unnamed.NotificationHelper.NotificationIds

@RunWith(RobolectricTestRunner::class)
class NiceForegroundServiceTest {

    @Test
    fun theServersBannersStartTheOngoingNotificationAndTheNoticeIsPosted() {
        ServerSession.newGuest()
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        NotificationHelper.requestAllBanners()
        // peekNextStartedService leaves the intent in the queue, so the nextStartedService call
        // below still gets it.
        ServerSession.idleUntil { shadowOf(app).peekNextStartedService() != null }

        val intent = shadowOf(app).nextStartedService
        assertEquals(NiceForegroundService::class.java.name, intent.component!!.className)
        // Building the service with create() runs its start-up, which is what records the
        // foreground notification read below.
        val service = Robolectric.buildService(NiceForegroundService::class.java, intent).create().get()
        val ongoing = shadowOf(service).lastForegroundNotification
        assertNotNull("the service runs in the foreground with its notification", ongoing)
        assertEquals(4, NotificationHelper.bannerConfigs.size)

        // Masking with FLAG_ONGOING_EVENT keeps only that bit, so the check passes whatever other
        // flags are set.
        assertEquals(Notification.FLAG_ONGOING_EVENT, ongoing.flags and Notification.FLAG_ONGOING_EVENT)

        // the server's notice picture comes as a notification of its own
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertNotNull(manager.getNotification(NotificationIds.NOTIFICATION_ID))
    }
}
