/*
 * Tests the conversion logic shared by the AI effect view models through two subclasses. Choosing
 * a locked style while not VIP only reports the lock type and converts nothing until retryLastItem
 * is called. A conversion that fails ends the loading, caches nothing and leaves the earlier
 * picture shown.
 */
package com.quaronia.finevideo.module.aieffect

import android.os.Looper
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonViewModel
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class AIEffectCommonViewModelTest {

    private val photo = "cGhvdG8="

    /**
     * Fills the item's string slots with [url], which is also the key getCachedUrl is queried
     * with.
     */
    private fun style(url: String, lockType: Int) =
        AIEffectClassifyInfoItem(1, url, "", "", url, url, lockType, url, 0, 1)

    @Test
    fun aLockedStyleIsConvertedOnlyOnceUnlocked() {
        UserVipManager.isVip = false
        val vm = AIEffectCartoonViewModel()
        vm.onCachedUrlReceived(photo)
        var asked = -1
        // Records the lock type the view model reports for unlocking; -1 means none was reported.
        vm.getLockTypeLive().observeForever { asked = it }
        val locked = style("vip-style", 2)

        vm.chooseItem(locked)
        shadowOf(Looper.getMainLooper()).idle()
        // The locked choice only reports lock type 2 and starts no loading.
        assertEquals(2, asked)
        assertFalse(vm.isLoading())
        assertEquals("", vm.getCachedUrl("vip-style"))

        // after the ad or the purchase the page retries it
        vm.retryLastItem()
        idleUntil { vm.getCachedUrl("vip-style") == photo && !vm.isLoading() }
    }

    @Test
    fun aFailedConversionEndsTheLoadingAndKeepsThePreviousPicture() {
        val vm = AIEffectImageAnimationViewModel()
        vm.onCachedUrlReceived(photo)
        vm.chooseItem(style("dance", 0))
        // netScope goes back to null when the request ends, and loading must be off too before the
        // result is checked.
        idleUntil { vm.netScope == null && !vm.isLoading() }
        assertEquals("", vm.getCachedUrl("dance"))
        assertEquals(photo, vm.getUrlLive().value)
        // The failed style does not become the target item.
        assertFalse(vm.isTargetItem(style("dance", 0)))
    }
}
