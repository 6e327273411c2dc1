/*
 * Exercises FuseFaceEditVM's list of fused photos directly. A request for a file that was never
 * written must add nothing. Two successful fusions follow, and removing the second must bring back
 * the first one's result.
 */
package com.quaronia.finevideo.module.fuseface

import android.os.Looper
import appserver.ServerSession.idleUntil
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.pickedPhoto
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FuseFaceTest {

    @Test
    fun aFailedFusionDropsItsPhotoAndARemovedResultShowsTheLastOne() {
        val vm = FuseFaceEditVM()
        var hints = 0
        // Counts hint emissions; observeForever needs no lifecycle owner.
        vm.getHint().observeForever { hints++ }
        vm.requestFuseFace(File(FileUtils.getImageCacheDir(), "gone.jpg").path, "model", "project", "faces")
        // The missing file yields exactly one hint and leaves the key list empty.
        idleUntil { hints == 1 && !vm.isLoading() }
        assertTrue(vm.getKeyList().value!!.isEmpty())

        val first = pickedPhoto("face.jpg").path
        vm.requestFuseFace(first, "model", "project", "faces")
        // A key is added only after its fusion succeeds, and getMessage then holds that fusion's
        // result.
        idleUntil { vm.getKeyList().value == listOf(first) && !vm.getMessage().value.isNullOrEmpty() }
        val firstResult = vm.getMessage().value
        // A copy under a new name gives a second, distinct key.
        val second = File(FileUtils.getImageCacheDir(), "second.jpg").also { File(first).copyTo(it, true) }.path
        vm.requestFuseFace(second, "model", "project", "faces")
        idleUntil { vm.getKeyList().value == listOf(first, second) && !vm.isLoading() }

        // Removing index 1 falls back to the remaining entry: its result shows again and the index
        // returns to 0.
        vm.removeAt(1)
        // Runs pending main-looper work so the LiveData updates from removeAt can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(first), vm.getKeyList().value)
        assertEquals(firstResult, vm.getMessage().value)
        assertEquals(0, vm.getIndex().value)
    }
}
