/*
 * Drives the settings page in Robolectric after a phone sign-in: each test builds the activity,
 * clicks a row or button and checks what the page shows or starts. Clicks that raise a
 * confirmation dialog are finished through confirmLatestDialog, which presses the newest dialog's
 * positive button and then runs the main looper. The sign-out test compares the stored token and
 * the server account before and after the click. The last test feeds the login callback a result
 * with no account and checks that the suspended call resumes with false.
 */
package com.quaronia.finevideo.module.setting

import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.serverAccount
import com.quaronia.finevideo.signInByPhone
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.coroutines.suspendCoroutine
import appserver.ServerSession
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.BindPhoneActivity
import unnamed.AppConstants
import unnamed.CacheManager
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SettingActivityNewTest {

    /**
     * Runs before every test, so the sign-out test always has a signed-in user's token to compare
     * against.
     */
    @Before
    fun signIn() = signInByPhone("13800138051")

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Running the main looper lets the work posted by the click, such as clearing the cache or
        // signing out, finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aUserClearsTheCache() {
        // Writes 2048 bytes into the cache dir before the page opens, so the size label starts
        // visible and the clear has a file to remove.
        val cached = File(FileUtils.getCacheDir(), "picture.jpg").apply { writeBytes(ByteArray(2048)) }
        val page = Robolectric.buildActivity(SettingActivityNew::class.java).setup().get()
        assertEquals(View.VISIBLE, page.binding.tvCacheSize.visibility)

        page.binding.llClearCache.performClick()
        confirmLatestDialog()

        assertFalse(cached.exists())
        assertEquals(View.GONE, page.binding.tvCacheSize.visibility)
    }

    @Test
    fun aUserSignsOutToAGuestSession() {
        val token = CacheManager.getString(AppConstants.USER_TOKEN_KEY)
        val page = Robolectric.buildActivity(SettingActivityNew::class.java).setup().get()
        assertEquals(View.VISIBLE, page.binding.btnLogout.visibility)

        page.binding.btnLogout.performClick()
        confirmLatestDialog()

        awaitMain { page.isFinishing }
        assertTrue(page.isFinishing)
        assertTrue(UserVipManager.isLoggedIn())
        // A different token shows that the user who is still logged in belongs to a new session,
        // not the phone user's.
        assertNotEquals(token, CacheManager.getString(AppConstants.USER_TOKEN_KEY))
        val account = serverAccount()
        // registerType 0 and an empty phone are what the test expects of the guest account the
        // server now holds.
        assertEquals(0, account.registerType)
        assertTrue(account.phone.isNullOrEmpty())
    }

    @Test
    fun theBindPhoneRowOpensThePhoneBinding() {
        val page = Robolectric.buildActivity(SettingActivityNew::class.java).setup().get()
        page.binding.llBindPhone.performClick()
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSignInAnsweredWithoutAnAccountEndsAsFailed() {
        // A default HttpResult carries no LoginResponse, and the callback must resume the
        // continuation with false for it.
        val signedIn = ServerSession.await {
            suspendCoroutine<Boolean> { LoginSuccessCallback(it).onSuccess(HttpResult<LoginResponse?>()) }
        }
        assertFalse(signedIn)
    }
}
