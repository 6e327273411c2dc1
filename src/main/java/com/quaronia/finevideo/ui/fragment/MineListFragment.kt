/*
 * Abstract grid tab: a subclass fetches its data in loadItems and passes it back to showItems,
 * which replaces the adapter's list and shows or hides the empty label. The adapter lives as long
 * as the fragment, but the RecyclerView is rebuilt with each view, so onViewCreated attaches the
 * adapter again every time.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.GlideImageLoader

/**
 * A tab of the mine page: a grid of the user's works (name and cover), or a word that there are none.
 * Each tab loads its own items, when shown.
 */
abstract class MineListFragment : Fragment() {

    class Item(val name: String?, val coverUrl: String?)

    /**
     * Made with the fragment rather than the view, so the items already loaded stay in place when
     * the view is rebuilt.
     */
    private val adapter = object : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.i10_item_mine_list, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: Item?) {
            helper.setText(R.id.tv_name, item?.name)
            GlideImageLoader.loadRounded(mContext, item?.coverUrl, helper.getView<ImageView>(R.id.iv_cover), 8, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.i10_fragment_mine_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the tab always reloads its
        // list.
        loadItems()
    }

    /** Loads the tab's items and hands them to [showItems]. */
    protected abstract fun loadItems()

    protected fun showItems(items: List<Item>) {
        // A load that finishes after the view is gone is dropped, because there is no list or
        // empty label left to update.
        val root = view ?: return
        // The adapter gets a copy, so its later changes never touch the caller's list.
        adapter.setNewData(items.toMutableList())
        root.findViewById<View>(R.id.tv_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
