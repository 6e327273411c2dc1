package unnamed

import android.text.TextUtils
import java.util.regex.Pattern

fun CharSequence?.isNonNull(): Boolean  = this != null
fun String?.isNonEmptyString(): Boolean = if (this == null) false else !TextUtils.isEmpty(this)
fun String?.isNullOrEmpty(): Boolean = if (this == null) true else TextUtils.isEmpty(this)
fun CharSequence?.isAllDigits(): Boolean{
    this?:return false
    // The star also matches an empty sequence, so "" gives true while null gives false.
    val pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(this).matches()
}
