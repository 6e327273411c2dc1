/*
 * A tab fragment whose views only forward taps elsewhere. The user protocol and privacy policy
 * come from an AgreementService looked up in ServiceRegistry. Feedback, the user info list and
 * third-party SDK info open through FeedbackLauncher, and withdrawing privacy consent goes through
 * BuildFlags. initData is empty, so the fragment loads nothing of its own.
 */
package com.gallafen.ldxj.substitute.tab3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.gallafen.ldxj.substitute.databinding.LingdongFragmentTab3Binding
import com.quaronia.substitute.base.BaseSubstituteFragment
import unnamed.AgreementService
import unnamed.BuildFlags
import unnamed.FeedbackLauncher
import unnamed.ServiceRegistry

class LingDongTab3Fragment : BaseSubstituteFragment<LingdongFragmentTab3Binding>() {

    companion object {
        /**
         * Attaches an empty Bundle as arguments, so the fragment carries no parameters.
         */
        fun newInstance(): LingDongTab3Fragment {
            val args = Bundle()
            val fragment = LingDongTab3Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * @description 初始化
     * @param inflater 布局解析器
     * @param container 容器
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LingdongFragmentTab3Binding {
        return LingdongFragmentTab3Binding.inflate(inflater, container, false)
    }

    override fun initData() {}

    override fun initView() {
        // If no AgreementService is registered, the safe call turns the tap into a no-op.
        getBinding().tvUserProtocol.setOnClickListener {
            ServiceRegistry.getService(AgreementService::class.java)?.showUserProtocol(requireContext())
        }
        getBinding().tvPrivacy.setOnClickListener {
            ServiceRegistry.getService(AgreementService::class.java)?.showPrivacyPolicy(requireContext())
        }
        getBinding().tvFeedback.setOnClickListener {
            FeedbackLauncher.openFeedback(requireContext())
        }
        getBinding().tvLaunchUserList.setOnClickListener {
            FeedbackLauncher.openUserInfoList(requireContext())
        }
        getBinding().tvLaunchThirdPartySdkInfo.setOnClickListener {
            FeedbackLauncher.openThirdPartySdkInfo(requireContext())
        }
        // requireActivity and requireContext throw IllegalStateException if a tap arrives while
        // the fragment is detached.
        getBinding().tvBackPrivacyAgreement.setOnClickListener {
            BuildFlags.withdrawPrivacyAgreement(requireActivity())
        }
    }

}
