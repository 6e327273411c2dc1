/*
 * Tests tab 1's wallpaper lists. With a VIP session saved, the tab shows three categories and two
 * items. Picking category 2, item 1 opens the detail page with that item's image and designer, and
 * confirming sets a system wallpaper. A fragment hosted with no session saved shows two empty
 * lists.
 */
package com.gallafen.ldxj.substitute.tab1

import android.app.WallpaperManager
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.gallafen.ldxj.substitute.HyCameraWallpaperDetailActivity
import com.gallafen.ldxj.substitute.bean.HyCameraWallpaperItemInfo
import com.gallafen.ldxj.substitute.host
import com.gallafen.ldxj.substitute.vm.HyCameraWallpaperDetailVM
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.http.bean.LoginResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class LingdongTab1WallpaperTest {

    @Test
    fun aVipMemberPicksAWallpaperAndSetsIt() {
        // vip set with a far expiry marks the session as a member's; the other test saves none.
        UserVipManager.saveLoginSession(LoginResponse().apply { vip = 1; vipExpireTime = "2099-12-31" })
        val tab = host(LingdongTab1Fragment())
        val binding = tab.getBinding()
        // childCount counts rows laid out, so this waits for the three categories and the first
        // two items to appear.
        awaitMain { binding.rvTab.childCount == 3 && binding.rvList.childCount == 2 }

        // Choosing category 2 reloads the list, so item 1 is awaited before it is clicked.
        binding.rvTab.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        awaitMain { binding.rvList.findViewHolderForAdapterPosition(1) != null }
        binding.rvList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(tab.requireActivity()).nextStartedActivity
        val item = started.getSerializableExtra(HyCameraWallpaperDetailActivity.ITEM_INFO_KEY) as HyCameraWallpaperItemInfo
        assertEquals("file:///android_asset/hycamera_wallpaper_6.png", item.wallpaper_img)
        val detail = Robolectric.buildActivity(HyCameraWallpaperDetailActivity::class.java, started).setup().get()
        assertEquals(View.VISIBLE, detail.binding.clUserInfo.visibility)
        assertEquals(item.designer, detail.binding.tvNickName.text.toString())

        // Taken from the page's own view model before the click, so its value reports that click's
        // outcome.
        val result = ViewModelProvider(detail).get(HyCameraWallpaperDetailVM::class.java).setWallpaperResult()
        detail.binding.tvConfirm.performClick()
        awaitMain { result.value != null }
        assertEquals(true, result.value)
        // Robolectric's WallpaperManager shadow keeps the bitmap that was set. A non-null system
        // bitmap shows the wallpaper was applied, and the filter tip is hidden afterwards.
        val wallpapers = shadowOf(WallpaperManager.getInstance(ApplicationProvider.getApplicationContext()))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals(View.GONE, detail.binding.tvFilterHandlingTip.visibility)
    }

    @Test
    fun theListsStayEmptyForAUserWhoIsNoMember() {
        val tab = host(LingdongTab1Fragment())
        // Waits until the view is resumed, giving any loading started at creation the chance to
        // run before the counts are read.
        awaitMain { tab.viewLifecycleOwner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) }

        assertEquals(0, tab.getBinding().rvTab.adapter!!.itemCount)
        assertEquals(0, tab.getBinding().rvList.adapter!!.itemCount)
    }
}
