package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.widget.Button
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
class EmojiEditActivityTest {

    @Before
    fun hosts() {
        startDownloadHosts(FileUtils.getRootPath())
    }

    @Test
    fun aTextEmojiIsMadeFromItsTemplateAndSavedToACreationForTheResultPage() {
        // as the classify page opens it: template id, name, 4 and 15 under the hidden extra key
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmojiEditActivity::class.java)
            .putExtra("", "e101").putExtra("", "Grin").putExtra("", 4).putExtra("", 15)
        val activity = Robolectric.buildActivity(EmojiEditActivity::class.java, intent).setup().get()
        // the id and the 4 share the key, so the template check refuses the opening
        assertEquals(activity.getString(R.string.toast_template_error), ShadowToast.getTextOfLatestToast())

        activity.templateDetailPresenter.getTemplateDetail("e101", 4)
        val make = activity.findViewById<Button>(R.id.btn_make)
        idleUntil { make.isEnabled }
        assertTrue(File(FileUtils.getMaterialPath("e101.png")).isFile)

        idleUntil { activity.findViewById<android.widget.FrameLayout>(R.id.fl_material).childCount == 2 }
        Thread.sleep(600) // the make button ignores a tap within half a second of the last one
        make.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ImageMakeCompletedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val creation = LitePal.where().find(LocalCreation::class.java).single { it.templateId == "e101" }
        assertEquals(1001, creation.creationType)
        assertTrue(File(creation.filePath).length() > 0)
    }
}
