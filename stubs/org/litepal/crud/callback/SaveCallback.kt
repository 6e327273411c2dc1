// Stand-in for LitePal (not served): told when an asynchronous save has finished.
package org.litepal.crud.callback

fun interface SaveCallback {
    fun onFinish(success: Boolean)
}
