// Stand-in for ViewPagerIndicator's BaseIndicatorView (not served here): a view that knows how many
// pages its banner has and which one shows; a subclass draws them. BannerViewPager keeps it up to date.
package com.zhpan.indicator.base

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class BaseIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pageSize = 0
    private var currentPosition = 0

    fun getPageSize(): Int = pageSize

    fun getCurrentPosition(): Int = currentPosition

    open fun setPageSize(size: Int) {
        pageSize = size
        if (currentPosition >= size) currentPosition = 0
        requestLayout()
        invalidate()
    }

    open fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }
}
