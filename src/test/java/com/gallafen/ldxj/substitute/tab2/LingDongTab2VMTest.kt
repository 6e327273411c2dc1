/*
 * Checks that setupList, called twice and joined each time, fills the four asset lists only once
 * and in order. The view model also marks itself loaded.
 */
package com.gallafen.ldxj.substitute.tab2

import androidx.test.core.app.ApplicationProvider
import com.gallafen.ldxj.substitute.tab2.vm.LingDongTab2VM
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class LingDongTab2VMTest {

    @Test
    fun setupListReadsTheFourAssetListsOnceAndNamesThemInOrder() = runBlocking {
        val vm = LingDongTab2VM()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        vm.setupList(context).join()
        // Runs after the first call has finished, so any appending on a repeat call would double
        // the sizes below.
        vm.setupList(context).join()
        // Runs anything the jobs posted to the main looper before loaded is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, vm.loaded.value)
        assertEquals(4, vm.tags.size)
        assertEquals(listOf("Style 1-1", "Style 1-2"), vm.firstItemNames)
        assertEquals(listOf("Style 4-1", "Style 4-2"), vm.fourthItemNames)
        // For example, the second list's first group holds two items, and the third list's first
        // group has tid 302 at index 1.
        assertEquals(2, vm.secondItems[0].list.size)
        assertEquals("302", vm.thirdItems[0].list[1].tid)
        assertTrue(vm.firstItems.all { it.list.isNotEmpty() })
    }
}
