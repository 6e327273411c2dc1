/*
 * Drives AdFocusedUserWheelVM directly for a new guest, blocking on each call with
 * ServerSession.await. It uses up every draw, checks each reward against the one the view model
 * announced next, then tries the multiplied claim twice.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.vm

import appserver.ServerSession
import appserver.ServerSession.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdFocusedUserWheelVMTest {

    @Test
    fun eachDrawClaimsTheRewardTheServerDrewAndOnlyTheLastDrawIsMultipliedOnce() {
        ServerSession.newGuest()
        val vm = AdFocusedUserWheelVM()
        await { vm.fetchConfigs() }
        val total = vm.activityConfig!!.totalDrawNum
        repeat(total) { drawn ->
            val next = vm.nextRewardConfig!!
            val reward = await { vm.requestReward(false) }!!
            assertEquals(next.type, reward.type)
            assertEquals(total - drawn - 1, reward.remainNum)
            // Only the last draw can be multiplied: with a total of 3, drawn 0, 1, 2 give
            // remainNum 2, 1, 0 and havaDouble 0, 0, 1.
            assertEquals(if (drawn == total - 1) 1 else 0, reward.havaDouble)
            assertEquals(reward.remainNum, vm.activityConfig!!.remainDraw)
        }
        val multiplied = await { vm.requestReward(true) }!!
        assertEquals(0, multiplied.havaDouble)
        // Once the multiplied reward has been claimed, asking again yields null.
        assertNull(await { vm.requestReward(true) })
        assertEquals(false, vm.hasDrawsLeft(vm.activityConfig!!))
    }
}
