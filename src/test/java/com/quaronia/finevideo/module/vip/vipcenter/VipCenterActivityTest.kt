package com.quaronia.finevideo.module.vip.vipcenter

import android.view.View
import android.widget.TextView
import appserver.AppServer
import appserver.ServerSession
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class VipCenterActivityTest {

    @Test
    fun aVipGuestSeesTheirVipAndCanUpgrade() {
        val guest = ServerSession.newGuest()
        AppServer.recordPaidOrder(guest.userId, "2099-12-31")
        RetrofitHelper.request("", UserDeRequest(guest.userId), VipSubscribePlanViewModel.UserInfoCallback())
        awaitMain { UserVipManager.isVip() }

        val page = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
        assertEquals("Guest", page.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_bind_account).visibility)

        page.findViewById<View>(R.id.tv_upgrade_vip).performClick()
        val started = generateSequence { shadowOf(page).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), VipActivity::class.java.name in started)
    }
}
