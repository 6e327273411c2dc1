/*
 * Shows one guide layer at a time over an activity's content view and removes it on a tap. Both
 * public entry points end in show. show first dismisses any earlier layer, then builds a full-size
 * FrameLayout holding a white-stroked frame at the target rectangle, and keeps it in layer until
 * dismiss takes it off its parent. Because there is one shared instance, a new guide from any
 * screen replaces the last one.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The editor's guides: a dimmed layer over the page with a frame around the part it points at. A
 * tap anywhere closes it; the material guide then hands on to its listener.
 */
class GuideManager private constructor() {

    interface OnGuideClickListener {
        fun onGuideClick()
    }

    private var layer: View? = null

    /** Frames [rect] (in the page's content) of a picture layer. */
    fun showImageGuide(activity: Activity, view: View?, rect: Rect) {
        show(activity, rect, true, null)
    }

    /** Frames the materials list [anchor]; a tap goes to [listener]. */
    fun showMaterialGuide(context: Context, anchor: View, dim: Boolean, listener: OnGuideClickListener?) {
        val activity = context as? Activity ?: return
        val content = activity.findViewById<View>(android.R.id.content)
        // Both locations are window coordinates. Subtracting the content view's position makes the
        // rectangle relative to content, where the layer is added; an anchor at window y 300 under
        // content at y 80 gets top 220.
        val inContent = IntArray(2).also { content.getLocationInWindow(it) }
        val at = IntArray(2).also { anchor.getLocationInWindow(it) }
        val left = at[0] - inContent[0]
        val top = at[1] - inContent[1]
        show(activity, Rect(left, top, left + anchor.width, top + anchor.height), dim, listener)
    }

    private fun show(activity: Activity, rect: Rect, dim: Boolean, listener: OnGuideClickListener?) {
        // Keeps at most one guide attached.
        dismiss()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val guide = FrameLayout(activity)
        if (dim) guide.setBackgroundColor(Color.parseColor("#99000000"))
        val frame = View(activity)
        frame.background = GradientDrawable().apply { setStroke(4, Color.WHITE) }
        // The margins put the frame's top-left corner at the rectangle's inside the full-size
        // layer.
        guide.addView(frame, FrameLayout.LayoutParams(rect.width(), rect.height()).apply {
            leftMargin = rect.left
            topMargin = rect.top
        })
        // The click listener also takes taps meant for the views beneath, so the page can't be
        // used until the guide closes.
        guide.setOnClickListener {
            dismiss()
            listener?.onGuideClick()
        }
        content.addView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layer = guide
    }

    fun dismiss() {
        // Does nothing when no layer is shown or it has already left its parent.
        layer?.let { (it.parent as? ViewGroup)?.removeView(it) }
        layer = null
    }

    companion object {
        private val instance = GuideManager()

        @JvmStatic
        fun getInstance(): GuideManager = instance
    }
}
