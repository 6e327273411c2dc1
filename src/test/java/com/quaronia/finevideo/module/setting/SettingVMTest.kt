package com.quaronia.finevideo.module.setting

import android.app.Activity
import android.os.Looper
import appserver.AppServer
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConstants
import unnamed.CacheManager
import unnamed.HttpCallback
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SettingVMTest {

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun <T> call(request: Any, callback: HttpCallback<HttpResult<T>>) = RetrofitHelper.request("", request, callback)

    @Test
    fun logoutReturnsToAGuestSession() {
        AppServer.start()
        val phone = "13800138031"
        call(AuthCodeRequestData(phone), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) {}
        })
        await { AppServer.sentCode(phone) != null }
        call(LoginRequest(2, AppServer.sentCode(phone)!!, phone), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) = UserVipManager.saveLoginSession(t.data, true, true)
        })
        await { UserVipManager.isLoggedIn() }
        assertFalse(UserVipManager.isGuestUser())
        val phoneToken = CacheManager.getString(AppConstants.USER_TOKEN_KEY)

        val vm = SettingVM()
        vm.logout(Robolectric.buildActivity(Activity::class.java).setup().get())

        await { vm.logoutLiveData.value == true }
        assertNotEquals(phoneToken, CacheManager.getString(AppConstants.USER_TOKEN_KEY))
        assertTrue(UserVipManager.isLoggedIn())
        var account: LoginResponse? = null
        call(UserDeRequest(UserVipManager.getUserId()), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) { account = t.data }
        })
        await { account != null }
        assertEquals(0, account!!.registerType)
        assertTrue(account!!.phone.isNullOrEmpty())
    }
}
