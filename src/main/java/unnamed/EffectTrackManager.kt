/*
 * Sends analytics events for the effect and template pages through EventTracker. Its one piece of
 * shared state, trackInfo, holds the template in use: the setters and their aliases write it, and
 * only trackExport, recordExport and reportWallpaperSet read it when posting. Every other method
 * takes its template info as an argument that defaults to null, so a call that leaves it out sends
 * empty template properties rather than the held one. Most methods funnel into post, which
 * attaches the seven template properties and then the method's own keys; the ad methods go
 * straight to EventTracker.trackAdEvent instead.
 */
package unnamed

import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo

/**
 * 特效埋点: holds the track info of the template in use and posts the effect pages' events, each
 * with that template's properties, through EventTracker. The pages call it as EffectTrackManager,
 * EffectTrackManager.Tracker and EffectTrackManager.tracker, all this one object.
 */
object EffectTrackManager {
    @JvmField val Tracker: EffectTrackManager = this
    @JvmField val tracker: EffectTrackManager = this

    /** The template in use; read and written under the names below as well. */
    @JvmField var trackInfo: VideoEffectTrackInfo? = null

    var info: VideoEffectTrackInfo?
        @JvmName("info") get() = trackInfo
        @JvmName("info") set(value) {
            trackInfo = value
        }

    fun getTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun getInfo(): VideoEffectTrackInfo? = trackInfo
    fun currentInfo(): VideoEffectTrackInfo? = trackInfo
    fun getCurrentInfo(): VideoEffectTrackInfo? = trackInfo
    fun currentTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun getCurrentTrackInfo(): VideoEffectTrackInfo? = trackInfo

    /**
     * Replaces the held template, and every alias below ends here. Passing null clears it, after
     * which trackExport and its siblings send empty template properties.
     */
    fun setTrackInfo(info: VideoEffectTrackInfo?) {
        trackInfo = info
    }

    fun setInfo(info: VideoEffectTrackInfo?) = setTrackInfo(info)
    fun setCurrentInfo(info: VideoEffectTrackInfo?) = setTrackInfo(info)
    fun track(info: VideoEffectTrackInfo?) = setTrackInfo(info)
    fun trackEffect(info: VideoEffectTrackInfo?) = setTrackInfo(info)

    /** The page name sent with every later event. */
    fun setPageName(pageName: String?) = EventTracker.registerSuperProperty(NiceKeys.PAGE_NAME, pageName)

    /**
     * Builds the property list in a fixed order: the seven template keys first, each null when
     * info is null, then the caller's pairs spread from the vararg. The event name passes through
     * unchanged, null included.
     */
    private fun post(eventName: String?, info: VideoEffectTrackInfo?, vararg properties: Pair<String, Any?>) =
        EventTracker.trackProperties(
            eventName,
            NiceKeys.TEMPLATE_LOCK_TYPE to info?.lockType,
            NiceKeys.APP_TEMPLATE_TYPE to info?.templateType,
            NiceKeys.APP_TEMPLATE_CATEGORY to info?.templateCategory,
            NiceKeys.APP_TEMPLATE_NAME to info?.templateName,
            NiceKeys.APP_TEMPLATE to info?.template,
            NiceKeys.APP_TEMPLATE_ID to info?.templateId,
            NiceKeys.VIDEO_AD_LOCK_TYPE to info?.videoAdLockType,
            *properties
        )

    // Events named by the caller, about a template.
    fun trackEvent(eventName: String?, location: String? = null, trackInfo: VideoEffectTrackInfo? = null) =
        post(eventName, trackInfo, NiceKeys.CORE_EVENT to location)

    /**
     * This overload is chosen when the second argument is typed VideoEffectTrackInfo. content goes
     * out as the core event and reason as the fail reason, so trackEvent(name, info, reason = msg)
     * sends a null core event.
     */
    fun trackEvent(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any? = null, reason: Any? = null) =
        post(eventName, trackInfo, NiceKeys.CORE_EVENT to content, NiceKeys.FAIL_REASON to reason)

    /** A push or notification event; the last value is the template's info or the day it came. */
    fun trackEvent(eventName: String?, title: String?, time: Any?, type: Any?, extra: Any?) =
        post(
            eventName, extra as? VideoEffectTrackInfo, NiceKeys.PUSH_TITLE to title, NiceKeys.PUSH_TIME to time,
            NiceKeys.PUSH_TYPE to type, NiceKeys.OPEN_TIME to extra?.takeUnless { it is VideoEffectTrackInfo }
        )

    /**
     * Forwards to the content overload of trackEvent, so the fail reason is always null here.
     */
    fun track(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any? = null) = trackEvent(eventName, trackInfo, content)

