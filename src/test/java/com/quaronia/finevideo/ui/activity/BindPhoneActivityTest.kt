/*
 * Checks phone binding for a guest account from start to finish. A guest session is created before
 * the test, and the page is reached through its ARouter path. The test requests a code from the
 * test AppServer and types back the code the server recorded for that number. Binding counts as
 * done when the page finishes with RESULT_OK and the stored login response carries the phone.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.ServerSession
import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {

    @Before
    fun signInAsGuest() {
        ServerSession.newGuest()
    }

    @Test
    fun aGuestBindsAPhoneNumberReachedThroughItsRoute() {
        // The router starts the activity from the application context, so the started intent is
        // read from the application's shadow and replayed into Robolectric.
        ARouter.getInstance().build("/com/BindPhoneActivity").navigation()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val page = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        val phone = "13800138011"
        page.binding.etLoginPhone.setText(phone)
        page.binding.tvLoginGetCode.performClick()
        // The code request is asynchronous. The test waits until the server has recorded a code
        // for this exact number, then enters that same code.
        awaitMain { AppServer.sentCode(phone) != null }
        page.binding.etLoginPhoneCode.setText(AppServer.sentCode(phone))

        page.binding.btnBind.performClick()

        // Binding also completes asynchronously, so the test waits for the page to finish before
        // it checks the result and the stored phone.
        awaitMain { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(phone, UserVipManager.getLoginResponse()!!.phone)
    }
}
