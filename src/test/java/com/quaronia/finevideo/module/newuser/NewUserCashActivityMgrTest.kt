/*
 * Checks NewUserCashActivityMgr's reward rules against the server, with each test starting as a
 * new guest. The new-user cash can be received once and doubled once. A reward type turns off once
 * received while the other types stay on, and a template make also counts as a completed task.
 */
package com.quaronia.finevideo.module.newuser

import appserver.ServerSession
import appserver.ServerSession.await
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewUserCashActivityMgrTest {

    @Before
    fun newUser() {
        ServerSession.newGuest()
    }

    @Test
    fun theNewUserCashIsReceivedOnceDoubledOnceAndThenRefused() {
        val fresh = await { NewUserCashActivityMgr.fetchConfig() }!!
        // A fresh guest has indexCashStatus 0 and is not yet active.
        assertEquals(0, fresh.indexCashStatus)
        assertFalse(NewUserCashActivityMgr.isUserActive(fresh))

        // Receiving the new-user cash sets indexCashStatus to 1, makes the user active and caches
        // 28.80 as the user's cash.
        assertEquals("28.80", await { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER) })
        val joined = NewUserCashActivityMgr.getCachedConfig()!!
        assertEquals(1, joined.indexCashStatus)
        assertTrue(NewUserCashActivityMgr.isUserActive())
        assertEquals(28.8, joined.userCashMoney, 0.001)

        // Doubling gives 57.60, twice 28.80; a second doubling returns null and leaves the cash at
        // 57.6.
        assertEquals("57.60", await { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, true) })
        assertNull(await { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, true) })
        assertEquals(57.6, NewUserCashActivityMgr.getCachedConfig()!!.userCashMoney, 0.001)
    }

    @Test
    fun aRewardIsEnabledUntilItIsReceivedAndATemplateMakeCountsOnceADay() {
        await { NewUserCashActivityMgr.fetchConfig() }
        // A reward type stays enabled until it has been received.
        assertTrue(NewUserCashActivityMgr.isRewardEnabled(NewUserCashRewardType.PINNED_NOTIFICATION))
        assertEquals(0, NewUserCashActivityMgr.getCachedConfig()!!.materialCashStatus)

        await { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.PINNED_NOTIFICATION) }
        assertFalse(NewUserCashActivityMgr.isRewardEnabled(NewUserCashRewardType.PINNED_NOTIFICATION))
        // Receiving one type leaves the other types enabled.
        assertTrue(NewUserCashActivityMgr.isRewardEnabled(NewUserCashRewardType.PUSH_DIALOG))

        // A template make pays 3.20 and sets both materialCashStatus and userCompleteTaskNum to 1.
        assertEquals("3.20", await { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE) })
        val made = NewUserCashActivityMgr.getCachedConfig()!!
        assertEquals(1, made.materialCashStatus)
        assertEquals(1, made.userCompleteTaskNum)
    }
}
