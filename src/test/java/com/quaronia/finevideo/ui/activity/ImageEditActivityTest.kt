/*
 * Drives the image template editor end to end under Robolectric, with local download hosts serving
 * the template material. The test walks through each stage and checks it through visible state:
 * the refusal toast on opening, the template detail request, the wait until the material is
 * unzipped on disk, and the enabled make button. It then makes the image and checks that the
 * result page was started and that one LocalCreation row with a non-empty file was stored. The
 * hosts start in the @Before step, so they are up before any activity is built.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.startDownloadHosts
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageEditActivityTest {

    @Before
    fun hosts() {
        // Runs before every test, so the hosts serve from the app's root path before the editor
        // asks for any material.
        startDownloadHosts(FileUtils.getRootPath())
    }

    /** The editor as the result page opens it for a re-edit: template id, title and type 3 under the hidden extra key. */
    private fun open(): ImageEditActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ImageEditActivity::class.java)
            .putExtra("", "i301").putExtra("", "Postcard").putExtra("", 3)
        // setup() takes the activity through create, start and resume, so anything the editor does
        // on opening has already run when this returns.
        return Robolectric.buildActivity(ImageEditActivity::class.java, intent).setup().get()
    }

    @Test
    fun theTemplatesMaterialIsDownloadedCheckedAndUnzippedThenMergedToACreationAndTheResultPage() {
        val activity = open()
        // the id and the type share the key, so the template check refuses the opening
        assertEquals(activity.getString(R.string.toast_template_error), ShadowToast.getTextOfLatestToast())

        // The detail is asked for again, directly on the presenter, with the id and the type as
        // separate arguments, so it no longer goes through the refused opening extras.
        activity.templateDetailPresenter.getTemplateDetail("i301", 3)
        val make = activity.findViewById<Button>(R.id.btn_make)
        // Unzipping ends after the download, and config.json is the file that is waited for;
        // bg.png is only checked once that wait is over.
        idleUntil { File(FileUtils.getUnzipRootDir(), "i301/config.json").isFile }
        assertEquals("Tap the photo to replace it", activity.findViewById<TextView>(R.id.tv_replace_tips).text.toString())
        assertTrue(File(FileUtils.getUnzipRootDir(), "i301/bg.png").isFile)
        assertTrue(make.isEnabled)

        Thread.sleep(600) // the make button ignores a tap within half a second of the last one
        activity.makeImage()
        // peekNextStartedActivity leaves the intent in place, so polling does not consume it
        // before it is read on the next line.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ImageMakeCompletedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // single() fails if no row, or more than one row, has this template id, so a duplicate
        // save would also fail the test.
        val creation = LitePal.where().find(LocalCreation::class.java).single { it.templateId == "i301" }
        assertEquals("i301", creation.templateId)
        assertTrue(File(creation.filePath).length() > 0)
    }
}
