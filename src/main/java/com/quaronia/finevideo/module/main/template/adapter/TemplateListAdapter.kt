/*
 * Binds template list rows of four item types, where cover, title and VIP rows report an exposure
 * event once per layout position and ad rows create and hold an AdManager per layout position.
 * Both per-position records live in LongSparseArray maps keyed by holder.layoutPosition, so later
 * binds at the same position skip the work already done. Ad rows render into the row's FrameLayout
 * through an AdContainerHolder. The listener callbacks show the ad once it loads, or remove the
 * row when the ad closes or fails. Ad events go through trackAdEvent.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.app.Activity
import android.util.LongSparseArray
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.DebugLog
import unnamed.EffectTrackManager
import unnamed.FlowAdTemplate
import unnamed.GlideImageLoader
import unnamed.StringDecoder

class TemplateListAdapter(data: MutableList<AIEffectClassifyInfoItem>) : BaseMultiItemQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(data) {

    /**
     * Layout positions that have already sent the exposure event; only key presence matters, and
     * it is public so callers can reset it when the list is reloaded.
     */
    var exposedPositions = LongSparseArray<Boolean>()

    /**
     * AdManager per ad-row position; an entry stops convert from starting a second load when the
     * row is rebound, and onAdLoaded fetches its manager from here.
     */
    private var adLoaders = LongSparseArray<AdManager>()

    /**
     * TYPE_NORMAL and TYPE_NORMAL_2 share one layout; the base adapter picks the layout from each
     * item's itemType, so an item with an unregistered type has no layout.
     */
    init {
        addItemType(TYPE_NORMAL, R.layout.item_template_list)
        addItemType(TYPE_NORMAL_2, R.layout.item_template_list)
        addItemType(TYPE_AD, R.layout.item_template_list_ad)
        addItemType(TYPE_EXAMPLE, R.layout.item_template_list_example)
    }

    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        when (item.itemType) {
            TYPE_NORMAL, TYPE_NORMAL_2, TYPE_EXAMPLE -> {
                GlideImageLoader.loadWithWebpCheck(
                    holder.itemView.context,
                    0,
                    item.bgUrlSmall,
                    item.bgUrlSmall,
                    holder.getView(R.id.iv_cover)
                )
                holder.setText(com.quaronia.base.R.id.tv_title, item.name)
                // Only lockType 2 or 4 shows the VIP tag; every other value hides it.
                holder.setVisible(R.id.iv_tag_vip, item.lockType == 2 || item.lockType == 4)

                // A negative indexOfKey means this position has no entry yet, so the event fires
                // on the first bind and rebinds after scrolling stay silent.
                if (exposedPositions.indexOfKey(holder.layoutPosition.toLong()) < 0) {
                    // only track once per position
                    EffectTrackManager.trackEvent(
                        StringDecoder.decode("", ""),
                        VideoEffectTrackInfo.fromClassifyInfoItem(item)
                    )
                    exposedPositions.put(holder.layoutPosition.toLong(), true)
                }
            }

            TYPE_AD -> {
                // The row's context must be an Activity, because the cast throws otherwise; the
                // AdManager needs it to show the ad.
                val mActivity = holder.itemView.context as Activity
                val flContainer = holder.getView<FrameLayout>(com.gallafen.ldxj.R.id.fl_ad)
                // A new load starts only when no manager is stored for this position, or the
                // stored one is null.
                if (adLoaders.indexOfKey(holder.layoutPosition.toLong()) < 0 || adLoaders.get(holder.layoutPosition.toLong()) == null) {
                    loadAd(mActivity, holder, item, flContainer)
                }
            }
        }
    }

    private fun loadAd(
        mActivity: Activity,
        holder: BaseViewHolder,
        item: AIEffectClassifyInfoItem,
        flContainer: FrameLayout
    ) {
        // The item's redirectUrl acts as the ad product id for this slot, and null becomes an
        // empty string.
        val filterFlowAdId = item.redirectUrl ?: ""
        val adViewHolder = AdContainerHolder().apply {
            // The factory returns a FlowAdTemplate only for view type 51 and null for any other
            // type.
            setAdViewFactory { type, context, group, _ -> if (type == 51) FlowAdTemplate(context, group) else null }
            setAdContainer(flContainer)
        }
        val adProductConfig = AdProductConfig(filterFlowAdId)
        val wg = AdManager(
            mActivity,
            adProductConfig,
            adViewHolder,
            object : AdListener {
                // The range check skips removal when the holder is detached (layoutPosition -1) or
                // past the end; clearing all of adLoaders, not just this entry, makes every ad row
                // load again on its next bind.
                override fun onAdClosed() {
                    // 运行是否异常
                    if (holder.layoutPosition in 0 until itemCount) {
                        //移除广告数据
                        remove(holder.layoutPosition)
                        adLoaders.clear()
                    }
                }

                // The failure is logged and tracked, and the row is removed while its adLoaders
                // entry stays in place.
                override fun onAdFailed(msg: String?) {
                    DebugLog.log(StringDecoder.decode("", "") + msg + StringDecoder.decode("", "") + filterFlowAdId)
                    trackAdEvent(
                        StringDecoder.decode("", ""),
                        filterFlowAdId,
                        msg
                    )
                    // 运行是否异常
                    if (holder.layoutPosition in 0 until itemCount) {
                        //移除广告数据
                        remove(holder.layoutPosition)
                    }
                }

                // The manager is looked up by the holder's current position, so if the row has
                // moved or the map was cleared, nothing is shown; old views are removed first so
                // ads don't stack in the container.
                override fun onAdLoaded() {
                    DebugLog.log(StringDecoder.decode("", ""))
                    val wg = adLoaders.get(holder.layoutPosition.toLong()) ?: return
                    flContainer.removeAllViews()
                    wg.show(mActivity)
                }

                // Errors are only reported, with code and message joined into one string, and the
                // row stays.
                override fun onAdError(error: AdError2?) {
                    trackAdEvent(
                        StringDecoder.decode("", ""),
                        filterFlowAdId,
                        StringDecoder.decode("", "") + error?.errorCode() + StringDecoder.decode("", "") + error?.errorMessage()
                    )
                }
            }
        )
        // The manager is stored before prepare and load so that the lookup in onAdLoaded can find
        // it.
        adLoaders.put(holder.layoutPosition.toLong(), wg)
        wg.prepare()
        wg.load()
        trackAdEvent(StringDecoder.decode("", ""), filterFlowAdId)
    }

    /**
     * The event is reported under the fixed id AdProductIdConst.selectMaterialFlowAd, together
     * with the current track info's template type and template, which may be null.
     */
    private fun trackAdEvent(event: String, adId: String, errorMsg: String? = null) {
        val tracker = EffectTrackManager
        val trackInfo = tracker.getTrackInfo()
        EffectTrackManager.ADImpress(
            event,
            trackInfo?.templateType,
            tracker.getTrackInfo()?.template,
            AdProductIdConst.selectMaterialFlowAd,
            errorMsg
        )
    }

    /**
     * These ids must match the itemType values that the data items carry.
     */
    companion object {
        const val TYPE_NORMAL = 0

        const val TYPE_NORMAL_2 = 45

        const val TYPE_AD = 2

        const val TYPE_EXAMPLE = 46
    }
}
