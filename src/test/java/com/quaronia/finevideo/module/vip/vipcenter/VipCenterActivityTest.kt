/*
 * Checks the VIP center against server state. The first test records a paid order for a guest and
 * pulls the user's details into UserVipManager through the plan view model's callback. It then
 * opens the page and expects the guest's name, a bind-account link and an upgrade button that
 * starts VipActivity. The second test shows a future expiry on the Mine page and as days left in
 * the VIP center. It then checks that an order that ended yesterday gives user details with vip 0.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.view.View
import android.widget.TextView
import appserver.AppServer
import appserver.ServerSession
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.HttpCallback
import unnamed.UserVipManager
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class VipCenterActivityTest {

    @Test
    fun aVipGuestSeesTheirVipAndCanUpgrade() {
        val guest = ServerSession.newGuest()
        AppServer.recordPaidOrder(guest.userId, "2099-12-31")
        // The user-detail request refreshes the saved login through UserInfoCallback; isVip
        // turning true shows that the refresh has landed.
        RetrofitHelper.request("", UserDeRequest(guest.userId), VipSubscribePlanViewModel.UserInfoCallback())
        awaitMain { UserVipManager.isVip() }

        val page = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
        assertEquals("Guest", page.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_bind_account).visibility)

        page.findViewById<View>(R.id.tv_upgrade_vip).performClick()
        // generateSequence drains every queued start until null, because the upgrade tap may start
        // other activities as well.
        val started = generateSequence { shadowOf(page).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), VipActivity::class.java.name in started)
    }

    @Test
    fun aPaidOrderShowsItsDaysLeftAndExpiryAndAnEndedOneMakesNoVip() {
        val expiry = LocalDate.now().plusYears(3)
        val paid = ServerSession.newGuest()
        AppServer.recordPaidOrder(paid.userId, expiry.toString())
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        val tips = mine.findViewById<TextView>(R.id.tv_upgrade_vip_tips)
        // The Mine page fetches the user's details on its own, and its tips text shows the expiry
        // date once they arrive.
        awaitMain { tips.text.toString() == expiry.toString() }
        val page = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
        // Days left are counted from today; an expiry three years out gives 1095 or 1096 days,
        // depending on leap days, formatted through text_vip_days_due.
        assertEquals(page.getString(R.string.text_vip_days_due, ChronoUnit.DAYS.between(LocalDate.now(), expiry)),
            page.findViewById<TextView>(R.id.tv_vip_expire_time).text.toString())

        val ended = ServerSession.newGuest()
        AppServer.recordPaidOrder(ended.userId, LocalDate.now().minusDays(1).toString())
        var detail: LoginResponse? = null
        RetrofitHelper.request("", UserDeRequest(ended.userId), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(t: HttpResult<LoginResponse>) {
                detail = t.data
            }
        })
        awaitMain { detail != null }
        // The details are fetched here with a callback that only keeps the data, so the check
        // reads the server's vip field directly.
        assertEquals(0, detail!!.vip)
    }
}
