/*
 * Tests the main page reached by its route. Tab 1 shows first, and a switch to tab 3 brings an ad
 * up over the page. The camera button starts LingDongCameraActivity, the first back press shows an
 * ad that finishes the page when closed, and recreation leaves one fragment in fl_main. Ads are
 * found by their "Close" text anywhere under the content view.
 */
package com.gallafen.ldxj.substitute

import android.Manifest
import android.app.Application
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.gallafen.ldxj.substitute.tab1.LingdongTab1Fragment
import com.gallafen.ldxj.substitute.tab3.LingDongTab3Fragment
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Routes

@RunWith(RobolectricTestRunner::class)
class LingDongMainActivityTest {

    private fun openByRoute(): LingDongMainActivity {
        // Robolectric records the start instead of launching it, so the recorded intent is taken
        // back and the page built from it, with whatever extras the route adds.
        ARouter.getInstance().build(Routes.SubstituteRoutes.lingDongMainPage).navigation()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        return Robolectric.buildActivity(LingDongMainActivity::class.java, started).setup().get()
    }

    /** The ad over the page: the view that shows the given word, under the activity's content. */
    private fun LingDongMainActivity.adButton(word: String): View? {
        // Depth-first over the content tree, testing each node itself too, and giving the first
        // match in child order or null.
        fun find(view: View): View? = when {
            view is TextView && view.text == word -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(findViewById(android.R.id.content))
    }

    @Test
    fun theRouteOpensThePageWhoseTabsSwitchBehindAnAdAndWhoseCameraButtonOpensTheCamera() {
        val main = openByRoute()
        awaitMain { main.supportFragmentManager.findFragmentById(R.id.fl_main) is LingdongTab1Fragment }
        // Tab 1 is already showing, so this click reselects it and no ad appears.
        main.binding.tvTab1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.adButton("Close"))

        // Switching to tab 3 shows the ad, and tvTab3 turns bold as the selected tab.
        main.binding.ivTab3.performClick()
        awaitMain { main.supportFragmentManager.findFragmentById(R.id.fl_main) is LingDongTab3Fragment }
        assertEquals(Typeface.BOLD, main.binding.tvTab3.typeface.style)
        main.adButton("Close")!!.performClick()
        assertNull(main.adButton("Close"))

        // Camera permission is granted first, so the click can go on to start the camera page.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.binding.ivTabCamera.performClick()
        // The start can come from posted work, so the test waits for it before reading it.
        awaitMain { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LingDongCameraActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun backShowsTheLeavingAdOnceAndThePageClosesWithIt() {
        val main = openByRoute()

        main.onBackPressed()
        awaitMain { main.adButton("Close") != null }
        assertFalse(main.isFinishing)

        main.adButton("Close")!!.performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aRecreatedPageShowsOneTabFragment() {
        val page = Robolectric.buildActivity(LingDongMainActivity::class.java).setup()
        // Idled before and after recreate so all fragment transactions have run. Counting the
        // fragments in fl_main catches a second copy added on restore.
        shadowOf(Looper.getMainLooper()).idle()

        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.get().supportFragmentManager.fragments.count { it.id == R.id.fl_main })
    }
}
