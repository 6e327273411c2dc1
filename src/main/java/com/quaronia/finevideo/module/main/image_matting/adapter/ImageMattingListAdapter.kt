/*
 * Binds VideoItem rows by their itemType. Types 1, 5 and 45 share one template layout showing
 * cover, title, use count and a make label, and each bind sends an exposure event. Type 2 rows
 * host an ad. Ad managers are cached in a LongSparseArray keyed by layout position, so a rebind at
 * a cached position does not load again. AdCallback removes the ad row when the ad is closed or
 * fails to load, and redraws the container when the ad loads.
 */
package com.quaronia.finevideo.module.main.image_matting.adapter

import android.app.Activity
import android.text.TextUtils
import android.util.LongSparseArray
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.view.BLTextView

import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdView
import unnamed.DebugLog
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.NativeAdView
import unnamed.StringDecoder

//待抠图的图片
class ImageMattingListAdapter(data: MutableList<VideoItem>, val categoryName: String) :
    BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {

    //AD_TAG
    private var adViews: LongSparseArray<AdManager> = LongSparseArray()

    /**
     * Type 1 has no constant but is registered and bound exactly like TYPE_VIDEO and
     * TYPE_REDIRECT.
     */
    companion object {

        const val TYPE_AD = 2

        const val TYPE_VIDEO = 5

        const val TYPE_REDIRECT = 45
    }

    init {
        addItemType(1, R.layout.item_image_matting)
        addItemType(TYPE_VIDEO, R.layout.item_image_matting)
        addItemType(TYPE_REDIRECT, R.layout.item_image_matting)
        addItemType(TYPE_AD, R.layout.item_image_matting_list_ad)
    }

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        when (item.itemType) {
            1, TYPE_VIDEO, TYPE_REDIRECT -> {
                val iv = helper.getView<ImageView>(R.id.iv_cover)
                GlideImageLoader.loadWithWebpCheck(helper.itemView.context, 0, item.coverUrl, item.coverGifUrl, iv)
                helper.setText(com.quaronia.base.R.id.tv_title, item.name)
                // The raw count is used only when the formatted string is empty and the item is
                // not videoType 2. For example, an empty visitCountStr with visitCount 120 shows
                // "120".
                if (TextUtils.isEmpty(item.visitCountStr) && item.videoType != 2) {
                    helper.setText(R.id.tv_use_count, item.visitCount.toString())
                } else {
                    helper.setText(R.id.tv_use_count, item.visitCountStr)
                }
                if (item.videoType == 2) {
                    helper.setVisible(R.id.tv_use_count, false)
                }
                // The exposure event is sent on every bind, so scrolling a row back into view
                // sends it again.
                VideoEffectTrackInfo(
                    item.templateLockType,
                    StringDecoder.decode("", ""),
                    categoryName,
                    item.name ?: "",
                    "${categoryName}-${item.name}",
                    item.id ?: ""
                ).let {
                    EffectTrackManager.tracker.track(StringDecoder.decode("", ""), it)
                }
                val tvMake = helper.getView<BLTextView>(R.id.tv_make)
                // The label depends only on whether itemType is 1.
                tvMake.text = if (item.itemType == 1) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            }

            TYPE_AD -> {
                // The cast requires the RecyclerView to be inflated with an Activity context.
                val activity = helper.itemView.context as Activity
                val rootView = helper.getView<FrameLayout>(com.gallafen.ldxj.R.id.fl_ad)
                // An ad is loaded only when no manager is cached for this layout position.
                if (adViews.indexOfKey(helper.layoutPosition.toLong()) < 0 || adViews[helper.layoutPosition.toLong()] == null) {
                    loadAd(activity, helper, item, rootView)
                }
                val tvMake = helper.getView<TextView>(R.id.tv_make)
            }
        }
    }


    //AD_TAG
    private fun loadAd(
        activity: Activity,
        holder: BaseViewHolder,
        item: VideoItem,
        layout: FrameLayout
    ) {
        // For ad rows, `redirectUrl` carries the ad position id, not a link.
        var adPos = item.redirectUrl ?: ""
        val containerHolder = AdContainerHolder().apply {

            // Only view type 51 produces a native ad view, and every other type yields null.
            viewFactory = { type, mContext, parent, _ ->
                val view: AdView? = when (type) {
                    51 -> NativeAdView(mContext, parent)
                    else -> null
                }
                view
            }
            container = layout
        }
        val adManager = AdManager(activity, AdProductConfig(adPos), containerHolder, AdCallback(adPos, this@ImageMattingListAdapter, holder, layout, activity))
        // The manager is cached before `load()`, so binds that happen while loading skip a second
        // load.
        adViews.put(holder.layoutPosition.toLong(), adManager)
        adManager.load()
        // `show()` runs right after `load()`. `onAdLoaded` later clears the container and shows
        // again with the activity.
        adManager.show()
        trackAdEvent(StringDecoder.decode("", ""), adPos)
    }

    private fun trackAdEvent(name: String?, adPos: String, failReason: String? = null) {
        EffectTrackManager.tracker.run {
            // Template fields come from whatever track info the tracker currently holds, not from
            // this row's item.
            sendAdEvent(name, getTrackInfo()?.templateType, getTrackInfo()?.template, adPos, failReason)
        }
    }

    /**
     * Holds the ViewHolder and reads its `layoutPosition` when each callback fires, because rows
     * may have shifted since the load started.
     */
    private class AdCallback(private val categoryName: String, private val adapter: ImageMattingListAdapter, private val holder: BaseViewHolder, private val layout: FrameLayout, private val activity: Activity) : AdListener {
        override fun onAdClosed() {
            if (holder.layoutPosition >= 0 && holder.layoutPosition < adapter.itemCount) {
                adapter.remove(holder.layoutPosition)
                // Removing a row shifts later positions, so the whole position-keyed cache is
                // cleared. Every remaining ad row then loads again when it is next bound.
                adapter.adViews.clear()
            }
        }

        /**
         * A failed row is removed without clearing the cache, so managers stored under shifted
         * positions stay in place.
         */
        override fun onAdFailed(errorMsg: String?) {
            DebugLog.info(StringDecoder.decode("", "") + errorMsg + StringDecoder.decode("", "") + categoryName)

            adapter.trackAdEvent(StringDecoder.decode("", ""), categoryName, errorMsg)
            // 只要广告加载 错误后 都 移除掉
            if (holder.layoutPosition >= 0 && holder.layoutPosition < adapter.itemCount) {
                adapter.remove(holder.layoutPosition)
            }
        }

        override fun onAdLoaded() {
            DebugLog.info(StringDecoder.decode("", ""))
            // The manager is looked up by the holder's current position, so nothing is shown if
            // the cache was cleared or the keys shifted.
            val adView = adapter.adViews[holder.layoutPosition.toLong()]
            adView?.run {
                layout.removeAllViews()
                show(activity)
            }
        }

        /**
         * An error is only tracked with its code and message, and the ad row stays in the list.
         */
        override fun onAdError(error: AdError2?) {
            adapter.trackAdEvent(
                StringDecoder.decode("", ""),
                categoryName,
                StringDecoder.decode("", "") + error?.code + StringDecoder.decode("", "") + error?.message
            )
        }
    }
}
