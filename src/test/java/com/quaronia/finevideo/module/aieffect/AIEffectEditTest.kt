/*
 * Runs the cartoon editor end to end against the local app server. The launcher sends type 1 to
 * AIEffectCartoonEditActivity; the editor then loads its styles, converts the picked photo with
 * the second one and saves the result. The saved file is found through the broadcast the save
 * sends and checked to decode as an image.
 */
package com.quaronia.finevideo.module.aieffect

import android.content.Intent
import android.graphics.BitmapFactory
import appserver.AppServer
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.pickedPhoto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AiEffectEditLauncher
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AIEffectEditTest {

    @Test
    fun aPickedPhotoIsConvertedWithAStyleAndSavedToTheGallery() {
        AppServer.start()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AiEffectEditLauncher.launchEditByType(host, 1, pickedPhoto("me.jpg"), AIEffectTrackInfo(0, "", "", ""))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(AIEffectCartoonEditActivity::class.java.name, started.component?.className)

        // The launcher's extras (photo, track info) share one hidden key, so the editor is handed the photo alone.
        val intent = Intent(host, AIEffectCartoonEditActivity::class.java).putExtra(AIEffectCommonEditActivity.KEY_LOCAL_FILE, pickedPhoto("me.jpg"))
        val activity = Robolectric.buildActivity(AIEffectCartoonEditActivity::class.java, intent).setup().get()
        val styles = activity.binding.rvTypeList
        // The style list is filled from the server, so the test waits for its three rows.
        idleUntil { (styles.adapter?.itemCount ?: 0) == 3 }
        // A manual measure and layout pass binds the rows, so position 1 has a view holder to
        // click.
        styles.measure(0, 0); styles.layout(0, 0, 1000, 200)
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The click on the second row is expected to convert under the key style-sketch.
        idleUntil { activity.viewModel.getCachedUrl("style-sketch").isNotEmpty() && !activity.viewModel.isLoading() }

        activity.binding.tvSaveBtn.performClick()
        idleUntil { activity.viewModel.getSaveStateLive().value == VolcEngineSaveState.SUCCESS }
        // the saved picture is handed to the gallery
        val saved = File(shadowOf(activity.application).broadcastIntents.last().data.toString())
        // decodeFile returns null for anything it cannot read as an image.
        assertTrue(BitmapFactory.decodeFile(saved.path) != null)
    }
}
