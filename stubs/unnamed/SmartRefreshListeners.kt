// Stand-in for SmartRefreshLayout 1.x's listener types (not served here), under the names the app's
// code gives them: mv3 (also RefreshEvent) is the refresh layout handed to the listeners; ia3 (also
// PageView, with onRefresh) hears a pull-to-refresh, aa3 (also RefreshListener, with onLoadMore) a
// load-more. The two names of each listener are one type: a PageView is an ia3, a RefreshListener
// an aa3.
package unnamed

interface mv3

typealias RefreshEvent = mv3

fun interface ia3 {
    fun ZyN(refreshLayout: mv3)
}

fun interface aa3 {
    fun z(refreshLayout: mv3)
}

interface PageView : ia3 {
    fun onRefresh(event: RefreshEvent)

    override fun ZyN(refreshLayout: mv3) = onRefresh(refreshLayout)
}

interface RefreshListener : aa3 {
    fun onLoadMore(event: RefreshEvent)

    override fun z(refreshLayout: mv3) = onLoadMore(refreshLayout)
}
