/*
 * Keeps boolean retain flags in FlagStore and drives server requests around them. requestRetain
 * posts a request only when refreshRetainFlag reads false, and RetainCallback stores the result
 * from the reply; toggleRetain writes a flag, re-reads one through checkRetainFlag, and on the
 * branch where the earlier value was false sends a revoke request before writing two more flags.
 * Every key and log text comes from StringDecoder.decode, so which calls share a key is not
 * visible here.
 */
package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData

object FaceRetainManager {
    @JvmField
    val KEY_RETAIN_FLAG = StringDecoder.decode("", "")
    /**
     * Has the same body as checkRetainFlag: reads a flag defaulting to false and logs it.
     */
    fun refreshRetainFlag(): Boolean {
        val retainFlag = FlagStore.getBoolean(StringDecoder.decode("", ""), false)
        Logger.logDebug(KEY_RETAIN_FLAG, StringDecoder.decode("", "") + retainFlag)
        return retainFlag
    }

    fun checkRetainFlag(): Boolean {
        val retainFlag = FlagStore.getBoolean(StringDecoder.decode("", ""), false)
        Logger.logDebug(KEY_RETAIN_FLAG, StringDecoder.decode("", "") + retainFlag)
        return retainFlag
    }

    /**
     * Skips the network call when the flag is already true; otherwise the reply is handled by a
     * new RetainCallback.
     */
    fun requestRetain() {
        if (refreshRetainFlag()) {
            return
        }
        RetrofitHelper.post(
            StringDecoder.decode("", ""),
            BaseRequestData(), RetainCallback()
        )
    }

    fun toggleRetain() {
        val oldRetainFlag = FlagStore.getBoolean(StringDecoder.decode("", ""), false)
        FlagStore.putBoolean(StringDecoder.decode("", ""), true)
        // Returns early when the flag read just after the write above is false.
        if (!checkRetainFlag()) {
            return
        }
        // Chooses the branch from the value read before the write, not the current one.
        if (oldRetainFlag) {
            FlagStore.putBoolean(StringDecoder.decode("", ""), false)
        } else {
            Logger.logDebug(KEY_RETAIN_FLAG, StringDecoder.decode("", ""))
            RetrofitHelper.multiFaceRevoke(StringDecoder.decode("", ""), BaseRequestData())
            FlagStore.putBoolean(StringDecoder.decode("", ""), true)
            FlagStore.putBoolean(StringDecoder.decode("", ""), false)
        }
    }
}
