/*
 * Extends the Material tab bar so that every tab shows a TextView title styled from fields set by
 * the page. addTab styles each new tab after the base class has placed it, and refreshTabs
 * restyles all tabs. The setters only store values, so styles already applied change only on the
 * next addTab or refreshTabs, and a tab's selected look reflects its state at that moment.
 * Listeners of the page's own interface are wrapped into Material listeners, and each Material tab
 * is handed on inside a new wrapper.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.HomeListInfo

/**
 * A tab bar whose tabs are text views (R.id.tv_tab_title) styled by the page: text size, and the
 * selected tab's size, colour and weight. Tabs without a title take the name of their classify.
 * The classify data has no red-dot field, so the red-point style has nothing to mark.
 */
open class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.google.android.material.tabs.TabLayout(context, attrs) {

    /** A tab as the page's listener sees it. */
    class Tab(private val tab: com.google.android.material.tabs.TabLayout.Tab) {
        /**
         * Each getter reads the wrapped Material tab when called, so it returns current values.
         */
        val customView get() = tab.customView
        val text get() = tab.text
        val position get() = tab.position
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    private var selectedBold = false
    private var textSize = 14f
    private var selectedTextSize = 14f
    /**
     * Defaults to R.color.textColor_33; unselected tabs always use R.color.textColor_66.
     */
    private var selectedColor = ContextCompat.getColor(context, R.color.textColor_33)
    private var needRedPoint = false
    private var classifyBeans: List<HomeListInfo.ClassifyListBean> = emptyList()

    /**
     * Stores only; call refreshTabs to apply it to tabs that already exist.
     */
    fun setIsSelectedBold(bold: Boolean) {
        selectedBold = bold
    }

    fun setTabTextSize(size: Float) {
        textSize = size
    }

    fun setmTabSelectedTextSize(size: Float) {
        selectedTextSize = size
    }

    fun setTextSelectedColor(color: Int) {
        selectedColor = color
    }

    fun setNeedRedPointStyle(need: Boolean) {
        needRedPoint = need
    }

    /**
     * Indexed by tab position, to give a name to tabs that have no text.
     */
    fun setClassifyListBeans(beans: List<HomeListInfo.ClassifyListBean>) {
        classifyBeans = beans
    }

    fun refreshTabs() {
        for (i in 0 until tabCount) {
            getTabAt(i)?.let { styleTab(it) }
        }
    }

    /**
     * A new Tab wrapper is built for every callback, so listeners should compare tabs by position
     * rather than identity.
     */
    fun addOnTabSelectedListener(listener: OnTabSelectedListener) =
        addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) = listener.onTabSelected(tab?.let { Tab(it) })
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) = listener.onTabUnselected(tab?.let { Tab(it) })
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) = listener.onTabReselected(tab?.let { Tab(it) })
        })

    override fun addTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int, setSelected: Boolean) {
        // The base class runs first so the tab's position and selected state are set before
        // styling reads them.
        super.addTab(tab, position, setSelected)
        styleTab(tab)
    }

    private fun styleTab(tab: com.google.android.material.tabs.TabLayout.Tab) {
        // Reuses the title view inside the tab's custom view; otherwise inflates
        // R.layout.layout_tab_title, whose root must be a TextView.
        val title = (tab.customView?.findViewById(R.id.tv_tab_title)
            ?: LayoutInflater.from(context).inflate(R.layout.layout_tab_title, null) as TextView)
        // Tab text wins; otherwise the name of the classify at the same position, or null when the
        // list is shorter than the tab count.
        title.text = tab.text ?: classifyBeans.getOrNull(tab.position)?.name
        val selected = tab.isSelected
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) selectedTextSize else textSize)
        title.setTypeface(Typeface.defaultFromStyle(if (selected && selectedBold) Typeface.BOLD else Typeface.NORMAL))
        title.setTextColor(if (selected) selectedColor else ContextCompat.getColor(context, R.color.textColor_66))
        // Installs the inflated title only on tabs without a custom view, so a later refreshTabs
        // finds it by id.
        if (tab.customView == null) tab.customView = title
    }
}
