/*
 * Shows the daily sign-in reward dialog for a guest, with the money and the config fetched from
 * the server. The test taps the bottom button to watch a rewarded ad and closes the ad. It then
 * checks that the doubled amount appears in a new popup and in the server's sign config, and that
 * the first dialog has closed.
 */
package com.quaronia.finevideo.module.sign

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import appserver.ServerSession
import appserver.findText
import appserver.ServerSession.await
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SignManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignRewardDialogTest {

    @Test
    fun theDaysRewardIsDoubledOnceTheAdIsWatched() {
        ServerSession.newGuest()
        // await blocks until each fetch answers, so the dialog is built from real server data; the
        // !! fails the test if either fetch comes back null.
        val money = await { SignManager.fetchMoney() }!!
        val config = await { SignManager.fetchSignConfig() }!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SignRewardDialog(activity, "", money, config)
        dialog.showPopupWindow()
        shadowOf(Looper.getMainLooper()).idle()

        dialog.contentView.findViewById<View>(R.id.fl_btn_bottom_btn).performClick()
        // Advancing the clock by two seconds lets the delayed ad appear in the activity's content
        // before Close is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.findText("Close")!!.performClick()
        // The doubled-reward popup replaces this dialog only after the server answers, so the test
        // polls until the dialog hides.
        ServerSession.idleUntil { !dialog.isShowing }

        val doubled = shadowOf(activity.application).latestPopupWindow.contentView
        assertEquals("0.60", doubled.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals("0.60", await { SignManager.fetchSignConfig() }!!.signMoney)
        assertFalse(dialog.isShowing)
    }
}
