/*
 * Runs the face-fusion edit page against the app server replacement. editIntent builds the intent
 * that FuseFaceEditActivity.start produces for template f3001, and each test builds the edit page
 * from that intent. One test picks a photo, makes the picture, and checks that the result page
 * starts and a non-empty file is recorded in an UploadVideo row. The other checks that the leaving
 * sheet survives a recreate.
 */
package com.quaronia.finevideo.module.fuseface

import android.app.Activity
import android.content.Intent
import android.os.Looper
import appserver.AppServer
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.module.fuseface.page.FuseFaceEditActivity
import com.quaronia.finevideo.module.fuseface.page.FuseFaceResultActivity
import com.quaronia.finevideo.module.videoeffect.preview.back.VideoEffectPreviewBackDialog
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.pickedPhoto
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FuseFaceFlowTest {

    /** The template as the detail page hands it to the edit page (the detail page itself can't be
     * opened here: its launch extras share one hidden key). */
    private fun editIntent(): Intent {
        AppServer.start()
        // Positional model fields. The id f3001 is what the saved UploadVideo row is matched on
        // below.
        val model = VideoDetailModel(
            "f3001", "Portrait", 1, "", 0, "", "", "", "", "", "", "Face fusion", "", "",
            0, 0, 0, 0, 0, 1, 0, false, 1, 0
        ).also {
            // These url fields name the fuse resources the app server serves for f3001.
            it.configJsonUrl = "fuse-project-f3001"
            it.uiJsonUrl = "fuse-model-f3001"
            it.extraJsonUrl = "fuse-faces-f3001"
        }
        // A bare host activity calls start. The launched intent is read back from its shadow
        // rather than run.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FuseFaceEditActivity.start(host, model)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun aFaceIsFusedIntoATemplateAndTheMadePictureSaved() {
        val edit = Robolectric.buildActivity(FuseFaceEditActivity::class.java, editIntent()).setup().get()
        shadowOf(edit.application).grantPermissions("")
        // Read right after setup, so the edit page must start the picker for a result as soon as
        // it opens.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, pick.intent.component?.className)
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(SelectMaterialActivity.KEY_LOCAL_FILE, pickedPhoto("face.jpg")))
        // Waits until the view model holds a non-empty message and is no longer loading.
        idleUntil { !edit.viewModel.getMessage().value.isNullOrEmpty() && !edit.viewModel.isLoading() }

        // Drops any plain started activity queued so far, so the next one read is the one started
        // by Make.
        shadowOf(edit).nextStartedActivity
        edit.binding.tvBtnMake.performClick()
        idleUntil { shadowOf(edit).peekNextStartedActivity() != null }
        val result = shadowOf(edit).nextStartedActivity
        assertEquals(FuseFaceResultActivity::class.java.name, result.component?.className)
        // single() demands exactly one row for f3001, and its file must not be empty.
        val saved = LitePal.where().find(UploadVideo::class.java).single { it.templateId == "f3001" }
        assertTrue(File(saved.filePath).length() > 0)
    }

    @Test
    fun theLeavingSheetComesBackWhenTheEditPageIsRecreated() {
        val edit = Robolectric.buildActivity(FuseFaceEditActivity::class.java, editIntent()).setup()
        // The back tap is idled through before recreate(). The new activity's fragment manager
        // must still hold VideoEffectPreviewBackDialog.
        edit.get().binding.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        edit.recreate()
        assertTrue(edit.get().supportFragmentManager.fragments.any { it is VideoEffectPreviewBackDialog })
    }
}
