/*
 * A popup centred on the screen whose four buttons all go through pick, which closes the popup and
 * then calls the matching ExitVipListener method. Back and outside touches are turned off, so
 * pressing a button is the only way to close it. The title comes from the constructor, and a null
 * title shows no text.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import razerdp.basepopup.BasePopupWindow
import unnamed.ExitVipListener

/**
 * Shown when a user leaves the VIP page of a template that can be tried: watch an ad to try it, buy,
 * stay, or leave. The user has to pick one; each hands on to the [ExitVipListener].
 */
class ExitVipWithTryTimesDialog(activity: Activity, private val title: String?, private val listener: ExitVipListener) :
    BasePopupWindow(activity) {

    companion object {
        /**
         * Shows the popup with no title.
         */
        fun showWithSource(activity: Activity, source: String, listener: ExitVipListener) =
            ExitVipWithTryTimesDialog(activity, null, listener).showPopupWindow()

        /**
         * Uses the template's name as the title.
         */
        fun showWithVideoDetail(activity: Activity, videoDetail: VideoDetailResponse, listener: ExitVipListener) =
            ExitVipWithTryTimesDialog(activity, videoDetail.name, listener).showPopupWindow()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_exit_vip_with_try_times))
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        contentView.findViewById<View>(R.id.tv_btn_watch_ad).setOnClickListener { pick { listener.onWatchAd() } }
        contentView.findViewById<View>(R.id.tv_btn_purchase).setOnClickListener { pick { listener.onPurchase() } }
        contentView.findViewById<View>(R.id.tv_btn_continue).setOnClickListener { pick { listener.onContinue() } }
        contentView.findViewById<View>(R.id.tv_btn_exit).setOnClickListener { pick { listener.onExit() } }
    }

    /**
     * The popup is gone before the choice runs, so a listener that opens another page or popup
     * does not find this one still showing.
     */
    private fun pick(choice: () -> Unit) {
        dismiss()
        choice()
    }
}
