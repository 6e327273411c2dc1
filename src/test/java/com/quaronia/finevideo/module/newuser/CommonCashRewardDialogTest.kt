/*
 * Shows CommonCashRewardDialog for a pinned-notification reward, then CommonCashDoubleRewardDialog
 * for the doubled amount. Both amounts come from the server through NewUserCashActivityMgr after a
 * fresh guest session. It checks the callbacks each dialog reports, the doubled money text, the
 * remaining-makes tip and that confirming closes the second dialog.
 */
package com.quaronia.finevideo.module.newuser

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import appserver.ServerSession
import appserver.ServerSession.await
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonCashRewardDialogTest {

    @Test
    fun doublingAPushRewardShowsTheDoubledCashAndTheTemplateMakesLeft() {
        ServerSession.newGuest()
        // Fetches the config first, as every reward request in these tests does.
        await { NewUserCashActivityMgr.fetchConfig() }
        val type = NewUserCashRewardType.PINNED_NOTIFICATION
        val money = await { NewUserCashActivityMgr.requestReward(type) }!!
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var doubling: Boolean? = null
        val reward = CommonCashRewardDialog(activity, type, money) { doubling = it }
        reward.showPopupWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // The double button only reports true to the callback; the doubled reward is requested by
        // the test itself.
        reward.contentView.findViewById<View>(R.id.iv_btn_double_receive).performClick()
        assertEquals(true, doubling)

        val doubled = await { NewUserCashActivityMgr.requestReward(type, true) }!!
        var unlocked: Boolean? = null
        val dialog = CommonCashDoubleRewardDialog(activity, type, doubled) { unlocked = it }
        dialog.showPopupWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // The doubled pinned-notification reward arrives as 1.60, and the tip about remaining
        // template makes is shown with it.
        assertEquals("1.60", dialog.binding.tvMoney.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.tvRemainTemplateMakeTips.visibility)
        dialog.binding.tvBtnConfirm.performClick()
        // Advances the main looper by one second before checking the callback and that the dialog
        // has closed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(true, unlocked)
        assertFalse(dialog.isShowing)
    }
}
