// Stand-in for Drake Net (not served): Get<File>(url) { ... } downloads in the calling scope.
package com.drake.net

import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Downloads [path] on the IO dispatcher; only a File answer is served. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <T> CoroutineScope.Get(path: String, block: UrlRequest.() -> Unit = {}): Deferred<T> =
    async(Dispatchers.IO) { UrlRequest(path).apply(block).download() as T }
