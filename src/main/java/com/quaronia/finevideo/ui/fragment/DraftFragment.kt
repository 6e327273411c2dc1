/*
 * Reads the local drafts newest first and shows each one's template name and cover.
 */
package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import org.litepal.LitePal

/** The mine page's drafts: the templates begun on this device, newest first. */
class DraftFragment : MineListFragment() {

    override fun loadItems() {
        showItems(LitePal.where().order("createDate desc").find(DraftTemplate::class.java).map { Item(it.templateName, it.coverUrl) })
    }

    companion object {
        @JvmStatic
        fun newInstance() = DraftFragment()
    }
}
