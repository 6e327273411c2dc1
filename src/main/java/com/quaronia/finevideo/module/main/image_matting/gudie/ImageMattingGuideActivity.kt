/*
 * Shows a horizontal banner of image-matting templates for one category and opens the detail
 * screen for the chosen template. The launching screen's extras fill the view model, which then
 * fetches the template list for the category id. Each time the list flow emits, the collector
 * refreshes the banner, jumps to the middle item and reports it. Page changes, the make button and
 * page clicks all read the same list at the banner's current position. currentVideoItem is only
 * valid once the list holds at least one item.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingGuideBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.gudie.adapter.MattingAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.view.MattingGuideIndicator
import com.quaronia.finevideo.module.main.image_matting.gudie.vm.ImageMattingGuideVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.EffectTrackManager
import unnamed.StringDecoder

class ImageMattingGuideActivity : BaseVBActivity<ActivityImageMattingGuideBinding, ImageMattingGuideVM>() {

    /**
     * One adapter instance is shared with the banner, so marking the selected position here also
     * changes what the banner draws.
     */
    private val adapter = MattingAdapter()

    /**
     * Indexes the emitted list by the banner position, so it throws if the list is empty or
     * shorter than that position.
     */
    private val currentVideoItem: VideoItem
        get() = viewModel.mattingList.value[binding.banner.currentItem]

    override fun initView() {
        // A missing extra becomes an empty string; the category id stored here is passed to the
        // fetch at the end of initView.
        viewModel.classId = intent.getStringExtra(EXTRA_FIRST) ?: ""
        viewModel.subtitle = intent.getStringExtra(EXTRA_SECOND) ?: ""
        viewModel.trackSource = intent.getStringExtra(EXTRA_THIRD) ?: ""
        viewModel.className = intent.getStringExtra(EXTRA_FOURTH) ?: ""

        EffectTrackManager.Tracker.trackPage(StringDecoder.decode("", ""), "")

        val indicator = MattingGuideIndicator(this)
        // The builder settings must all be applied before create() builds the banner.
        binding.banner.setAutoPlay(false)
            .setLifecycleRegistry(lifecycle)
            .setIndicatorView(indicator)
            .setAdapter(adapter)
            .create()

        binding.banner.setOnPageClickListener { _, _ ->
            openDetailPage()
        }
        // Keeps the adapter's highlighted page in step with the visible page and reports each
        // newly selected template.
        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                adapter.setSelectedPosition(position)
                viewModel.reportClick(currentVideoItem)
            }
        })
        binding.tvMake.setOnClickListener {
            openDetailPage()
        }
        binding.ivBack.setOnClickListener {
            EffectTrackManager.Tracker.trackClick(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                null
            )
            finish()
        }
        viewModel.fetchImageMattingList(viewModel.classId)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.image_matting_guide_bg)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    private fun openDetailPage() {
        // Without this guard currentVideoItem would throw when nothing has loaded yet.
        if (viewModel.mattingList.value.isEmpty()) return
        var videoItem = currentVideoItem

        // an item without id is replaced by the next one in the list
        if (videoItem.id == null) {
            // indexOf finds the first equal item; with three items, index 2 wraps to 0 and index 0
            // moves to 1.
            val index = viewModel.mattingList.value.indexOf(videoItem).let {
                if (it + 1 >= viewModel.mattingList.value.size)
                    0
                else
                    it + 1
            }
            videoItem = viewModel.mattingList.value[index]
        }
        // The combined label joins the source and name with a dash, and a null id is sent as an
        // empty string.
        EffectTrackManager.Tracker.trackEffect(
            VideoEffectTrackInfo(
                videoItem.lockType,
                StringDecoder.decode("", ""),
                viewModel.trackSource,
                videoItem.name ?: "",
                "${viewModel.trackSource}-${videoItem.name}",
                videoItem.id ?: ""
            )
        )
        ImageMattingDetailActivity.startWithParams(
            this,
            viewModel.subtitle,
            videoItem.id,
            viewModel.classId,
            videoItem.coverUrl,
            videoItem.videoUrl,
            videoItem.uiJsonUrl,
            videoItem.extraJsonUrl,
            StringDecoder.decode("", "")
        )
        EffectTrackManager.Tracker.trackEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null,
            null,
            EffectTrackManager.Tracker.currentTrackInfo()
        )
    }

    override fun initListener() {
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.mattingList
                    .collect(BannerListCollector(this@ImageMattingGuideActivity))
            }
        }
    }

    /**
     * Routing back presses through the back button gives the same tracking and finish() as tapping
     * it.
     */
    override fun handleBackPressed() {
        binding.ivBack.callOnClick()
    }

    /**
     * These keys are shared by start() and initView(), so both sides read and write the same
     * extras.
     */
    companion object {
        private val EXTRA_FIRST = StringDecoder.decode("", "")
        private val EXTRA_SECOND = StringDecoder.decode("", "")
        private val EXTRA_THIRD = StringDecoder.decode("", "")
        private val EXTRA_FOURTH = StringDecoder.decode("", "")

        /**
         * The four values are stored under the keys that initView reads back into the view model.
         */
        fun start(
            context: Context,
            classId: String,
            subtitle: String,
            trackSource: String,
            className: String
        ) {
            val intent = Intent(context, ImageMattingGuideActivity::class.java)
            intent.putExtra(EXTRA_FIRST, classId)
            intent.putExtra(EXTRA_SECOND, subtitle)
            intent.putExtra(EXTRA_THIRD, trackSource)
            intent.putExtra(EXTRA_FOURTH, className)
            context.startActivity(intent)
        }
    }

    private class BannerListCollector(
        private val activity: ImageMattingGuideActivity
    ) :
        FlowCollector<List<VideoItem>> {
        override suspend fun emit(value: List<VideoItem>) {
            activity.binding.banner.refreshData(value)
            if (value.isNotEmpty()) {
                // Picks the middle item, rounding down: five items give 2, four give 1, one gives
                // 0.
                val index = (value.size - 1) / 2
                // Posting moves the jump to a later main-thread pass, after refreshData has run.
                activity.binding.banner.post {
                    scrollBannerTo(activity, index)
                }
                //第一次进来进行上报点击
                activity.viewModel.reportClick(activity.currentVideoItem)
            }
        }

        private fun scrollBannerTo(activity: ImageMattingGuideActivity, index: Int) {
            // Passing false jumps straight to the page without a scroll animation.
            activity.binding.banner.setCurrentItem(index, false)
        }
    }
}
