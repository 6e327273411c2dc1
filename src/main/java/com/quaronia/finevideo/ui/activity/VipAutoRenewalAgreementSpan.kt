/*
 * A clickable text span that opens the auto-renewal service agreement in CommonWebActivity and
 * draws the link in a fixed colour without an underline.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import unnamed.ApiPaths
import unnamed.ChannelConfig
import unnamed.StringDecoder

/** 自动续费协议点击事件 */
class VipAutoRenewalAgreementSpan(private val activity: VipActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, CommonWebActivity::class.java).apply {
            // The agreement URL is chosen from the custom activity channel value.
            putExtra(StringDecoder.decode("", ""), ApiPaths.getServiceAgreementUrl(ChannelConfig.getCustomActivityChannel()))
        }
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // colour.
        ds.color = Color.parseColor(StringDecoder.decode("", ""))
    }

}
