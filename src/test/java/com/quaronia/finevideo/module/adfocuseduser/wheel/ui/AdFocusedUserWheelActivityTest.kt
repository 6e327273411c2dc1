/*
 * Walks the wheel flow across three activities. A plain activity starts the face template detail,
 * its wheel entrance starts the wheel activity, and the draw button shows an ad whose Close starts
 * the spin. Each activity is built from the Intent the previous one recorded with Robolectric. The
 * test ends when a reward popup shows and the draw count has dropped by one.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import appserver.ServerSession
import appserver.findText
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdFocusedUserWheelActivityTest {

    @Test
    fun fromTheTemplateDetailTheWheelSpinsAfterTheAdAndTheServersDrawIsClaimedAndShown() {
        // A new guest on the app server, so no draws have been used yet.
        ServerSession.newGuest()
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FaceDetailActivity.start(list, 0, "Portraits", arrayListOf("p1001")) // as the photo list opens it
        val detail = Robolectric.buildActivity(FaceDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.iv_entrance_wheel).performClick()
        val wheel = Robolectric.buildActivity(AdFocusedUserWheelActivity::class.java, shadowOf(detail).nextStartedActivity)
            .setup().get()
        // The wheel's config arrives from the server later; its total is read now to compare after
        // the draw.
        ServerSession.idleUntil { wheel.viewModel.activityConfig != null }
        val total = wheel.viewModel.activityConfig!!.totalDrawNum

        wheel.findViewById<View>(R.id.tv_btn_draw).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val content = wheel.findViewById<ViewGroup>(android.R.id.content)
        (content.getChildAt(content.childCount - 1) as ViewGroup).findText("Close")!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the wheel turns for three seconds
        // Polls until a popup window of the application is showing.
        ServerSession.idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }

        val shown = shadowOf(app).latestPopupWindow.contentView
        assertTrue(shown.findViewById<View>(R.id.tv_congratulation) != null)
        // One draw used: with a total of 3, remainDraw is now 2.
        assertEquals(total - 1, wheel.viewModel.activityConfig!!.remainDraw)
    }
}