    /**
     * Sends no template properties. action, type, target and time map to core event, push type,
     * popup source and push time.
     */
    fun track(eventName: String?, action: String? = null, type: Any? = null, target: Any? = null, time: Any? = null) =
        post(
            eventName, null, NiceKeys.CORE_EVENT to action, NiceKeys.PUSH_TYPE to type, NiceKeys.POPUP_SOURCE to target,
            NiceKeys.PUSH_TIME to time
        )

    fun postPageEvent(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any? = null) = trackEvent(eventName, trackInfo, content)
    fun submitEvent(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any? = null) = trackEvent(eventName, trackInfo, content)
    fun onTrackOld(eventName: String?, trackInfo: VideoEffectTrackInfo?) = trackEvent(eventName, trackInfo)
    fun trackMakingEvent(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any?) = trackEvent(eventName, trackInfo, content)
    fun trackActivity(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any?) = trackEvent(eventName, trackInfo, content)
    fun applyTrack(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any?) = trackEvent(eventName, trackInfo, content)
    fun reportDetail(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any?) = trackEvent(eventName, trackInfo, content)
    fun trackShare(eventName: String?, trackInfo: VideoEffectTrackInfo?, content: Any?) = trackEvent(eventName, trackInfo, content)
    /**
     * These three send only the fail reason, through a named argument; the core event stays null.
     */
    fun trackResult(eventName: String?, trackInfo: VideoEffectTrackInfo?, reason: Any?) = trackEvent(eventName, trackInfo, reason = reason)
    fun trackError(eventName: String?, trackInfo: VideoEffectTrackInfo?, reason: Any?) = trackEvent(eventName, trackInfo, reason = reason)
    fun trackFailed(eventName: String?, trackInfo: VideoEffectTrackInfo?, reason: Any?) = trackEvent(eventName, trackInfo, reason = reason)
    /**
     * Uses a fixed event name from StringDecoder, no template info, and only the reason.
     */
    fun logError(reason: String?) = post(StringDecoder.decode("", ""), null, NiceKeys.FAIL_REASON to reason)

    // A page or feature with the template in use.
    fun trackExport(pageTag: String?) = post(pageTag, trackInfo)
    /**
     * This method, trackExport above and reportWallpaperSet read the held trackInfo at call time,
     * so setTrackInfo must run first for the template properties to be filled.
     */
    fun recordExport(pageTag: String?) = post(pageTag, trackInfo)
    fun reportWallpaperSet(pageTag: String?) = post(pageTag, trackInfo)

    // Clicks: the page, the button or element, where the page came from.
    fun trackClick(
        pageTag: String?, elementId: String? = null, source: Any? = null, desc: Any? = null,
        trackInfo: VideoEffectTrackInfo? = null
    ) = post(pageTag, trackInfo, NiceKeys.POPUP_BUTTON to elementId, NiceKeys.POPUP_SOURCE to source, NiceKeys.CORE_EVENT to desc)

    /**
     * Chosen over the first trackClick when the second argument is a VideoEffectTrackInfo. It
     * sends only a core event, with no button or source.
     */
    fun trackClick(eventName: String?, trackInfo: VideoEffectTrackInfo?, desc: Any? = null) =
        post(eventName, trackInfo, NiceKeys.CORE_EVENT to desc)

    /**
     * Puts the template info in the fifth slot of the first trackClick, leaving source and
     * description null.
     */
    fun trackClick(pageTag: String?, elementId: String?, trackInfo: VideoEffectTrackInfo?) =
        trackClick(pageTag, elementId, null, null, trackInfo)

    fun postClickEvent(pageTag: String?, elementId: String?, source: Any?, desc: Any?, trackInfo: VideoEffectTrackInfo?) =
        trackClick(pageTag, elementId, source, desc, trackInfo)

    fun reportClick(pageTag: String?, elementId: String? = null, source: Any? = null, desc: Any? = null, trackInfo: VideoEffectTrackInfo? = null) =
        trackClick(pageTag, elementId, source, desc, trackInfo)

    /**
     * Same overload split as trackClick: a VideoEffectTrackInfo in second place picks this one.
     */
    fun reportClick(eventName: String?, trackInfo: VideoEffectTrackInfo?, desc: Any? = null) = trackClick(eventName, trackInfo, desc)

    fun exportTrack(pageTag: String?, elementId: String?, source: Any?, desc: Any?, trackInfo: VideoEffectTrackInfo?) =
        trackClick(pageTag, elementId, source, desc, trackInfo)

    fun trackSourceEvent(pageTag: String?, elementId: String?, source: Any?, desc: Any?, trackInfo: VideoEffectTrackInfo?) =
        trackClick(pageTag, elementId, source, desc, trackInfo)

