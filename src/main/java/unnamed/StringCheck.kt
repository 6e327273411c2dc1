/*
 * Null-safe emptiness checks on strings, built on TextUtils.isEmpty and exposed as extensions,
 * top-level functions and StringCheck members, plus a digits-only check.
 */
package unnamed

import android.text.TextUtils
import com.robinhood.ticker.TickerUtils
import java.util.regex.Pattern

/**
 * True for empty text too; only null is rejected.
 */
fun CharSequence?.isNonNull(): Boolean  = this != null
/**
 * TextUtils.isEmpty checks only length, so whitespace-only text counts as non-empty.
 */
fun String?.isNonEmptyString(): Boolean = if (this == null) false else !TextUtils.isEmpty(this)
fun String?.isNullOrEmpty(): Boolean = if (this == null) true else TextUtils.isEmpty(this)
fun CharSequence?.isAllDigits(): Boolean{
    this?:return false
    // matches needs the whole text to fit, and the star also accepts an empty string: "" gives
    // true, "12a" false, null false.
    val pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(this).matches()
}

/**
 * A JVM name is needed because the extension above also compiles to a static method taking one
 * String.
 */
@JvmName("isNonEmptyStringValue")
fun isNonEmptyString(value: String?): Boolean = value.isNonEmptyString()
fun String?.isNotEmptyString(): Boolean = isNonEmptyString()
fun String?.isEmptyString(): Boolean = !isNonEmptyString()
@JvmName("isNullOrEmptyValue")
fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()
@JvmName("isEmptyStringValue")
fun isEmptyString(value: String?): Boolean = value.isEmptyString()
fun String?.isEmptyText(): Boolean = !isNonEmptyString()
@JvmName("isEmptyTextValue")
fun isEmptyText(value: String?): Boolean = value.isEmptyText()

/** The same checks for callers that use them as object members; TextUtil, StringUtil and TextChecker name it too. */
object StringCheck {
    fun isNotEmpty(value: String?): Boolean = value.isNonEmptyString()
    fun isEmpty(value: String?): Boolean = !value.isNonEmptyString()
    fun hasText(value: String?): Boolean = value.isNonEmptyString()
    fun hasContent(value: String?): Boolean = value.isNonEmptyString()

    /** The digits, as the characters a ticker view rolls through. */
    fun makeNumberList(): String = TickerUtils.provideNumberList()
}

typealias TextUtil = StringCheck
typealias StringUtil = StringCheck
typealias TextChecker = StringCheck
