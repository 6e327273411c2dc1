package com.quaronia.finevideo.module.setting

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import appserver.AppServer
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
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
import unnamed.AppConstants
import unnamed.CacheManager
import unnamed.HttpCallback
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SettingActivityNewTest {

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun signInByPhone() {
        AppServer.start()
        val phone = "13800138051"
        RetrofitHelper.request("", AuthCodeRequestData(phone), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) {}
        })
        await { AppServer.sentCode(phone) != null }
        RetrofitHelper.request("", LoginRequest(2, AppServer.sentCode(phone)!!, phone), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) = UserVipManager.saveLoginSession(t.data, true, true)
        })
        await { UserVipManager.isLoggedIn() }
    }

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aUserClearsTheCache() {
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

        await { page.isFinishing }
        assertTrue(page.isFinishing)
        assertTrue(UserVipManager.isLoggedIn())
        assertNotEquals(token, CacheManager.getString(AppConstants.USER_TOKEN_KEY))
        var account: LoginResponse? = null
        RetrofitHelper.request("", UserDeRequest(UserVipManager.getUserId()), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) { account = t.data }
        })
        await { account != null }
        assertEquals(0, account!!.registerType)
        assertTrue(account!!.phone.isNullOrEmpty())
    }
}
