package com.quaronia.finevideo.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Clock readings and their text forms. */
object DateTimeUtils {

    /** The patterns that dates are shown and stored in. */
    enum class FormatTimeType(val pattern: String) {
        yyyyMMdd_zh("yyyy年MM月dd日"),
        yyyyMMdd_en("yyyy-MM-dd"),
        yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss")
    }

    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /** How long a fetched value counts as fresh (see [isExpired]). */
    private const val EXPIRY_MS = 5 * 60 * 1000L

    fun now(): Long = System.currentTimeMillis()
    fun currentTimeMillis(): Long = now()
    fun getCurrentTime(): Long = now()
    fun nowTimestamp(): Long = now()

    fun formatTime(millis: Long, type: FormatTimeType = FormatTimeType.yyyyMMddHHmmss): String =
        SimpleDateFormat(type.pattern, Locale.getDefault()).format(Date(millis))

    fun formatDate(millis: Long, type: FormatTimeType): String = formatTime(millis, type)

    fun getToday(): String = formatTime(now(), FormatTimeType.yyyyMMdd_en)
    fun getCurrentDate(): String = getToday()

    /** The number of the local day (days since 1970-01-01), for "once a day" checks. */
    fun getCurrentDay(): Int {
        val millis = now()
        return ((millis + TimeZone.getDefault().getOffset(millis)) / DAY_MS).toInt()
    }

    /** Whole seconds left of a countdown, as text. */
    fun formatCountdown(millisUntilFinished: Long): String = (millisUntilFinished / 1000).toString()
    fun formatCountDown(millisUntilFinished: Long): String = formatCountdown(millisUntilFinished)

    /** Whether a value fetched at [lastTime] is older than [EXPIRY_MS]. */
    fun isExpired(lastTime: Long): Boolean = now() - lastTime > EXPIRY_MS
}