    /**
     * These wrappers pass no template info, so the template properties are null even while
     * trackInfo is set.
     */
    fun trackButtonClick(pageTag: String?, elementId: String?, source: Any?, desc: Any?) = trackClick(pageTag, elementId, source, desc)
    fun trackWheelEvent(pageTag: String?, elementId: String?, source: Any?, desc: Any?) = trackClick(pageTag, elementId, source, desc)
    fun trackPageClick(pageTag: String?, elementId: String?, source: Any?) = trackClick(pageTag, elementId, source)
    fun trackTap(pageTag: String?, elementId: String?, source: Any?) = trackClick(pageTag, elementId, source)
    fun trackPopupClick(pageTag: String?, elementId: String?, source: Any?) = trackClick(pageTag, elementId, source)
    fun onAdClick(pageTag: String?, elementId: String?, source: Any?) = trackClick(pageTag, elementId, source)
    fun trackBack(pageTag: String?, elementId: String?) = trackClick(pageTag, elementId)
    fun trackTabClick(pageTag: String?) = trackClick(pageTag)
    fun trackSuccessClick(pageTag: String?) = trackClick(pageTag)
    fun reportStickerClick(pageTag: String?) = trackClick(pageTag)
    fun trackCashShortcut(pageTag: String?) = trackClick(pageTag)

    /**
     * The action goes out as the popup button, in the element slot, with source as the popup
     * source and no description.
     */
    fun trackPageAction(pageTag: String?, source: Any?, action: String?, trackInfo: VideoEffectTrackInfo?) =
        trackClick(pageTag, action, source, trackInfo = trackInfo)

    fun trackPageEvent(pageTag: String?, source: Any?, action: String?, trackInfo: VideoEffectTrackInfo?) =
        trackPageAction(pageTag, source, action, trackInfo)

    /**
     * positionText becomes the popup button, and actionText is the event name.
     */
    fun trackClickEvent(actionText: String?, positionText: String?, templateInfo: VideoEffectTrackInfo?) =
        trackClick(actionText, positionText, trackInfo = templateInfo)

    fun trackWaterMarkClick(pageTag: String?, elementId: String?, trackInfo: VideoEffectTrackInfo?) =
        trackClick(pageTag, elementId, trackInfo)

    // Page and popup shows and dismissals.
    fun trackPageShow(pageTag: String?, source: Any? = null, trackInfo: VideoEffectTrackInfo? = null, desc: Any? = null) =
        post(pageTag, trackInfo, NiceKeys.POPUP_SOURCE to source, NiceKeys.CORE_EVENT to desc)

    /**
     * Like trackPageShow above, which sends the source as the popup source and desc as the core
     * event but never a popup button; here desc is always null.
     */
    fun trackPage(pageTag: String?, source: Any? = null, trackInfo: VideoEffectTrackInfo? = null) = trackPageShow(pageTag, source, trackInfo)
    fun trackPageView(pageTag: String?, source: Any? = null, trackInfo: VideoEffectTrackInfo? = null, desc: Any? = null) =
        trackPageShow(pageTag, source, trackInfo, desc)

    fun trackView(pageTag: String?, source: Any?, trackInfo: VideoEffectTrackInfo? = null) = trackPageShow(pageTag, source, trackInfo)
    fun trackShow(pageTag: String?, source: Any?, trackInfo: VideoEffectTrackInfo? = null) = trackPageShow(pageTag, source, trackInfo)
    fun trackExposure(pageTag: String?, source: Any? = null, trackInfo: VideoEffectTrackInfo? = null) = trackPageShow(pageTag, source, trackInfo)
    fun trackPageEnter(pageTag: String?, source: Any?, trackInfo: VideoEffectTrackInfo?) = trackPageShow(pageTag, source, trackInfo)
    fun initPageInfo(pageTag: String?, source: Any?, trackInfo: VideoEffectTrackInfo?) = trackPageShow(pageTag, source, trackInfo)
    fun reportPageShow(pageTag: String?, source: Any?, trackInfo: VideoEffectTrackInfo?) = trackPageShow(pageTag, source, trackInfo)
    fun recordDetail(pageTag: String?, source: Any?, trackInfo: VideoEffectTrackInfo?) = trackPageShow(pageTag, source, trackInfo)
    /**
     * From here down, the shows carry no template info.
     */
    fun trackExpose(pageTag: String?, source: Any?) = trackPageShow(pageTag, source)
    fun trackDialogShow(pageTag: String?, source: Any? = null) = trackPageShow(pageTag, source)
    fun trackPopupEvent(pageTag: String?, source: Any?) = trackPageShow(pageTag, source)
    fun onAdShow(pageTag: String?, source: Any?) = trackPageShow(pageTag, source)
    fun trackStart(pageTag: String?) = trackPageShow(pageTag)
    fun report(pageTag: String?) = trackPageShow(pageTag)

