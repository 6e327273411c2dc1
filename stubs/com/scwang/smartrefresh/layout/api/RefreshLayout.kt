// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served here): the refresh layout that is
// handed to its listeners.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout
