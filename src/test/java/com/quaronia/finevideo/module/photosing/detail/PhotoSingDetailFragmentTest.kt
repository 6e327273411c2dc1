/*
 * Tests the photo-sing detail page as a fragment in a bare FragmentActivity, for templates s1001,
 * s1002 and s1003 served by the app server replacement. page() adds the fragment, signs in a guest
 * and waits for the detail response. Each test then taps Make or watches the video: a free
 * template leads to the album popup and then the making page, a members' template to the unlock
 * page, and an ad template to its rewarded ad. The video must pause along with the page.
 */
package com.quaronia.finevideo.module.photosing.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import appserver.AppServer
import appserver.ServerSession
import appserver.findText
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailFragment
import com.quaronia.finevideo.module.photosing.making.page.PhotoSingMakingActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoSingDetailFragmentTest {

    /** The pager's page of [templateId], opened while a guest signs in (as at the app's start). */
    private fun page(templateId: String): PhotoSingDetailFragment {
        AppServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The page's arguments are all under one hidden key (it comes out empty): both name the template.
        val page = PhotoSingDetailFragment.newInstance(templateId, templateId)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ServerSession.newGuest()
        // Waits until the view model has its template's detail response before any tap.
        awaitMain { page.getViewModel().detailResponse != null }
        Thread.sleep(600) // the page ignores taps that come too fast
        return page
    }

    @Test
    fun aFreeTemplateIsMadeFromAPortraitTakenFromTheAlbum() {
        val page = page("s1001")
        page.getBinding().flBtnMake.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Make on a free template opens a popup whose content holds ll_add.
        assertNotNull(shadowOf(page.requireActivity().application).latestPopupWindow.contentView.findViewById<View>(R.id.ll_add))

        // The album picker's answer (request 1028) with the chosen photo.
        val photo = File(page.requireContext().filesDir, "me.jpg").apply { writeBytes(ByteArray(8)) }
        // The album's answer is fed straight into onActivityResult instead of going through a
        // started picker.
        page.onActivityResult(1028, Activity.RESULT_OK, Intent().putExtra("", LocalFile(photo.path)))
        awaitMain { shadowOf(page.requireActivity()).peekNextStartedActivityForResult() != null }
        val making = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(PhotoSingMakingActivity::class.java.name, making.intent.component?.className)
        // With the photo in hand, the page starts PhotoSingMakingActivity for a result with
        // request code 1040.
        assertEquals(1040, making.requestCode)
    }

    @Test
    fun aPlayingVideoPausesWithThePage() {
        val page = page("s1001")
        val video = page.getBinding().cvvVideo
        awaitMain { video.isPlaying }
        // Capping the page's lifecycle at STARTED pauses it without stopping it. The video must
        // stop playing on that pause.
        page.parentFragmentManager.beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow()
        assertFalse(video.isPlaying)
    }

    @Test
    fun aTemplateForMembersOpensTheUnlockPageForAGuest() {
        val page = page("s1003")
        page.getBinding().flBtnMake.performClick()
        // Read without idling, so for a guest the unlock page must start directly on the tap, with
        // request code 1041.
        val unlock = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(VipOrAdUnLockPageActivity::class.java.name, unlock.intent.component?.className)
        assertEquals(1041, unlock.requestCode)
    }

    @Test
    fun anAdTemplateIsUnlockedByWatchingItsRewardedAd() {
        val page = page("s1002")
        page.getBinding().flBtnMake.performClick()
        val content = page.requireActivity().findViewById<ViewGroup>(android.R.id.content)
        awaitMain { content.findText("Close") != null }
        // For s1002 the tap shows the ad over the content. Closing it must mark the view model
        // paid.
        content.findText("Close")!!.performClick()

        assertTrue(page.getViewModel().isPaid)
        shadowOf(Looper.getMainLooper()).idle()
        // Once the looper idles, the same popup with ll_add that a free template opens follows.
        assertNotNull(shadowOf(page.requireActivity().application).latestPopupWindow.contentView.findViewById<View>(R.id.ll_add))
    }
}
