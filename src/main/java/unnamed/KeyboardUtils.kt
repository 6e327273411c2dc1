/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, and guesses whether it is
 * open by comparing the window's visible frame with the decor view height. Several members are
 * aliases: isSoftInputShown and isKeyboardShowing forward to isSoftKeyboardOpen, and hideSoftInput
 * and showSoftInput forward to hideKeyboard and showKeyboard. hideKeyboardDelayed schedules a
 * HideKeyboardTask on a new Timer, so the hide runs on that timer's thread roughly 10 ms later.
 * The object is also reachable under the name SoftInputHelper.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.Timer
import java.util.TimerTask

object KeyboardUtils {
    fun isSoftKeyboardOpen(activity: Activity): Boolean {
        // Example: a 2400 px decor view gives a threshold of 1600, so a visible bottom of 1500
        // counts as open and 2300 does not. Before layout the height is 0, so the result is false.
        val decorViewHeight = activity.window.decorView.height
        val visibleRect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleRect)

        // we assume that soft keyboard shares at least third of window
        return (decorViewHeight * 2 / 3 > visibleRect.bottom)
    }

    fun isSoftInputShown(activity: Activity): Boolean = isSoftKeyboardOpen(activity)

    fun isKeyboardShowing(activity: Activity): Boolean = isSoftKeyboardOpen(activity)

    fun hideSoftInput(context: Context, editText: EditText) = hideKeyboard(context, editText)

    fun showSoftInput(context: Context, editText: EditText) = showKeyboard(context, editText)

    fun hideKeyboardDelayed(currentFocusView: View?) {
        if (currentFocusView == null) {
            return
        }
        val delay = 10
        // Each call creates its own Timer, and the task runs on that timer's thread, not the main
        // thread.
        val timer = Timer()
        timer.schedule(HideKeyboardTask(currentFocusView), delay.toLong())
    }


    class HideKeyboardTask(private val view: View) : TimerTask() {
        override fun run() {
            // Uses the application window token, so the hide targets the top-level window that
            // hosts the view.
            val imm = view.context.getSystemService(InputMethodManager::class.java) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
            }
        }
    }

    /**
     * 隐藏输入法键盘
     *
     * @param context
     * context的上下文对象。
     *
     * @param editText
     * editText的编辑器对象。
     */
    fun hideKeyboard(context: Context, editText: EditText) {
        // The cast throws if the service lookup returns null, unlike hideKeyboardIfShown, which
        // checks for null first.
        val imm = context.getSystemService(InputMethodManager::class.java) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * 隐藏输入法键盘
     *
     * @param context
     * @param view
     */
    fun hideKeyboardIfShown(context: Context, view: View?) {
        //得到InputMethodManager的实例
        val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
        if (inputMethodManager != null) {
            val imm = inputMethodManager as InputMethodManager
            // A null view, or one not attached to a window, has no token, so nothing is hidden in
            // those cases.
            if (imm.isActive && view != null && view.windowToken != null) {
                //如果输入法在窗口上已经显示，则隐藏
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * 弹出输入法键盘
     *
     * @param context
     * context的上下文。
     *
     * @param et
     * 输入焦点。
     */
    fun showKeyboard(context: Context, et: EditText) {
        val imm = context.getSystemService(InputMethodManager::class.java) as InputMethodManager
        // The show request targets et, which the input method serves only when that view is
        // focused.
        imm.showSoftInput(et, InputMethodManager.HIDE_NOT_ALWAYS)
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * 切换输入法键盘的显示状态
     *
     * @param context
     * context的上下文。
     */
    fun toggleKeyboard(context: Context) {
        val imm = context.getSystemService(InputMethodManager::class.java) as InputMethodManager
        // When no input method is active, nothing is toggled.
        if (imm.isActive) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

/**
 * Both names refer to the same singleton, so any member added to KeyboardUtils is also reachable
 * through SoftInputHelper.
 */
typealias SoftInputHelper = KeyboardUtils
