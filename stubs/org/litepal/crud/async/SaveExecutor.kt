// Stand-in for LitePal (not served): the handle of an asynchronous save.
package org.litepal.crud.async

import android.os.Handler
import android.os.Looper
import org.litepal.crud.callback.SaveCallback

class SaveExecutor internal constructor(save: () -> Boolean) {
    private var callback: SaveCallback? = null
    private var result: Boolean? = null

    init {
        Thread {
            val success = try { save() } catch (e: Exception) { false }
            Handler(Looper.getMainLooper()).post {
                result = success
                callback?.onFinish(success)
            }
        }.start()
    }

    /** Calls [callback] on the main thread once the save has finished. */
    fun listen(callback: SaveCallback) {
        this.callback = callback
        result?.let { callback.onFinish(it) }
    }
}
