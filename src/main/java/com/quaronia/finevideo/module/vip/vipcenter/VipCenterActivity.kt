/*
 * Shows the signed-in user's membership header (avatar, nickname, days until expiry) and the
 * bind-account entry, all taken from the login response stored in UserVipManager. initData fills
 * the header once and may open the login screen straight away. The back, bind-account and upgrade
 * buttons lead to finish, LoginActivity and VipActivity. onActivityResult runs refreshUserInfo
 * again for request code 1026 with RESULT_OK, so the header shows changes made on the screen that
 * was opened.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.content.Intent
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVipCenterBinding
import com.quaronia.finevideo.module.vip.vipcenter.vm.VipCenterVM
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * 会员中心
 */
class VipCenterActivity : BaseVBActivity<ActivityVipCenterBinding, VipCenterVM>() {

    /**
     * The header is filled before the canUseVip check, so it already shows stored data if the
     * login screen is pushed on top.
     */
    override fun initData() {
        refreshUserInfo()

        if (UserVipManager.canUseVip()) {
            LoginActivity.start(this)
        }
    }

    override fun initViews() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvBindAccount.setOnClickListener {
            //跳转到登陆
            LoginActivity.start(this@VipCenterActivity)
        }

        // The purchase page is started first, with request code 1009. If getTrackInfo returns
        // null, the lambda returns before trackView, so no view event is sent, but the purchase
        // page is already open.
        binding.tvUpgradeVip.setOnClickListener {
            VipActivity.start(
                this@VipCenterActivity,
                null,
                1009,
                buyReason = StringDecoder.decode("", "")
            )
            EffectTrackManager.trackView(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                EffectTrackManager.getTrackInfo()
                    ?: return@setOnClickListener
            )
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1026
            && resultCode == RESULT_OK
        ) {
            //返回后刷新UI
            refreshUserInfo()
        }
    }

    fun refreshUserInfo() {
        // With no stored login response the whole block is skipped, and the views keep their
        // layout defaults.
        UserVipManager.getLoginResponse()?.let { loginResponse ->
            GlideImageLoader.loadWithColorBackground(
                this@VipCenterActivity,
                loginResponse.avatarUrl,
                binding.ivHead,
                true,
                true
            )

            binding.tvNickname.text = loginResponse.nickname
            // The string resource is the format pattern, and vipExpireDay fills its placeholder.
            binding.tvVipExpireTime.text = String.format(
                getString(R.string.text_vip_days_due),
                loginResponse.vipExpireDay
            )

            // The bind-account entry is shown only to guest users and is hidden once the account
            // is a real login.
            binding.tvBindAccount.visibility = if (!UserVipManager.isGuestUser()){
                View.GONE
            }else {
                View.VISIBLE
            }
        }
    }
}
