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
}
