/*
 * Builds a screen with four shortcut images, a horizontal tab row and a wallpaper list, all fed
 * from HyCameraTab2VM. initData observes dataLoaded and then calls isVipMember; refreshData fills
 * the tabs and the first list only when the observed value is true. Tapping a tab swaps the list
 * contents by matching the tab's label text, and tapping a list item opens
 * HyCameraWallpaperDetailActivity with that item. A result carrying a "localFile" extra also opens
 * the detail screen, this time by file path.
 */
package com.gallafen.ldxj.substitute.tab1

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.gallafen.ldxj.substitute.HyCameraWallpaperDetailActivity
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemType
import com.gallafen.ldxj.substitute.databinding.LingdongFragmentTab1Binding
import com.gallafen.ldxj.substitute.tab1.adapter.LingDongTab1ListAdapter
import com.gallafen.ldxj.substitute.tab1.adapter.LingDongTab1TabAdapter
import com.gallafen.ldxj.substitute.vm.HyCameraTab2VM
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.common.LocalFile

class LingdongTab1Fragment : BaseSubstituteFragment<LingdongFragmentTab1Binding>() {

    /**
     * Created on first access through the base fragment's createViewModel, so initData and the
     * click listeners share one instance.
     */
    private val viewModel by lazy { createViewModel(HyCameraTab2VM::class.java) }
    private val tabAdapter by lazy { LingDongTab1TabAdapter() }
    private val listAdapter by lazy { LingDongTab1ListAdapter() }


    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): LingdongFragmentTab1Binding {
        return LingdongFragmentTab1Binding.inflate(inflater, container, false)
    }

    override fun initData() {
        // The fragment itself is the lifecycle owner, and the observer is registered before
        // isVipMember runs.
        viewModel.dataLoaded().observe(this, ::refreshData)
        viewModel.isVipMember(requireContext())
    }


    override fun initView() {
        // Each of the four images starts the same preview activity and differs only in the
        // play-way type passed.
        binding.ivJpCartoon.setOnClickListener {
            LingDongTab1PreviewActivity.start(requireContext(), HycameraPlayWayItemType.JPCARTOON)
        }
        binding.ivFacePretty.setOnClickListener {
            LingDongTab1PreviewActivity.start(requireContext(), HycameraPlayWayItemType.PRETTY)
        }
        binding.ivAllAgeGeneration.setOnClickListener {
            LingDongTab1PreviewActivity.start(requireContext(), HycameraPlayWayItemType.CHILD)
        }
        binding.ivSwapGender.setOnClickListener {
            LingDongTab1PreviewActivity.start(requireContext(), HycameraPlayWayItemType.MASCULINE)
        }

        // Labels outside the three matched strings leave the list unchanged, but the tab is still
        // selected and the list is still scrolled.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            val item = tabAdapter.getItem(position) ?: return@setOnItemClickListener
            when (item) {
                "科幻" -> listAdapter.setNewData(viewModel.shareTitle())
                "美女" -> listAdapter.setNewData(viewModel.rawFaceMakingJson())
                "炫酷" -> listAdapter.setNewData(viewModel.faceMakingInfo())
                else -> {
                    // do nothing
                }
            }
            // Moves the bold highlight to the tapped tab; the adapter ignores out-of-range
            // positions.
            tabAdapter.setSelectedPosition(position)
            // Resets the list to its top, since new data may be shorter than the old scroll
            // offset.
            binding.rvList.scrollToPosition(0)
        }

        // A null item at the tapped position is ignored and opens nothing.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = listAdapter.getItem(position) ?: return@setOnItemClickListener
            HyCameraWallpaperDetailActivity.startWithItemInfo(requireActivity(), item)
        }

        binding.rvTab.adapter = tabAdapter
        binding.rvList.adapter = listAdapter

    }

    /**
     * A false value returns without touching either adapter, so the tabs and list keep whatever
     * data they already held.
     */
    private fun refreshData(isVip: Boolean) {
        if (isVip) {
            tabAdapter.setNewData(viewModel.finishedExport())
            listAdapter.setNewData(viewModel.shareTitle())
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DeprecatedCallableAddReplaceWith")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both RESULT_OK and a "localFile" extra are required; a cancelled result or one without
        // the extra is ignored.
        if (resultCode == Activity.RESULT_OK && data?.hasExtra("localFile") == true) {
            val localFile = data.getSerializableExtra("localFile") as LocalFile
            HyCameraWallpaperDetailActivity.startWithMediaPath(requireContext(), localFile.path)
        }
    }
}
