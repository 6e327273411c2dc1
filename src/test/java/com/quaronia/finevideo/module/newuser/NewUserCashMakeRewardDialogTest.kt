/*
 * Shows NewUserCashMakeRewardDialog for a template-make reward and doubles it by watching the
 * rewarded ad. It checks the amount the doubled dialog shows and caches, and that its go-to-make
 * button finishes the host activity.
 */
package com.quaronia.finevideo.module.newuser

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import appserver.ServerSession
import appserver.findText
import appserver.ServerSession.await
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUserCashMakeRewardDialogTest {

    @Test
    fun aTemplateMakeRewardIsDoubledAfterTheAdAndGoMakeLeavesThePreview() {
        ServerSession.newGuest()
        await { NewUserCashActivityMgr.fetchConfig() }
        val money = await { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE) }!!
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A plain AppCompatActivity hosts the dialog; the shown popup is then read back through
        // the application's latest popup window.
        NewUserCashMakeRewardDialog(activity, money).show()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(activity.application).latestPopupWindow.contentView
        // The dialog shows the amount exactly as requestReward returned it.
        assertEquals(money, shown.findViewById<TextView>(R.id.tv_money).text.toString())

        // The double button plays the ad, which sits in the activity's content view until its
        // Close text is tapped.
        shown.findViewById<View>(R.id.tv_btn_double).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<ViewGroup>(android.R.id.content).findText("Close")!!.performClick()
        // Waits until the latest popup is the doubled dialog, recognised by its go-to-make button.
        ServerSession.idleUntil { shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(R.id.iv_btn_go_to_make) != null }

        val doubled = shadowOf(activity.application).latestPopupWindow.contentView
        assertEquals("6.40", doubled.findViewById<TextView>(R.id.tv_money).text.toString())
        // After doubling, 6.40 is both shown and cached as the user's cash.
        assertEquals(6.4, NewUserCashActivityMgr.getCachedConfig()!!.userCashMoney, 0.001)
        doubled.findViewById<View>(R.id.iv_btn_go_to_make).performClick()
        // Go to make finishes the host activity at once, with no looper idling needed.
        assertTrue(activity.isFinishing)
    }
}
