// Stand-in for SmartRefreshLayout 1.x (not served here; 2.x is served under another package): a plain
// layout that hosts its content view and tells its listeners of a refresh (the content pulled down
// from its top by the header height) and of a load-more (pulled up from its bottom, or, with auto
// load-more, scrolled to its bottom). It draws no header or footer.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlin.math.abs

open class SmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshLayout {

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableRefresh = true
    private var enableLoadMore = false
    private var loadMoreSetByHand = false
    private var enableAutoLoadMore = true
    private var enableLoadMoreWhenContentNotFull = true
    private var noMoreData = false
    private var refreshing = false
    private var loading = false
    private var headerHeightDp = 100f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    private val scrollWatcher = ViewTreeObserver.OnScrollChangedListener {
        val content = content() ?: return@OnScrollChangedListener
        if (enableAutoLoadMore && !content.canScrollVertically(1) && content.canScrollVertically(-1)) {
            loadMore()
        }
    }

    fun setOnRefreshListener(listener: OnRefreshListener?): SmartRefreshLayout {
        refreshListener = listener
        return this
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?): SmartRefreshLayout {
        loadMoreListener = listener
        if (!loadMoreSetByHand) enableLoadMore = listener != null
        return this
    }

    fun setEnableRefresh(enabled: Boolean): SmartRefreshLayout {
        enableRefresh = enabled
        return this
    }

    fun setEnableLoadMore(enabled: Boolean): SmartRefreshLayout {
        loadMoreSetByHand = true
        enableLoadMore = enabled
        return this
    }

    fun setEnableAutoLoadMore(enabled: Boolean): SmartRefreshLayout {
        enableAutoLoadMore = enabled
        return this
    }

    fun setEnableLoadMoreWhenContentNotFull(enabled: Boolean): SmartRefreshLayout {
        enableLoadMoreWhenContentNotFull = enabled
        return this
    }

    /** No over-scroll bounce is drawn here, so there is nothing to turn off. */
    fun setEnableOverScrollBounce(enabled: Boolean): SmartRefreshLayout = this

    /** The content is not dragged past its bounds here, so there is nothing to turn off. */
    fun setEnableOverScrollDrag(enabled: Boolean): SmartRefreshLayout = this

    /** The pull, in dp, that starts a refresh. */
    fun setHeaderHeight(heightDp: Float): SmartRefreshLayout {
        headerHeightDp = heightDp
        return this
    }

    fun setNoMoreData(noMoreData: Boolean): SmartRefreshLayout {
        this.noMoreData = noMoreData
        return this
    }

    /**
     * Clears the flag at once, while the library first animates its header closed, so a new
     * refresh can start sooner here.
     */
    fun finishRefresh(): SmartRefreshLayout {
        refreshing = false
        return this
    }

    fun finishLoadMore(): SmartRefreshLayout = finishLoadMore(true)

    /**
     * success is ignored here, while the library's footer shows a failed load when it is false.
     */
    fun finishLoadMore(success: Boolean): SmartRefreshLayout {
        loading = false
        return this
    }

    fun finishLoadMoreWithNoMoreData(): SmartRefreshLayout {
        loading = false
        noMoreData = true
        return this
    }

    private fun content(): View? = if (childCount > 0) getChildAt(0) else null

    private fun refresh() {
        if (!enableRefresh || refreshing) return
        refreshing = true
        refreshListener?.onRefresh(this)
    }

    private fun loadMore() {
        if (!enableLoadMore || loading || noMoreData || refreshing) return
        val content = content() ?: return
        val full = content.canScrollVertically(1) || content.canScrollVertically(-1)
        if (!full && !enableLoadMoreWhenContentNotFull) return
        loading = true
        loadMoreListener?.onLoadMore(this)
    }

    private fun pulling(dy: Float): Boolean {
        val content = content() ?: return false
        if (abs(dy) <= touchSlop) return false
        return if (dy > 0) enableRefresh && !refreshing && !content.canScrollVertically(-1)
        else enableLoadMore && !loading && !noMoreData && !content.canScrollVertically(1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> return pulling(ev.y - downY)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            // Unlike the library, which drags the content and header with the finger, nothing
            // moves here and only the distance at lift counts: at density 2 with the 100 dp
            // default, a pull of 200 px or more down refreshes and 200 px or more up loads more.
            MotionEvent.ACTION_UP -> {
                val dy = event.y - downY
                val threshold = headerHeightDp * resources.displayMetrics.density
                if (dy >= threshold) refresh() else if (-dy >= threshold) loadMore()
            }
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollWatcher)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollWatcher)
        super.onDetachedFromWindow()
    }
}
