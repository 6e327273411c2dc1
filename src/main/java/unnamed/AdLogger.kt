/*
 * Floating tips are views added to the top activity's window and kept in a map under a tag. Every
 * show path ends in showTip(tag, view, params), and every hide path ends in remove(tag). The many
 * other names are plain aliases for those two, for the header tip and for the side tip. The log
 * calls forward to AdLogger2.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.finevideo.R

/**
 * The tips laid over a playing ad, each in its own window on the top activity and kept under a
 * tag: adding under a tag replaces what it held, removing takes it away. Also the ad layer's log.
 * FloatTipManager is this object.
 */
object AdLogger {
    /**
     * Each entry keeps the window manager that added the view, because removal must go through
     * that same manager.
     */
    private val tips = HashMap<String, Pair<WindowManager, View>>()

    @JvmStatic
    fun showTip(tag: String, view: View, params: WindowManager.LayoutParams) {
        // The tag is cleared first, even when no activity is found below, so a tag never keeps an
        // old view after a new showTip.
        remove(tag)
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        if (activity.isFinishing) return
        activity.windowManager.addView(view, params)
        // The entry is stored only after addView returns; if addView throws, the tag stays empty.
        tips[tag] = activity.windowManager to view
    }

    /**
     * add, addTip, addView, showView and showCenterTip all forward to showTip unchanged.
     */
    @JvmStatic
    fun add(tag: String, view: View, params: WindowManager.LayoutParams) = showTip(tag, view, params)

    @JvmStatic
    fun addTip(tag: String, view: View, params: WindowManager.LayoutParams) = showTip(tag, view, params)

    @JvmStatic
    fun addView(tag: String, view: View, params: WindowManager.LayoutParams) = showTip(tag, view, params)

    @JvmStatic
    fun showView(tag: String, view: View, params: WindowManager.LayoutParams) = showTip(tag, view, params)

    @JvmStatic
    fun showCenterTip(tag: String, view: View, params: WindowManager.LayoutParams) = showTip(tag, view, params)

    @JvmStatic
    fun remove(tag: String) {
        // An unknown tag returns quietly. A view that is no longer attached is only dropped from
        // the map, with no removeView call.
        val (windowManager, view) = tips.remove(tag) ?: return
        if (view.isAttachedToWindow) windowManager.removeView(view)
    }

    /**
     * removeTip, hide, dismissTip, logClose and logAdClosed are all remove under other names.
     */
    @JvmStatic
    fun removeTip(tag: String) = remove(tag)

    @JvmStatic
    fun hide(tag: String) = remove(tag)

    @JvmStatic
    fun dismissTip(tag: String) = remove(tag)

    @JvmStatic
    fun logClose(tag: String) = remove(tag)

    @JvmStatic
    fun logAdClosed(tag: String) = remove(tag)

    /** The reward tip at the head of the ad. */
    @JvmStatic
    fun showHeaderTip(tag: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_video_ad_header_reward_tip, null, false)
        val density = activity.resources.displayMetrics.density
        // These are dp values converted to pixels: at density 3 the tip sits 360 px below the top
        // and is 828 by 180 px.
        val params = TipViewFactory.tipParams(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, (120 * density).toInt())
        params.width = (276 * density).toInt()
        params.height = (60 * density).toInt()
        showTip(tag, view, params)
    }

    /**
     * The one-argument showTip, show, logShow, logOpen and logAdShowing all show the header tip.
     */
    @JvmStatic
    fun showTip(tag: String) = showHeaderTip(tag)

    @JvmStatic
    fun show(tag: String) = showHeaderTip(tag)

    @JvmStatic
    fun logShow(tag: String) = showHeaderTip(tag)

    @JvmStatic
    fun logOpen(tag: String) = showHeaderTip(tag)

    @JvmStatic
    fun logAdShowing(tag: String) = showHeaderTip(tag)

    /** A text tip at the top left of the ad. */
    @JvmStatic
    fun showSideTip(adTag: String?, adLogTag: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val density = activity.resources.displayMetrics.density
        // adTag only goes to TipViewFactory for the view's content; adLogTag is the map key.
        val view = TipViewFactory.createView(LayoutInflater.from(activity), adTag)
        showTip(adLogTag, view, TipViewFactory.tipParams(Gravity.TOP or Gravity.START, (16 * density).toInt(), (80 * density).toInt()))
    }

    /**
     * The order is swapped: the message comes first and the key second.
     */
    @JvmStatic
    fun logMessage(message: String?, tag: String) = showSideTip(message, tag)

    @JvmStatic
    fun d(tag: String?, msg: String?) = AdLogger2.debug(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = AdLogger2.debug(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = AdLogger2.info(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = AdLogger2.error(tag, msg)

    /**
     * alert writes at error level, the same as error.
     */
    @JvmStatic
    fun alert(tag: String?, msg: String?) = AdLogger2.error(tag, msg)
}

typealias FloatTipManager = AdLogger
