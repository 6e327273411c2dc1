package com.quaronia.finevideo.module.mine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import appserver.AppServer
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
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
class MineActivityTest {

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun startAsGuest() {
        AppServer.start()
        RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) = UserVipManager.saveLoginSession(t.data, true, true)
        })
        await { UserVipManager.isLoggedIn() }
    }

    @Test
    fun aGuestSignsInFromTheMinePageAndThenReachesTheProfile() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        val nickname = mine.findViewById<TextView>(R.id.tv_mine_nickname)
        await { nickname.text.toString() == mine.getString(R.string.text_mine_unlogin_tips) }

        mine.findViewById<View>(R.id.iv_mine_head).performClick()
        val loginIntent = shadowOf(mine).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, loginIntent.intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent.intent).setup().get()
        val phone = "13800138041"
        login.binding.etLoginPhone.setText(phone)
        Thread.sleep(600)
        login.binding.tvLoginGetCode.performClick()
        await { AppServer.sentCode(phone) != null }
        login.binding.etLoginPhoneCode.setText(AppServer.sentCode(phone))
        login.binding.cbLoginBottomTips.isChecked = true
        Thread.sleep(600)
        login.binding.tvConfirm.performClick()
        await { login.isFinishing }
        shadowOf(mine).receiveResult(loginIntent.intent, Activity.RESULT_OK, null)

        await { nickname.text.toString() == phone }
        assertEquals(phone, nickname.text.toString())
        mine.findViewById<View>(R.id.iv_mine_head).performClick()
        assertEquals(PersonalEdActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.iv_mine_setting).performClick()
        assertEquals(SettingActivityNew::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }
}
