/*
 * Receives the result of the user-info request started by SettingActivity.loginWithPlatform and
 * forwards the account fields to that activity's presenter to bind the account.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.R
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import unnamed.StringDecoder

/**
 * 友盟授权监听类
 */
class ShareAuthListener(
    private val media: SHARE_MEDIA,
    private val activity: SettingActivity
) : UMAuthListener {
    override fun onStart(share_media: SHARE_MEDIA) {}

    override fun onComplete(
        platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>
    ) {
        // Fields are read from the callback map by keys from StringDecoder; a missing key gives
        // null, which is passed on unchanged.
        val openId = data[StringDecoder.decode("", "")]
        val iconUrl = data[StringDecoder.decode("", "")]
        val userName = data[StringDecoder.decode("", "")]
        val gender = data[StringDecoder.decode("", "")]
        val token = data[StringDecoder.decode("", "")]

        // Two specific gender inputs map to their own outputs; anything else, including null, maps
        // to the third value.
        val genderValue =
            if (gender == StringDecoder.decode("", "")) StringDecoder.decode("", "")
            else if (gender == StringDecoder.decode("", "")) StringDecoder.decode("", "")
            else StringDecoder.decode("", "")


        // The platform given at construction, not the callback's, picks the bind type: 4 for QQ, 3
        // for every other platform.
        if (media == SHARE_MEDIA.QQ) {
            // QQ授权
            activity.personEdPresenter.bindThirdPartyAccount(4, openId, userName, iconUrl, genderValue, token)
        } else {
            activity.personEdPresenter.bindThirdPartyAccount(3, openId, userName, iconUrl, genderValue, token)
        }
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        // Failures only show a toast; start and cancel do nothing.
        activity.showToastText(activity.getString(R.string.toast_authorization_fail))
    }

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
}
