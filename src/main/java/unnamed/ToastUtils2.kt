/*
 * Forwards short toasts to showShortSequence and showShortRes; the many alias names all reach show
 * or showRes. copyText goes to ClipboardUtils, and CenterToast shows a centred toast through the
 * utilcode ToastUtils.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils as UtilToast

/**
 * Short toasts, message first and context last, over the extensions in ToastKt.kt.
 * ToastUtils and ToastHelper are other names for it.
 */
object ToastUtils2 {
    fun show(text: CharSequence?, context: Context) {
        // A null text shows nothing.
        text?.showShortSequence(context)
    }

    fun showText(text: CharSequence?, context: Context) = show(text, context)
    fun showShort(text: CharSequence?, context: Context) = show(text, context)
    fun showShortToast(text: CharSequence?, context: Context) = show(text, context)
    fun showToast(text: CharSequence?, context: Context) = show(text, context)
    fun showToastText(text: CharSequence?, context: Context) = show(text, context)

    fun showRes(@StringRes resId: Int, context: Context) = resId.showShortRes(context)
    fun showResource(@StringRes resId: Int, context: Context) = showRes(resId, context)
    fun showToastRes(@StringRes resId: Int, context: Context) = showRes(resId, context)
    /**
     * Shares its name with the CharSequence showToast; Kotlin picks by argument type, so an Int
     * resource id lands here.
     */
    fun showToast(@StringRes resId: Int, context: Context) = showRes(resId, context)

    /** Puts [text] on the clipboard. */
    fun copyText(text: CharSequence?, context: Context) = ClipboardUtils.copyText(text)
}

typealias ToastUtils = ToastUtils2
typealias ToastHelper = ToastUtils2

/** A toast shown in the middle of the screen. */
class CenterToast(context: Context) {
    fun showMessage(message: CharSequence?) {
        // make builds a fresh toast on each call, so the centre gravity applies to this message
        // only.
        UtilToast.make().setGravity(Gravity.CENTER, 0, 0).show(message)
    }
}
