/*
 * Tests binding a social account to the signed-in guest. open() puts the account under the extra
 * key the page reads, or leaves the extra out entirely when the account is null. The bind button
 * then sends the account to the server. With an account the page finishes with RESULT_OK; without
 * one the server's refusal shows as a toast and the page stays open.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import appserver.ServerSession
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class WeChartBindActivityTest {

    @Before
    fun signIn() {
        // A new guest before every test, so there is always a signed-in user to bind to.
        ServerSession.newGuest()
    }

    private fun open(account: String?): WeChartBindActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WeChartBindActivity::class.java)
        // For null the extra is left out entirely instead of being put with a null value, so the
        // page finds no account.
        if (account != null) intent.putExtra(StringDecoder.decode("", ""), account)
        return Robolectric.buildActivity(WeChartBindActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSocialAccountIsBoundToTheSignedInUser() {
        val page = open("union-1")
        page.findViewById<View>(R.id.btn_bind_wechart).performClick()

        // Binding is asynchronous, and finishing the page is the sign that it succeeded.
        awaitMain { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun theServersRefusalIsShown() {
        val page = open(null)
        page.findViewById<View>(R.id.btn_bind_wechart).performClick()

        // The toast appears only after the server answers, so the test polls until there is one.
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no social account to bind", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
