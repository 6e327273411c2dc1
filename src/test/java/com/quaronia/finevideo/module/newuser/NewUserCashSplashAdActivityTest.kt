/*
 * Opens the new-user cash splash ad page and checks that its ad lands in the start-ad container.
 * It then checks that pressing the ad's Close text finishes the page with RESULT_OK.
 */
package com.quaronia.finevideo.module.newuser

import android.app.Activity
import android.os.Looper
import appserver.findText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUserCashSplashAdActivityTest {

    @Test
    fun theCashSplashAdShowsInItsContainerAndClosingItFinishesWithOk() {
        val activity = Robolectric.buildActivity(NewUserCashSplashAdActivity::class.java).setup().get()
        // The ad is added by posted work, so the main looper must run before the container's
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.binding.flStartAdContainer
        assertEquals(1, container.childCount)
        assertFalse(activity.isFinishing)

        container.findText("Close")!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
