/*
 * Adds inflated floating views to an activity's content view and keeps them in a map by tag. A
 * Builder collects the tag, the layout, the gravity and the offsets. show first removes any view
 * under the same tag, then inflates the layout, lets the caller fill the view, places it and
 * records it. markShown removes both the view and its map entry. isShown reports whether any
 * recorded view is still attached.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.lzf.easyfloat.enums.SidePattern

/**
 * Floating views over an activity's content, kept by tag: create(activity)...show() lays one out at
 * its gravity and offset; markShown(tag) takes it away again.
 */
object HoverTipManager {
    /**
     * One view per tag at most; a Builder with no tag set uses the empty string.
     */
    private val floats = HashMap<String, View>()

    @JvmStatic
    fun create(activity: Activity) = Builder(activity)

    /** Whether a floating view is on screen. */
    @JvmStatic
    fun isShown(): Boolean = floats.values.any { it.isAttachedToWindow }

    /** Ends the floating view of the tag. */
    @JvmStatic
    fun markShown(tag: String) {
        val view = floats.remove(tag) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    class Builder(private val activity: Activity) {
        private var tag = ""
        private var layoutId = 0
        private var onCreated: ((View) -> Unit)? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0
        private var sidePattern: SidePattern? = null
        private var changedGravity = 0

        fun setTag(tag: String) = apply { this.tag = tag }

        fun setLayout(@LayoutRes layoutId: Int, onCreated: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.onCreated = onCreated
        }

        /** Which side the view settles on after a drag. */
        fun setSidePattern(pattern: SidePattern) = apply { sidePattern = pattern }

        fun setGravity(gravity: Int, offsetX: Int, offsetY: Int) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        /** The gravity the view takes when its layout changes. */
        fun setLayoutChangedGravity(gravity: Int) = apply { changedGravity = gravity }

        fun show() {
            // Removes the older view of this tag first, so showing the same tag twice replaces it
            // rather than stacking a second one.
            markShown(tag)
            // Inflated without a parent, so the layout root's own size params are dropped and the
            // params below decide size and gravity.
            val view = LayoutInflater.from(activity).inflate(layoutId, null, false)
            onCreated?.invoke(view)
            // The offsets are pixel translations on top of the gravity position: gravity END with
            // offsetX -20 sits 20 px left of the right edge.
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            // With no setGravity call the gravity is 0, which the FrameLayout lays out at the
            // top-left.
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
            activity.findViewById<ViewGroup>(android.R.id.content).addView(view, params)
            floats[tag] = view
        }
    }
}
