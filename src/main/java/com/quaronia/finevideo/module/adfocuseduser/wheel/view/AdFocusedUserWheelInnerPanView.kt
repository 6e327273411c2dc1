/*
 * Draws a prize wheel's inner disc from the configured lottery responses and animates a float from
 * currentAngle toward an angle chosen for a given reward type. setConfig stores the data and
 * triggers a redraw. drawWheel sorts the entries, paints one equal slice per entry with its name
 * and icon, and records each slice's angle range per reward type in rangesByType. spin reads those
 * ranges through pickTargetAngle and drives spinAnimator, which reports start and end to
 * wheelListener unless the spin is silent. Ranges and sliceAngle are filled only while drawing, so
 * before the first draw the target falls back to 0.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelLotteryResponse
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType

import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

import unnamed.StringDecoder
import unnamed.dpToPx
import unnamed.dpToPxFloat

/**
 * 功能:转盘内圈
 */
class AdFocusedUserWheelInnerPanView : View {

    companion object {
        const val MAX_LINES = 3
        const val MIN_LINES = 2
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Null until setConfig; drawWheel and spin both do nothing while it is null.
     */
    private var config: AdFocusedUserActivityWheelConfig ? = null
    /**
     * True from animation start to animation end.
     */
    var wheeling = false
    var wheelListener: WheelListener? = null
    /**
     * Degrees per slice, set in drawWheel as 360 / count, so 8 entries give 45; it stays 0 until
     * the first draw.
     */
    private var sliceAngle = 0f
    /**
     * Start value of the next spin; the update listener rewrites it every frame, and the end
     * listener folds it back below one turn.
     */
    private var currentAngle = 0f
    /**
     * Copied from spin's isSeize; when true, the listener callbacks are skipped.
     */
    private var silent = false
    /**
     * Reward type to slice ranges in degrees, with 0 at the top and growing clockwise; a type
     * shown on several slices gets several ranges.
     */
    private val rangesByType = HashMap<Int, ArrayList<Pair<Float,Float>>> ()
    /**
     * One decoded bitmap per reward type, kept for the life of the view.
     */
    private val bitmapCache = HashMap<Int, Bitmap> ()

    /**
     * Half the configured diameter; wheelRect is the 2*radius square anchored at the view's
     * origin.
     */
    private var radius = resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter) / 2
    private var slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wheelRect = RectF()
    private lateinit var textPaint : Paint
    private lateinit var textPath : Path
    private lateinit var pathMeasure : PathMeasure
    private lateinit var iconRect : RectF
    private lateinit var iconMatrix : Matrix
    private lateinit var bitmapPaint : Paint
    private lateinit var spinAnimator : ObjectAnimator


    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 12.dpToPxFloat(context)
            style = Paint.Style.FILL
            color = Color.parseColor(StringDecoder.decode("", ""))
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        textPath = Path()
        pathMeasure = PathMeasure()
        iconRect = RectF()
        iconMatrix = Matrix()
        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The same animator is reused by every spin; its start and end values are both
        // currentAngle until spin replaces them.
        spinAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), currentAngle, currentAngle).apply {
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    wheeling = true
                    if (!silent) wheelListener?.onWheelStart()
                }

                // The listener is told before normalizing; an end value of 2490 becomes 2490 % 360
                // = 210, while a value of 100 becomes 360 - 100 = 260.
                override fun onAnimationEnd(animation: Animator) {
                    wheeling = false
                    if (!silent) wheelListener?.onWheelEnd()
                    currentAngle = if(currentAngle > 360.0f) {
                        currentAngle % 360
                    } else {
                        Math.abs(currentAngle - 360f)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // Keeping currentAngle current means a spin restarted mid-turn begins from the present
            // position.
            addUpdateListener {
                currentAngle = it.animatedValue as Float
            }
        }
    }

    /**
     * Picks a random range of the requested type and adds a whole-degree offset of 1 up to
     * sliceAngle/2 - 2, since nextInt's upper bound is exclusive. With 45° slices and the range
     * 22.5..67.5, the offset is 1..20, giving 23.5..42.5. An unknown type or an empty list gives
     * 0.
     */
    fun pickTargetAngle(nextRewardConfig: AdFocusedUserWheelNextRewardConfig): Float {
        val rewardType = nextRewardConfig.type
        val ranges = rangesByType[rewardType] ?: return 0f
        if (ranges.isEmpty()) return 0f
        // 从真正符合该类型的范围中选定一个。
        val selectedRange = ranges[Random.nextInt(ranges.size)]
        var angle = selectedRange.first
        // 在范围中再次随机一个角度
        val disposedAngle = Random.nextInt(1, (sliceAngle / 2).toInt() - 1)
        angle += disposedAngle
        // Slice 0 starts below zero. Its range -22.5..22.5 yields -21.5..-2.5, which abs mirrors
        // to 2.5..21.5, still inside slice 0.
        return when {
            angle > 360f -> angle % 360f
            angle < 0f -> Math.abs(angle)
            else -> angle
        }
    }

    /**
     * The next spin then starts from 0.
     */
    fun resetWheel() {
        currentAngle = 0f
        invalidate()
    }

    /**
     * The redraw rebuilds rangesByType and sliceAngle for the new data.
     */
    fun setConfig(config: AdFocusedUserActivityWheelConfig) {
        this.config = config
        invalidate()
    }

    /**
     * Cancelling a running animator also fires onAnimationEnd, which normalizes currentAngle
     * before it is read as the new start. silent is set first, so that end callback already obeys
     * the new flag.
     */
    fun spin(isSeize: Boolean = false) {
        val config = this.config ?: return
        this.silent = isSeize
        // 保证转盘转动六圈
        spinAnimator.cancel()
        // Six full turns plus the complement of the target. A target of 30 gives 2160 + 330 =
        // 2490, and 2490 % 360 = 330 = 360 - 30.
        val angle = 6 * 360f + (360 - pickTargetAngle(config.winConfigResponse))
        spinAnimator.setFloatValues(currentAngle, angle)
        spinAnimator.start()
    }

    /**
     * Types without their own image share the gift box image but are cached under their own key.
     */
    private fun loadRewardBitmap(type: Int): Bitmap {
        val imgRes = when(type) {
            AdFocusedUserWheelRewardType.FULL_LIFE_VIP.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_full_life_vip
            AdFocusedUserWheelRewardType.WEEK_VIP.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_week_vip
            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_single_time_card
            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_twice_times_card
            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_three_times_card
            AdFocusedUserWheelRewardType.GIFT_BOX.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box
            else -> R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box
        }
        return if (bitmapCache.containsKey(type) && bitmapCache[type] != null) {
            bitmapCache[type]!!
        } else {
            BitmapFactory.decodeResource(
                context.resources,
                imgRes
            ).also {
                bitmapCache[type] = it
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawWheel(canvas)
    }

    /**
     * Does nothing without a canvas or without entries, leaving rangesByType from the previous
     * draw.
     */
    private fun drawWheel(canvas: Canvas?) {
        if (canvas == null) return
        val originData = config?.lotteryResponses
        if (originData.isNullOrEmpty()) return
        // 按照position从小到大排序
        val data = originData.sortedWith(PositionComparator())
        val count = data.size
        // 计算每个扇形的角度
        sliceAngle = 360f / count

        // Subtracting 90 puts the first slice's centre at canvas angle -90, the top. With 4 slices
        // it spans -135..-45.
        var startAngle = -sliceAngle / 2 - 90f
        wheelRect.set(0f, 0f, radius * 2, radius * 2)
        // 获取转盘中心点
        val center = arrayOf(wheelRect.centerX(), wheelRect.centerY())
        // Cleared so that only the current entries contribute ranges.
        rangesByType.clear()
        // 绘制每个扇形的背景颜色
        repeat(count) {
            val cfg = data[it]
            // 设置该类型的转盘角度范围
            val range = (startAngle + 90f) to (startAngle + sliceAngle + 90f)
            addRange(cfg.type, range)
            // 绘制扇形区域
            slicePaint.color = if (it % 2 == 0) Color.parseColor(StringDecoder.decode("", "")) else Color.WHITE
            canvas.drawArc(wheelRect, startAngle, sliceAngle, true, slicePaint)
            // 绘制转盘文字，单行排列绘制
            val cfgName = cfg.name

            textPath.reset()
            textPath.arcTo(wheelRect, startAngle, sliceAngle)
            pathMeasure.setPath(textPath, false)
            // 获取弧的中点
            val arcCenter = FloatArray(2)
            // The midpoint of the slice's outer arc, later used for the text height and the icon
            // position.
            pathMeasure.getPosTan(pathMeasure.length / 2f, arcCenter, null)

            val p0 = FloatArray(2)
            val p1 = FloatArray(2)
            pathMeasure.getPosTan(0f, p0, null)
            pathMeasure.getPosTan(pathMeasure.length, p1, null)

            // The text runs along the chord between the arc's end points rather than along the
            // curve.
            textPath.reset()
            // 连接弧的两个端点，创建一条直线
            textPath.moveTo(p0[0], p0[1])
            textPath.lineTo(p1[0], p1[1])
            pathMeasure.setPath(textPath, false)
            // 获取直线的中点
            val middleOfLine = FloatArray(2)
            pathMeasure.getPosTan(pathMeasure.length / 2f, middleOfLine, null)
            // 计算一下两个中点之间的距离(进而知晓文字的baseline值)
            val distance = sqrt(
                (arcCenter[0] - middleOfLine[0]).toDouble().pow(2.0).toFloat() +
                        (arcCenter[1] - middleOfLine[1]).toDouble()
                    .pow(2.0).toFloat()
            )
            // 文字距离弧长多远
            val baseLen = 11.dpToPx(context)
            // Both branches equal 2*baseLen - distance. distance is the gap between the arc
            // midpoint and the chord midpoint, so the baseline always sits 2*baseLen inward of the
            // arc midpoint. With baseLen 33 and distance 20, the offset is 46.
            val textY = if (distance > baseLen) baseLen - (distance - baseLen) else baseLen + (baseLen - distance)
            val textWidth = textPaint.measureText(cfgName)
            // pathMeasure still measures the chord here, so the text is centred on it.
            val startX = pathMeasure.length / 2f - textWidth / 2f // 起始X坐标使文字居中
            canvas.drawTextOnPath(cfgName, textPath, startX, textY, textPaint)

            // 在扇形中央依次绘制图标
            val iconBitmap = loadRewardBitmap(cfg.type)
            // 图标中心位于弧线中点向圆心方向偏移的位置
            val iconSize = 44.dpToPx(context)
            // 构建连接该圆心与弧线中点的直线
            textPath.reset()
            textPath.moveTo(arcCenter[0], arcCenter[1])
            textPath.lineTo(center[0], center[1])
            // 在这条线上获取一个点作为锚定的中心点
            val iconCenterY = arcCenter[1] + (center[1] - arcCenter[1]) * ( ( (iconSize / 2) + 31.dpToPx(context)) / radius )
            val iconCenterX = arcCenter[0] + (center[0] - arcCenter[0]) * ( ( (iconSize / 2) + 31.dpToPx(context)) / radius )
            val half = iconSize / 2
            iconRect.set(
                iconCenterX - half, iconCenterY - half,
                iconCenterX + half, iconCenterY + half
            )
            // 按扇形序号旋转图标
            iconMatrix.reset()
            iconMatrix.postScale(1.0f, 1.0f)
            // Rotates by the slice's index times sliceAngle so each icon faces outward like the
            // first.
            iconMatrix.postRotate(sliceAngle * it, iconRect.centerX(), iconRect.centerY())
            // Grows iconRect to the bounds of the rotated square, matching the larger rotated
            // bitmap so it isn't squashed; at 45° the side is about 44·√2 ≈ 62dp.
            iconMatrix.mapRect(iconRect)

            canvas.drawBitmap(
                Bitmap.createBitmap(iconBitmap,0,0,
                    iconBitmap.width,iconBitmap.height,
                    iconMatrix,
                    true
                ),
                null,
                iconRect,
                bitmapPaint
            )
            startAngle += sliceAngle
        }
    }

    /**
     * 增加单类奖励的范围区间
     */
    private fun addRange(type: Int, range: Pair<Float, Float>) {
        // Adds the range, or leaves the list unchanged when an equal pair is already there.
        if (!rangesByType.containsKey(type)) {
            rangesByType[type] = arrayListOf(range)
        } else {
            val existingRanges = rangesByType[type] ?: arrayListOf()
            val iterator = existingRanges.iterator()
            while (iterator.hasNext()) {
                val current = iterator.next()
                if (range == current) return
            }
            existingRanges.add(range)
            rangesByType[type] = existingRanges
        }
    }

    /**
     * Sorts by position in ascending order; sortedWith is stable, so entries with equal positions
     * keep their config order.
     */
    class PositionComparator : Comparator<AdFocusedUserWheelLotteryResponse> {
        override fun compare(first: AdFocusedUserWheelLotteryResponse, second: AdFocusedUserWheelLotteryResponse): Int {
            return compareValues(first.position, second.position)
        }
    }

    /**
     * Called at the start and end of each spin that isn't silent; onWheelEnd runs before
     * currentAngle is normalized.
     */
    interface WheelListener {
        fun onWheelStart()

        fun onWheelEnd()
    }
}
