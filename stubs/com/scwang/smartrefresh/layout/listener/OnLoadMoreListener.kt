// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (not served here): hears a load-more.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnLoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}
