/*
 * Receives callbacks for one ad load started by PhotoShowListAdapter.loadAd. A failed load or a
 * closed ad removes the holder's row, a loaded ad is shown through the AdManager stored for that
 * row, and failures and errors are reported through the adapter's trackAdEvent.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.app.Activity
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import unnamed.AdErrorInfo
import unnamed.AdListener
import unnamed.DebugLog
import unnamed.StringDecoder

class PhotoAdListener(
    private val code: String,
    private val adapter: PhotoShowListAdapter,
    private val holder: BaseViewHolder,
    private val layout: FrameLayout,
    private val activity: Activity
) : AdListener {

    override fun onAdFailed(message: String?) {
        DebugLog.log(StringDecoder.decode("", "") + message + StringDecoder.decode("", "") + code)
        adapter.trackAdEvent(StringDecoder.decode("", ""), code, message)
        // layoutPosition can be -1 or stale once the row is detached, so remove is called only for
        // a valid index.
        if (holder.layoutPosition >= 0 && holder.layoutPosition < adapter.itemCount) {
            adapter.remove(holder.layoutPosition)
        }
    }

    override fun onAdError(error: AdErrorInfo?) {
        adapter.trackAdEvent(
            StringDecoder.decode("", ""), code,
            StringDecoder.decode("", "") + error?.code + StringDecoder.decode("", "") + error?.message
        )
    }

    override fun onAdLoaded() {
        DebugLog.log(StringDecoder.decode("", ""))
        // Uses the same position key as loadAd; if the row has moved since, no loader is found and
        // nothing is shown.
        adapter.adLoaders[holder.layoutPosition.toLong()]?.let {
            layout.removeAllViews()
            it.showAd(activity)
        }
    }

    override fun onAdClosed() {
        if (holder.layoutPosition < 0 || holder.layoutPosition >= adapter.itemCount) {
            return
        }
        adapter.remove(holder.layoutPosition)
        // Removing a row shifts the position keys, so all loaders are cleared and ad rows load
        // again when next bound.
        adapter.adLoaders.clear()
    }

}
