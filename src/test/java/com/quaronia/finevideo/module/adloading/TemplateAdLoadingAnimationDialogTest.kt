/*
 * Shows TemplateAdLoadingAnimationDialog with autoDismiss on over a plain activity and checks
 * that, once its short progress has run, it closes itself and calls the listener exactly once.
 */
package com.quaronia.finevideo.module.adloading

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TemplateAdLoadingAnimationDialogTest {

    @Test
    fun aReadyAdsOverlayRunsItsShortProgressThenHandsOnOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var handedOn = 0
        val dialog = TemplateAdLoadingAnimationDialog(activity, autoDismiss = true, autoDismissListener = { handedOn++ })

        dialog.showPopupWindow()
        // Moves the paused main looper 500 ms past SHORT_DURATION so every delayed step of the
        // progress has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TemplateAdLoadingAnimationDialog.SHORT_DURATION + 500))

        assertEquals(1, handedOn)
        assertFalse(dialog.isShowing)
    }
}
