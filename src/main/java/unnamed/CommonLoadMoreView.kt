/*
 * Gives the adapter library's load-more footer one layout and the ids of its three state views,
 * which the library shows and hides as loading starts, fails or ends.
 */
package unnamed

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.quaronia.finevideo.R

/** The app's list footer while more of a list loads: loading, failed, or no more. */
class CommonLoadMoreView : LoadMoreView() {
    override fun getLayoutId() = R.layout.layout_common_load_more
    override fun getLoadingViewId() = R.id.load_more_loading
    override fun getLoadFailViewId() = R.id.load_more_fail
    override fun getLoadEndViewId() = R.id.load_more_end
}

/** The same footer under the name the category pages give it. */
typealias CustomLoadMoreView = CommonLoadMoreView
