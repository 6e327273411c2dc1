// Stand-in for the ad SDK's marquee frame view (the SDK is not served): a plain view that shows
// the first colour it is given.
package com.yao.guang.pack.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdMarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var style = 0

    fun setAdMarqueeViewStyle(style: Int) {
        this.style = style
    }

    fun setColors(colors: IntArray) {
        colors.firstOrNull()?.let { setBackgroundColor(it) }
    }

    fun setMultiColors(colors: IntArray, otherColors: IntArray) = setColors(colors)
}
