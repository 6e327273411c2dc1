/*
 * Tests the baby prediction unlock page as another activity opens it for a result: watching the ad
 * to the end closes the page with RESULT_OK, while the back button closes it with RESULT_CANCELED.
 */
package com.quaronia.finevideo.module.babypredict

import android.app.Activity
import android.view.ViewGroup
import appserver.ServerSession.idleUntil
import appserver.findText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BabyPredictVipOrAdUnLockPageActivityTest {

    private fun page(): BabyPredictVipOrAdUnLockPageActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BabyPredictVipOrAdUnLockPageActivity.start(host, true)
        val intent = shadowOf(host).nextStartedActivityForResult
        // Also checks the request code 1041; the page is then built from that very Intent, so it
        // sees the same extras.
        assertEquals(1041, intent.requestCode)
        return Robolectric.buildActivity(BabyPredictVipOrAdUnLockPageActivity::class.java, intent.intent).setup().get()
    }

    @Test
    fun aWatchedAdUnlocksThePrediction() {
        val page = page()
        page.binding.flBtnWatchAd.performClick()
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        // The ad is shown inside the page's content view, and its Close control appears later, so
        // the test polls for it.
        idleUntil { content.findText("Close") != null }
        content.findText("Close")!!.performClick()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun leavingWithoutTheAdUnlocksNothing() {
        val page = page()
        page.binding.ivBtnBack.performClick()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }
}
