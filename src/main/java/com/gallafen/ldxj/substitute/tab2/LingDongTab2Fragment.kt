/*
 * Shows a two-level category browser over a material list backed by LingDongTab2VM, and opens the
 * camera shoot page only once the camera permission is granted. initData watches the view model's
 * loaded flag and then calls setupList. When loaded turns true, onDataLoaded fills the three
 * adapters from the view model. Clicks on the top tabs and child tabs write selectedCategory and
 * selectedIndex into the view model and swap the adapter data. A list click or the camera button
 * goes through toShootCapture, and the adapters' highlight positions are always copied back from
 * the view model's selection.
 */
package com.gallafen.ldxj.substitute.tab2

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gallafen.ldxj.substitute.databinding.LingdongFragmentTab2Binding
import com.gallafen.ldxj.substitute.tab2.adapter.LingDongTab2ChildTabAdapter
import com.gallafen.ldxj.substitute.tab2.adapter.LingDongTab2ListAdapter
import com.gallafen.ldxj.substitute.tab2.adapter.LingDongTab2TabAdapter
import com.gallafen.ldxj.substitute.tab2.vm.LingDongTab2VM
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.common.permission.PermissionPreTipsDialog
import unnamed.PermissionHelper

class LingDongTab2Fragment : BaseSubstituteFragment<LingdongFragmentTab2Binding>() {
    companion object {
        /**
         * Attaches an empty Bundle, so the fragment has an arguments object even though no values
         * are put in it.
         */
        fun newInstance(): LingDongTab2Fragment {
            val args = Bundle()
            val fragment = LingDongTab2Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 唯一存在的viewmodel
     */
    private val viewModel: LingDongTab2VM by lazy {
        // Built on first access through the base class's createViewModel; this fragment reads and
        // writes the view model's selection fields directly instead of keeping its own copy.
        createViewModel(LingDongTab2VM::class.java)
    }

    /**
     * 权限说明弹窗是否已弹出过
     */
    private var tipsShown = false

    /**
     * 一级分类Tab adapter
     */
    private val tabAdapter by lazy {
        LingDongTab2TabAdapter()
    }

    /**
     * 二级分类Tab adapter
     */
    private val childTabAdapter by lazy {
        LingDongTab2ChildTabAdapter()
    }

    /**
     * 素材列表adapter
     */
    private val listAdapter by lazy {
        LingDongTab2ListAdapter()
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LingdongFragmentTab2Binding {
        return LingdongFragmentTab2Binding.inflate(inflater, container, false)
    }

    override fun initView() {
        // The adapters are attached while still empty; they only get rows when onDataLoaded or a
        // click handler calls setNewData.
        binding.rvTab.adapter = tabAdapter
        binding.rvChildTab.adapter = childTabAdapter
        binding.rvList.adapter = listAdapter

        // Uses all defaults, so the shoot page receives tab position -1 and null child tab and
        // material names.
        binding.ivCamera.setOnClickListener {
            toShootCapture()
        }
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            onTabItemClick(adapter, view, position)
        }
        childTabAdapter.setOnItemClickListener { adapter, view, position ->
            onChildTabItemClick(adapter, view, position)
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            onListItemClick(adapter, view, position)
        }

    }

    override fun initData() {
        // The observer is registered before setupList runs so the loaded result is not missed; the
        // observation is tied to this fragment's lifecycle.
        viewModel.loaded.observe(this, {
            onDataLoaded(it)
        })
        viewModel.setupList(requireContext())
    }

    private fun onDataLoaded(it: Boolean) {
        // A false value leaves the adapters as they are.
        if (it) {
            // 直接设置数据到adapter中就行
            tabAdapter.setNewData(viewModel.tags)
            childTabAdapter.setNewData(viewModel.firstItemNames)
            // Indexes firstItems by selectedIndex, so firstItems must hold an entry at that index
            // when loading finishes.
            listAdapter.setNewData(viewModel.firstItems[viewModel.selectedIndex].list)

            tabAdapter.selectedPosition = viewModel.selectedCategory
            childTabAdapter.selectedPosition = viewModel.selectedIndex
            binding.rvTab.scrollToPosition(0) // 滑至顶部
        }
    }

    /**
     * tab item被点击
     */
    private fun onTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Switching the top tab resets the child index to 0, so each category opens on its first
        // child tab; for example tapping position 2 shows thirdItemNames and thirdItems[0].list. A
        // position outside 0 to 3 updates the selection but leaves both adapters' data unchanged.
        viewModel.selectedCategory = position
        viewModel.selectedIndex = 0
        when (position) {
            0 -> {
                childTabAdapter.setNewData(viewModel.firstItemNames)
                listAdapter.setNewData(viewModel.firstItems[viewModel.selectedIndex].list)
            }
            1 -> {
                childTabAdapter.setNewData(viewModel.secondItemNames)
                listAdapter.setNewData(viewModel.secondItems[viewModel.selectedIndex].list)
            }
            2 -> {
                childTabAdapter.setNewData(viewModel.thirdItemNames)
                listAdapter.setNewData(viewModel.thirdItems[viewModel.selectedIndex].list)
            }
            3 -> {
                childTabAdapter.setNewData(viewModel.fourthItemNames)
                listAdapter.setNewData(viewModel.fourthItems[viewModel.selectedIndex].list)
            }
        }
        // Highlights are set after the data swap so that they match the category and child index
        // just stored.
        tabAdapter.setSelectedPosition(viewModel.selectedCategory)
        childTabAdapter.selectedPosition = viewModel.selectedIndex
        binding.rvTab.scrollToPosition(0) // 滑至顶部


    }

    /**
     * 二级tab item被点击
     */
    private fun onChildTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        viewModel.selectedIndex = position
        // Picks the item list for the current category at the newly tapped child index; a category
        // outside 0 to 3 leaves the list as it was.
        when (viewModel.selectedCategory) {
            0 -> {
                listAdapter.setNewData(viewModel.firstItems[viewModel.selectedIndex].list)
            }
            1 -> {
                listAdapter.setNewData(viewModel.secondItems[viewModel.selectedIndex].list)
            }
            2 -> {
                listAdapter.setNewData(viewModel.thirdItems[viewModel.selectedIndex].list)
            }
            3 -> {
                listAdapter.setNewData(viewModel.fourthItems[viewModel.selectedIndex].list)
            }
        }
        childTabAdapter.setSelectedPosition(viewModel.selectedIndex)
        binding.rvTab.scrollToPosition(0) // 滑至顶部
    }

