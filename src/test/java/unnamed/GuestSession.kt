package unnamed

import android.os.Looper
import appserver.AppServer
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, its clock going with real time, until [condition] holds (at most 10 s). */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
    assertTrue("timed out", condition())
}

/** Signs a new guest in on the app server replacement, as the start does, and hands back the guest. */
fun signInNewGuest(): LoginResponse {
    AppServer.start()
    var user: LoginResponse? = null
    RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) {
            user = t.data
        }
    })
    awaitMain { user != null }
    UserVipManager.saveLoginSession(user, true, true)
    return user!!
}
