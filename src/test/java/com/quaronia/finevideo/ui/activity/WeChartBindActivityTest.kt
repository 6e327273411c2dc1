package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class WeChartBindActivityTest {

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun signIn() {
        AppServer.start()
        RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) = UserVipManager.saveLoginSession(t.data, true, true)
        })
        await { UserVipManager.isLoggedIn() }
    }

    private fun open(account: String?): WeChartBindActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WeChartBindActivity::class.java)
        if (account != null) intent.putExtra(StringDecoder.decode("", ""), account)
        return Robolectric.buildActivity(WeChartBindActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSocialAccountIsBoundToTheSignedInUser() {
        val page = open("union-1")
        page.findViewById<View>(R.id.btn_bind_wechart).performClick()

        await { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun theServersRefusalIsShown() {
        val page = open(null)
        page.findViewById<View>(R.id.btn_bind_wechart).performClick()

        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no social account to bind", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