    private fun onListItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val name: String
        // Any category other than 1 to 3 falls back to firstItems here, so name and itemList are
        // always assigned before use.
        val itemList = when (viewModel.selectedCategory) {
            1 -> {
                name = viewModel.secondItems[viewModel.selectedIndex].name
                viewModel.secondItems[viewModel.selectedIndex].list
            }
            2 -> {
                name = viewModel.thirdItems[viewModel.selectedIndex].name
                viewModel.thirdItems[viewModel.selectedIndex].list
            }
            3 -> {
                name = viewModel.fourthItems[viewModel.selectedIndex].name
                viewModel.fourthItems[viewModel.selectedIndex].list
            }
            else -> {
                name = viewModel.firstItems[viewModel.selectedIndex].name
                viewModel.firstItems[viewModel.selectedIndex].list
            }

        }
        // The tapped row's configJsonUrl is what travels to the shoot page as
        // selectedMaterialName, while the child tab's name goes as selectedChildTabName.
        val url = itemList[position].configJsonUrl
        // 传第一级tab的 position
        toShootCapture(viewModel.selectedCategory, name, url)
    }



    private fun toShootCapture(
        tabPosition: Int = -1,
        childTabName: String? = null,
        materialName: String? = null
    ) {
        // There are three paths. If the permission is already granted, navigation happens at once.
        // If not and the tips dialog has not been shown, the dialog's confirm callback makes the
        // request. Otherwise the system request is made directly. In both request paths navigation
        // only happens in the granted callback, and the denied callback does nothing.
        if (!PermissionHelper.allGranted(listOf(Manifest.permission.CAMERA))) {
            if (!tipsShown) {
                PermissionPreTipsDialog.show(requireContext(), "需要授予照相权限才能正常使用相机功能哦",
                    {
                        PermissionHelper.requestPermissions(
                            requireActivity(),
                            listOf(Manifest.permission.CAMERA),
                            "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
                            {
                                ARouter.getInstance().build("/camera/ShootPage")
                                    .withInt("selectedTabPosition", tabPosition)
                                    .withString("selectedChildTabName", childTabName)
                                    .withString("selectedMaterialName", materialName)
                                    .navigation()
                            },
                            { },
                            true
                        )
                    }
                )
                // The flag is set as soon as the dialog is shown, not after the user answers, so
                // the explanation appears at most once per fragment instance and later taps go
                // straight to the request.
                tipsShown = true
                // Returning here keeps the direct request below from running while the tips dialog
                // is still open.
                return
            }
            PermissionHelper.requestPermissions(
                requireActivity(),
                listOf(Manifest.permission.CAMERA),
                "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
                {
                    ARouter.getInstance().build("/camera/ShootPage")
                        .withInt("selectedTabPosition", tabPosition)
                        .withString("selectedChildTabName", childTabName)
                        .withString("selectedMaterialName", materialName)
                        .navigation()
                },
                { },
                true
            )

        } else {
            // Sends the same three extras as the granted callbacks; for example, tapping a row in
            // category 1 sends selectedTabPosition 1, that child tab's name and the row's config
            // URL.
            ARouter.getInstance().build("/camera/ShootPage")
                .withInt("selectedTabPosition", tabPosition)
                .withString("selectedChildTabName", childTabName)
                .withString("selectedMaterialName", materialName)
                .navigation()

        }
    }
}
