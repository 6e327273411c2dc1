/*
 * Tests FaceDetailFragment, hosted alone in a FragmentActivity against the local app server, for
 * the free template p1001 and the locked one t1002. Making a free template opens a popup to add a
 * portrait from the album or by a photo taken with FaceCameraActivity, and the chosen picture
 * starts TemplateMakingActivity for a result; a locked template first opens
 * VipOrAdUnLockPageActivity. Results reach the fragment through direct onActivityResult calls, and
 * popup views are found through the window manager because they sit outside the activity's own
 * view tree.
 */
package com.quaronia.finevideo.module.detail.face

import androidx.fragment.app.FragmentActivity
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import appserver.AppServer
import com.gallafen.ldxj.substitute.LingDongCameraActivityTest
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.module.camera.FaceCameraActivity
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceDetailFragmentTest {

    /** A view of a shown popup window, by its id. */
    private fun popupView(id: Int): View? {
        // WindowManagerGlobal is a hidden platform class reached by reflection; it holds the root
        // view of every window added, popups included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<String>
        // Depth-first search of a view tree for the first view with [id].
        fun find(view: View): View? = if (view.id == id) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // Tries each window root in turn, giving the first match, or null when no shown window has
        // the id.
        return names.firstNotNullOfOrNull { find(global.javaClass.getMethod("getRootView", String::class.java).invoke(global, it) as View) }
    }

    /** The page of [templateId], shown in its pager's place. */
    private fun page(templateId: String): Pair<FragmentActivity, FaceDetailFragment> {
        AppServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FaceDetailFragment.newInstance("Portraits", templateId)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment loads the template detail from the server, and making needs it loaded.
        awaitMain { fragment.vm.detailResponse != null }
        Thread.sleep(600) // the make button ignores a tap within half a second of the last one (ClickGuard)
        return activity to fragment
    }

    @Test
    fun makingAFreePhotoTemplateAsksForAPortraitThenOpensTheMakingPageWithIt() {
        val (activity, fragment) = page("p1001")

        fragment.binding.tvBtnMake.performClick()
        // Runs posted work so the popup opened by the tap is attached before it is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // ll_add opens the choice of source, shown by the album button appearing.
        popupView(R.id.ll_add)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(popupView(R.id.ll_btn_select_from_album))

        val photo = File(activity.cacheDir, "face.jpg").apply { writeBytes(byteArrayOf(1)) }
        // The album result goes straight to the fragment, as if SelectMaterialActivity had
        // returned this file.
        fragment.onActivityResult(SelectMaterialActivity.REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra(SelectMaterialActivity.KEY_LOCAL_FILE, LocalFile(photo.path)))

        val making = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TemplateMakingActivity::class.java.name, making.intent.component!!.className)
        // TemplateMakingActivity is started for a result with request code 1040.
        assertEquals(1040, making.requestCode)
    }

    @Test
    fun aPhotoTakenWithAFaceIsConfirmedAndComesBackToMakeTheTemplate() {
        val (activity, fragment) = page("p1001")
        // Granted up front so the take-photo choice can go on to the camera page.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        fragment.binding.tvBtnMake.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        popupView(R.id.ll_add)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        popupView(R.id.ll_btn_take_photo)!!.performClick()
        // The camera page is started later, so the test polls for it.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val taking = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1042, taking.requestCode)

        val camera = Robolectric.buildActivity(FaceCameraActivity::class.java, taking.intent).setup().get()
        // Grey with one white pixel at (20, 15), unlike the flat grey picture
        // FaceCameraActivityTest shows being rejected; this one is accepted.
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY); setPixel(20, 15, Color.WHITE) }
        LingDongCameraActivityTest.deliverPicture(camera.binding.pvPreview, photo)
        awaitMain { camera.binding.clConfirm.visibility == View.VISIBLE }
        camera.binding.ivConfirm.performClick()
        awaitMain { camera.isFinishing }
        // The camera's result code and Intent go back to the fragment under request code 1042.
        fragment.onActivityResult(1042, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        assertEquals(TemplateMakingActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aLockedTemplateOpensTheUnlockPageAndMakingGoesOnOnceItIsUnlocked() {
        val (activity, fragment) = page("t1002")

        fragment.binding.tvBtnMake.performClick()
        // A locked template starts the unlock page at once, with no add-portrait popup before it.
        val unlock = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VipOrAdUnLockPageActivity::class.java.name, unlock.intent.component!!.className)
        assertNull(popupView(R.id.ll_add))

        // An OK result under the unlock page's own request code lets making go on, opening the
        // add-portrait popup.
        fragment.onActivityResult(unlock.requestCode, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(popupView(R.id.ll_add))
    }

    @Test
    fun leavingALockedTemplateOffersTheRetainDialogOnceAndAFreeOneNever() {
        val (_, locked) = page("t1002")
        // true means the fragment consumed back and showed its retain dialog, found here by its
        // make button; a second back is not consumed.
        assertTrue(locked.onBackPressedSupport())
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(popupView(R.id.iv_btn_make))
        assertFalse(locked.onBackPressedSupport())

        // Back on a free template is not consumed.
        assertFalse(page("p1001").second.onBackPressedSupport())
    }
}
