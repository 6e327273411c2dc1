/*
 * A zero-width popup spanning the activity's height resizes when the keyboard opens. Each layout
 * pass of its view reports the screen height minus the bottom of the visible frame. start does
 * nothing until the activity's content view has a window token, so it must be called again once
 * the view is attached. close drops the observer before dismissing, so no report reaches it
 * afterwards.
 */
package unnamed

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

/** Hears the soft keyboard's height (0 when it is hidden) and the screen orientation. */
interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}

/**
 * Measures the soft keyboard: an invisible popup over the activity resizes with the keyboard, and the
 * part of the screen below it is the keyboard's height.
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {
    private val popupView = View(activity)
    private val parentView: View = activity.findViewById(android.R.id.content)
    private var observer: KeyboardHeightObserver? = null

    init {
        contentView = popupView
        // Adjust-resize makes the popup's window shrink with the keyboard, and that change of size
        // is what the layout listener measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width with full height lets the popup follow the keyboard without covering any of
        // the page.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener { onLayout() }
    }

    fun start() {
        if (!isShowing && parentView.windowToken != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun close() {
        observer = null
        dismiss()
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    private fun onLayout() {
        val screen = Point()
        activity.windowManager.defaultDisplay.getSize(screen)
        val visible = Rect()
        popupView.getWindowVisibleDisplayFrame(visible)
        // Worked: a screen 2000 high whose visible frame ends at 1200 reports a keyboard height of
        // 800.
        observer?.onKeyboardHeightChanged(screen.y - visible.bottom, activity.resources.configuration.orientation)
    }
}
