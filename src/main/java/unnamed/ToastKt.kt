/*
 * Extension functions on String, Int and CharSequence show short or long toasts through
 * ToastUtils. showToast and the top-level wrappers forward to these extensions.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.ToastUtils

fun String.showShortText(context: Context) {
    ToastUtils.showShort(this)
}

fun Int.showShortRes(context: Context) {
    ToastUtils.showShort(this)
}

fun CharSequence.showShortSequence(context: Context) {
    ToastUtils.showShort(this)
}

fun String.showLongText(context: Context) {
    ToastUtils.showLong(this)
}

fun Int.showLongRes(context: Context) {
    ToastUtils.showLong(this)
}

fun CharSequence.showLongSequence(context: Context) {
    ToastUtils.showLong(this)
}

fun String.showToast(context: Context) {
    showShortText(context)
}

@JvmName("showShortTextOf")
fun showShortText(text: String, context: Context) = text.showShortText(context)

@JvmName("showShortResOf")
fun showShortRes(resId: Int, context: Context) = resId.showShortRes(context)

@JvmName("showLongTextOf")
fun showLongText(text: String, context: Context) = text.showLongText(context)
