/*
 * Tests tab 1's photo-style flow. A feature tile opens the preview page, whose select button goes
 * through the material picker and a system pick to the edit page. That page receives the picked
 * photo and the starting style type. On the edit page, choosing a style and saving writes a JPEG
 * into DCIM under HycameraPlayWayEditVM.APP_DIR_NAME. Every page is built by hand from the intent
 * recorded for it.
 */
package com.gallafen.ldxj.substitute.tab1

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemSaveState
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemType
import com.gallafen.ldxj.substitute.host
import com.gallafen.ldxj.substitute.vm.HycameraPlayWayEditVM
import com.quaronia.finevideo.awaitMain
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LingDongTab1StyleEditTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Rewrites the same cache file from a blank 6x8 bitmap on every call, so each call gives the
     * same bytes to compare with.
     */
    private fun photo(): File = File(context.cacheDir, "photo.jpg").apply {
        outputStream().use { Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * The two extras the edit page reads: the photo and the style type to start with.
     */
    private fun editIntent(type: HycameraPlayWayItemType) = Intent(context, LingDongTab1EditActivity::class.java)
        .putExtra(LingDongTab1EditActivity.KEY_LOCAL_FILE, LocalFile(photo().path))
        .putExtra(LingDongTab1EditActivity.KEY_INIT_TYPE, type)

    @Test
    fun aFeatureTileLeadsThroughThePhotoPickToTheEditPage() {
        val tab = host(LingdongTab1Fragment())
        tab.getBinding().ivAllAgeGeneration.performClick()
        // Starts made by the fragment are recorded on its host activity, and the next page is
        // built from that intent.
        val previewIntent = shadowOf(tab.requireActivity()).nextStartedActivity
        val preview = Robolectric.buildActivity(LingDongTab1PreviewActivity::class.java, previewIntent).setup().get()
        assertEquals("年龄变换", preview.getBinding().tvTitle.text.toString())

        preview.getBinding().tvBtnSelect.performClick()
        val pickIntent = shadowOf(preview).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(SubstituteSelectMaterialActivity::class.java, pickIntent).setup().get()
        // The picker starts the system pick for a result, and the test answers it with the photo's
        // file URI. The picker's own result code and data are then passed back to the preview,
        // chaining the results as the system would.
        val systemPick = shadowOf(picker).nextStartedActivityForResult.intent
        shadowOf(picker).receiveResult(systemPick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        shadowOf(preview).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val edit = shadowOf(preview).nextStartedActivity
        val picked = edit.getSerializableExtra(LingDongTab1EditActivity.KEY_LOCAL_FILE) as LocalFile
        // Bytes are compared, not paths, so the check holds whether the picked file is the photo
        // itself or a copy.
        assertArrayEquals(photo().readBytes(), File(picked.path).readBytes())
        assertEquals(HycameraPlayWayItemType.CHILD, edit.getSerializableExtra(LingDongTab1EditActivity.KEY_INIT_TYPE))
    }

    @Test
    fun aPhotoConvertedToAStyleIsSavedAsAJpgInDcim() {
        // DCIM is created first, since the save writes into a folder below it.
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs()
        val edit = Robolectric.buildActivity(LingDongTab1EditActivity::class.java, editIntent(HycameraPlayWayItemType.CHILD)).setup().get()
        // ViewModelProvider on the same activity returns the instance the page uses, so its
        // LiveData shows the page's state.
        val vm = ViewModelProvider(edit).get(HycameraPlayWayEditVM::class.java)
        val list = edit.getBinding().rvTypeList
        // The list fills asynchronously; once position 1 is bound, all six style types are
        // expected.
        awaitMain { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(6, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Waits until the selection is made and loading has ended, so save acts on a finished
        // conversion.
        awaitMain { vm.selectedIndexLiveData.value == 1 && !vm.isLoading() }
        edit.getBinding().tvSaveBtn.performClick()
        awaitMain { vm.saveStateLiveData.value != null }

        assertEquals(HycameraPlayWayItemSaveState.SUCCESS, vm.saveStateLiveData.value)
        // single() fails on no files or several. The equal bytes below show that this conversion
        // leaves the photo's content unchanged.
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/" + HycameraPlayWayEditVM.APP_DIR_NAME).listFiles()!!.single()
        assertEquals(true, saved.name.endsWith(".jpg"))
        assertArrayEquals(photo().readBytes(), saved.readBytes())
    }
}
