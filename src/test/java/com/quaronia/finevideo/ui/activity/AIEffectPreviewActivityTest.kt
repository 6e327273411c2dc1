/*
 * Opens the AI effect preview page with one style item and checks where its bottom button leads
 * for a user who is not VIP. A host activity calls the real start helper, and the intent it
 * started is replayed to build the preview. The style's lock type decides the path. With lock type
 * 0 the material picker opens, and a photo returned from it opens the cartoon editor. With lock
 * type 4 the VIP page opens instead.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class AIEffectPreviewActivityTest {

    /**
     * Builds the preview from the intent that startWithClassifyList actually produced, so its
     * extras are the ones the app sets. The main looper is idled after the click so that any
     * navigation posted by the click has run before the caller reads the started activities.
     */
    private fun open(lockType: Int): AIEffectPreviewActivity {
        // UserVipManager.isVip is global state, so it is reset on every call and cannot carry over
        // from an earlier test.
        UserVipManager.isVip = false
        val style = AIEffectClassifyInfoItem(1, "style-sketch", "", "", "Sketch", "s1", lockType, "Sketch", 0, 1)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AIEffectPreviewActivity.startWithClassifyList(host, listOf(style), "home", 0)
        val preview = Robolectric.buildActivity(AIEffectPreviewActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(preview.application).grantPermissions("")
        preview.binding.flBottomBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return preview
    }

    @Test
    fun aFreeEffectPicksAPhotoAndOpensItsEditor() {
        val preview = open(lockType = 0)
        val pick = shadowOf(preview).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, pick.intent.component?.className)
        // Drains the started-activity queue so that the next read returns the activity launched by
        // the result below.
        shadowOf(preview).nextStartedActivity
        val photo = LocalFile("/photos/me.jpg")
        // The result goes back through the picker's own intent, so it reaches the preview with the
        // request code the preview used.
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(SelectMaterialActivity.KEY_LOCAL_FILE, photo))

        val editor = shadowOf(preview).nextStartedActivity
        assertEquals(AIEffectCartoonEditActivity::class.java.name, editor.component?.className)
    }

    @Test
    fun aVipOnlyEffectOpensTheVipPageInsteadOfThePicker() {
        val preview = open(lockType = 4)
        assertEquals(VipActivity::class.java.name, shadowOf(preview).nextStartedActivity.component?.className)
    }
}
