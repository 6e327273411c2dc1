/*
 * Checks how RetrofitHelper routes answers from the local app server. A successful reply reaches
 * the HttpCallback, while an error code from the server or a failed HTTP status reaches the error
 * Consumer instead. Both outcomes land in fields that awaitAnswer polls, and the server is started
 * before each test.
 */
package com.quaronia.finevideo.http

import android.os.Looper
import appserver.AppServer
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import unnamed.HttpCallback
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class RetrofitHelperTest {

    /**
     * Set by the callback on success; awaitAnswer stops as soon as this or error is non-null.
     */
    private var answer: HttpResult<LoginResponse>? = null
    private var error: Throwable? = null
    private val callback = object : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) {
            answer = t
        }
    }

    @Before
    fun startServer() {
        AppServer.start()
    }

    /**
     * Unlike awaitMain, this runs the looper without moving its clock and returns quietly on the
     * ten-second timeout, leaving the asserts to fail.
     */
    private fun awaitAnswer() {
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun guestLoginAtStartSignsInAnUnpaidUser() {
        RetrofitHelper.request("", LoginRequest(0), callback, Consumer { error = it })
        awaitAnswer()
        assertNull(error)
        // Saved as the session the way the app does, so the manager's state below reflects this
        // account.
        UserVipManager.saveLoginSession(answer!!.data, true, true)

        assertTrue(UserVipManager.isLoggedIn())
        assertEquals(answer!!.data.userId, UserVipManager.getUserId())
        assertFalse(UserVipManager.isVip)
        assertFalse(UserVipManager.isVipActive())
    }

    @Test
    fun errorAnswersReachTheErrorConsumerNotTheCallback() {
        // An unknown user id: the server answers with an error code, which arrives as ServerError
        // carrying 1001.
        RetrofitHelper.request("", UserDeRequest("nobody"), callback, Consumer { error = it })
        awaitAnswer()
        assertNull(answer)
        assertEquals(1001, (error as RetrofitHelper.ServerError).code)

        // Cleared so awaitAnswer waits for the second request instead of returning at once.
        error = null
        // A post the server does not serve fails at the HTTP level with 404 and surfaces as
        // Retrofit's HttpException, not as ServerError.
        RetrofitHelper.post("", Any(), callback) { error = it }
        awaitAnswer()
        assertNull(answer)
        assertEquals(404, (error as HttpException).code())
        assertFalse(error is RetrofitHelper.ServerError)
    }
}
