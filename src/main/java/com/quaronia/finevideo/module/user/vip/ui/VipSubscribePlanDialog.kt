/*
 * A purchase dialog driven by VipSubscribePlanViewModel. onViewCreated passes the tracking and
 * order sources to the view model, wires the observers and then asks it for plans. Plans fill the
 * horizontal list and the first is selected. The chosen plan's pay channels decide which pay
 * buttons appear, and buy asks the view model to report the plan and start the purchase. The
 * outcome waits in result until onDismiss, which reports it to the listener once.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogVipSubscribePlanBinding
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.PayChannel
import unnamed.EffectTrackManager
import unnamed.VipPurchaseResult

/**
 * The VIP plan dialog of a locked template: the plans, the pay channels of the chosen plan, and buy,
 * which goes through [VipSubscribePlanViewModel.startPurchase]. A template that allows a trial (lock
 * type 2) also offers "try". When the dialog closes, the listener learns whether the user paid, took
 * the trial, or neither.
 */
class VipSubscribePlanDialog : DialogFragment() {

    companion object {
        /** [source] and its other names [featureId], [taskFlow], [trackModule], [trackPage] and [trackPosition] tell the tracking where the dialog came from. */
        fun newInstance(
            chooseSubscribePlan: Int,
            trackInfo: VideoEffectTrackInfo?,
            fromTrackPage: String,
            purchaseFrom: String,
            onDialogCloseListener: (VipPurchaseResult) -> Unit,
            source: Any? = null,
            featureId: Any? = null,
            taskFlow: Any? = null,
            trackModule: String? = null,
            trackPage: String? = null,
            trackPosition: String? = null
        ) = VipSubscribePlanDialog().apply {
            // chooseSubscribePlan is stored as the template's lock type; a value of 2 shows the
            // try button.
            lockType = chooseSubscribePlan
            this.trackInfo = trackInfo
            this.fromTrackPage = fromTrackPage
            this.purchaseFrom = purchaseFrom
            this.onDialogCloseListener = onDialogCloseListener
            // The first non-null value of the six wins, in this order. For example, source null,
            // featureId null and taskFlow "flow" give "flow", even when trackPage is set.
            this.source = source ?: featureId ?: taskFlow ?: trackPosition ?: trackPage ?: trackModule
        }
    }

    private var lockType = 0
    private var trackInfo: VideoEffectTrackInfo? = null
    private var fromTrackPage = ""
    private var purchaseFrom = ""
    private var source: Any? = null
    private var onDialogCloseListener: ((VipPurchaseResult) -> Unit)? = null
    /**
     * Starts as neither paid nor tried, which is what the listener gets when the user just closes
     * the dialog.
     */
    private var result = VipPurchaseResult(paid = false, tryout = false)
    private lateinit var binding: DialogVipSubscribePlanBinding
    /**
     * Scoped to this fragment and created on first use.
     */
    private val viewModel by lazy { ViewModelProvider(this)[VipSubscribePlanViewModel::class.java] }
    private val planAdapter = DialogVipSubscribePlanListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogVipSubscribePlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sources are set before any fetch or purchase that the view model starts below.
        viewModel.updatePageSource(trackInfo, fromTrackPage)
        viewModel.updateOrderSource(purchaseFrom)
        viewModel.setSourceFlags(fromDialog = true, fromBanner = false)
        binding.rvSubscribePlan.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        planAdapter.bindToRecyclerView(binding.rvSubscribePlan)
        binding.rvSubscribePlan.adapter = planAdapter
        planAdapter.setOnItemClickListener { _, _, position -> selectPlan(position) }
        viewModel.planResponseLiveData.observe(viewLifecycleOwner) { plans ->
            planAdapter.setNewData(plans)
            // Preselects the first plan on every refresh; an empty list leaves nothing selected
            // because getItem returns null.
            selectPlan(0)
        }
        viewModel.payChannelsLiveData.observe(viewLifecycleOwner) { showPayChannels(it) }
        // The view model shows its loading once a purchase is paid, and takes it away when one fails.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { paid ->
            if (paid) {
                // A true value is read as a paid purchase: the result is recorded, and closing the
                // dialog reports it.
                result = VipPurchaseResult(paid = true, tryout = false)
                dismiss()
            }
        }
        // The Alipay button maps to 2 and any other checked button to 1, the same codes that
        // showPayChannels reads from channelCode.
        binding.rgPayChannel.setOnCheckedChangeListener { _, checkedId ->
            viewModel.payType = if (checkedId == R.id.rb_pay_alipay) 2 else 1
        }
        binding.tvBtnPurchase.setOnClickListener {
            viewModel.reportPlanSelected()
            viewModel.startPurchase()
        }
        binding.tvBtnTryout.visibility = if (lockType == 2) View.VISIBLE else View.GONE
        binding.tvBtnTryout.setOnClickListener {
            // Recorded as tried but not paid, then closing reports it.
            result = VipPurchaseResult(paid = false, tryout = true)
            dismiss()
        }
        binding.ivBtnClose.setOnClickListener { dismiss() }
        EffectTrackManager.trackExposure(fromTrackPage, source, trackInfo)
        viewModel.launchFetchPlanList()
    }

    private fun selectPlan(position: Int) {
        val plan = planAdapter.getItem(position) ?: return
        planAdapter.setSelectedPosition(position)
        viewModel.selectedPlan = plan
    }

    private fun showPayChannels(channels: List<PayChannel>) {
        // A pay button shows only when some channel has its code: 1 for the WeChat button, 2 for
        // the Alipay button.
        binding.rbPayWechat.visibility = if (channels.any { it.channelCode == 1 }) View.VISIBLE else View.GONE
        binding.rbPayAlipay.visibility = if (channels.any { it.channelCode == 2 }) View.VISIBLE else View.GONE
        // With no channels, both buttons stay hidden and the previous check and payType are kept.
        val first = channels.firstOrNull() ?: return
        // Checking fires the change listener, so payType follows the first channel; for example, a
        // first code of 2 gives payType 2.
        binding.rgPayChannel.check(if (first.channelCode == 2) R.id.rb_pay_alipay else R.id.rb_pay_wechat)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the listener after one call keeps a repeated dismiss from reporting twice.
        onDialogCloseListener?.invoke(result)
        onDialogCloseListener = null
    }
}
