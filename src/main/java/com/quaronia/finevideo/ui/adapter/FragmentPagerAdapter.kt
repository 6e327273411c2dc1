/*
 * Holds the pages and tab titles for a ViewPager.
 */
package com.quaronia.finevideo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The pages of a ViewPager: fragments added in order, each with its tab title. Only the page on
 * screen is resumed, so a page's first-visible hook runs when the user comes to it.
 */
class FragmentPagerAdapter(fm: FragmentManager) :
    androidx.fragment.app.FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()

    /**
     * Fragments and titles are added together, so index i of each list belongs to the same page. A
     * page added without a title gets an empty tab label.
     */
    fun addFragment(fragment: Fragment, title: String = "") {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Reads from the same index as getItem, which keeps each title next to its own fragment.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
