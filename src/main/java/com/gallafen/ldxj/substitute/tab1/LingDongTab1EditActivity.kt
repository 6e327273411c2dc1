/*
 * Shows one photo-effect screen: the photo picked on the previous screen is read from disk,
 * Base64-encoded and handed to HycameraPlayWayEditVM, and the horizontal list of effect types
 * drives conversions whose results come back through LiveData. The view model owns all state
 * (loading, selection, save status, result image), and the activity only mirrors it in views and
 * forwards clicks. Observers are registered in onInit before the image and intent reach the view
 * model, and the start launcher must have supplied a LocalFile extra.
 */
package com.gallafen.ldxj.substitute.tab1

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemSaveState
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemType
import com.gallafen.ldxj.substitute.databinding.LingdongActivityTab1EditBinding
import com.gallafen.ldxj.substitute.tab1.adapter.LingDongTab1EditItemAdapter
import com.gallafen.ldxj.substitute.vm.HycameraPlayWayEditVM
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import unnamed.dp2px
import unnamed.showShortText

class LingDongTab1EditActivity :
    BaseSubstituteActivity<LingdongActivityTab1EditBinding>() {

    /**
     * Null until the first item list arrives from the view model, so selection updates before that
     * are dropped by the safe calls.
     */
    private var itemAdapter: LingDongTab1EditItemAdapter? = null
    private var progressAnimator: ObjectAnimator? = null

    private val viewModel by lazy {
        obtainViewModel(HycameraPlayWayEditVM::class.java)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
        initProgressAnimator()

        viewModel.loadingLiveData.observe(this, ::setLoading)
        viewModel.toastLiveData.observe(this) { showShortText(it, this) }
        // Result images arrive as Base64 strings without line breaks; they are decoded to raw
        // bytes and Glide turns those bytes into the bitmap shown.
        viewModel.resultLiveData.observe(this) { base64Image ->
            Glide.with(this).asBitmap().load(
                Base64.decode(base64Image, Base64.NO_WRAP)
            ).into(getBinding().ivExhibit)
        }
        viewModel.itemListLiveData.observe(this, ::setupTypeList)
        viewModel.saveStateLiveData.observe(this) { state ->
            when (state) {
                HycameraPlayWayItemSaveState.SUCCESS ->
                    showShortText("保存完成! 请前往相册查看", this)
                HycameraPlayWayItemSaveState.FAILED ->
                    showShortText("保存失败", this)
                HycameraPlayWayItemSaveState.SAVED ->
                    showShortText("已保存过, 不需要重复保存~", this)
            }
        }
        // A negative index means nothing is selected, and the current highlight is left unchanged.
        viewModel.selectedIndexLiveData.observe(this) { index ->
            if (index >= 0) {
                itemAdapter?.setSelectedPosition(index)
            }
        }
        // Loading takes priority: while a conversion runs, saving is refused even if a save is
        // pending.
        getBinding().tvSaveBtn.setOnClickListener {
            if (viewModel.isLoading()) {
                showShortText("正在转换中", this)
            } else {
                if (viewModel.needSave()) {
                    showShortText("正在保存中", this)
                    viewModel.save()
                } else {
                    showShortText("已保存过, 不需要重复保存~", this)
                }
            }
        }


        // The cast fails if the activity was not launched with a LocalFile under KEY_LOCAL_FILE,
        // as start does.
        val localFile = intent.getSerializableExtra(KEY_LOCAL_FILE) as LocalFile
        val byPath = FileUtils.getFileByPath(localFile.path)
        // The whole file is read into memory before encoding.
        val base64Image = Base64.encodeToString(byPath.readBytes(), Base64.NO_WRAP)
        viewModel.setOriginImage(base64Image)
        // The entire launch intent is passed on, so the view model reads whichever extras it
        // needs.
        viewModel.loadFilteredItems(intent)

        getBinding().ivBack.setOnClickListener { finish() }
    }

    private fun initProgressAnimator() {
        // The range is 0..9900 so the bar moves in fine steps; the label divides by 100, so 4950
        // shows "49%" and the text stops at 99% until loading ends.
        progressAnimator = ObjectAnimator.ofInt(getBinding().pbLoading, "progress", 0, 9900).apply {
            addUpdateListener {
                val value = (it.animatedValue as Int) / 100
                getBinding().tvLoadingProgress.text = "$value%"
            }
            duration = 5 * 1000L
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Cancelling leaves the bar wherever it stopped; the next start plays again from 0.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            getBinding().clLoading.visibility = View.VISIBLE
            progressAnimator?.start()
        } else if (!isLoading) {
            progressAnimator?.cancel()
            getBinding().clLoading.visibility = View.GONE
        }
    }

    /**
     * Runs on every item-list emission, rebuilding the adapter and applying the layout and a 4dp
     * right gap between items.
     */
    private fun setupTypeList(list: List<HycameraPlayWayItemType>) {
        getBinding().rvTypeList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = 4.dp2px(context)
                }
            })
        }
        itemAdapter = LingDongTab1EditItemAdapter().apply {
            bindToRecyclerView(getBinding().rvTypeList)
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let { item ->
                    if (viewModel.isSelected(item)) {
                        return@setOnItemClickListener
                    }
                    viewModel.convertItem(item)
                }
                // The highlight moves right away, before the conversion finishes.
                setSelectedPosition(position)
            }
            setNewData(list.toMutableList())
        }
    }

    companion object Launcher {

        const val KEY_INIT_TYPE = "key_init_type"
        const val KEY_LOCAL_FILE = "key_local_file"

        fun start(
            context: Context,
            localFile: LocalFile,
            initType: HycameraPlayWayItemType
        ) {
            val intent = Intent(context, LingDongTab1EditActivity::class.java).apply {
                putExtra(KEY_LOCAL_FILE, localFile)
                putExtra(KEY_INIT_TYPE, initType)
            }
            context.startActivity(intent)
        }
    }
}
