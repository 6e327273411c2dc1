/*
 * Tests the VIP purchase page for a fresh guest against the local AppServer, with the payment
 * result set through FunctionInnerBuy.paid. openVipPage starts the page the way a caller does,
 * from a host activity through a starter function, and waits until the plan list has items.
 * Purchases go through tapBuy, which waits past the guard against repeated taps. A paid purchase
 * turns VIP on only once the server has a paid order recorded for the user. An unpaid one leaves
 * the payment popup showing. The @After step resets paid, so one test's payment never carries into
 * the next.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import appserver.AppServer
import appserver.ServerSession
import appserver.findText
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {

    @Before
    fun signIn() {
        ServerSession.newGuest()
    }

    @After
    fun unpaid() {
        FunctionInnerBuy.paid = false
    }

    /** The view with [id] in the popup (a BasePopup dialog) shown last. */
    private fun popupView(id: Int): View =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById(id)

    /** A tap on buy, past the guard against repeated taps. */
    private fun tapBuy(page: VipActivity) {
        Thread.sleep(600)
        page.binding.ivPurchaseNow.performClick()
    }

    /** The VIP page as a locked template's "upgrade" opens it, with its plans shown. */
    private fun openVipPage(start: (Activity) -> Unit = { VipActivity.start(it, null, 1009, buyReason = "template") }): VipActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        // A missing adapter counts as zero items, so the wait covers both the adapter being set
        // and the server's plans arriving.
        awaitMain { (page.binding.rvSubscribePlan.adapter?.itemCount ?: 0) > 0 }
        return page
    }

    @Test
    fun aLockedTemplateOpensTheVipPageWithTheServersPlans() {
        val page = openVipPage()

        assertEquals(2, page.binding.rvSubscribePlan.adapter!!.itemCount)
        assertEquals("18.0", page.binding.tvSelectedPlanPrice.text.toString())
        // The server sends two plans; the price shown is "18.0", and WeChat is the payment method
        // ticked by default.
        assertTrue(page.binding.cbPaymentWechat.isChecked)
    }

    @Test
    fun anUnpaidPurchaseLeavesVipOff() {
        val page = openVipPage()
        page.binding.cbPaymentAgreement.isChecked = true

        tapBuy(page)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(UserVipManager.isVip())
        assertFalse(page.isFinishing)
        // The payment popup's pay button is still shown, so an unpaid purchase can be retried
        // without leaving the page.
        assertTrue(popupView(R.id.tv_btn_pay).isShown)
    }

    @Test
    fun aPaidPurchaseTurnsVipOnThroughTheServersAnswer() {
        val page = openVipPage()
        page.binding.cbPaymentAgreement.isChecked = true
        FunctionInnerBuy.paid = true
        // The server records a paid order for this user with an expiry far in the future, so the
        // VIP state the page fetches after paying is active.
        AppServer.recordPaidOrder(UserVipManager.getUserId(), "2099-12-31")

        tapBuy(page)
        awaitMain { UserVipManager.isVip() }

        assertTrue(UserVipManager.isVipActive())
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun buyingWaitsForThePaymentAgreement() {
        val page = openVipPage()
        FunctionInnerBuy.paid = true

        tapBuy(page)
        shadowOf(Looper.getMainLooper()).idle()
        // Without the agreement the page leaves its result untouched, and an activity's result
        // defaults to RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)

        page.binding.cbPaymentAgreement.isChecked = true
        tapBuy(page)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun theTrialByAdEndsThePageWithTheTrialGranted() {
        val page = openVipPage { VipActivity.startWithTryTimes(it, "template", 1041, false) }

        // Going back from this page shows a popup that offers a trial by watching an ad.
        page.onBackPressed()
        popupView(R.id.tv_btn_watch_ad).performClick()
        // The ad's view is added to the content frame as a second child, so the test waits until
        // there is more than one child.
        awaitMain { page.findViewById<ViewGroup>(android.R.id.content).childCount > 1 }
        val ad = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(1)
        (ad as ViewGroup).findText("Close")!!.performClick()

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The trial finishes the page with RESULT_OK but does not make the user VIP.
        assertFalse(UserVipManager.isVip())
    }
}
