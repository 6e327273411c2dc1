/*
 * Drives HycameraPlayWayEditVM's save directly and records every state and result through forever
 * observers. The steps: original image only gives SAVED; ELDER chosen but not converted gives
 * FAILED and writes no file. Once converted, the first save gives SUCCESS and writes one file, and
 * the second gives SAVED, still one file.
 */
package com.gallafen.ldxj.substitute.vm

import android.os.Environment
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemSaveState
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemSaveState.FAILED
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemSaveState.SAVED
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemSaveState.SUCCESS
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemType
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HycameraPlayWayEditVMTest {

    @Test
    fun eachResultIsWrittenOnceAndThePhotoItselfNever() {
        val album = File(Environment.getExternalStorageDirectory(), "DCIM/" + HycameraPlayWayEditVM.APP_DIR_NAME)
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs()
        val vm = HycameraPlayWayEditVM()
        val states = mutableListOf<HycameraPlayWayItemSaveState>()
        val results = mutableListOf<String>()
        vm.saveStateLiveData.observeForever { states += it }
        vm.resultLiveData.observeForever { results += it }
        // Waits for a new entry after save(), not for a given value, so a state equal to the last
        // one still counts.
        fun saved(): HycameraPlayWayItemSaveState {
            val before = states.size
            vm.save()
            awaitMain { states.size > before }
            return states.last()
        }
        vm.setOriginImage("AQID")

        assertEquals(SAVED, saved())
        vm.setCurrentItem(HycameraPlayWayItemType.ELDER)
        assertEquals(FAILED, saved())
        // Neither save so far may have written anything into the album.
        assertEquals(false, album.exists() && album.list()!!.isNotEmpty())

        vm.convertItem(HycameraPlayWayItemType.ELDER)
        // Two results in all, counting any posted before the conversion, with loading ended so the
        // ELDER output is ready to save.
        awaitMain { results.size == 2 && !vm.isLoading() }
        assertEquals(SUCCESS, saved())
        assertEquals(SAVED, saved())
        // Exactly one file after SUCCESS then SAVED: the repeat save wrote nothing new.
        assertEquals(1, album.list()!!.size)
    }
}
