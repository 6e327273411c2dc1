/*
 * Shows the tab names in a four-column grid inside a focusable PopupWindow placed below the
 * anchor, with the selected index highlighted. Each show replaces any popup still open. A tap
 * dismisses the popup and then calls Callback.onTabClick with the tapped position. By default
 * onTabClick goes on to selectTab, while OnTabSelectListener sends it to onItemSelected instead,
 * so a page implements only one of them.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DensityUtils

/**
 * The list of all tabs of a tab bar, dropped down under the bar: the current one marked; a click
 * hands the tab's position to the callback and closes the list.
 */
class TabListDialog(private val context: Context, private val callback: Callback) {

    /** What the list tells on a click; a page implements whichever member it needs. */
    interface Callback {
        /**
         * The default passes the click on to selectTab.
         */
        fun onTabClick(position: Int) = selectTab(position)
        fun selectTab(selectedIndex: Int) {}
    }

    interface OnTabClickListener : Callback

    interface OnTabSelectListener : Callback {
        fun onItemSelected(index: Int)
        /**
         * Sends the position to onItemSelected, so selectTab is not called for listeners of this
         * kind.
         */
        override fun onTabClick(position: Int) = onItemSelected(position)
    }

    /**
     * Null while no list is showing; dismiss clears it.
     */
    private var popup: PopupWindow? = null

    val isShowing: Boolean get() = popup?.isShowing == true

    fun show(anchor: View, names: List<String>, selectedIndex: Int) {
        // Closes the list from an earlier call, so only one exists at a time.
        dismiss()
        val list = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 4)
            setBackgroundColor(Color.WHITE)
            val pad = DensityUtils.dpToPx(12, context)
            setPadding(pad, pad, pad, pad)
            adapter = NamesAdapter(names, selectedIndex)
        }
        // The last argument makes the popup focusable, so it takes back presses; together with
        // isOutsideTouchable, a touch outside it closes it.
        popup = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            showAsDropDown(anchor)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    /**
     * An inner class, so it can reach the dialog's context and dismiss.
     */
    private inner class NamesAdapter(val names: List<String>, val selected: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val margin = DensityUtils.dpToPx(4, context)
            val text = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 13f
                minHeight = DensityUtils.dpToPx(30, context)
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { setMargins(margin, margin, margin, margin) }
            }
            // A plain holder is enough, since binding uses only itemView.
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A selected index outside 0 until names.size highlights no tab.
            val chosen = position == selected
            (holder.itemView as TextView).apply {
                text = names[position]
                setTextColor(if (chosen) Color.WHITE else Color.DKGRAY)
                // Each bind builds a new rounded background, coloured by whether this is the
                // selected tab.
                background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPx(15, context).toFloat()
                    setColor(if (chosen) Color.parseColor("#FF5A5F") else Color.parseColor("#F2F2F2"))
                }
                setOnClickListener {
                    dismiss()
                    // The position is read when the click happens. dismiss runs first, so popup is
                    // already null during the callback and a callback that calls show again gets a
                    // new list.
                    callback.onTabClick(holder.bindingAdapterPosition)
                }
            }
        }

        override fun getItemCount() = names.size
    }
}
