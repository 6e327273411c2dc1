// SmartRefreshLayout 1.x's listener types (their stand-ins are in stubs/com/scwang) under the other
// names the app's code gives them: a PageView hears a pull-to-refresh, a RefreshListener a
// load-more, and a RefreshEvent is the refresh layout handed to them.
package unnamed

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

typealias RefreshEvent = RefreshLayout

typealias PageView = OnRefreshListener

typealias RefreshListener = OnLoadMoreListener