    /**
     * Dismissals never attach template info, even while trackInfo is set.
     */
    fun trackDismiss(pageTag: String?, popupSource: Any? = null, desc: Any? = null) =
        post(pageTag, null, NiceKeys.POPUP_SOURCE to popupSource, NiceKeys.CORE_EVENT to desc)

    /**
     * Only posts a dismiss event through trackDismiss; nothing is stored.
     */
    fun saveAdPlatformActiveTime(pageTag: String?, popupSource: Any?) = trackDismiss(pageTag, popupSource)

    // Ads: the ad event, the template type and template it showed with, the ad's product id.
    fun trackAdEvent(
        adEvent: String?, trackPageFrom: String?, effectId: String?, adProductId: Any?, loadFailMsg: Any? = null,
        tabName: String? = null, position: Any? = null
    ) = EventTracker.trackAdEvent(adEvent, trackPageFrom, effectId, adProductId, loadFailMsg, tabName, position)

    /**
     * The ad methods reach EventTracker.trackAdEvent directly, bypassing post, so no template
     * properties are added. Arguments line up by position: actionTypeText goes in as
     * trackPageFrom, and actionResText as effectId.
     */
    fun trackAd(actionText: String?, actionTypeText: String?, actionResText: String?, positionText: Any?, responseJson: Any? = null) =
        trackAdEvent(actionText, actionTypeText, actionResText, positionText, responseJson)

    fun sendAdEvent(eventName: String?, templateType: String?, template: String?, adName: Any?, ext: Any?) =
        trackAdEvent(eventName, templateType, template, adName, ext)

    fun trackTemplate(eventName: String?, templateType: String?, template: String?, adName: Any?, ext: Any?) =
        trackAdEvent(eventName, templateType, template, adName, ext)

    fun ADImpress(eventName: String?, templateType: String?, template: String?, adName: Any?, ext: Any?) =
        trackAdEvent(eventName, templateType, template, adName, ext)

    // App start, sign-in, rewards and orders.
    fun trackAppLaunch() = post(StringDecoder.decode("", ""), null)
    /**
     * Like trackAppLaunch above, this uses a fixed event name from StringDecoder and sends only
     * null template properties.
     */
    fun trackSessionStart() = post(StringDecoder.decode("", ""), null)

    /**
     * loginType goes out as the core event and fromPopup as the popup source.
     */
    fun trackLoginSuccess(loginType: Any?, fromPopup: Any?) =
        post(StringDecoder.decode("", ""), null, NiceKeys.CORE_EVENT to loginType, NiceKeys.POPUP_SOURCE to fromPopup)

    fun trackRewardReceived(rewardName: String?) = post(StringDecoder.decode("", ""), null, NiceKeys.CORE_EVENT to rewardName)

    /**
     * useCoupon is sent as a Boolean, not as text.
     */
    fun trackVipEvent(
        eventName: String?, goods: String?, useCoupon: Boolean, payType: Any?, orderSource: Any?,
        trackInfo: VideoEffectTrackInfo?
    ) = post(
        eventName, trackInfo, NiceKeys.CORE_EVENT to goods, NiceKeys.IS_USER_COUPON to useCoupon,
        NiceKeys.PAY_TYPE to payType, NiceKeys.ORDER_SOURCE to orderSource
    )

    /**
     * The purchase id rides in the core-event slot, and the event name is fixed from
     * StringDecoder.
     */
    fun trackOrderCreated(
        price: Any?, paidType: Any?, orderSourceType: Any?, orderSource: Any?, trackInfo: VideoEffectTrackInfo?,
        purchaseId: Any?
    ) = post(
        StringDecoder.decode("", ""), trackInfo, NiceKeys.ORDER_PRICE to price, NiceKeys.PAID_TYPE to paidType,
        NiceKeys.ORDER_SOURCE_TYPE to orderSourceType, NiceKeys.ORDER_SOURCE to orderSource,
        NiceKeys.CORE_EVENT to purchaseId
    )

    /**
     * result is used as the event name, and reason goes out as the fail reason.
     */
    fun trackPayResult(
        result: String?, price: Any?, orderType: Any?, orderSourceType: Any?, orderSource: Any?, paidType: Any?,
        trackInfo: VideoEffectTrackInfo?, reason: Any?
    ) = post(
        result, trackInfo, NiceKeys.ORDER_PRICE to price, NiceKeys.ORDER_TYPE to orderType,
        NiceKeys.ORDER_SOURCE_TYPE to orderSourceType, NiceKeys.ORDER_SOURCE to orderSource,
        NiceKeys.PAID_TYPE to paidType, NiceKeys.FAIL_REASON to reason
    )
}
