/*
 * Checks the image-matting guide page for classify m1. One test covers its sample list and the
 * Make tap with the server serving samples. The other covers the Make tap with the server out of
 * reach.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie

import android.content.Intent
import android.os.Looper
import appserver.AppServer
import appserver.ServerSession
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageMattingGuideActivityTest {

    @Test
    fun theClassSamplesShowAroundTheClassCardAndMakeOpensTheEditor() {
        AppServer.start()
        val activity = Robolectric.buildActivity(ImageMattingGuideActivity::class.java, Intent().putExtra("", "m1")).setup().get()
        idleUntil { activity.viewModel.mattingList.value.isNotEmpty() }
        // The class card sits between the samples m1001 and m1002 as an entry with a null id.
        assertEquals(listOf("m1001", null, "m1002"), activity.viewModel.mattingList.value.map { it.id })

        activity.binding.tvMake.performClick()
        assertEquals(ImageMattingDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun makeWithNoSamplesOpensNothing() {
        AppServer.start()
        ServerSession.outOfReach {
            val activity = Robolectric.buildActivity(ImageMattingGuideActivity::class.java, Intent().putExtra("", "m1")).setup().get()
            // This first tap comes before any answer. The sleep and idle below let the failed load
            // come back before the second tap.
            activity.binding.tvMake.performClick() // before the list comes back
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            activity.binding.tvMake.performClick() // after none came back
            // Neither tap may start a page when no samples arrived.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
