/*
 * Follows a guest from MineActivity through LoginActivity and back. The nickname first shows the
 * signed-out tip, and tapping the head starts login for a result. A code recorded by AppServer
 * completes the sign-in, and the result is returned by hand. Afterwards the nickname shows the
 * phone number, the head opens the profile page and the settings icon opens the settings page.
 */
package com.quaronia.finevideo.module.mine

import android.app.Activity
import android.view.View
import android.widget.TextView
import appserver.AppServer
import appserver.ServerSession
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineActivityTest {

    @Before
    fun startAsGuest() {
        ServerSession.newGuest()
    }

    @Test
    fun aGuestSignsInFromTheMinePageAndThenReachesTheProfile() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        val nickname = mine.findViewById<TextView>(R.id.tv_mine_nickname)
        // The signed-out tip in the nickname shows that the page has loaded the guest state.
        awaitMain { nickname.text.toString() == mine.getString(R.string.text_mine_unlogin_tips) }

        mine.findViewById<View>(R.id.iv_mine_head).performClick()
        // The same intent is used both to build the login page and to hand its result back to the
        // mine page.
        val loginIntent = shadowOf(mine).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, loginIntent.intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent.intent).setup().get()
        val phone = "13800138041"
        login.binding.etLoginPhone.setText(phone)
        // Waits 600 ms before each tap, the same gap the editor test keeps before its taps.
        Thread.sleep(600)
        login.binding.tvLoginGetCode.performClick()
        // Waits until AppServer records a code for this phone, then types that code into the login
        // page.
        awaitMain { AppServer.sentCode(phone) != null }
        login.binding.etLoginPhoneCode.setText(AppServer.sentCode(phone))
        login.binding.cbLoginBottomTips.isChecked = true
        Thread.sleep(600)
        login.binding.tvConfirm.performClick()
        awaitMain { login.isFinishing }
        // Robolectric does not deliver the finished login's result on its own, so it is handed to
        // the mine page here.
        shadowOf(mine).receiveResult(loginIntent.intent, Activity.RESULT_OK, null)

        awaitMain { nickname.text.toString() == phone }
        assertEquals(phone, nickname.text.toString())
        // Signed in, the same head tap now opens PersonalEdActivity instead of the login page.
        mine.findViewById<View>(R.id.iv_mine_head).performClick()
        assertEquals(PersonalEdActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.iv_mine_setting).performClick()
        assertEquals(SettingActivityNew::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }
}
