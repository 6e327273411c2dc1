/*
 * initData parses the intent into CompletedVM, then shows the output in the video player or the
 * image view depending on faceMakingInfo.isVideo. The view model is then asked to save the upload
 * video, count the making and fetch recommendations. The recommend adapter reloads from
 * videoTemplates whenever recommendResult emits. Removing the watermark goes through the VIP page
 * for result 1009; on RESULT_OK it restarts the making from buildShareJson and closes this page.
 * The player is paused in onPause and released in onDestroy.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCompletedBinding
import com.quaronia.finevideo.module.completed.vm.CompletedVM
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.GlideImageLoader
import unnamed.SocialShareHelper
import unnamed.StringDecoder

/**
 * The result page of a face making: the made photo or video (saved to the album by the making
 * page), what was done with it, a share button, the watermark's removal for non-VIP users (the VIP
 * page, then the making again without it) and templates to make next.
 */
class CompletedActivity : BaseVBActivity<ActivityCompletedBinding, CompletedVM>() {

    companion object {
        private const val REQUEST_REMOVE_WATERMARK = 1009

        /**
         * Opens the page for the making [faceMakingJson] (a FaceMakingInfo). [fromDraft]: made again
         * from a draft; [isFreeMaterialAvailable]: the user has free makings of locked templates;
         * [isAdFreeUnlocked]: this making was unlocked by a rewarded ad.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            faceMakingJson: String,
            fromDraft: Boolean,
            isFreeMaterialAvailable: Boolean = false,
            isAdFreeUnlocked: Boolean = false
        ) {
            // The four extras are keyed by decoded strings, so whatever reads this intent has to
            // use the same keys.
            val intent = Intent(context, CompletedActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), fromDraft)
            intent.putExtra(StringDecoder.decode("", ""), isFreeMaterialAvailable)
            intent.putExtra(StringDecoder.decode("", ""), isAdFreeUnlocked)
            intent.putExtra(StringDecoder.decode("", ""), faceMakingJson)
            context.startActivity(intent)
        }
    }

    private val recommendAdapter = RecommendAdapter()

    override fun initData() {
        viewModel.parseIntent(intent)
        // The public output path is preferred; when it is empty the private path is shown. The
        // share button makes the same choice.
        val path = viewModel.publicOutputPath().ifEmpty { viewModel.privateOutputPath() }
        if (viewModel.faceMakingInfo?.isVideo == true) {
            binding.dpvResult.visibility = View.VISIBLE
            binding.dpvResult.setWaterMark(false)
            binding.dpvResult.setAutoPlay(true)
            binding.dpvResult.setVideoPath(path)
        } else {
            binding.ivResult.visibility = View.VISIBLE
            GlideImageLoader.loadImage(this, path, binding.ivResult)
        }
        binding.tvTip.text = viewModel.shareText
        // Hidden with GONE, so the layout leaves no gap for the button.
        binding.tvBtnRemoveWatermark.visibility = if (viewModel.shouldShowWatermark()) View.VISIBLE else View.GONE
        binding.rvRecommend.adapter = recommendAdapter
        viewModel.saveUploadVideo()
        viewModel.addMakeNum()
        viewModel.fetchRecommendList()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvBtnShare.setOnClickListener {
            viewModel.reportShareClick(viewModel.shareTitle)
            SocialShareHelper.shareFileToAllApps(this, viewModel.publicOutputPath().ifEmpty { viewModel.privateOutputPath() }, viewModel.shareTitle)
        }
        binding.tvBtnRemoveWatermark.setOnClickListener {
            VipActivity.startWithPageType(this, "", "", REQUEST_REMOVE_WATERMARK, -1)
        }
        // The pager gets the clicked position plus every template id; templates with a null
        // templateId are left out of that list.
        recommendAdapter.setOnItemClickListener { _, _, position ->
            val ids = ArrayList(viewModel.videoTemplates.mapNotNull { it.templateId })
            FaceDetailActivity.start(this, position, viewModel.faceMakingInfo?.templateName, ids)
        }
        // The emitted value is ignored; each emission reloads the whole videoTemplates list into
        // the adapter.
        viewModel.recommendResult.observe(this) { recommendAdapter.setNewData(viewModel.videoTemplates) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REMOVE_WATERMARK && resultCode == Activity.RESULT_OK) {
            // This page finishes, so the new making page takes over rather than stacking on top of
            // the old result.
            TemplateMakingActivity.startWithSpeedUp(this, viewModel.buildShareJson(), true)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops while the page is hidden; the player itself is only released in
        // onDestroy.
        binding.dpvResult.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.dpvResult.release()
    }

    /** Templates to make next: cover and name. */
    private class RecommendAdapter : BaseQuickAdapter<VideoTemplateItem, BaseViewHolder>(R.layout.item_completed_recommend, null) {
        override fun convert(helper: BaseViewHolder, item: VideoTemplateItem) {
            helper.setText(R.id.tv_name, item.name)
            GlideImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_cover))
        }
    }
}
