/*
 * Tests tab 2: four categories and two materials appear. Picking the second category bolds it and
 * refills the sub-tabs and the material list. Clicking a material starts the camera page with the
 * category position and a sub-tab name as extras.
 */
package com.gallafen.ldxj.substitute.tab2

import android.Manifest
import android.graphics.Typeface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.ldxj.substitute.LingDongCameraActivity
import com.gallafen.ldxj.substitute.R
import com.gallafen.ldxj.substitute.host
import com.quaronia.finevideo.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LingDongTab2FragmentTest {

    /**
     * The text view inside the row bound at position; throws if that row isn't laid out.
     */
    private fun RecyclerView.text(position: Int, id: Int): TextView =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    @Test
    fun aMaterialOfTheChosenCategoryOpensTheShootPage() {
        val tab = host(LingDongTab2Fragment.newInstance())
        // Camera permission is granted, so the material click can go on to start the camera page.
        shadowOf(tab.requireActivity().application).grantPermissions(Manifest.permission.CAMERA)
        val binding = tab.getBinding()
        awaitMain { binding.rvTab.childCount == 4 && binding.rvList.childCount == 2 }

        binding.rvTab.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        awaitMain { binding.rvList.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Style 2-2", binding.rvChildTab.text(1, R.id.tab_text).text.toString())
        assertEquals(Typeface.DEFAULT_BOLD, binding.rvTab.text(1, R.id.tab_text).typeface)
        assertEquals(Typeface.DEFAULT, binding.rvTab.text(0, R.id.tab_text).typeface)
        assertEquals("Look 201", binding.rvList.text(0, R.id.tv_name).text.toString())

        binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Read from the application's record of started activities.
        val shoot = shadowOf(tab.requireActivity().application).nextStartedActivity
        assertEquals(LingDongCameraActivity::class.java.name, shoot.component!!.className)
        assertEquals(1, shoot.getIntExtra("selectedTabPosition", -1))
        // The extra holds Style 2-1, not the Style 2-2 shown at sub-tab row 1.
        assertEquals("Style 2-1", shoot.getStringExtra("selectedChildTabName"))
    }
}
