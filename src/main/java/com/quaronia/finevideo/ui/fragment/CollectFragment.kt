/*
 * Fills the collects list from the server through MineListFragment's loadItems and showItems.
 * After each success it posts the count on the event bus so the tab can show it.
 */
package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.HttpCallback
import unnamed.StringDecoder

/** The mine page's collects: the user's collected templates from the server; their number goes to the tab (event 10200). */
class CollectFragment : MineListFragment() {

    override fun loadItems() {
        // Only onSuccess is overridden, so a failed request leaves the current list unchanged and
        // posts no count.
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : HttpCallback<HttpResult<CollectListResponse>>() {
                override fun onSuccess(t: HttpResult<CollectListResponse>) {
                    // Null data or a null list both become an empty list. The page then shows
                    // nothing and posts "0".
                    val collects = t.data?.list.orEmpty()
                    showItems(collects.map { Item(it.name, it.coverUrl) })
                    // The count is sent as a string under event code 10200.
                    EventBus.getInstance().post(EventMessage(10200, collects.size.toString()))
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance() = CollectFragment()
    }
}
