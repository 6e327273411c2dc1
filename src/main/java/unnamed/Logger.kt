package unnamed

import android.util.Log

/**
 * Logging utility class for application debugging
 * 
 * Messages are only written when logging is enabled by BuildFlags.
 */
object Logger {
    
    /**
     * Log error message with an optional throwable
     */
    fun logErrorWithThrowable(tag: String, message: String, throwable: Throwable?) {
        if (!isLoggingEnabled()) return
        Log.e(tag, message, throwable)
    }
    
    /**
     * Log verbose message
     */
    fun logVerbose(tag: String, message: String) {
        if (!isLoggingEnabled()) return
        Log.v(tag, message)
    }
    
    /**
     * Log error message
     */
    fun logError(tag: String, message: String) {
        if (!isLoggingEnabled()) return
        Log.e(tag, message)
    }
    
    /**
     * Log debug message
     */
    fun logDebug(tag: String, message: String) {
        if (!isLoggingEnabled()) return
        Log.d(tag, message)
    }
    
    /**
     * Log informational message
     */
    fun logInfo(tag: String, message: String) {
        if (!isLoggingEnabled()) return
        Log.i(tag, message)
    }
    
    /**
     * Log warning message
     */
    fun logWarning(tag: String, message: String) {
        if (!isLoggingEnabled()) return
        Log.w(tag, message)
    }
    
    /**
     * Determine whether logging is enabled
     */
    fun isLoggingEnabled(): Boolean = BuildFlags.isLogEnabled()

    // The same logging in the short forms that callers use, also under the names DebugLog, Logger2,
    // AppLog, AppLogger, LogHelper, LogPrinter, LogSinkHolder, PriorityLog and FileLog.
    // A message given without a tag is logged under TAG.
    private const val TAG = "Logger"

    fun d(tag: String, message: String) = logDebug(tag, message)
    fun d(message: String) = logDebug(TAG, message)
    fun logd(tag: String, message: String) = logDebug(tag, message)
    fun debug(tag: String, message: String) = logDebug(tag, message)
    @JvmStatic
    fun debug(message: String) = logDebug(TAG, message)
    fun log(tag: String, message: String) = logDebug(tag, message)
    @JvmStatic
    fun log(message: String) = logDebug(TAG, message)
    fun info(tag: String, message: String) = logInfo(tag, message)
    fun info(message: String) = logInfo(TAG, message)
    fun write(tag: String, message: String) = logInfo(tag, message)
    fun w(tag: String, message: String) = logWarning(tag, message)
    fun e(tag: String, message: String) = logError(tag, message)
    fun loge(tag: String, message: String) = logError(tag, message)
    fun error(tag: String, message: String) = logError(tag, message)

    /** Logs [message] at [priority] (an android.util.Log level), with the stack trace of [throwable] if given. */
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        if (!isLoggingEnabled()) return
        val text = if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }

    fun print(priority: Int, tag: String, message: String, throwable: Throwable?) = log(priority, tag, message, throwable)
    fun println(priority: Int, tag: String, message: String, throwable: Throwable?) = log(priority, tag, message, throwable)
}

typealias DebugLog = Logger
typealias Logger2 = Logger
typealias AppLog = Logger
typealias AppLogger = Logger
typealias LogHelper = Logger
typealias LogPrinter = Logger
typealias LogSinkHolder = Logger
typealias PriorityLog = Logger
typealias FileLog = Logger
