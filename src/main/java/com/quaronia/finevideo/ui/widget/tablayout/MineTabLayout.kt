package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaronia.finevideo.R

/**
 * The "mine" page's tab bar: each tab shows its title and a count (creations, drafts, collects); the
 * selected tab's title is larger and, when asked, bold.
 */
class MineTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.google.android.material.tabs.TabLayout(context, attrs) {

    /** A tab with its count. */
    inner class Tab : com.google.android.material.tabs.TabLayout.Tab() {
        fun setCountText(count: CharSequence?) {
            views().findViewById<TextView>(R.id.tv_tab_count).text = count
        }

        internal fun views() = customView ?: LayoutInflater.from(context).inflate(R.layout.layout_mine_tab, null).also {
            setCustomView(it)
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    private var textSize = 14f
    private var selectedTextSize = 14f
    private var selectedBold = false

    fun setmTabSelectedTextSize(size: Float) {
        selectedTextSize = size
        restyle()
    }

    fun setIsSelectedBold(bold: Boolean) {
        selectedBold = bold
        restyle()
    }

    override fun createTabFromPool(): com.google.android.material.tabs.TabLayout.Tab = Tab()

    override fun getTabAt(index: Int): Tab? = super.getTabAt(index) as Tab?

    override fun addTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        style(tab as Tab)
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                restyle()
                listener.onTabSelected(tab as Tab)
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) = listener.onTabUnselected(tab as Tab)
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) = listener.onTabReselected(tab as Tab)
        })
    }

    private fun restyle() {
        for (i in 0 until tabCount) getTabAt(i)?.let { style(it) }
    }

    private fun style(tab: Tab) {
        val title = tab.views().findViewById<TextView>(R.id.tv_tab_title)
        val selected = tab.isSelected
        title.text = tab.text
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) selectedTextSize else textSize)
        title.setTypeface(Typeface.defaultFromStyle(if (selected && selectedBold) Typeface.BOLD else Typeface.NORMAL))
        title.setTextColor(ContextCompat.getColor(context, if (selected) R.color.textColor_33 else R.color.textColor_66))
    }
}
