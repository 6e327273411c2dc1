// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (not served here): hears a pull-to-refresh.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
