/*
 * Shows a swipeable pager of face detail pages, one fragment per string item passed in the launch
 * Intent, opened at the given index. Launcher.start packs the index, source and item list into
 * extras, and initData reads them back into FaceDetailVM, rejects bad input with a toast and
 * builds the adapter. The page listener keeps the view model's index and current item in step with
 * the pager. It posts EventBus messages when a drag starts and when scrolling settles, and
 * onResume posts the settle message again. Activity results go only to the fragment at the current
 * index, and view lookups are cached by id.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceDetailBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.ui.AdFocusedUserWheelActivity
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.CacheManager
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.ToastUtils2

class FaceDetailActivity : BaseVBActivity<ActivityFaceDetailBinding, FaceDetailVM>() {
    /**
     * Stays null when initData rejects the extras, so later calls made through it do nothing.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    companion object Launcher {
        //items 中的下标，取值范围为 [0, size)，size 为 items 集合大小
        @JvmField
        val EXTRA_INDEX: String = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_SOURCE: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_ITEMS: String = StringDecoder.decode("", "")

        /**
         * itemIndex must lie in [0, items.size), or initData shows an error toast and builds no
         * pages.
         */
        fun start(context: Context, itemIndex: Int, source: String?, items: ArrayList<String>) {
            val intent = Intent()
            intent.putExtra(EXTRA_INDEX, itemIndex)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_ITEMS, items)
            intent.setClass(context, FaceDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun initData() {
        // -1 is the default when the extra is missing, and the range check below then rejects it.
        viewModel.updateIndex(intent.getIntExtra(EXTRA_INDEX, -1))
        viewModel.updateSource(intent.getStringExtra(EXTRA_SOURCE) ?: "")
        val extraItems = intent.getSerializableExtra(EXTRA_ITEMS)
        // For example, index 3 with a two-item list fails because 3 >= 2; an empty list or a
        // non-list extra also fails.
        if (extraItems !is ArrayList<*> || extraItems.isEmpty() || viewModel.currentIndex() < 0 || viewModel.currentIndex() >= extraItems.size) {
            ToastUtils2.showResource(R.string.toast_template_error, this)
            return
        }
        // The cast does not check element types at runtime.
        viewModel.updateItems(extraItems as ArrayList<String>)
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        viewModel.items().forEach {
            pagerAdapter?.addFragment(FaceDetailFragment.newInstance(viewModel.source(), it))
        }
        viewModel.updateCurrentItem(viewModel.items()[0])
        // Keeps up to three pages on each side of the current one alive, so neighbouring fragments
        // are not recreated while swiping.
        mBinding.vpDetail.offscreenPageLimit = 3
        mBinding.vpDetail.adapter = pagerAdapter
        // Set after the adapter is attached, so the pager can open directly at the launch index.
        mBinding.vpDetail.currentItem = viewModel.currentIndex()
    }

    override fun initListeners() {
        mBinding.ivEntranceWheel.setOnClickListener {
            AdFocusedUserWheelActivity.start(
                this, StringDecoder.decode("", ""))
        }

        // The two flags together make the end-of-list toast appear only when the user has settled
        // on the last page and then drags against it, and only once until the last page is
        // selected again.
        mBinding.vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            //是否已选中了最后一页
            var isLastPageSelected = false

            //是否已滚动停止，并且是否为最后一页
            var isLastPageSettled = false
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        //手指滑动时
                        if (viewModel.currentIndex() >= viewModel.items().size - 1) {
                            return
                        }
                        EventBus.getInstance().post(EventMessage(20001))
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        //滚动停止
                        EventBus.getInstance().post(
                            EventMessage(
                                20002,
                                viewModel.currentItem()
                            )
                        )
                        //记录滚动停止时是否位于最后一页
                        isLastPageSettled = viewModel.currentIndex() == viewModel.items().size - 1
                    }
                }
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // 当 pager 已经停留在最后一项或之后，且没有偏移
                if (position >= viewModel.items().size - 1 && positionOffset == 0f) {
                    if (isLastPageSelected && isLastPageSettled) {
                        ToastUtils2.showText(StringDecoder.decode("", ""), this@FaceDetailActivity)
                        isLastPageSelected = false
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Cleared again after the toast fires, so the toast repeats only after the last
                // page is reselected.
                isLastPageSelected = position == viewModel.items().size - 1
                viewModel.updateIndex(position)
                // Guards against positions outside the item list before indexing into it.
                if (position in viewModel.items().indices) {
                    viewModel.updateCurrentItem(viewModel.items()[position])
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No result is forwarded when the adapter was never built.
        pagerAdapter?.getItem(viewModel.currentIndex())?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the settle message, so listeners get the current item again whenever the screen
        // returns to the foreground.
        EventBus.getInstance()
            .post(EventMessage(20002, viewModel.currentItem()))
    }

    /**
     * 首次进入时展示详情页的滑动引导
     */
    fun showGuideIfNeeded() {
        // The cached flag defaults to true and is written false right away, so the guide shows at
        // most once. It is also skipped on the last page, where there is no next page to swipe to.
        if (CacheManager.getBoolean(StringDecoder.decode("", ""), true)
            && viewModel.currentIndex() >= 0 && viewModel.currentIndex() < viewModel.items().size - 1
        ) {
            CacheManager.putBoolean(StringDecoder.decode("", ""), false)
            mBinding.flGuide.visibility = View.VISIBLE
            mBinding.flGuide.setOnClickListener {
                mBinding.vpDetail.stopGuideScroll()
                mBinding.lavGuide.clearAnimation()
                mBinding.flGuide.visibility = View.GONE
            }

            mBinding.lavGuide.imageAssetsFolder =
                StringDecoder.decode("", "")
            mBinding.lavGuide.setAnimation(StringDecoder.decode("", ""))
            // Hides the guide overlay as soon as the animation reaches a fraction of 1.
            mBinding.lavGuide.addAnimatorUpdateListener { animation ->
                if (animation.animatedFraction == 1f) {
                    mBinding.flGuide.visibility = View.GONE
                }
            }
            mBinding.lavGuide.playAnimation()
            //延迟滑动
            mBinding.root.postDelayed({
                mBinding.vpDetail.startGuideScroll()
            }, 175)
        }
    }

    override fun trackPageView() {
        super.trackPageView()
        EffectTrackManager.currentTrackInfo()?.also {
            EffectTrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    /**
     * Only non-null lookups are stored, so an id that is not found stays uncached and findViewById
     * runs again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            val findViewById = findViewById<View?>(id)
            findViewById?.also {
                viewCache[id] = it
            }
            return findViewById
        } else {
            return viewCache[id]
        }
    }
}
