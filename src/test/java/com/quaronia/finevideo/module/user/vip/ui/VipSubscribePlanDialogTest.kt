/*
 * Tests the VIP plan dialog for templates of different lock types, signed in as a guest.
 * showDialog builds the dialog with a callback that stores its VipPurchaseResult in result, shows
 * it and waits until the plan list holds two items. Purchases go through FunctionInnerBuy, whose
 * paid switch decides whether a buy succeeds. The switch is reset after each test so that a paid
 * state never leaks into the next.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import appserver.AppServer
import appserver.ServerSession
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager
import unnamed.VipPurchaseResult

@RunWith(RobolectricTestRunner::class)
class VipSubscribePlanDialogTest {

    /**
     * Stays null until the dialog reports back, which lets a test tell "no callback" apart from an
     * unsuccessful one.
     */
    private var result: VipPurchaseResult? = null

    @Before
    fun signIn() {
        ServerSession.newGuest()
    }

    @After
    fun unpaid() {
        FunctionInnerBuy.paid = false
    }

    /** The plan dialog of a template with [lockType], once its plans are in. */
    private fun showDialog(lockType: Int): VipSubscribePlanDialog {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = VipSubscribePlanDialog.newInstance(lockType, null, "template", "template", { result = it }, source = 10)
        dialog.show(host.supportFragmentManager, "vip")
        // Two items in the RecyclerView means the server's plans have arrived and been bound, so
        // the buttons are ready.
        awaitMain { (dialog.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_subscribe_plan)?.adapter?.itemCount ?: 0) == 2 }
        return dialog
    }

    @Test
    fun theTrialIsOfferedOnlyWhereTheTemplateAllowsOne() {
        val vipOnly = showDialog(4)
        assertEquals(View.GONE, vipOnly.requireView().findViewById<View>(R.id.tv_btn_tryout).visibility)
        vipOnly.requireView().findViewById<View>(R.id.iv_btn_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing a lock type 4 dialog reports neither a success nor a trial.
        assertFalse(result!!.isSuccess() || result!!.isTryoutClicked())

        val tryable = showDialog(2)
        tryable.requireView().findViewById<View>(R.id.tv_btn_tryout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Lock type 2 shows the trial button, and tapping it reports a trial without a purchase.
        assertTrue(result!!.isTryoutClicked())
        assertFalse(result!!.isSuccess())
    }

    @Test
    fun anUnpaidPurchaseKeepsTheDialogAndAPaidOneClosesItWithVipOn() {
        val dialog = showDialog(4)
        val buy = dialog.requireView().findViewById<View>(R.id.tv_btn_purchase)

        buy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The unpaid attempt reports nothing, so result is still null and VIP is still off.
        assertNull(result)
        assertFalse(UserVipManager.isVip())

        FunctionInnerBuy.paid = true
        // Both the client switch and a server order are needed: the buy succeeds locally, and the
        // server then returns VIP for this user.
        AppServer.recordPaidOrder(UserVipManager.getUserId(), "2099-12-31")
        buy.performClick()
        awaitMain { UserVipManager.isVip() }
        assertTrue(result!!.isSuccess())
    }
}
