/*
 * Shows a vertically paged set of template detail pages, one fragment per template passed in the
 * launching intent, starting at the index the intent gives. On each page change it records the
 * current template, updates the toolbar title, re-arms a 6-second delayed message that plays the
 * next-template hint animation, and reuses or fetches details for the neighbouring templates.
 * Details arrive through the view model's live data and are matched against the previous, next or
 * current template id. They are cached by page index and pushed to the matching fragment once its
 * view is ready. initData fills the template list and ids that the page listener and the response
 * handler later read.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.LongSparseArray
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailActivityVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.AppViewHelper
import unnamed.CacheManager
import unnamed.EffectTrackManager
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty

/**
 *  融脸：模板详情页
 */
class FuseFaceDetailActivity :
    BaseVBActivity<ActivityFuseFaceDetailBinding, FuseFaceDetailActivityVM>() {

    /**
     * Template list from the intent; page positions index into it, and it stays empty when
     * initData rejects the intent data.
     */
    private var templates = arrayListOf<VideoTemplateItem>()

    /**
     * Index of the selected page, also used as the cache key for the current response.
     */
    private var currentIndex = 0
    private var fromSource: String? = null
    /**
     * Read from the intent and passed unchanged to every fragment.
     */
    private var startIndex = -1

    /**
     * Ids of the selected page and its neighbours; onTemplateDetailLoaded compares each incoming
     * response id against these, so a response matching none of them is dropped.
     */
    private var currentTemplateId: String? = null
    private var prevTemplateId: String? = null
    private var nextTemplateId: String? = null

    private var currentResponse: VideoDetailResponse? = null
    private var prevResponse: VideoDetailResponse? = null
    private var nextResponse: VideoDetailResponse? = null

    private var guideShown = false

    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Message code for the delayed hint; removeMessages before every send keeps at most one
     * pending.
     */
    private val autoNextMessage = 1000

    /**
     * Keyed by page index as a Long, not by template id; nothing here removes entries, so
     * returning to a page reuses its stored response.
     */
    private val responseCache = LongSparseArray<VideoDetailResponse>()

    /**
     * Bound to the main looper so handleAutoNext touches views on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == autoNextMessage) {
                handleAutoNext()
            }
        }
    }

    // VerticalViewPager 选中监听
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // wasAtLastPage changes only when scrolling settles and isLastPageSelected only on
        // selection; both must be true for the end-of-list toast.
        private var wasAtLastPage = false
        private var isLastPageSelected = false

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // 检查是否到达最后一页
            if (position >= templates.size - 1 && positionOffset == 0f && isLastPageSelected && wasAtLastPage) {
                ToastUtils2.show(StringDecoder.decode("", ""), this@FuseFaceDetailActivity)
                // Clearing the flag limits the toast to one per selection of the last page.
                isLastPageSelected = false
            }
        }

        override fun onPageSelected(position: Int) {
            // Assigned before the bounds check so an out-of-range position still clears it.
            isLastPageSelected = position == templates.size - 1
            if (position < 0 || position >= templates.size) return

            val templateName = templates[position].templateName
            currentTemplateId = templates[position].templateId
            currentIndex = position

            showToolbarTitle(templateName.orEmpty())

            // 检查当前页面缓存
            val currentResponse = responseCache.get(currentIndex.toLong())

            // Not the last page: show the hint and restart the 6 s timer, removing any pending
            // message first so quick swipes do not stack timers.
            if (position < templates.size - 1) {
                binding.lavNextTemplate.visibility = View.VISIBLE
                binding.lavNextTemplate.imageAssetsFolder = StringDecoder.decode("", "")
                binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                binding.lavNextTemplate.repeatCount = ValueAnimator.INFINITE
                handler.removeMessages(autoNextMessage)
                handler.sendEmptyMessageDelayed(autoNextMessage, 6000L)
            } else {
                binding.lavNextTemplate.visibility = View.INVISIBLE
                handler.removeMessages(autoNextMessage)
            }

            // Neighbours use the cache first; on a miss the view model is asked and the result
            // returns through onTemplateDetailLoaded. On the first page the previous id is cleared
            // so a late response for an old neighbour no longer matches.
            if (position > 0) {
                prevTemplateId = templates[position - 1].templateId
                val prevRes = getResponseForIndex(position - 1)
                if (prevRes != null) {
                    prevResponse = prevRes
                    bindPrevResponse(prevRes)
                } else if (prevTemplateId.isNonEmptyString()) {
                    viewModel.loadTemplateDetail(prevTemplateId)
                }
            } else {
                prevTemplateId = null
                prevResponse = null
            }

            // Same cache-or-fetch step for the following template; on the last page the next id
            // and response are cleared.
            if (position < templates.size - 1) {
                nextTemplateId = templates[position + 1].templateId
                val nextRes = getResponseForIndex(position + 1)
                if (nextRes != null) {
                    nextResponse = nextRes
                    bindNextResponse(nextRes)
                } else if (nextTemplateId.isNonEmptyString()) {
                    viewModel.loadTemplateDetail(nextTemplateId)
                }
            } else {
                nextTemplateId = null
                nextResponse = null
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Recorded only once scrolling is idle, so the toast check sees where the pager
                // last came to rest.
                wasAtLastPage = currentIndex == templates.size - 1
            }
        }
    }

    override fun initData() {
        // A missing index extra gives -1, which fails the range check below.
        currentIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        startIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        fromSource = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        val data = intent.getSerializableExtra(StringDecoder.decode("", "")) as? ArrayList<VideoTemplateItem>
        // Missing, empty or out-of-range data ends setup here: templates stays empty and the pager
        // gets no adapter; the toast is posted to the root view.
        if (data == null || data.isEmpty() || currentIndex !in data.indices) {
            binding.root.post {
                ToastUtils2.show(getString(R.string.toast_template_error), this@FuseFaceDetailActivity)
            }
            return
        }
        templates = data
        val initialTitle = templates[currentIndex].templateName
        currentTemplateId = templates[currentIndex].templateId
        showToolbarTitle(initialTitle.orEmpty())
        AppViewHelper.applyStatusBarInset(this, binding.tbToolbar, false)
        // 初始化 ViewPager
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Each fragment starts with its template id and a null response; details are filled in
        // later through updateVideoDetail.
        templates.forEachIndexed { index, item ->
            val title = item.templateName.orEmpty()
            val fragment = FuseFaceDetailFragment.newInstance(fromSource, startIndex, index)
            fragment.updateVideoDetail(item.templateId, null)
            pagerAdapter?.addFragment(fragment, title)
        }
        binding.vpTemplateDetail.run {
            // Keeps up to three pages on each side alive, so neighbour fragments are more likely
            // to have views ready when their data binds.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            setOnPageChangeListener(pageChangeListener)
            currentItem = currentIndex
        }
    }

    /** 展示引导 */
    fun showGuide() {
        // Read with a default of true and written false before the guide appears, so the stored
        // flag lets it show once.
        val shouldShowTip =
            CacheManager.getBoolean(StringDecoder.decode("", ""), true)
        if (!shouldShowTip) return
        // Skipped on the last page or an invalid index, where there is no next page to swipe to.
        if (currentIndex < 0 || currentIndex >= templates.size - 1 || guideShown) return
        CacheManager.putBoolean(StringDecoder.decode("", ""), false)
        binding.flGuide.visibility = View.VISIBLE
        // Tapping the overlay stops both animations and hides it.
        binding.flGuide.setOnClickListener {
            binding.vpTemplateDetail.stopGuideAnimation()
            binding.lavGuide.clearAnimation()
            binding.flGuide.visibility = View.GONE
        }
        binding.lavGuide.imageAssetsFolder = StringDecoder.decode("", "")
        binding.lavGuide.setAnimation(StringDecoder.decode("", ""))
        binding.lavGuide.addAnimatorUpdateListener {
            // Also hides the overlay on its own when the animation reaches its end.
            if (it.animatedFraction == 1f) {
                binding.flGuide.visibility = View.GONE
            }
        }
        binding.lavGuide.playAnimation()
        // The pager's guide motion starts 175 ms after the overlay animation begins.
        binding.root.postDelayed({
            binding.vpTemplateDetail.startGuideAnimation()
        }, 175L)
    }

    /**
     * 处理自动播放下一个
     */
    private fun handleAutoNext() {
        // Only plays the hint animation; the page is not changed here.
        binding.lavNextTemplate.playAnimation()
    }

    /** 绑定下一页数据 */
    private fun bindNextResponse(response: VideoDetailResponse) {
        // 更新下一个模板页的数据
        val nextIndex = currentIndex + 1
        // Works from the nextResponse and nextTemplateId fields rather than the argument, so
        // callers assign the field first.
        if (nextIndex < templates.size) {
            // 如果下一页存在，则更新下一页的数据
            nextResponse?.let {
                cacheResponse(nextIndex, it)
                val fragment = pagerAdapter?.getItem(nextIndex)
                // The fragment is updated only when attached with its view ready; otherwise only
                // the cache entry is written.
                if (fragment is FuseFaceDetailFragment && fragment.isAdded && fragment.isViewReady()) {
                    fragment.updateVideoDetail(nextTemplateId, nextResponse)
                }
            }
        }
    }

    private fun bindPrevResponse(response: VideoDetailResponse) {
        // Mirror of bindNextResponse for the page before the current one, reading the prev fields.
        val prevIndex = currentIndex - 1
        if (prevIndex >= 0) {
            // 如果前一页存在，则更新前一页的数据
            prevResponse?.let {
                cacheResponse(prevIndex, it)
                val fragment = pagerAdapter?.getItem(prevIndex)
                if (fragment is FuseFaceDetailFragment && fragment.isAdded && fragment.isViewReady()) {
                    fragment.updateVideoDetail(prevTemplateId, prevResponse)
                }
            }
        }
    }

    /** 缓存响应数据 */
    private fun cacheResponse(position: Int, response: VideoDetailResponse?) {
        // A later response for the same index replaces the earlier one.
        responseCache.put(position.toLong(), response)
    }

    /** 从缓存中获取响应数据 */
    private fun getResponseForIndex(position: Int): VideoDetailResponse? {
        return responseCache.get(position.toLong())
    }

    override fun initView() {
        setSupportActionBar(binding.tbToolbar)
        binding.tbToolbar.setNavigationOnClickListener {
            finish()
        }
        // Observed with the activity as lifecycle owner, so responses reach onTemplateDetailLoaded
        // only while it is active.
        viewModel.getTemplateDetailLiveData().observe(this) {
            onTemplateDetailLoaded(it)
        }
    }

    private fun onTemplateDetailLoaded(it: VideoDetailResponse) {
        val id = it.videoTemplateId
        // 处理前后页的数据
        if (id == prevTemplateId) {
            prevResponse = it
            prevTemplateId = it.videoTemplateId
            bindPrevResponse(it)
        } else if (id == nextTemplateId) {
            nextResponse = it
            nextTemplateId = it.videoTemplateId
            bindNextResponse(it)
        } else if (id == currentTemplateId) {
            currentResponse = it
            currentTemplateId = it.videoTemplateId
            // Guards the index before indexing the cache and adapter, e.g. after a rejected
            // intent.
            if (currentIndex < 0 || currentIndex >= templates.size) {
                return@onTemplateDetailLoaded
            }
            // Falls back to the app name when the response has no name.
            showToolbarTitle(if (it.name.isNullOrEmpty()) getString(R.string.app_name) else it.name)
            cacheResponse(currentIndex, it)
            val fragment = pagerAdapter?.getItem(currentIndex)
            if (fragment is FuseFaceDetailFragment && fragment.isAdded && fragment.isViewReady()) {
                fragment.updateVideoDetail(currentTemplateId, currentResponse)
            }
            // 更新下一模板的提示动画
            if (currentIndex < templates.size - 1) {
                binding.lavNextTemplate.visibility = View.VISIBLE
                binding.lavNextTemplate.imageAssetsFolder = StringDecoder.decode("", "")
                binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                binding.lavNextTemplate.repeatCount = ValueAnimator.INFINITE

                handler.removeMessages(autoNextMessage)
                handler.sendEmptyMessageDelayed(autoNextMessage, 6000L)
            } else {
                binding.lavNextTemplate.visibility = View.INVISIBLE
                handler.removeMessages(autoNextMessage)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private fun showToolbarTitle(title: String) {
        binding.tbToolbar
            .findViewById<TextView?>(com.gallafen.ldxj.R.id.tv_toolbar_title)?.run {
                text = title
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1026 is forwarded to the fragment of the current page, with null data.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            pagerAdapter?.getItem(currentIndex)?.onActivityResult(1026, RESULT_OK, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除所有延时消息
        handler.removeCallbacksAndMessages(null)
        // 效果跟踪
        EffectTrackManager.getTrackInfo()?.let {
            EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    fun getLayoutType(it: VideoDetailResponse?): Int {
        // videoType 2 or 3 gives layout 3; any other type, or a null response, gives 1.
        return if (isSpecialVideo(it)) {
            3
        } else {
            1
        }
    }

    fun isSpecialVideo(it: VideoDetailResponse?): Boolean {
        return it?.videoType == 2 || it?.videoType == 3
    }

}
