package com.quaronia.finevideo

import android.os.Looper
import appserver.AppServer
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import unnamed.HttpCallback
import unnamed.UserVipManager

/** Runs the main looper (and its clock) until [done] holds, while the app server and other threads work. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** Signs a new guest in on the app server, as the app's start does. */
fun signInGuest() {
    AppServer.start()
    var signedIn = false
    RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) {
            UserVipManager.saveLoginSession(t.data, true, true)
            signedIn = true
        }
    })
    awaitMain { signedIn }
}
