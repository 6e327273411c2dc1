/*
 * Builds the creations list from two local LitePal tables, each queried newest first, and hands
 * the combined list to showItems.
 */
package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import org.litepal.LitePal

/** The mine page's creations: the works made on this device and the uploaded videos, newest first. */
class CreationFragment : MineListFragment() {

    override fun loadItems() {
        val made = LitePal.where().order("createDate desc").find(LocalCreation::class.java).map { Item(it.title, it.coverUrl) }
        val uploaded = LitePal.where().order("createDate desc").find(UploadVideo::class.java).map { Item(it.title, it.coverUrl) }
        // Works made on the device always come before uploaded videos. The newest-first order
        // holds only within each group, so an upload from today still sorts after a local work
        // from last year.
        showItems(made + uploaded)
    }

    companion object {
        @JvmStatic
        fun newInstance() = CreationFragment()
    }
}
