/*
 * Restores BabyPredictCompletedVM from an Intent carrying a BabyPredictInfo as JSON, then asks for
 * a boy or girl picture and saves it. The three source files hold distinct two-byte contents, so
 * reading back a result shows which picture the fusion produced: the father's for a boy, the
 * mother's for a girl, and the father's when no mother is given.
 */
package com.quaronia.finevideo.module.completed

import android.content.Intent
import appserver.ServerSession.idleUntil
import com.google.gson.Gson
import com.quaronia.finevideo.module.completed.vm.BabyPredictCompletedVM
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BabyPredictCompletedVMTest {

    /**
     * All three files live in the app's cache dir, each with its own byte pair so results can be
     * told apart.
     */
    private val dir = RuntimeEnvironment.getApplication().cacheDir
    private val father = File(dir, "father.jpg").apply { writeBytes(byteArrayOf(1, 1)) }
    private val mother = File(dir, "mother.jpg").apply { writeBytes(byteArrayOf(2, 2)) }
    private val girl = File(dir, "girl.jpg").apply { writeBytes(byteArrayOf(3, 3)) }

    private fun opened(): BabyPredictCompletedVM {
        // The girl picture is already given, so the view model opens with it selected.
        val info = BabyPredictInfo(father.path, mother.path, girl.path, "gf", "gm", "gp", "bf", "bm", "bp", true)
        val vm = BabyPredictCompletedVM()
        vm.restoreFromIntent(Intent().putExtra("", Gson().toJson(info)))
        return vm
    }

    @Test
    fun switchingToABoyPredictsFromTheFatherAndSavesThatPicture() {
        val vm = opened()
        assertTrue(vm.selectGirl)
        assertEquals(girl.path, vm.girlFilePath)

        vm.requestImageFaceFusion(false)
        // Waits for a boy path and for loading to end; the selection then switches to the boy.
        idleUntil { vm.boyFilePath != null && vm.loadingState.value == false }
        assertFalse(vm.selectGirl)
        assertEquals(vm.boyFilePath, vm.selectedPathState.value)
        assertArrayEquals(father.readBytes(), File(vm.boyFilePath!!).readBytes())

        // The target is deleted first so the wait cannot be met by a file left from an earlier
        // run.
        val saved = File(FileUtils.getSaveFilePath(""))
        saved.delete()
        vm.saveBoyImage()
        // Waits for the file to exist and hold the two copied bytes.
        idleUntil { saved.isFile && saved.length() == 2L }
        assertArrayEquals(father.readBytes(), saved.readBytes())
    }

    @Test
    fun aGirlTakesAfterTheMotherAndAFatherOnlyPredictionUsesTheFather() {
        val vm = opened()
        vm.requestImageFaceFusion(true)
        // girlFilePath starts at the given girl picture, so a changed path marks the new result.
        idleUntil { vm.girlFilePath != girl.path && vm.loadingState.value == false }
        assertArrayEquals(mother.readBytes(), File(vm.girlFilePath!!).readBytes())

        val fatherOnly = BabyPredictCompletedVM()
        // The mother path is null here, so only the father is there to predict from.
        val info = BabyPredictInfo(father.path, null, girl.path, "gf", "gm", "gp", "bf", "bm", "bp", true)
        fatherOnly.restoreFromIntent(Intent().putExtra("", Gson().toJson(info)))
        fatherOnly.requestImageFaceFusion(true)
        idleUntil { fatherOnly.girlFilePath != girl.path && fatherOnly.loadingState.value == false }
        assertArrayEquals(father.readBytes(), File(fatherOnly.girlFilePath!!).readBytes())
    }
}
