/*
 * Exposes close() to page scripts. Such calls arrive on a WebView background thread, so finish()
 * is posted to the view's UI thread.
 */
package unnamed

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView

/** The object that CommonWebActivity's pages reach from JavaScript: a page can close itself. */
class WebJsBridge(private val activity: Activity, private val webView: WebView) {

    @JavascriptInterface
    fun close() {
        webView.post { activity.finish() }
    }
}
