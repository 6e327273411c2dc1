/*
 * Draws a banner page indicator as a row laid out left to right: a rounded bar for the current
 * page and small circles for the other pages. onMeasure sizes the view to fit that row and stores
 * the height that onDraw uses for the bar and for the circles' vertical center. Page count and
 * current position come from the base indicator class. A small id-to-view cache wraps
 * findViewById.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zhpan.indicator.base.BaseIndicatorView
import unnamed.DensityUtil
import unnamed.StringDecoder

class MattingGuideIndicator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BaseIndicatorView(context, attributeSet, defStyle) {
    /**
     * Assigned only in onMeasure, and onDraw reads the height, so drawing depends on a measure
     * pass having run first.
     */
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    /**
     * Running left edge for the next mark during onDraw.
     */
    private var cursorX = 0
    private val viewCache = mutableMapOf<Int, View>()

    private val selectedColor = Color.parseColor(StringDecoder.decode("", ""))
    private val unselectedColor = Color.parseColor(StringDecoder.decode("", ""))

    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = unselectedColor
        style = Paint.Style.FILL
    }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = selectedColor
        style = Paint.Style.FILL
    }

    private val dotSpacing = DensityUtil.dp2px(context, 8.0f)
    private val dotRadius = DensityUtil.dp2px(context, 3.0f)
    /**
     * Half the selected bar's width, so the bar is 16dp wide while each circle is 6dp across.
     */
    private val selectedHalfWidth = DensityUtil.dp2px(context, 8.0f)

    // 预分配矩形对象
    private val indicatorRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reset so each frame starts at the left edge instead of continuing from the previous
        // draw.
        cursorX = 0
        for (index in 0 until getPageSize()) {
            if (index == getCurrentPosition()) {
                // 绘制选中状态
                indicatorRect.apply {
                    top = 0F
                    bottom = indicatorHeight.toFloat()
                    left = cursorX.toFloat()
                    // The bar height equals the circle diameter, so with a corner radius equal to
                    // the dot radius its ends are fully rounded.
                    right = left + selectedHalfWidth * 2
                }
                canvas.drawRoundRect(
                    indicatorRect,
                    dotRadius.toFloat(),
                    dotRadius.toFloat(),
                    selectedPaint
                )
                cursorX += selectedHalfWidth * 2
            } else {
                // 绘制未选中状态
                canvas.drawCircle(
                    (cursorX + dotRadius).toFloat(),
                    getDrawCenterY().toFloat(),
                    dotRadius.toFloat(),
                    unselectedPaint
                )
                cursorX += dotRadius * 2
            }
            // A gap follows every mark, including the last one, where it adds nothing inside the
            // measured width.
            cursorX += dotSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pageSize = getPageSize()
        // Example in dp with 4 pages: three circles of 6, one bar of 16 and three gaps of 8 give
        // 18 + 16 + 24 = 58 wide and 6 high.
        val newWidth = dotRadius * 2 * (pageSize - 1) +
                selectedHalfWidth * 2 +
                (dotSpacing * (pageSize - 1))
        val newHeight = dotRadius * 2

        indicatorWidth = newWidth
        indicatorHeight = newHeight

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(indicatorWidth, widthMode),
            MeasureSpec.makeMeasureSpec(indicatorHeight, heightMode)
        )
    }

    private fun getDrawCenterY(): Int = indicatorHeight / 2

    // 提供带缓存的findViewById方法
    fun getCachedView(id: Int): View? {
        // Only successful lookups are cached, so a missing id is searched again on each call;
        // cached views stay until clearViewCache runs.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
