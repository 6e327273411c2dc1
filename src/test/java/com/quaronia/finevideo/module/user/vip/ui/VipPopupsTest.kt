/*
 * Checks two VIP popups over a bare host activity. The subscription rules dialog keeps its agree
 * button unclickable until a countdown ends. The coupon dialog's use button starts VipActivity.
 * popupView reads views from the application's latest PopupWindow, so it always sees the most
 * recently shown popup.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.user.vip.bean.VIPCouponBean
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import com.quaronia.finevideo.ui.activity.VipActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipPopupsTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The !! fails at once if no popup has been shown, instead of returning a null view.
     */
    private fun <T : android.view.View> popupView(id: Int): T =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById(id)

    @Test
    fun theSubscriptionRulesCanBeAgreedToOnlyAfterTheirCountdown() {
        SimpleSubscribeRuleDialog.show(host, AgreementDto().apply { firstPurchaseStr = "first"; signRenewStr = "renew" })
        shadowOf(Looper.getMainLooper()).idle()
        val agree = popupView<TextView>(R.id.tv_btn_agree)
        // Right after the dialog shows, the countdown is running and agree cannot be clicked; the
        // rule text includes the renew string passed in.
        assertFalse(agree.isClickable)
        assertTrue(popupView<TextView>(R.id.tv_rule).text.contains("renew"))

        // Three seconds of looper time is enough for the countdown to finish and enable the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(agree.isClickable)
    }

    @Test
    fun aCouponLeadsToTheVipPage() {
        GainVIPCouponDialog(host, VIPCouponBean(1, 10.0, 7, "over 18")).showPopupWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // A denomination of 10.0 is shown as 10, without a decimal part.
        assertEquals("10", popupView<TextView>(R.id.tv_coupon_denomination).text)

        popupView<TextView>(R.id.iv_btn_use).performClick()
        // The coupon page is started from the host activity, so the host's shadow holds the
        // intent.
        assertEquals(VipActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
