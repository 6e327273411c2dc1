/*
 * Shows a swipeable pager of video template details, with one VideoDetailFragment per template
 * item passed in the launching Intent. initData reads the start index and item list, builds the
 * adapter and requests the current item's detail, while observeData routes every loaded detail
 * into onTemplateDetailLoaded. On each page selection the listener stores the new position in
 * viewModel.status, reuses cached details for the neighbouring pages or fetches them, and restarts
 * a six-second handler timer that plays the next-template animation. Numbered events are posted on
 * MessageBus when the pager is dragged or settles, a page is selected, the screen resumes, or back
 * leaves the screen.
 */
package com.quaronia.finevideo.module.detail.video

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieDrawable
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVideoDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoDetailFragment
import unnamed.AppViewHelper
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.MessageBus
import unnamed.StringDecoder
import unnamed.ToastUtils
import unnamed.isNonEmptyString

class VideoDetailActivity : BaseVBActivity<ActivityVideoDetailBinding,
        VideoDetailVM>() {
    /**
     * Created in initData, so it stays null if the intent data is rejected; every use goes through
     * a safe call.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Message code used both to schedule and to cancel the delayed animation; each send is
     * preceded by removeMessages so at most one is pending.
     */
    private var autoSwitchWhat = 1000
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * The two flags gate the toast in onPageScrolled so it appears only after the last page was
     * selected and the pager has settled on it.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        private var isLastPage: Boolean = false
        private var isSettledOnLastItem: Boolean = false
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    // No 20001 event while dragging from the last page, e.g. with five items and
                    // status 4, 4 >= 4 returns early.
                    if (viewModel.status >= viewModel.templateItems.size - 1) {
                        return
                    }
                    MessageBus.getDefault().post(
                        EventMessage(
                            20001
                        )
                    )
                }
                ViewPager.SCROLL_STATE_IDLE -> {
                    MessageBus.getDefault().post(
                        EventMessage(
                            20002,
                            viewModel.downloadPath
                        )
                    )
                    // Uses the status that onPageSelected already set, so this is true only once
                    // the last page is both selected and idle.
                    isSettledOnLastItem = viewModel.status == viewModel.templateItems.size - 1
                }
                else -> {
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // An overscroll on the settled last page reports its position with a zero offset;
            // clearing isLastPage afterwards limits the toast to once per selection of the last
            // page.
            if (position >= viewModel.templateItems.size - 1
                && positionOffset == 0f
                && isLastPage && isSettledOnLastItem
            ) {
                ToastUtils.showToast(StringDecoder.decode("", ""), this@VideoDetailActivity)
                isLastPage = false
            }
        }

        override fun onPageSelected(position: Int) {
            // Set before the bounds check, so an out-of-range position still updates the flag.
            isLastPage = position == viewModel.templateItems.size - 1
            if (position < 0 || position >= viewModel.templateItems.size) return
            MessageBus.getDefault().post(EventMessage(20017))
            val templateName = viewModel.templateItems[position].templateName
                ?: getString(R.string.app_name)
            // downloadPath holds the current template id, title the previous one and materialUrl
            // the next one; onTemplateDetailLoaded matches incoming details against these three
            // ids.
            viewModel.downloadPath = viewModel.templateItems[position].templateId
            viewModel.status = position
            binding.tvToolbarTitle.text = templateName
            // The timer and animation run only while a next page exists; on the last page the view
            // is hidden and any pending message is cancelled.
            if (viewModel.status < viewModel.templateItems.size - 1) {
                binding.lavNextTemplate.visibility = View.VISIBLE
                binding.lavNextTemplate.imageAssetsFolder = StringDecoder.decode("", "")
                binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                handler.removeMessages(autoSwitchWhat)
                // 6 × 1000 ms, so the animation starts six seconds after the selection unless
                // another selection reschedules it.
                handler.sendEmptyMessageDelayed(autoSwitchWhat, DateUtils.SECOND_IN_MILLIS * 6)
            } else {
                binding.lavNextTemplate.visibility = View.INVISIBLE
                handler.removeMessages(autoSwitchWhat)
            }
            // For the previous neighbour a cached detail is pushed immediately; otherwise a fetch
            // is started and its result returns through the videoDetail observer, matched by
            // title.
            if (position - 1 >= 0) {
                viewModel.title = viewModel.templateItems[position - 1].templateId
                val previewDetail = viewModel.getDetail(position - 1)
                if (previewDetail != null) {
                    viewModel.previewDetail = previewDetail
                    loadPreviousTemplate()
                } else {
                    if (viewModel.title.isNonEmptyString()) {
                        viewModel.getVideoDetail(viewModel.title)
                    }
                }
            } else {
                // On the first page there is no previous neighbour, so its id and detail are
                // cleared.
                viewModel.title = null
                viewModel.previewDetail = null
            }
            // Same handling for the next neighbour, with materialUrl and cachedDetail in place of
            // title and previewDetail.
            if (position + 1 < viewModel.templateItems.size) {
                viewModel.materialUrl = viewModel.templateItems[position + 1].templateId
                val cacheDetail = viewModel.getDetail(position + 1)
                if (cacheDetail != null) {
                    viewModel.cachedDetail = cacheDetail
                    loadNextTemplate()
                } else {
                    if (viewModel.materialUrl.isNonEmptyString()) {
                        viewModel.getVideoDetail(viewModel.materialUrl)
                    }
                }
            } else {
                viewModel.materialUrl = null
                viewModel.cachedDetail = null
            }
        }
    }

    /**
     * Checks the ids in a fixed order (previous, next, current) and takes the first match, so a
     * detail matching none of them is ignored. An invalid detail only shows a failure toast.
     */
    private fun onTemplateDetailLoaded(
        activity: VideoDetailActivity,
        detail: VideoDetailResponse?
    ) {
        if (activity.viewModel.isDetailValid(detail)) {
            if (detail!!.videoTemplateId == activity.viewModel.title) {
                activity.viewModel.previewDetail = detail
                activity.viewModel.title = detail.videoTemplateId
                activity.loadPreviousTemplate()
            } else if (detail.videoTemplateId == activity.viewModel.materialUrl) {
                activity.viewModel.cachedDetail = detail
                activity.viewModel.materialUrl = detail.videoTemplateId
                activity.loadNextTemplate()
            } else if (detail.videoTemplateId == activity.viewModel.downloadPath) {
                activity.viewModel.currentDetail = detail
                activity.viewModel.downloadPath = detail.videoTemplateId
                // Bounds check before status is used as a cache key and an adapter index.
                if (activity.viewModel.status >= 0 && activity.viewModel.status < activity.viewModel.templateItems.size) {
                    activity.binding.tvToolbarTitle.text = detail.name
                        ?: activity
                            .getString(R.string.app_name)
                    activity.viewModel.cacheDetail(activity.viewModel.status, detail)
                    val fragment =
                        activity.pagerAdapter?.getItem(activity.viewModel.status)
                    if (fragment != null && fragment is VideoDetailFragment) {
                        // The fragment receives the new detail only while it reports that it is
                        // playing.
                        if (fragment.isPlaying()) {
                            fragment.updateDetail(
                                activity.viewModel.downloadPath,
                                activity.viewModel.currentDetail
                            )
                        }
                    }
                    // Restarts the same timer as onPageSelected now that the current page's detail
                    // has arrived.
                    if (activity.viewModel.status < activity.viewModel.templateItems.size - 1) {
                        activity.binding.lavNextTemplate.visibility = View.VISIBLE
                        activity.binding.lavNextTemplate.imageAssetsFolder = StringDecoder.decode("", "")
                        activity.binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                        activity.binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                        activity.handler.removeMessages(activity.autoSwitchWhat)
                        activity.handler.sendEmptyMessageDelayed(
                            activity.autoSwitchWhat,
                            DateUtils.SECOND_IN_MILLIS * 6
                        )
                    } else {
                        activity.binding.lavNextTemplate.visibility = View.INVISIBLE
                        activity.handler.removeMessages(activity.autoSwitchWhat)
                    }
                }
            }
        } else {
            ToastUtils.showToast(R.string.toast_get_template_detail_faild, activity)
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can touch the binding.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == autoSwitchWhat) {
                stopNextAnimation()
            }
        }
    }

    /**
     * Reads the start index, selected index and template id from the intent; missing ints default
     * to -1 and a missing id to an empty string.
     */
    override fun initData() {
        viewModel.status = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.selectedIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.templateId = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        val semiResponses = intent.getSerializableExtra(StringDecoder.decode("", ""))
        // Rejects a missing list, a non-ArrayList, an empty list or a start index outside it;
        // after the toast it returns without building the pager.
        if (null == semiResponses || semiResponses !is java.util.ArrayList<*>
            || semiResponses.isEmpty() || viewModel.status < 0
            || viewModel.status >= semiResponses.size
        ) {
            ToastUtils.showToast(R.string.toast_template_error, this)
            return
        }
        viewModel.templateItems = semiResponses as java.util.ArrayList<VideoTemplateItem>
        val templateName = viewModel.templateItems[viewModel.status].templateName
        viewModel.downloadPath = viewModel.templateItems[viewModel.status].templateId
        setSupportActionBar(binding.tbToolbar)
        binding.tvToolbarTitle.text = templateName
        AppViewHelper.fitToolbar(this, binding.tbToolbar, false)
        val fragmentManager = supportFragmentManager
        pagerAdapter = FragmentPagerAdapter(fragmentManager)
        // Fragments are added in list order, so a pager index equals the item index kept in
        // viewModel.status.
        viewModel.templateItems.forEachIndexed { index, t: VideoTemplateItem ->
            pagerAdapter?.addFragment(
                VideoDetailFragment.newInstance(
                    viewModel.templateId,
                    viewModel.selectedIndex, index, t.templateId
                ), t.templateName ?: ""
            )
        }
        // Keeps up to three pages on each side of the current one attached.
        binding.vpVideoDetail.offscreenPageLimit = 3
        binding.vpVideoDetail.adapter = pagerAdapter
        binding.vpVideoDetail.setOnPageChangeListener(pageChangeListener)
        // status already holds the start index from the intent, so the shown page and the
        // view-model state agree.
        binding.vpVideoDetail.currentItem = viewModel.status
        // Requests the detail for the starting template id; the response arrives through
        // observeData and matches downloadPath.
        viewModel.setupDetailActivity(viewModel.downloadPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards only request 1026 with RESULT_OK to the current page's fragment, passing null
        // instead of the received data.
        if (requestCode == 1026 && resultCode == Activity.RESULT_OK) {
            pagerAdapter?.getItem(viewModel.status)?.onActivityResult(1026, Activity.RESULT_OK, null)
        }
    }

    override fun observeData() {
        viewModel.videoDetail.observe(this) { detail: VideoDetailResponse? ->
            onTemplateDetailLoaded(
                this,
                detail
            )
        }
    }

    /**
     * Exposes the view model's uploadCount.
     */
    fun getStateCode() = viewModel.uploadCount
    override fun onDestroy() {
        super.onDestroy()
        // Drops pending timer messages so no delayed callback runs against the destroyed views.
        handler.removeCallbacksAndMessages(null)
        EffectTrackManager.currentInfo()?.let {
            EffectTrackManager.trackEvent(
                if (viewModel.isSpecialType(viewModel.currentDetail)) StringDecoder.decode("", "")
                else StringDecoder.decode("", ""),
                it
            )
        }
    }

    /**
     * Posts the same 20002 event with the current template id as when the pager becomes idle.
     */
    override fun onResume() {
        super.onResume()
        MessageBus.getDefault().post(
            EventMessage(
                20002,
                viewModel.downloadPath
            )
        )
    }


    /**
     * True only when the current page is a VideoDetailFragment and canGoBack returns true; any
     * other case lets the activity handle back.
     */
    private fun canGoBackInFragment(): Boolean {
        return if (viewModel.status >= 0 && viewModel.status < viewModel.templateItems.size) {
            val fragment = pagerAdapter?.getItem(viewModel.status)
            if (fragment != null && fragment is VideoDetailFragment) {
                fragment.canGoBack()
            } else false
        } else false
    }

    /**
     * Stores the next neighbour's detail under status + 1 and hands it to that page's fragment if
     * it is playing.
     */
    private fun loadNextTemplate() {
        val nextPosition = viewModel.status + 1
        if (nextPosition < viewModel.templateItems.size && viewModel.cachedDetail != null) {
            viewModel.cacheDetail(nextPosition, viewModel.cachedDetail!!)
            val fragment = pagerAdapter?.getItem(nextPosition)
            if (fragment != null && fragment is VideoDetailFragment) {
                if (fragment.isPlaying()) {
                    fragment.updateDetail(viewModel.materialUrl, viewModel.cachedDetail)
                }
            }
        }
    }

    /**
     * Mirror of loadNextTemplate for the page at status - 1, using title and previewDetail.
     */
    private fun loadPreviousTemplate() {
        val prevPosition = viewModel.status - 1
        if (prevPosition >= 0 && viewModel.previewDetail != null) {
            viewModel.cacheDetail(prevPosition, viewModel.previewDetail!!)
            val fragment = pagerAdapter?.getItem(prevPosition)
            if (fragment != null && fragment is VideoDetailFragment) {
                if (fragment.isPlaying()) {
                    fragment.updateDetail(viewModel.title, viewModel.previewDetail)
                }
            }
        }
    }

    /**
     * A fragment that consumes back keeps the activity open; otherwise 20001 is posted before the
     * default back handling.
     */
    override fun handleBackPressed() {
        if (canGoBackInFragment()) {
            return
        }
        MessageBus.getDefault().post(EventMessage(20001))
        super.handleBackPressed()
    }

    /**
     * Called from the handler once the six-second delay has passed, and starts playing the
     * next-template animation.
     */
    private fun stopNextAnimation() {
        binding.lavNextTemplate.playAnimation()
    }

}
