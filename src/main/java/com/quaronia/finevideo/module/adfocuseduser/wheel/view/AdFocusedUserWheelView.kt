/*
 * Builds a prize wheel in code as a ConstraintLayout, stacking a full-size background pan, a
 * spinnable inner pan placed slightly below the middle, and on top a pointer, a centre image and a
 * draw-count label. The init block adds the children in drawing order, so each later child paints
 * over the earlier ones. Callers attach a listener, start or reset the spin, and hand over a
 * config through postConfig, which passes it to the inner pan and rewrites the count label.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import unnamed.DensityUtils
import unnamed.StringDecoder

class AdFocusedUserWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Nullable because it is only assigned in addInnerPan during init, and it is kept so the
     * public methods can pass calls to the inner pan.
     */
    private var innerPan: AdFocusedUserWheelInnerPanView? = null
    /**
     * Kept so postConfig can rewrite the label after layout.
     */
    private var countText: TextView? = null

    // Format for the remaining / total draw count text
    private val drawFormat = StringDecoder.decode("", "")

    init {
        View.generateViewId()
        addWheelPan()
        addInnerPan()
        addOverlayViews()
    }

    /**
     * Added first, so every other child is drawn on top of it. It is pinned to all four container
     * edges, and adjustViewBounds keeps the image's aspect ratio inside that area.
     */
    private fun addWheelPan() {
        val pan = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setImageResource(R.mipmap.bg_activity_ad_focused_user_wheel_pan)
            adjustViewBounds = true
        }
        addView(pan)
        // clone copies the constraints of every child already added, so applyTo keeps the earlier
        // layout while adding these connects. The child must already be added for its id to be
        // included.
        ConstraintSet().apply {
            clone(this@AdFocusedUserWheelView)
            connect(pan.id, ConstraintSet.TOP, this@AdFocusedUserWheelView.id, ConstraintSet.TOP)
            connect(pan.id, ConstraintSet.BOTTOM, this@AdFocusedUserWheelView.id, ConstraintSet.BOTTOM)
            connect(pan.id, ConstraintSet.LEFT, this@AdFocusedUserWheelView.id, ConstraintSet.LEFT)
            connect(pan.id, ConstraintSet.RIGHT, this@AdFocusedUserWheelView.id, ConstraintSet.RIGHT)
            applyTo(this@AdFocusedUserWheelView)
        }
    }

    /**
     * Uses one dimension resource for both width and height, so the inner pan is always square.
     * getDimension returns pixels, and toInt truncates any fraction.
     */
    private fun addInnerPan() {
        innerPan = AdFocusedUserWheelInnerPanView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter).toInt(),
                resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter).toInt()
            )
        }
        addView(innerPan)
        ConstraintSet().apply {
            clone(this@AdFocusedUserWheelView)
            connect(innerPan!!.id, ConstraintSet.TOP, this@AdFocusedUserWheelView.id, ConstraintSet.TOP)
            connect(innerPan!!.id, ConstraintSet.BOTTOM, this@AdFocusedUserWheelView.id, ConstraintSet.BOTTOM)
            connect(innerPan!!.id, ConstraintSet.LEFT, this@AdFocusedUserWheelView.id, ConstraintSet.LEFT)
            connect(innerPan!!.id, ConstraintSet.RIGHT, this@AdFocusedUserWheelView.id, ConstraintSet.RIGHT)
            // Both top and bottom are constrained, so a bias of 0.57 puts 57% of the free vertical
            // space above the view. For example, a 400px container and a 200px pan leave 200px
            // free, which gives a top offset of 114px, slightly below centre.
            setVerticalBias(innerPan!!.id, 0.57f)
            applyTo(this@AdFocusedUserWheelView)
        }
    }

    /**
     * Added after both pans, so these draw above the wheel. The count text is added last, so it
     * paints over the centre image.
     */
    private fun addOverlayViews() {
        val pointer = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                DensityUtils.dpToPx(84, context),
                DensityUtils.dpToPx(84, context)
            ).apply {
                // The pointer is constrained only at its top vertically, so this 67dp margin sets
                // its exact distance from the container's top. Its LEFT and RIGHT constraints
                // centre it horizontally.
                setMargins(0, DensityUtils.dpToPx(67, context), 0, 0)
            }
            setImageResource(R.mipmap.img_activity_ad_focused_user_wheel_pointer)
            adjustViewBounds = true
        }

        val center = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                DensityUtils.dpToPx(146, context),
                DensityUtils.dpToPx(146, context)
            )
            setImageResource(R.mipmap.img_activity_ad_focused_user_wheel_center)
            adjustViewBounds = true
        }

        countText = TextView(context).apply {
            id = View.generateViewId()
            // Shows -1 for both counts until postConfig supplies real values.
            text = String.format(drawFormat, -1, -1)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The label is bottom-aligned to the centre image, so this 51dp margin lifts it
                // above that image's lower edge.
                setMargins(0, 0, 0, DensityUtils.dpToPx(51, context))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setTextColor(Color.WHITE)
            includeFontPadding = false
        }

        addView(pointer)
        addView(center)
        addView(countText)
        // A single ConstraintSet places all three overlays, with the label anchored to the centre
        // image rather than to the container.
        ConstraintSet().apply {
            clone(this@AdFocusedUserWheelView)
            connect(center.id, ConstraintSet.TOP, this@AdFocusedUserWheelView.id, ConstraintSet.TOP)
            connect(center.id, ConstraintSet.BOTTOM, this@AdFocusedUserWheelView.id, ConstraintSet.BOTTOM)
            connect(center.id, ConstraintSet.LEFT, this@AdFocusedUserWheelView.id, ConstraintSet.LEFT)
            connect(center.id, ConstraintSet.RIGHT, this@AdFocusedUserWheelView.id, ConstraintSet.RIGHT)
            connect(pointer.id, ConstraintSet.TOP, this@AdFocusedUserWheelView.id, ConstraintSet.TOP)
            connect(pointer.id, ConstraintSet.LEFT, this@AdFocusedUserWheelView.id, ConstraintSet.LEFT)
            connect(pointer.id, ConstraintSet.RIGHT, this@AdFocusedUserWheelView.id, ConstraintSet.RIGHT)
            connect(countText!!.id, ConstraintSet.BOTTOM, center.id, ConstraintSet.BOTTOM)
            connect(countText!!.id, ConstraintSet.LEFT, center.id, ConstraintSet.LEFT)
            connect(countText!!.id,  ConstraintSet.RIGHT, center.id, ConstraintSet.RIGHT)
            applyTo(this@AdFocusedUserWheelView)
        }
    }

    /**
     * The listener is stored on the inner pan, and spin callbacks come from there.
     */
    fun setWheelListener(listener: AdFocusedUserWheelInnerPanView.WheelListener) {
        innerPan?.wheelListener = listener
    }

    fun startSpin() {
        innerPan?.spin()
    }

    fun resetWheel() {
        innerPan?.resetWheel()
    }

    /**
     * Posting defers the update to the view's message queue, so it runs on the view's thread after
     * work already queued there. For example, remainDraw 3 and totalDrawNum 5 produce
     * String.format(drawFormat, 3, 5).
     */
    fun postConfig(
        config: AdFocusedUserActivityWheelConfig,
    ) {
        this@AdFocusedUserWheelView.post {
            innerPan?.setConfig(config)
            countText?.text = String.format(drawFormat, config.remainDraw, config.totalDrawNum)
        }
    }
}
