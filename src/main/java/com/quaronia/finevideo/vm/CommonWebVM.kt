package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import unnamed.ApiPaths
import unnamed.DeviceInfo
import unnamed.EffectTrackManager

class CommonWebVM : ViewModel() {

    var url: String? = ""
    /**
     * Sends a close event only when `url` is non-null and contains the web IM address; otherwise
     * it does nothing.
     */
    fun showServiceDialog() {
        url?.let {
            if(it.contains(ApiPaths.getWebImUrl())) {
                EffectTrackManager.trackEvent("客服弹窗","关闭",null)
            }
        }
    }

    /**
     * Only URLs containing "needPhead=true" get the device id and a fixed product id appended,
     * starting with "&". For example, "a?needPhead=true" becomes
     * "a?needPhead=true&phoneid=<id>&realPrdid=1410808". Any other input, including null, is
     * returned unchanged.
     */
    fun appendPhoneParams(sourceUrl: String?): String? {
        return if(sourceUrl != null && sourceUrl.contains("needPhead=true")){
            val suffix = "&phoneid=${DeviceInfo.phoneId()}&realPrdid=1410808"
            "$sourceUrl$suffix"
        }else{
            sourceUrl
        }
    }

}
