/*
 * Tests the older settings page through its view ids. Signing out after a phone sign-in must leave
 * a logged-in guest with a new token and close the page. Of the bind rows, one opens phone
 * binding, and the WeChat one shows the not-installed toast. Each test first signs in with its own
 * number.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.signInByPhone
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import unnamed.AppConstants
import unnamed.CacheManager
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun theOlderSettingsPageSignsOutToANewGuest() {
        signInByPhone("13800138061")
        val token = CacheManager.getString(AppConstants.USER_TOKEN_KEY)
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        page.findViewById<View>(R.id.btn_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waiting on the logged-in state alone would pass at once, because the user is still
        // logged in right after the click, so the wait also keys on the token changing.
        awaitMain { UserVipManager.isLoggedIn() && CacheManager.getString(AppConstants.USER_TOKEN_KEY) != token }
        assertNotEquals(token, CacheManager.getString(AppConstants.USER_TOKEN_KEY))
        // Advancing the looper one second runs work that sign-out posted with a delay, which is
        // needed before the page counts as finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.isFinishing)
    }

    @Test
    fun theBindRowsOpenThePhoneBindingAndTheWechatSignIn() {
        signInByPhone("13800138062")
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        page.findViewById<View>(R.id.ll_bind_phone).performClick()
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        page.findViewById<View>(R.id.ll_bind_wechat).performClick()
        // The test environment has no WeChat app, so this row shows the not-installed toast
        // instead of starting a sign-in.
        assertEquals(page.getString(R.string.toast_platform_not_install), ShadowToast.getTextOfLatestToast())
    }
}
