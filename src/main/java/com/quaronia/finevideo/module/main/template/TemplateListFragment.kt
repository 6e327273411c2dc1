/*
 * Shows one classify's templates in a staggered list. newInstance packs an action type and a
 * classify id into the arguments, and initData reads them back and asks TemplateListVM for the
 * list. On the first emission of templateLiveData the adapter and spacing are built; later
 * emissions only replace the adapter's data. Taps are routed by item type either to the preview
 * screen or to a tab-switch event, and each tap in range also records a tracking event. reloadList
 * repeats the same request.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplateListBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplateListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.DensityUtil
import unnamed.EffectTrackManager
import unnamed.EventCenter
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.StringDecoder
import unnamed.isNonEmptyString

class TemplateListFragment : BaseVBFragment<FragmentTemplateListBinding, TemplateListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        val ARG_ACTION_TYPE = StringDecoder.decode("", "")

        val ARG_CLASSIFY_ID = StringDecoder.decode("", "")

        /**
         * The arguments are read only in initData, so a fragment made with the bare constructor
         * requests the list with action type 0 and an empty classify id.
         */
        fun newInstance(actionType: Int, classifyId: String): TemplateListFragment {
            val args = Bundle()
            args.putInt(ARG_ACTION_TYPE, actionType)
            args.putString(ARG_CLASSIFY_ID, classifyId)
            val fragment = TemplateListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Copied from the arguments in initData and reused by reloadList, so every reload repeats the
     * first request.
     */
    private var actionType: Int = 0
    private var classifyId: String = ""

    /**
     * Null until the first list arrives; its null state is what separates first-time setup from
     * data replacement.
     */
    private var adapter: TemplateListAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTemplateListBinding {
        return FragmentTemplateListBinding.inflate(inflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.templateLiveData.observe(this) {
            // The lambda parameter shadows the field, so the null check reads the field's value at
            // the moment of each emission.
            adapter.let { adapter ->
                if (adapter == null) {
                    this.adapter = TemplateListAdapter(it.toMutableList())
                    this.adapter?.onItemClickListener = this
                    // The decoration is added only in the first-time branch, so repeated emissions
                    // do not stack spacing on the RecyclerView.
                    val decoration = StaggeredItemDecoration(
                        resources.getDimension(R.dimen.dist_16).toInt(),
                        resources.getDimension(R.dimen.dist_16).toInt(),
                        resources.getDimension(R.dimen.dist_16).toInt()
                    )
                    decoration.setSpacing(DensityUtil.dp2px(4f))
                    binding.rvList.addItemDecoration(decoration)
                    binding.rvList.adapter = this.adapter
                } else {
                    adapter.setNewData(it)
                }
                // Posted after both setup and update, so listeners hear of every list delivery.
                EventCenter.getDefault().post(EventMessage(20019, null))
            }
        }

        actionType = arguments?.getInt(ARG_ACTION_TYPE) ?: 0
        classifyId = arguments?.getString(ARG_CLASSIFY_ID) ?: ""
        viewModel.getTemplateList(actionType, classifyId)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rejects positions outside the current data, for example a tap handled after a refresh
        // shrank the list.
        if (adapter is TemplateListAdapter && position >= 0 && position < adapter.itemCount) {
            val item = adapter.getItem(position) ?: return
            when (item.itemType) {
                0 -> {
                    // The index is found by id in viewModel.templateList rather than taken from
                    // the adapter position; an id that is not found yields -1, which is passed on
                    // as is.
                    val pos = viewModel.templateList.indexOfFirst { it.id == item.id }
                    AIEffectPreviewDetailActivity.launcher.start(requireContext(), viewModel.templateList, pos)
                }

                46 -> {
                    val pos = viewModel.templateList.indexOfFirst { it.id == item.id }
                    AIEffectPreviewDetailActivity.launcher.start(requireContext(), viewModel.templateList, pos)
                }

                45 -> {
                    openRedirectUrl(item)
                }
            }
            // Runs for every in-range tap, whatever the item type, and overwrites the shared
            // EffectTrackManager.info that PhotoShowListAdapter.trackAdEvent also reads.
            EffectTrackManager.info = VideoEffectTrackInfo.fromClassifyInfoItem(item)
            EffectTrackManager.info?.let {
                EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it)
            }
        }
    }

    /**
     * redirectUrl is parsed as JSON into a TemplateListTabItem, and malformed JSON is printed and
     * ignored. The event is posted only for a positive tabId with a non-empty classifyId, so tabId
     * 3 posts but tabId 0 posts nothing.
     */
    private fun openRedirectUrl(item: AIEffectClassifyInfoItem) {
        item.redirectUrl?.let {
            var bean: TemplateListTabItem? = null
            try {
                bean = Gson().fromJson(it, TemplateListTabItem::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bean?.let { tabItem ->
                if (tabItem.tabId > 0 && tabItem.classifyId.isNonEmptyString()) {
                    EventCenter.getDefault().post(
                        EventMessage(
                            10034,
                            EventPayload(tabItem.tabId, -1, tabItem.classifyId)
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 重新加载 列表
     */
    fun reloadList() {
        // Uses the stored fields rather than rereading the arguments, so it relies on initData
        // having run first.
        viewModel.getTemplateList(actionType, classifyId)
    }


}
