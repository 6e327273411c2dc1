/*
 * Binds a multi-type list of VideoItem rows. Photo rows of types 3 and 45 load a cover, a title
 * and a VIP tag and record a show event. Ad rows start at most one ad load per adapter position.
 * The loaders are kept in adLoaders, keyed by layout position, where PhotoAdListener looks them up
 * to show an ad or clears them when an ad is closed.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.app.Activity
import android.content.Context
import android.util.LongSparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AdConfig
import unnamed.AdContainerHolder
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.ListAdView
import unnamed.StringDecoder

class PhotoShowListAdapter(data: List<VideoItem>, val categoryName: String) :
    BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {

    companion object {

        const val TYPE_AD = 2

        const val TYPE_PHOTO_3 = 3

        const val TYPE_PHOTO_45 = 45

    }

    /**
     * Types 1, 3 and 45 share the photo layout, and only TYPE_AD gets the ad layout.
     */
    init {
        addItemType(1, R.layout.item_photo_show_list)
        addItemType(TYPE_PHOTO_3, R.layout.item_photo_show_list)
        addItemType(TYPE_PHOTO_45, R.layout.item_photo_show_list)
        addItemType(TYPE_AD, R.layout.item_template_list_ad)
    }

    /**
     * Keyed by holder.layoutPosition as a Long; entries stay until PhotoAdListener clears them all
     * on close.
     */
    val adLoaders = LongSparseArray<AdManager>()

    override fun convert(holder: BaseViewHolder, item: VideoItem) {

        when (item.itemType) {

            TYPE_PHOTO_45,
            TYPE_PHOTO_3 -> {

                val iv = holder.getView<ImageView>(R.id.iv_cover)

                GlideImageLoader.loadWithWebpCheck(
                    holder.itemView.context,
                    0,
                    item.coverUrl,
                    item.coverGifUrl,
                    iv
                )

                holder.setText(
                    com.quaronia.base.R.id.tv_title,
                    item.name
                )

                // The VIP tag is visible for lock types 2 and 4 only.
                holder.setVisible(
                    R.id.iv_tag_vip, item.templateLockType == 2 || item.templateLockType == 4
                )

                // Built on every bind, so a row scrolled back into view is tracked again. The
                // fifth field joins category and name with "-": category "Pets" and name "Cat"
                // give "Pets-Cat", while a null name gives "Pets-null" there but "" in the fourth
                // field.
                val info = VideoEffectTrackInfo(
                    item.templateLockType,
                    StringDecoder.decode("", ""),
                    categoryName,
                    item.name ?: "",
                    categoryName + "-" + item.name,
                    item.id ?: "",
                )

                EffectTrackManager.trackEvent(StringDecoder.decode("", ""), info)

            }

            TYPE_AD -> {

                val mContext = holder.itemView.context

                // Requires the row's context to be an Activity, because both AdManager and
                // PhotoAdListener take one.
                val mActivity = mContext as Activity

                val adContainer = holder.getView<FrameLayout>(
                    com.gallafen.ldxj.R.id.fl_ad
                )

                // An ad is only loaded once per position
                if (adLoaders.indexOfKey(holder.layoutPosition.toLong()) >= 0 &&
                    adLoaders[holder.layoutPosition.toLong()] != null
                ) {
                    return
                }

                loadAd(
                    activity = mActivity,
                    holder = holder,
                    item = item,
                    layout = adContainer
                )

            }
        }

    }

    private fun loadAd(
        activity: Activity,
        holder: BaseViewHolder,
        item: VideoItem,
        layout: FrameLayout
    ) {
        // For ad rows redirectUrl carries the ad code; a null value becomes "", which is then used
        // both as the product config code and in the tracking calls.
        val code = item.redirectUrl ?: ""
        // Only product id 51 gets a ListAdView; any other id gets null from the creator.
        val creator = { productId: Int, context1: Context, parent: ViewGroup, _: AdConfig ->
            if (productId == 51) ListAdView(context1, parent) else null
        }
        val containerHolder = AdContainerHolder()
        containerHolder.setViewCreator(creator)
        containerHolder.setContainer(layout)
        val listener = PhotoAdListener(code, this, holder, layout, activity)
        val adManager = AdManager(activity, AdProductConfig(code), containerHolder, listener)
        // Stored before load and requestAd, so onAdLoaded finds the entry even if it fires during
        // these calls.
        adLoaders.put(holder.layoutPosition.toLong(), adManager)
        adManager.load()
        adManager.requestAd()
        trackAdEvent(StringDecoder.decode("", ""), code)
    }

    /**
     * The template type and template come from the shared EffectTrackManager.info, which is last
     * set by a tap in TemplateListFragment, so they are null before any tap.
     */
    fun trackAdEvent(eventName: String, adName: String, ext: String? = null) {
        EffectTrackManager.trackAd(
            eventName,
            EffectTrackManager.info?.templateType,
            EffectTrackManager.info?.template,
            AdProductIdConst.selectMaterialFlowAd,
            ext
        )
    }

}
