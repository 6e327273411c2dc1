/*
 * Builds one equal-width TextView tab per adapter page when setupWithViewPager runs, and keeps
 * selection in step with the pager: a tab tap sets the pager's item, and the pager's page-change
 * callback calls select. select stores the position, restyles every tab from the shared size and
 * bold settings, and then notifies listeners of a reselect, or of an unselect followed by a
 * select. The style setters restyle immediately, so they work before or after setup.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R

/**
 * The mine page's tab row: one tab per page of a ViewPager, each its page title and a count; the
 * selected tab is larger, bold if asked, and in the accent colour. A tap selects the page.
 */
class MineTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * The position is fixed when the tab is built and matches its page index.
     */
    inner class Tab(private val position: Int, val view: TextView, private val title: CharSequence) {
        fun getPosition(): Int = position

        fun setCountText(count: String) {
            // The count is appended straight after the title with no separator: title "Works" with
            // count "12" shows "Works12", and an empty count shows the title alone.
            view.text = "$title$count"
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    /**
     * -1 means no tab is selected yet, so the first select fires onTabSelected with no
     * onTabUnselected.
     */
    private var selected = -1
    /**
     * In sp; unselected tabs are always 14 sp.
     */
    private var selectedTextSize = 16f
    private var selectedBold = false

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun setmTabSelectedTextSize(size: Float) {
        selectedTextSize = size
        restyle()
    }

    fun setIsSelectedBold(bold: Boolean) {
        selectedBold = bold
        restyle()
    }

    fun setupWithViewPager(pager: ViewPager) {
        removeAllViews()
        tabs.clear()
        // Without an adapter the row stays empty.
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.count) {
            val view = TextView(context).apply {
                gravity = Gravity.CENTER
                setOnClickListener { pager.currentItem = i }
            }
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(Tab(i, view, adapter.getPageTitle(i) ?: "").also { it.setCountText("") })
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // Marks the pager's current page at once, because the page-change callback fires only on
        // later changes.
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        val previous = selected
        selected = position
        restyle()
        // The restyle runs before this bounds check, so a position with no tab still clears every
        // highlight.
        val tab = tabs.getOrNull(position) ?: return
        // Selecting the same position again fires only onTabReselected.
        if (previous == position) {
            listeners.forEach { it.onTabReselected(tab) }
            return
        }
        tabs.getOrNull(previous)?.let { old -> listeners.forEach { it.onTabUnselected(old) } }
        listeners.forEach { it.onTabSelected(tab) }
    }

    private fun restyle() {
        tabs.forEach { tab ->
            val on = tab.getPosition() == selected
            tab.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (on) selectedTextSize else 14f)
            tab.view.typeface = if (on && selectedBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tab.view.setTextColor(resources.getColor(if (on) R.color.i10_accent else R.color.i10_text_grey, null))
        }
    }
}
