package appserver

import android.os.Looper
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import unnamed.HttpCallback
import unnamed.UserVipManager

/** Test support: a new guest account on the app server replacement, and waiting for the app's calls to it. */
object ServerSession {

    /** Starts the server and signs in as a new guest, as the app does at its start; hands back the guest. */
    fun newGuest(): LoginResponse {
        AppServer.start()
        var user: LoginResponse? = null
        RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) {
                user = t.data
            }
        })
        idleUntil { user != null }
        UserVipManager.saveLoginSession(user, true, true)
        return user!!
    }

    /** Runs the main looper until [done] holds (at most ten seconds). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!done()) Thread.sleep(5)
        }
        check(done()) { "timed out" }
    }

    /** Runs a suspending call of the app on the main looper and hands back its result. */
    fun <T> await(call: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { call() } }
        idleUntil { result != null }
        return result!!.getOrThrow()
    }

    /** Runs [block] with the app's server out of reach (a closed port), as when the network is down. */
    fun outOfReach(block: () -> Unit) {
        val server = System.getProperty(RetrofitHelper.BASE_URL_PROPERTY)
        System.setProperty(RetrofitHelper.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        try {
            block()
        } finally {
            System.setProperty(RetrofitHelper.BASE_URL_PROPERTY, server)
        }
    }
}
