/*
 * Base for the AI effect edit screens: subclasses supply views through the abstract getters, and
 * this class wires the toolbar, the horizontal style list, the progress animation and the view
 * model's LiveData to them. initData checks the photo and shows it, then base64-encodes it off the
 * main thread and passes it to onCachedUrlReceived before initFromIntent. Tapped styles go to
 * chooseItem; the selection, results, save outcomes and lock prompts all come back through
 * LiveData. A watched ad and an OK VIP result both end in retryLastItem().
 */
package com.quaronia.finevideo.module.aieffect.common.view

import unnamed.StringDecoder
import android.animation.ObjectAnimator
import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ToastUtils2
import java.io.File

/**
 * The AI effect editors: the user's photo ([KEY_LOCAL_FILE]) with a list of styles. A tapped style
 * converts the photo through the view model (a locked style first asks for a rewarded ad or VIP), the
 * result shows in the cover, and the save button writes the shown result to the gallery.
 */
abstract class AIEffectCommonEditActivity<VB : ViewBinding, VM : AIEffectCommonViewModel> :
    BaseVBActivity<VB, VM>() {

    /**
     * The progress animator binds to the bar returned during initData, so each getter must return
     * the same view on every call.
     */
    abstract fun getCoverImageView(): ImageView
    abstract fun getLoadingContainer(): ViewGroup
    abstract fun getProgressBar(): ProgressBar
    abstract fun getProgressText(): TextView
    abstract fun getSaveButton(): TextView
    abstract fun getToolbarBinding(): LayoutToolbarBinding
    abstract fun getClassifyRecyclerView(): RecyclerView

    /**
     * Its selection follows getProgressLive, not taps.
     */
    private val classifyAdapter = ClassifyAdapter()
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Made on the first ad unlock, reused after that, released in onDestroy.
     */
    private var rewardAd: NiceAdHelper? = null

    override fun initData() {
        val toolbar = getToolbarBinding()
        toolbar.tvToolbarTitle.text = AIEffectCommonViewModel.getActionText(viewModel.categoryId)
        toolbar.tbToolbar.setNavigationIcon(R.drawable.i7_ic_back)
        toolbar.tbToolbar.setNavigationOnClickListener { finish() }
        getClassifyRecyclerView().layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        classifyAdapter.bindToRecyclerView(getClassifyRecyclerView())
        // Driven by time, not by the conversion: 0 to 99 over 5 s, so it never shows 100; with
        // this interpolator the text reads about 49 at 2.5 s.
        progressAnimator = ObjectAnimator.ofInt(getProgressBar(), "progress", 0, 99).apply {
            addUpdateListener { getProgressText().text = getString(R.string.i7_progress, it.animatedValue as Int) }
            duration = 5_000L
            interpolator = AccelerateDecelerateInterpolator()
        }
        (intent.getSerializableExtra(KEY_TRACK_INFO) as? AIEffectTrackInfo)?.let { viewModel.setTrackInfo(it) }
        val localFile = intent.getSerializableExtra(KEY_LOCAL_FILE) as? LocalFile
        // A missing extra or a path that is not a regular file ends the screen before any loading.
        if (localFile == null || !File(localFile.path).isFile) {
            ToastUtils2.showRes(R.string.i7_photo_unreadable, this)
            finish()
            return
        }
        Glide.with(this).load(File(localFile.path)).into(getCoverImageView())
        lifecycleScope.launch {
            // The whole file is read and encoded on IO; NO_WRAP yields one line with no breaks.
            val base64 = withContext(Dispatchers.IO) {
                Base64.encodeToString(File(localFile.path).readBytes(), Base64.NO_WRAP)
            }
            viewModel.onCachedUrlReceived(base64)
            // Runs only after the base64 is handed over, in the same coroutine, while track()
            // below runs at once.
            viewModel.initFromIntent(intent)
        }
        viewModel.track()
    }

    override fun initListener() {
        classifyAdapter.setOnItemClickListener { _, _, position ->
            val item = classifyAdapter.getItem(position) ?: return@setOnItemClickListener
            // A tap on the item already converting is ignored; other items still go through while
            // loading.
            if (viewModel.isLoading() && viewModel.isTargetItem(item)) {
                return@setOnItemClickListener
            }
            viewModel.trackChooseTemplate(
                AIEffectCommonViewModel.getActionText(viewModel.categoryId),
                item.name.orEmpty(),
                item.lockType
            )
            viewModel.chooseItem(item)
        }
        getSaveButton().setOnClickListener {
            viewModel.trackAction()
            when {
                // Loading wins: a tap mid-conversion only shows the converting message.
                viewModel.isLoading() -> ToastUtils2.showRes(R.string.i7_converting, this)
                viewModel.needsSave() -> viewModel.prepareCache()
                else -> ToastUtils2.showRes(R.string.i7_already_saved, this)
            }
        }
    }

    override fun observeViewModel() {
        // A null value counts as not loading.
        viewModel.loadingLive.observe(this) { loading -> showLoading(loading == true) }
        viewModel.messageLive.observe(this) { message ->
            if (!message.isNullOrEmpty()) ToastUtils2.showText(message, this)
        }
        // Replaces the whole list; the selected index is kept as it was.
        viewModel.getClassifyListLive().observe(this) { items -> classifyAdapter.setNewData(items.toMutableList()) }
        // A negative index clears the selection.
        viewModel.getProgressLive().observe(this) { index -> classifyAdapter.select(index) }
        // a result is a picture in base64, or the address of a video (image animation)
        viewModel.getUrlLive().observe(this) { result ->
            if (!result.isNullOrEmpty()) {
                // Decoding text that is not valid base64 throws; runCatching turns that into null
                // so the string loads as an address.
                val picture = runCatching { Base64.decode(result, Base64.NO_WRAP) }.getOrNull()
                Glide.with(this).load(picture ?: result).into(getCoverImageView())
            }
        }
        // SUCCESS and SAVED have their own messages; any other state, null included, shows the
        // failure one.
        viewModel.getSaveStateLive().observe(this) { state ->
            ToastUtils2.showRes(
                when (state) {
                    VolcEngineSaveState.SUCCESS -> R.string.i7_saved_to_album
                    VolcEngineSaveState.SAVED -> R.string.i7_already_saved
                    else -> R.string.i7_save_failed
                },
                this
            )
        }
        viewModel.getLockTypeLive().observe(this) { lockType -> unlock(lockType) }
    }

    /** A locked style: type 1 asks for a rewarded ad, the others for VIP; then it converts. */
    private fun unlock(lockType: Int) {
        if (lockType == 1) {
            // showAd works before loading too, since show() sets a pending show that onAdLoaded
            // acts on.
            val ad = rewardAd ?: NiceAdHelper(this, AdProductIdConst.commonVideoAd).also { rewardAd = it }
            ad.showAd { watched ->
                if (watched) {
                    // Redoes the last chosen style once the ad was watched.
                    viewModel.retryLastItem()
                } else {
                    ToastUtils2.showRes(R.string.ad_has_not_watch_finished_cannot_use, this)
                }
                true
            }
        } else {
            // Source and buy reason come from the track info; the result returns to
            // onActivityResult under REQUEST_CODE_VIP.
            val trackInfo = viewModel.getTrackInfo()
            VipActivity.start(
                this,
                source = trackInfo.templateCategory,
                requestCode = REQUEST_CODE_VIP,
                buyReason = trackInfo.templateType
            )
        }
    }

    private fun showLoading(loading: Boolean) {
        getLoadingContainer().isVisible = loading
        // start() restarts from 0, so each conversion counts up afresh; cancel leaves the bar
        // where it stopped.
        if (loading) progressAnimator?.start() else progressAnimator?.cancel()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a non-OK result does nothing.
        if (requestCode == REQUEST_CODE_VIP && resultCode == RESULT_OK) {
            viewModel.retryLastItem()
        }
    }

    override fun onDestroy() {
        progressAnimator?.cancel()
        rewardAd?.release()
        viewModel.cancelRequest()
        super.onDestroy()
    }

    /** The styles, the selected one framed; a locked one tagged ad (1) or VIP. */
    private class ClassifyAdapter :
        BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_ai_effect_classify) {
        /**
         * -1 means nothing is selected.
         */
        private var selected = -1

        /**
         * Redraws only the old and new rows; e.g. moving from 2 to 5 refreshes rows 2 and 5, and
         * moving from -1 refreshes only the new one.
         */
        fun select(position: Int) {
            val old = selected
            selected = position
            if (old >= 0) notifyItemChanged(old)
            if (position >= 0) notifyItemChanged(position)
        }

        override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
            holder.setText(R.id.tv_name, item.name)
            // Compared with layoutPosition, so the frame follows the row's current place.
            holder.getView<View>(R.id.view_selected).isVisible = holder.layoutPosition == selected
            val tag = holder.getView<ImageView>(R.id.iv_lock_tag)
            // lockType 0 hides the tag; any nonzero value but 1, negatives included, gets the VIP
            // image.
            tag.isVisible = item.lockType != 0
            tag.setImageResource(
                if (item.lockType == 1) R.drawable.ic_ai_effect_hair_style_item_tag_ad
                else R.drawable.ic_ai_effect_hair_style_item_tag_vip
            )
            val cover = holder.getView<ImageView>(R.id.iv_cover)
            // Without a small background the i7_ic_style_origin drawable is shown.
            if (item.bgUrlSmall.isNullOrEmpty()) {
                cover.setImageResource(R.drawable.i7_ic_style_origin)
            } else {
                Glide.with(cover).load(item.bgUrlSmall).into(cover)
            }
        }
    }

    companion object {
        /** The extras of an editor's start, under the keys its launcher writes: the user's photo and the effect's track info. */
        val KEY_LOCAL_FILE: String = StringDecoder.decode("", "")
        val KEY_TRACK_INFO: String = StringDecoder.decode("", "")
        /**
         * onActivityResult matches this code after the VIP screen returns.
         */
        const val REQUEST_CODE_VIP = 1009
    }
}
