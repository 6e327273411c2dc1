package com.gallafen.ldxj.substitute.tab3

import com.gallafen.ldxj.substitute.host
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PrivacyStore

@RunWith(RobolectricTestRunner::class)
class LingDongTab3FragmentTest {

    @Test
    fun itsItemsOpenTheAgreementsAndFeedbackAndWithdrawTheConsent() {
        PrivacyStore.getInstance().setAccepted(true)
        val tab = host(LingDongTab3Fragment.newInstance())
        val binding = tab.getBinding()
        val host = shadowOf(tab.requireActivity())
        val pages = listOf(
            binding.tvUserProtocol to CommonWebActivity::class.java,
            binding.tvPrivacy to CommonWebActivity::class.java,
            binding.tvFeedback to FeedbackActivity::class.java,
            binding.tvLaunchUserList to CommonWebActivity::class.java,
            binding.tvLaunchThirdPartySdkInfo to CommonWebActivity::class.java,
        )
        for ((item, page) in pages) {
            item.performClick()
            assertEquals(page.name, host.nextStartedActivity.component!!.className)
        }

        binding.tvBackPrivacyAgreement.performClick()
        assertFalse(PrivacyStore.getInstance().isAccepted())
        assertTrue(tab.requireActivity().isFinishing)
    }
}
