// Stand-in for BannerViewPager (not served here): a ViewPager2 of banner pages with a page indicator
// at its bottom centre, turning to the next page every 3 s while it plays (on by default; stopped
// while its lifecycle is paused).
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.base.BaseIndicatorView

open class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context)
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var indicator: BaseIndicatorView? = null
    private var pageClickListener: OnPageClickListener? = null
    private var autoPlay = true
    private var created = false
    private var playing = false
    private val handler = Handler(Looper.getMainLooper())
    private val density = resources.displayMetrics.density
    private var normalSliderWidth = (8 * density).toInt()
    private var checkedSliderWidth = (8 * density).toInt()
    private var sliderHeight = (8 * density).toInt()
    private val indicatorMargins = intArrayOf(0, 0, 0, (10 * density).toInt())
    private var indicatorVisibility = View.VISIBLE

    private val nextPage = object : Runnable {
        override fun run() {
            val count = bannerAdapter?.itemCount ?: 0
            // With 4 pages, page 3 gives (3 + 1) % 4 = 0, so the last page scrolls smoothly back
            // across every page to the first; the library, which loops by default, keeps scrolling
            // forward instead.
            if (count > 1) viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> startLoop()
            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> stopLoop()
            else -> {}
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }
        })
    }

    val currentItem: Int get() = viewPager.currentItem

    val data: List<T> get() = bannerAdapter?.data ?: emptyList()

    fun setAutoPlay(autoPlay: Boolean): BannerViewPager<T> {
        this.autoPlay = autoPlay
        if (!autoPlay) stopLoop()
        return this
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycle.addObserver(lifecycleObserver)
        return this
    }

    fun setIndicatorView(indicatorView: BaseIndicatorView): BannerViewPager<T> {
        indicator?.let { if (it.parent === this) removeView(it) }
        indicator = indicatorView
        return this
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        bannerAdapter = adapter
        adapter.pageClickListener = pageClickListener
        return this
    }

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T> {
        pageClickListener = listener
        bannerAdapter?.pageClickListener = listener
        return this
    }

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback): BannerViewPager<T> {
        viewPager.registerOnPageChangeCallback(callback)
        return this
    }

    fun setIndicatorSliderWidth(normalWidth: Int, checkedWidth: Int): BannerViewPager<T> {
        normalSliderWidth = normalWidth
        checkedSliderWidth = checkedWidth
        return this
    }

    fun setIndicatorHeight(height: Int): BannerViewPager<T> {
        sliderHeight = height
        return this
    }

    fun setIndicatorMargin(left: Int, top: Int, right: Int, bottom: Int): BannerViewPager<T> {
        indicatorMargins[0] = left
        indicatorMargins[1] = top
        indicatorMargins[2] = right
        indicatorMargins[3] = bottom
        return this
    }

    fun setIndicatorVisibility(visibility: Int): BannerViewPager<T> {
        indicatorVisibility = visibility
        indicator?.visibility = visibility
        return this
    }

    /** Shows the adapter's pages and the indicator; call once, after the settings. */
    fun create() {
        val adapter = bannerAdapter ?: throw IllegalStateException("You must set adapter for BannerViewPager")
        val shown = indicator ?: DotIndicator(context).also { indicator = it }
        if (shown.parent == null) {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            params.setMargins(indicatorMargins[0], indicatorMargins[1], indicatorMargins[2], indicatorMargins[3])
            addView(shown, params)
        }
        shown.visibility = indicatorVisibility
        shown.setPageSize(adapter.itemCount)
        viewPager.adapter = adapter
        created = true
        startLoop()
    }

    fun refreshData(list: List<T>?) {
        val adapter = bannerAdapter ?: return
        adapter.setData(list)
        adapter.notifyDataSetChanged()
        indicator?.setPageSize(adapter.itemCount)
        viewPager.setCurrentItem(0, false)
        indicator?.onPageSelected(0)
        stopLoop()
        startLoop()
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(item, smoothScroll)
    }

    private fun startLoop() {
        if (!autoPlay || !created || playing || (bannerAdapter?.itemCount ?: 0) <= 1) return
        playing = true
        handler.postDelayed(nextPage, INTERVAL_MS)
    }

    private fun stopLoop() {
        playing = false
        handler.removeCallbacks(nextPage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoop()
    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    /** The indicator shown when the app gives none: a row of rounded sliders, the current one wider and opaque. */
    private inner class DotIndicator(context: Context) : BaseIndicatorView(context) {
        private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(128, 255, 255, 255) }
        private val checkedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        private val rect = RectF()

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val pages = getPageSize()
            val width = if (pages == 0) 0 else (pages - 1) * (normalSliderWidth * 2) + checkedSliderWidth
            setMeasuredDimension(width, sliderHeight)
        }

        override fun onDraw(canvas: Canvas) {
            var x = 0f
            for (index in 0 until getPageSize()) {
                val checked = index == getCurrentPosition()
                val width = if (checked) checkedSliderWidth else normalSliderWidth
                rect.set(x, 0f, x + width, sliderHeight.toFloat())
                canvas.drawRoundRect(rect, sliderHeight / 2f, sliderHeight / 2f, if (checked) checkedPaint else normalPaint)
                x += width + normalSliderWidth
            }
        }
    }

    private companion object {
        const val INTERVAL_MS = 3000L
    }
}
