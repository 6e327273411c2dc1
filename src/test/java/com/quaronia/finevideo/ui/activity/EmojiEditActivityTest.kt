/*
 * Follows a text emoji from its template to a saved creation. The page is opened with the extras
 * the classify page sends, and it refuses them with the template-error toast. So the test loads
 * template e101 through the page's own presenter and waits for the make button to enable and the
 * material to reach disk. It then edits the caption through the text panel. Tapping make after the
 * debounce window opens ImageMakeCompletedActivity and stores exactly one LocalCreation row for
 * e101, whose file is not empty.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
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
class EmojiEditActivityTest {

    @Before
    fun hosts() {
        // Serves downloads from the app's root path before each test so the template's material
        // can be fetched into the material path checked below.
        startDownloadHosts(FileUtils.getRootPath())
    }

    @Test
    fun aTextEmojiIsMadeFromItsTemplateWithATypedCaptionAndSavedToACreationForTheResultPage() {
        // as the classify page opens it: template id, name, 4 and 15 under the hidden extra key
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmojiEditActivity::class.java)
            .putExtra("", "e101").putExtra("", "Grin").putExtra("", 4).putExtra("", 15)
        val activity = Robolectric.buildActivity(EmojiEditActivity::class.java, intent).setup().get()
        // the id and the 4 share the key, so the template check refuses the opening
        assertEquals(activity.getString(R.string.toast_template_error), ShadowToast.getTextOfLatestToast())

        // Calls the presenter directly with the id and the 4 the refused intent carried, so the
        // template loads without going through the extras.
        activity.templateDetailPresenter.getTemplateDetail("e101", 4)
        val make = activity.findViewById<Button>(R.id.btn_make)
        // The make button is enabled once the detail has loaded; by then the material file is
        // expected on disk.
        idleUntil { make.isEnabled }
        assertTrue(File(FileUtils.getMaterialPath("e101.png")).isFile)

        val picture = activity.findViewById<FrameLayout>(R.id.fl_material)
        // The material frame holds the picture first and then the caption, so the caption is child
        // index 1.
        idleUntil { picture.childCount == 2 }
        // a tap on the caption brings the keyboard up; the host has none, so its height is reported as its watcher would
        val caption = picture.getChildAt(1) as TextView
        // A DOWN followed by an UP at the same point makes the tap the caption reacts to.
        // performClick would skip the view's touch handling.
        caption.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        caption.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        activity.onKeyboardHeightChanged(800, Configuration.ORIENTATION_PORTRAIT)
        awaitMain { activity.findViewById<View>(R.id.ll_text_material).visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.et_text_material).setText("Sunny day!")
        activity.findViewById<View>(R.id.iv_confirm).performClick()
        // Confirming copies the typed text onto the caption view placed on the picture.
        assertEquals("Sunny day!", caption.text.toString())

        Thread.sleep(600) // the make button ignores a tap within half a second of the last one
        make.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ImageMakeCompletedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // single requires exactly one creation with template id e101; the test expects its type to
        // be 1001 and its file to be non-empty.
        val creation = LitePal.where().find(LocalCreation::class.java).single { it.templateId == "e101" }
        assertEquals(1001, creation.creationType)
        assertTrue(File(creation.filePath).length() > 0)
    }
}
