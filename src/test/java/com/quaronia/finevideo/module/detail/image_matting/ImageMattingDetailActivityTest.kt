/*
 * Drives the image-matting editor page under Robolectric against the app server replacement. Each
 * test opens the page through open() as a freshly signed-in guest, taps its controls and waits on
 * the main looper with idleUntil. The ad gate is passed by watchTheAd, which taps the watch button
 * in the latest popup window and then closes the ad view added on top of the content frame. The
 * tests cover three cases: a photo added after the ad, a locked template that only switches after
 * its ad, and the ad dialog reporting a watched ad.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import appserver.ServerSession
import appserver.ServerSession.idleUntil
import appserver.findText
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppViewHelper

@RunWith(RobolectricTestRunner::class)
class ImageMattingDetailActivityTest {

    /**
     * The Robolectric application; its shadow grants permissions and finds the latest popup window
     * for every test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** A signed-in free user on the editor, the hidden storage permission granted as the user would. */
    private fun open(): ImageMattingDetailActivity {
        // Signs in first, so the page opens for a signed-in guest and its server calls get
        // answers.
        ServerSession.newGuest()
        shadowOf(app).grantPermissions("")
        // setup() takes the activity through create, start and resume. visible() attaches its
        // window, so views can be clicked.
        val activity = Robolectric.buildActivity(ImageMattingDetailActivity::class.java, Intent()).setup().visible().get()
        // The locked-template test below expects the collected id to stay at m1001 until its ad is
        // watched, so the page must settle on m1001 before any tap.
        idleUntil { activity.viewModel.collectTemplateId == "m1001" }
        Thread.sleep(600) // the page ignores a tap within half a second of the last one (ClickGuard)
        return activity
    }

    /** Watches the rewarded ad that the gate dialog offers, to its end: it covers the page, over the page's own flow ad. */
    private fun watchTheAd(activity: Activity) {
        // The gate dialog is a popup window. Waiting until it shows keeps the click below from
        // landing on a missing window.
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The child count is taken before the click, so the wait below can spot the ad as a newly
        // added child of the content frame.
        val before = content.childCount
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.fl_btn_watch_ad).performClick()
        // The ad is taken to be the last child added. Tapping its Close text ends it.
        idleUntil { content.childCount > before }
        (content.getChildAt(content.childCount - 1) as ViewGroup).findText("Close")!!.performClick()
    }

    /**
     * The canvas starts with the template element. After the ad, the picker's photo must leave one
     * non-template element 30 pixels wide, and the captured cut-out must save as a JPEG under
     * DCIM.
     */
    @Test
    fun aPhotoAddedAfterTheAdBecomesACutOutOnTheTemplateAndTheCutOutSavesAsAJpeg() {
        val activity = open()
        val canvas = activity.binding.cvImage
        idleUntil { canvas.getElementList().any { it.isTemplate } }

        // Add image goes through the ad gate first. Only after watchTheAd does the page start the
        // picker for a result.
        activity.binding.tvAddImage.performClick()
        watchTheAd(activity)
        val picker = idleUntilStarted(activity)
        assertEquals(SelectMaterialActivity::class.java.name, picker.component?.className)

        val photo = File(app.cacheDir, "me.png")
        // A 30 by 40 red PNG. Its 30-pixel width is what the canvas element must report below.
        photo.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the photo back as a LocalFile extra, the way the picker's result reaches the page.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("", LocalFile(photo.path)))
        idleUntil { canvas.getElementList().let { it.size == 1 && !it[0].isTemplate } }
        assertEquals(30, canvas.getElementList()[0].width)
        assertEquals(View.GONE, activity.binding.llMaking.visibility)

        // the save button asks for the storage permission under its hidden name, which is refused: the page's controls come back
        Thread.sleep(600) // the page ignores a tap within half a second of the last one (ClickGuard)
        // A new tap needs the pause above. Once the save is refused, the wait is for the bottom
        // options, and the back button with them, to show again.
        activity.binding.tvConfirm.performClick()
        idleUntil { activity.binding.clBottomOptions.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.ivBack.visibility)
        // Saves directly from a capture of flImage. The returned path must lie under the external
        // DCIM folder.
        val saved = activity.saveBitmapToFile(activity, AppViewHelper.captureViewBitmap(activity.binding.flImage)!!, "cutout")
        assertTrue(saved!!.startsWith(com.blankj.utilcode.util.PathUtils.getExternalDcimPath()))
        val bytes = File(saved).readBytes()
        // A JPEG starts with bytes FF D8. Masking with 0xFF turns Kotlin's signed bytes -1 and -40
        // into 255 and 216 for the comparison.
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun aLockedTemplateStaysLockedUntilItsAdIsWatched() {
        val activity = open()
        val list = activity.binding.rvImageList
        // Position 1 can only be clicked once the adapter holds both items and a view holder is
        // bound there.
        idleUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        // The gate is showing but the ad is not yet watched, so the collected id must still be
        // m1001.
        assertEquals("m1001", activity.viewModel.collectTemplateId)

        watchTheAd(activity)
        idleUntil { activity.viewModel.collectTemplateId == "m1002" }
        // After the ad the view model moves to m1002, and no page is started for a result.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theAdDialogReportsAWatchedAdOnceAsWatched() {
        val activity = open()
        val reports = mutableListOf<Boolean>()
        // Every Boolean the dialog reports is collected, so a second report would show up in the
        // list.
        val dialog = ImageMattingDetailAdDialog(activity) { reports += it }
        dialog.showPopupWindow()
        watchTheAd(activity)
        idleUntil { reports.isNotEmpty() && !dialog.isShowing }
        // Runs two more seconds of looper time, so a late duplicate report would arrive before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(true), reports)
    }

    /**
     * Waits until the activity has started something for a result, then takes that intent off the
     * queue and returns it.
     */
    private fun idleUntilStarted(activity: Activity): Intent {
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }
}
