/*
 * Tests the face-change page. It loads a picture from the path in its intent, clips it when select
 * is tapped and opens the photo picker, then finishes with RESULT_OK once the picker returns. The
 * first test writes a 60 by 90 green PNG so there is a real bitmap to clip. The second passes a
 * path with no file and checks that tapping select leaves no loading dialog showing.
 */
package com.quaronia.finevideo.ui.activity

import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangeFaceActivityTest {

    @Test
    fun thePlacedPictureIsClippedForThePhotoPickerWhosePictureGoesBackToTheEditor() {
        val picture = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "template.png")
        picture.outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(ChangeFaceActivity::class.java, Intent().putExtra("", picture.path)).setup().visible().get()
        // The bitmap loads after setup, so the tap waits until the page holds it; without it there
        // is nothing to clip.
        awaitMain { activity.bitmap != null }

        activity.findViewById<View>(R.id.btn_select_pic).performClick()
        awaitMain { activity.picPath != null }

        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectPicActivity::class.java.name, picker.intent.component!!.className)
        // The picker's answer comes back under this request code, so receiveResult below is
        // matched to it.
        assertEquals(1020, picker.requestCode)
        assertTrue(File(activity.picPath!!).length() > 0)

        // The returned path need not exist; the page is only expected to finish with RESULT_OK
        // after receiving it.
        val picked = Intent().putExtra("", "/picked.png")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun selectingWithNoPictureLeavesThePageFree() {
        val activity = Robolectric.buildActivity(ChangeFaceActivity::class.java, Intent().putExtra("", "/missing.png")).setup().visible().get()
        activity.findViewById<View>(R.id.btn_select_pic).performClick()
        // Passes whether the dialog was never created or was dismissed, since a null dialog
        // compares unequal to true.
        assertFalse(activity.getLoadingDialog()?.isShowing == true)
    }
}
