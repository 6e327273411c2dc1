// Stand-in for BannerViewPager's BaseBannerAdapter (not served here): the pages of a banner, one
// layout per view type; a click on a page goes to the banner's page-click listener. A subclass binds
// a page in onBind.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private val items = mutableListOf<T>()
    internal var pageClickListener: BannerViewPager.OnPageClickListener? = null

    val data: List<T> get() = items

    abstract fun getLayoutId(viewType: Int): Int

    protected open fun onBind(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int) {}

    internal fun setData(list: List<T>?) {
        items.clear()
        if (list != null) items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // The count is always the list size, so the pages end at the last item; when looping is
        // on, the library's adapter reports a far larger count and maps each position back into
        // the list.
        holder.itemView.setOnClickListener { view ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) pageClickListener?.onPageClick(view, at)
        }
        onBind(holder, items[position], position, items.size)
    }

    override fun getItemCount(): Int = items.size
}
