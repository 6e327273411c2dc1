/*
 * Shows the items from the launching Intent in a horizontal list that PagerSnapHelper turns into
 * one page per screen. Each settled page calls select, which stores the current item, its index
 * and the same-kind items in the view model. The try button starts SelectMaterialActivity, and its
 * answer in onActivityResult picks the editor through AiEffectEditLauncher. The activity reads
 * selectedItem and availableItems back from the view model.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
import unnamed.AiEffectEditLauncher

/**
 * The AI effect templates of a list, paged one by one from the tapped one; its button picks a
 * photo and opens the selected template's editor (the hair-style editor for hair styles).
 */
class AIEffectPreviewDetailActivity :
    BaseVBActivity<ActivityAiEffectPreviewDetailBinding, AIEffectPreviewDetailVM>() {

    private val pageAdapter = object :
        BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_ai_effect_preview_detail) {
        override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
            val cover = holder.getView<ImageView>(R.id.iv_cover)
            // Each page shows only the item's small background image.
            Glide.with(cover).load(item.bgUrlSmall).into(cover)
        }
    }

    override fun initData() {
        binding.tbTitle.tbToolbar.setNavigationIcon(R.drawable.i7_ic_back)
        binding.tbTitle.tbToolbar.setNavigationOnClickListener { finish() }
        // A missing extra gives an empty list; the page then shows nothing and selects nothing.
        viewModel.items = intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(KEY_ITEMS) ?: arrayListOf()
        binding.rvTemplates.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(binding.rvTemplates)
        pageAdapter.bindToRecyclerView(binding.rvTemplates)
        pageAdapter.setNewData(viewModel.items)
        // Clamped into range: with 5 items, index 9 becomes 4 and -2 becomes 0. With no items the
        // range is 0..0, and select(0) then finds nothing and returns.
        val index = intent.getIntExtra(KEY_INDEX, 0).coerceIn(0, (viewModel.items.size - 1).coerceAtLeast(0))
        binding.rvTemplates.scrollToPosition(index)
        select(index)
    }

    override fun initListener() {
        binding.rvTemplates.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Mid-scroll this can be -1 (no position), so the position is used only once
                // scrolling is idle and the position is valid.
                val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0) select(position)
            }
        })
        binding.tvTry.setOnClickListener {
            if (viewModel.selectedItem != null) {
                // With no selected item the button does nothing; the item's actionType tells the
                // picker which effect the photo is for.
                SelectMaterialActivity.start(this, viewModel.selectedItem!!.actionType)
            }
        }
    }

    /** The template at [position] is the one in use: its name shows, and its kind's templates are offered to the editor. */
    private fun select(position: Int) {
        val item = viewModel.items.getOrNull(position) ?: return
        viewModel.currentIndex = position
        viewModel.selectedItem = item
        // Keeps only items of the same actionType: with kinds [7, 3, 7], selecting index 0 leaves
        // the two items of kind 7.
        viewModel.availableItems = viewModel.items.filter { it.actionType == item.actionType }
        viewModel.submitTrackInfo()
        binding.tbTitle.tvToolbarTitle.text = item.name
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = data?.getSerializableExtra(SelectMaterialActivity.KEY_LOCAL_FILE) as? LocalFile
        val item = viewModel.selectedItem
        // Ignores other request codes, cancelled picks, a missing file and a missing selection.
        if (requestCode != SelectMaterialActivity.REQUEST_CODE || resultCode != RESULT_OK || file == null || item == null) {
            return
        }
        if (item.actionType == HAIR_STYLE_ACTION_TYPE) {
            AiEffectEditLauncher.launchHairStyleEdit(this, file, viewModel.trackInfo, viewModel.getClassifyId(), viewModel.getTemplateId())
        } else {
            // takeIf passes null instead of the list when hasAvailableItems says there are none.
            AiEffectEditLauncher.launchEditByType(
                this, item.actionType, file, viewModel.trackInfo,
                viewModel.availableItems.takeIf { viewModel.hasAvailableItems() }, item.classifyUrl
            )
        }
    }

    /**
     * A named companion, so Java callers reach start as
     * AIEffectPreviewDetailActivity.launcher.start.
     */
    companion object launcher {
        private const val KEY_ITEMS = "aiEffectTemplates"
        private const val KEY_INDEX = "aiEffectTemplateIndex"
        private const val HAIR_STYLE_ACTION_TYPE = 7

        fun start(context: Context, items: List<AIEffectClassifyInfoItem>, index: Int) {
            // The items are copied into an ArrayList because the Intent extra needs one, and they
            // must be Parcelable to travel.
            context.startActivity(
                Intent(context, AIEffectPreviewDetailActivity::class.java)
                    .putParcelableArrayListExtra(KEY_ITEMS, ArrayList(items))
                    .putExtra(KEY_INDEX, index)
            )
        }
    }
}
