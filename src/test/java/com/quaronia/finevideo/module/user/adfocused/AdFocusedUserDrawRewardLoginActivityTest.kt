/*
 * Starts the ad-focused reward login page the way its start helper does, then signs in. It enters
 * a phone number, requests a code, reads the code the AppServer recorded as sent, enters it and
 * logs in. It expects the page to finish with RESULT_OK and the saved login to carry that phone.
 */
package com.quaronia.finevideo.module.user.adfocused

import com.quaronia.finevideo.awaitMain
import android.app.Activity
import appserver.AppServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class AdFocusedUserDrawRewardLoginActivityTest {

    @Test
    fun theRewardPopupSignsAUserInWithTheSentCode() {
        AppServer.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdFocusedUserDrawRewardLoginActivity.start(host)
        // start launches the page for a result from host, so the page is then built from that very
        // intent.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(1007, started.requestCode)
        val page = Robolectric.buildActivity(AdFocusedUserDrawRewardLoginActivity::class.java, started.intent).setup().get()
        val phone = "13800138021"

        page.binding.etLoginPhone.setText(phone)
        // The pause keeps the next tap from coming too fast after the previous input.
        Thread.sleep(600)
        page.binding.tvLoginGetCode.performClick()
        // The code is sent through the server on another thread, so the test polls until one is
        // recorded for this phone.
        awaitMain { AppServer.sentCode(phone) != null }
        page.binding.etLoginPhoneCode.setText(AppServer.sentCode(phone))
        Thread.sleep(600)
        page.binding.ivBtnLogin.performClick()

        awaitMain { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(UserVipManager.isLoggedIn())
        assertEquals(phone, UserVipManager.getLoginResponse()!!.phone)
    }
}
