/*
 * Keeps cut-outs in a list whose order is both draw order and hit order: the last added is drawn
 * on top and found first by a touch. An element added before the view has a size waits in a set
 * until onSizeChanged fits it. Touches run as a small state machine: ACTION_DOWN picks a handle or
 * an element and records a baseline, ACTION_POINTER_DOWN switches to a two-finger pinch,
 * ACTION_MOVE changes the selected element's matrix, and ACTION_UP turns the gesture into a handle
 * click or a move report. Subclasses react through the open hooks and can draw over the elements.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import unnamed.ImageMattingElement
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A canvas of cut-outs ([ImageMattingElement]): a touch selects the top one under the finger, one
 * finger moves it, two fingers or the scale handle scale and turn it; the selected one is framed by a
 * [DecorationView] with its handles.
 */
open class ElementContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnElementSelectListener {
        fun onSelected()
        fun onUnselected()
        fun onCleared()
    }

    enum class Handle { DELETE, REPLACE, SCALE }

    /**
     * Draw order and hit order: later entries are drawn above earlier ones and are matched first
     * by lastOrNull.
     */
    private val elements = ArrayList<ImageMattingElement>()
    /**
     * Elements added while the view had no size yet; each is fitted once the size is known.
     */
    private val unplaced = HashSet<ImageMattingElement>()
    /**
     * Added as a child in init, so super.dispatchDraw draws it after the elements and the overlay,
     * keeping the frame and handles on top.
     */
    private val decoration = DecorationView(context)
    private var selectListener: OnElementSelectListener? = null
    /**
     * When false, a touch on empty space leaves the current selection in place.
     */
    private var needAutoUnSelect = true
    private var selectOnAdd = true

    var selectedElement: ImageMattingElement? = null
        private set

    private var touchHandle: Handle? = null
    private var dragging = false
    private var moved = false
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Zero means no scale baseline; the move branches test it before dividing.
     */
    private var lastDistance = 0f
    private var lastAngle = 0f

    init {
        // ViewGroups skip their own drawing by default; clearing the flag lets this view draw.
        setWillNotDraw(false)
        addView(decoration, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns the backing list itself, so callers see later adds and removes.
     */
    fun getElementList(): List<ImageMattingElement> = elements

    fun setNeedAutoUnSelect(needAutoUnSelect: Boolean) {
        this.needAutoUnSelect = needAutoUnSelect
    }

    fun setOnSelectListener(listener: OnElementSelectListener?) {
        selectListener = listener
    }

    /** An element added from now on is selected. */
    fun enableSelection() {
        selectOnAdd = true
    }

    /** An element added from now on is not selected. */
    fun disableSelection() {
        selectOnAdd = false
    }

    open fun addElement(element: ImageMattingElement) {
        // Fits the element now if the view is laid out; otherwise onSizeChanged fits it later.
        if (width > 0 && height > 0) element.fitInto(width, height) else unplaced.add(element)
        elements.add(element)
        if (selectOnAdd) select(element)
        invalidate()
    }

    fun removeElement(element: ImageMattingElement) {
        // An element that is not in the list is ignored, and no callback fires.
        if (!elements.remove(element)) return
        unplaced.remove(element)
        // Selection is cleared first, so onUnselected fires before onCleared when the last element
        // goes.
        if (selectedElement == element) clearSelection()
        if (elements.isEmpty()) selectListener?.onCleared()
        invalidate()
    }

    /**
     * Does not check that the element is in the list, and fires onSelected on every call, even for
     * the element already selected.
     */
    fun select(element: ImageMattingElement) {
        selectedElement = element
        decoration.element = element
        selectListener?.onSelected()
    }

    open fun clearSelection() {
        // When nothing is selected this returns without firing onUnselected.
        if (selectedElement == null) return
        selectedElement = null
        decoration.element = null
        selectListener?.onUnselected()
    }

    fun unselectAll() = clearSelection()

    protected open fun onHandleClick(handle: Handle, element: ImageMattingElement) {}

    protected open fun onElementTouched(element: ImageMattingElement) {}

    protected open fun onElementMoved(element: ImageMattingElement) {}

    protected open fun drawOverElements(canvas: Canvas) {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            unplaced.forEach { it.fitInto(w, h) }
            // Clearing the set means later resizes do not fit these elements again.
            unplaced.clear()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Order: the elements, then the subclass overlay, then the child views, including the
        // decoration.
        elements.forEach { it.draw(canvas) }
        drawOverElements(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * Tests the delete, replace and scale corners in that order, so where the circles overlap
     * delete wins; with a 60 px radius a touch 40 px from corner 0 returns DELETE.
     */
    private fun handleAt(element: ImageMattingElement, x: Float, y: Float): Handle? {
        val corners = element.corners()
        val radius = DecorationView.handleRadius
        return when {
            hypot(x - corners[0], y - corners[1]) <= radius -> Handle.DELETE
            hypot(x - corners[2], y - corners[3]) <= radius -> Handle.REPLACE
            hypot(x - corners[4], y - corners[5]) <= radius -> Handle.SCALE
            else -> null
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                lastX = x
                lastY = y
                val selected = selectedElement
                // Handles exist only on the selected element, so a touch near another element's
                // corner falls through to the hit test.
                touchHandle = selected?.let { handleAt(it, x, y) }
                if (touchHandle == Handle.SCALE && selected != null) {
                    val center = selected.center()
                    // Baseline for the scale handle: the distance and angle from the element's
                    // centre to the finger.
                    lastDistance = hypot(x - center[0], y - center[1])
                    lastAngle = angle(x - center[0], y - center[1])
                }
                if (touchHandle == null) {
                    // lastOrNull picks the topmost element under the finger.
                    val hit = elements.lastOrNull { it.contains(x, y) }
                    dragging = hit != null
                    if (hit != null) {
                        if (hit != selected) select(hit)
                        onElementTouched(hit)
                    } else if (needAutoUnSelect) {
                        clearSelection()
                    }
                }
            }

            // Only a second finger on a selected element starts a pinch; it drops any handle or
            // drag so the move branches use the pinch path.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2 && selectedElement != null) {
                touchHandle = null
                dragging = false
                lastDistance = pointerDistance(event)
                lastAngle = pointerAngle(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // With nothing selected, moves are still consumed but change nothing.
                val element = selectedElement ?: return true
                // The baseline set by ACTION_POINTER_DOWN is required. If the fingers go from 100
                // px to 150 px apart, the element scales by 1.5 about their midpoint; if their
                // angle goes from 10° to 25°, it turns by 15°.
                if (event.pointerCount >= 2 && lastDistance > 0f) {
                    val distance = pointerDistance(event)
                    val turn = pointerAngle(event)
                    val px = (event.getX(0) + event.getX(1)) / 2f
                    val py = (event.getY(0) + event.getY(1)) / 2f
                    element.matrix.postScale(distance / lastDistance, distance / lastDistance, px, py)
                    element.matrix.postRotate(turn - lastAngle, px, py)
                    lastDistance = distance
                    lastAngle = turn
                    moved = true
                } else if (touchHandle == Handle.SCALE) {
                    val center = element.center()
                    val distance = hypot(x - center[0], y - center[1])
                    val turn = angle(x - center[0], y - center[1])
                    // Avoids dividing by zero when there is no baseline or the finger sits exactly
                    // on the centre.
                    if (lastDistance > 0f && distance > 0f) {
                        element.matrix.postScale(distance / lastDistance, distance / lastDistance, center[0], center[1])
                        element.matrix.postRotate(turn - lastAngle, center[0], center[1])
                    }
                    lastDistance = distance
                    lastAngle = turn
                    moved = true
                } else if (dragging) {
                    // Moves by the finger's change since the previous event.
                    element.matrix.postTranslate(x - lastX, y - lastY)
                    moved = true
                }
                // Updated in every branch so a later drag step is measured from this event.
                lastX = x
                lastY = y
                // The decoration is a separate child view and must redraw its frame from the
                // changed matrix.
                decoration.invalidate()
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                val element = selectedElement
                val handle = touchHandle
                if (element != null) {
                    // A handle counts as clicked only if the finger lifts inside the same handle
                    // it went down on; the scale handle never clicks.
                    if (handle != null && handle != Handle.SCALE && handleAt(element, x, y) == handle) {
                        onHandleClick(handle, element)
                    } else if (moved) {
                        onElementMoved(element)
                    }
                }
                touchHandle = null
                dragging = false
                lastDistance = 0f
            }

            MotionEvent.ACTION_CANCEL -> {
                touchHandle = null
                dragging = false
                lastDistance = 0f
            }
        }
        return true
    }

    /**
     * Degrees in the range -180 to 180, measured from the positive x axis with y pointing down.
     */
    private fun angle(dx: Float, dy: Float) = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()

    private fun pointerDistance(event: MotionEvent) =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    /**
     * Angle of the line from pointer 0 to pointer 1, the same reference ACTION_POINTER_DOWN
     * records.
     */
    private fun pointerAngle(event: MotionEvent) =
        angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
}
