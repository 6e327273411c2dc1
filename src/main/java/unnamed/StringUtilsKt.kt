/*
 * Null-safe text checks; a null receiver always yields false.
 */
package unnamed

import android.text.TextUtils
import java.util.regex.Pattern

fun CharSequence?.isNumeric(): Boolean {
    if (this == null) {
        return false
    }
    // "[0-9]*" also matches empty input, so "" counts as numeric.
    val pattern = Pattern.compile("[0-9]*")
    val isNum = pattern.matcher(this)
    return isNum.matches()
}

fun CharSequence?.isNotNull(): Boolean = this != null

fun String?.isNotEmpty() = if (this == null) false else !TextUtils.isEmpty(this)
