/*
 * Checks the hair style guide page: its gallery adapter reports Int.MAX_VALUE items so it can
 * scroll on and on, and its start button asks SelectMaterialActivity for a photo whose result then
 * starts the hair style editor.
 */
package com.quaronia.finevideo.module.aieffect

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleGuideGalleryAdapter
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleEditActivity
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AIEffectHairStyleGuideTest {

    @Test
    fun theGuideGalleryRunsOnAndItsButtonLeadsAPickedPhotoToTheHairStyleEditor() {
        val guide = Robolectric.buildActivity(AIEffectHairStyleGuideActivity::class.java).setup().get()
        val gallery = guide.findViewById<RecyclerView>(R.id.rv_gallery).adapter as AIEffectHairStyleGuideGalleryAdapter
        assertEquals(Int.MAX_VALUE, gallery.itemCount)
        // Items repeat by position: position 3 gives back the same item as position 0.
        assertEquals(gallery.getItem(0), gallery.getItem(3))

        guide.findViewById<android.view.View>(R.id.tv_start).performClick()
        // The photo is asked for with a request for result, so it is read from the for-result
        // queue.
        val pick = shadowOf(guide).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, pick.intent.component?.className)
        // Read and dropped: the same start was also recorded in the plain started-activity queue,
        // which must be cleared before the editor's start can be read from it.
        shadowOf(guide).nextStartedActivity
        // Hands the page an OK result with a picked LocalFile, as SelectMaterialActivity would
        // return it.
        shadowOf(guide).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(SelectMaterialActivity.KEY_LOCAL_FILE, LocalFile("/photos/me.jpg")))

        val editor = shadowOf(guide).nextStartedActivity
        assertEquals(AIEffectHairStyleEditActivity::class.java.name, editor.component?.className)
    }
}
