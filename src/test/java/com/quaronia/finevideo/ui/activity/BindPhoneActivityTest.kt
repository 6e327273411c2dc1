package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.HttpCallback
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun signInAsGuest() {
        AppServer.start()
        RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) = UserVipManager.saveLoginSession(t.data, true, true)
        })
        await { UserVipManager.isLoggedIn() }
    }

    @Test
    fun aGuestBindsAPhoneNumberReachedThroughItsRoute() {
        ARouter.getInstance().build("/com/BindPhoneActivity").navigation()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val page = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        val phone = "13800138011"
        page.binding.etLoginPhone.setText(phone)
        page.binding.tvLoginGetCode.performClick()
        await { AppServer.sentCode(phone) != null }
        page.binding.etLoginPhoneCode.setText(AppServer.sentCode(phone))

        page.binding.btnBind.performClick()

        await { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(phone, UserVipManager.getLoginResponse()!!.phone)
    }
}
