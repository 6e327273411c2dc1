package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import appserver.AppServer
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.HttpCallback
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class PersonalEdActivityTest {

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

    private fun openProfile(): PersonalEdActivity {
        val page = Robolectric.buildActivity(PersonalEdActivity::class.java).setup().get()
        await { page.findViewById<TextView>(R.id.tv_mine_nike).text.isNotEmpty() }
        return page
    }

    private fun enterNickname(page: PersonalEdActivity, name: String): AlertDialog {
        page.findViewById<View>(R.id.ll_mine_nike).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog
    }

    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aUserSavesANewNicknameOnTheServer() {
        val page = openProfile()
        assertEquals("Guest", page.findViewById<TextView>(R.id.tv_mine_nike).text.toString())
        enterNickname(page, "Alice")
        assertEquals("Alice", page.findViewById<TextView>(R.id.tv_mine_nike).text.toString())

        page.findViewById<View>(R.id.iv_mine_ok).performClick()

        var saved: LoginResponse? = null
        await {
            RetrofitHelper.request("", UserDeRequest(UserVipManager.getUserId()), object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(t: HttpResult<LoginResponse>) { saved = t.data }
            })
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            saved?.nickname == "Alice"
        }
        assertEquals("Alice", saved!!.nickname)
    }

    @Test
    fun anEmptyNicknameIsRefused() {
        val page = openProfile()
        val dialog = enterNickname(page, "")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog.isShowing)
        assertEquals("Guest", page.findViewById<TextView>(R.id.tv_mine_nike).text.toString())
        assertEquals(page.getString(R.string.toast_nickname_can_not_null), ShadowToast.getTextOfLatestToast())
    }
}
