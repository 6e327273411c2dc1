/*
 * Exercises the phone-and-code login page against the local AppServer: asking for a code, typing
 * in the code the server recorded, accepting the agreement dialog, and checking the signed-in
 * state in UserVipManager. openLogin starts the page the way callers do, through
 * LoginActivity.start from a host activity, so the page gets a real caller's intent and request
 * code. Taps go through tap(), which waits past the page's fast-tap guard. Toasts are read through
 * lastToast(), which runs the main looper first. Each test uses its own phone number, so codes the
 * server records for one test never answer another.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.awaitMain
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import appserver.AppServer
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun startServer() {
        // Starts the server before every test, so code requests and logins have something to
        // reach.
        AppServer.start()
    }

    /** A tap, a while after the last one (the page ignores taps that come too fast). */
    private fun tap(view: View) {
        Thread.sleep(600)
        view.performClick()
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private fun lastToast(): String? {
        // Running the looper first lets a toast posted from a callback show. The result is null
        // when there is no toast or when its view is not a ViewGroup.
        shadowOf(Looper.getMainLooper()).idle()
        val view = ShadowToast.getLatestToast()?.view as? ViewGroup ?: return null
        return view.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** The login page as the callers open it, from a page of the app. */
    private fun openLogin(): LoginActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginActivity.start(host)
        val started = shadowOf(host).nextStartedActivityForResult
        // 1026 is the request code the login flow is started with; VideoDetailFragmentTest expects
        // the same code when a guest taps collect.
        assertEquals(1026, started.requestCode)
        // The page is built from the intent the host actually started, so it sees the same extras
        // a real caller would send.
        return Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
    }

    private fun LoginActivity.askCode(phone: String) {
        binding.etLoginPhone.setText(phone)
        tap(binding.tvLoginGetCode)
    }

    @Test
    fun aUserSignsInWithTheCodeTheServerSentAfterAgreeing() {
        val phone = "13800138001"
        val login = openLogin()
        login.askCode(phone)
        // The code request is asynchronous, so the test polls until the server has recorded a code
        // for this number.
        awaitMain { AppServer.sentCode(phone) != null }
        login.binding.etLoginPhoneCode.setText(AppServer.sentCode(phone))

        tap(login.binding.tvConfirm)
        // Confirming while the agreement box is unticked shows this dialog instead of logging in,
        // which the next assertion confirms.
        val agreement = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(agreement.isShowing)
        assertFalse(UserVipManager.isLoggedIn())
        tap(agreement.getButton(DialogInterface.BUTTON_POSITIVE))
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting the dialog ticks the agreement box, and the login then goes on without another
        // tap.
        assertTrue(login.binding.cbLoginBottomTips.isChecked)

        // A successful login finishes the page, so the test waits for that before checking the
        // result and the stored login.
        awaitMain { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(UserVipManager.isLoggedIn())
        assertEquals(phone, UserVipManager.getLoginResponse()!!.phone)
        assertFalse(UserVipManager.isGuestUser())
    }

    @Test
    fun aWrongPhoneNumberIsRefusedBeforeAnyRequest() {
        val login = openLogin()
        // Seven digits are too short for a phone number like the eleven-digit ones used elsewhere,
        // so the page refuses it locally.
        login.askCode("1380013")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(login.getString(R.string.toast_login_input_correct_phone), lastToast())
        // No code was recorded for this number, so no request reached the server, and the button
        // is still enabled.
        assertNull(AppServer.sentCode("1380013"))
        assertTrue(login.binding.tvLoginGetCode.isEnabled)
    }

    @Test
    fun aWrongCodeIsRefusedByTheServerAndShown() {
        val phone = "13800138002"
        val login = openLogin()
        login.askCode(phone)
        awaitMain { AppServer.sentCode(phone) != null }
        // Picks a code that cannot match the one sent: 111111 if the server sent 000000, and
        // 000000 otherwise.
        val wrong = if (AppServer.sentCode(phone) == "000000") "111111" else "000000"
        login.binding.etLoginPhoneCode.setText(wrong)
        // Ticking the box directly skips the agreement dialog, so confirm goes straight to the
        // server.
        login.binding.cbLoginBottomTips.isChecked = true

        tap(login.binding.tvConfirm)
        awaitMain { lastToast() == "wrong code" }

        assertEquals("wrong code", lastToast())
        assertFalse(login.isFinishing)
        assertFalse(UserVipManager.isLoggedIn())
        // The code is still recorded after the refusal, so a failed attempt does not clear it on
        // the server.
        assertNotNull(AppServer.sentCode(phone))
    }
}
