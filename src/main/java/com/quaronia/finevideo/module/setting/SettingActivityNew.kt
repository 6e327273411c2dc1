/*
 * Drives the settings screen: it shows or hides rows according to the user's VIP, guest and
 * subscription state, fills in cache size and version, and routes row taps through one onClick
 * switch keyed on the view id. A version check started in initData comes back through
 * versionLiveData to mark a newer version. The same viewModel.checkVersionResult later feeds the
 * update dialog and installOrDownloadUpdate, which either installs an already downloaded APK whose
 * MD5 matches or starts UpdateApkService to download it. Confirm and list dialogs share the single
 * alertDialog field, so opening one closes any still showing. Logout runs through
 * viewModel.logout, and the screen closes when logoutLiveData emits.
 */
package com.quaronia.finevideo.module.setting

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gallafen.ldxj.R as AppR
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySettingBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.ui.activity.BindPhoneActivity
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import unnamed.AppEnv
import unnamed.AppInfo
import unnamed.ApiPaths
import unnamed.AppViewHelper
import unnamed.CacheManager
import unnamed.ChannelConfig
import unnamed.DensityUtil
import unnamed.DeviceInfo
import unnamed.EffectTrackManager
import unnamed.FileMd5Util
import unnamed.PageNavigator
import unnamed.ServiceRouter
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty
import unnamed.showShortRes
import unnamed.showShortText

/**
 * 设置页
 */
class SettingActivityNew : BaseVBActivity<ActivitySettingBinding, SettingVM>(), View.OnClickListener,
    NewVersionDialog.Callback, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the dialog built by showConfirmDialog or showItemsDialog; both replace it after
     * dismissing the old one if it is still showing, so at most one such dialog is up at a time.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Created on the first version-check tap and reused afterwards; it stays null until then,
     * which is why every use goes through a null check or safe call.
     */
    var newVersionDialog: NewVersionDialog? = null

    // 连点标题5次后显示辅助信息
    var toolbarHiddenBtnClickCount = 5

    override fun onPageReady() {
        // do nothing
    }

    /**
     * Starts the version request; the answer is handled by the versionLiveData observer set up in
     * initListeners and is also read back as viewModel.checkVersionResult by the version-check tap
     * and installOrDownloadUpdate.
     */
    override fun initData() {
        viewModel.checkVersion()
    }

    override fun initListeners() {
        // Only an active VIP sees the 720p switch reflect the stored setting and gets the
        // wallpaper float-ball row; that switch reads its stored flag with true as the default and
        // writes each toggle straight back through CacheManager.
        if (UserVipManager.isVipActive()) {
            binding.sbExport720p.isChecked = viewModel.isSettingEnabled
            binding.llWallpaperFloatBallSwitcher.visibility = View.VISIBLE
            binding.sbWallpaperFloatBall.isChecked = CacheManager.getBoolean(
                StringDecoder.decode(
                    "",
                    ""
                ), true
            )
            binding.sbWallpaperFloatBall.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                CacheManager.saveBoolean(
                    StringDecoder.decode(
                        "",
                        ""
                    ), isChecked
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        } else {
            // Non-VIP users always see the 720p switch off; tapping it sends them to VipActivity
            // unless their channel passes the partner check in onClick.
            binding.sbExport720p.isChecked = false
            binding.llWallpaperFloatBallSwitcher.visibility = View.GONE
        }
        // The 720p switch is shown in both branches; only its checked state depends on VIP status.
        binding.sbExport720p.visibility = View.VISIBLE
        // VIP and guest users get the account rows, but the logout button is hidden for guests, so
        // a guest sees account cancellation without logout; everyone else loses logout, phone
        // binding, WeChat binding and cancellation rows together with their divider lines.
        if (UserVipManager.isVipOrGuest()) {
            binding.btnLogout.visibility =
                if (UserVipManager.isGuestUser()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            binding.llAccountCancellation.visibility = View.VISIBLE
            binding.lineUnderAccountCancellation.visibility = View.VISIBLE
        } else {
            binding.btnLogout.visibility = View.GONE
            binding.llBindPhone.visibility = View.GONE
            binding.lineBindPhone.visibility = View.GONE
            binding.llBindWechat.visibility = View.GONE
            binding.lineBindWechat.visibility = View.GONE
            binding.llAccountCancellation.visibility = View.GONE
            binding.lineUnderAccountCancellation.visibility = View.GONE
        }

        // 缓存大小
        if (viewModel.cacheSize != 0L) {
            // The size label is shown only for a non-zero cache; clearing the cache later hides it
            // again and sets cacheSize to 0.
            binding.tvCacheSize.visibility = View.VISIBLE
        } else {
            binding.tvCacheSize.visibility = View.GONE
        }
        binding.tvCacheSize.text = FileUtils.formatFileSize(viewModel.cacheSize)

        // 版本号
        binding.tvVersionName.text = AppInfo.versionName

        // The test-switcher row and its divider are made visible only when ChannelConfig enables
        // the feature, with a label chosen by whether this is a non-test build; otherwise they
        // keep their layout visibility.
        if (ChannelConfig.isFeatureEnabled()) {
            binding.tvTestSwitcher.setText(if (ChannelConfig.isNonTestBuild()) StringDecoder.decode("","") else StringDecoder.decode("",""))
            AppViewHelper.setViewVisible(binding.lineTestSwitcher, true)
            AppViewHelper.setViewVisible(binding.llTestSwitcher, true)
        }

        // 意见反馈
        binding.llFeedback.setOnClickListener(this)

        // 联系我们
        binding.llContactUs.setOnClickListener(this)

        // 评估
        binding.llAssess.setOnClickListener(this)

        // 绑定手机号
        binding.llBindPhone.setOnClickListener(this)

        // 绑定微信
        binding.llBindWechat.setOnClickListener(this)

        // 清除缓存
        binding.llClearCache.setOnClickListener(this)

        // 版本切换
        binding.tvTestSwitcher.setOnClickListener(this)

        // 注销账户
        binding.llAccountCancellation.setOnClickListener(this)

        // 版本检查
        binding.tvVersionCheck.setOnClickListener(this)

        // 导出720p视频
        binding.sbExport720p.setOnClickListener(this)

        // 退出登录
        binding.btnLogout.setOnClickListener(this)

        // 用户协议
        binding.llUserProtocol.setOnClickListener(this)

        // 付费协议
        binding.llPaymentAgreement.setOnClickListener(this)

        // 自动续费协议
        binding.llAutoRenewalAgreement.setOnClickListener(this)

        // 隐私协议
        binding.llPrivacy.setOnClickListener(this)

        // The title view takes clicks so that repeated taps can reveal the hidden diagnostic text
        // handled in onClick.
        binding.tbToolbar.tvToolbarTitle.text=StringDecoder.decode("","")
        binding.tbToolbar.tvToolbarTitle.setOnClickListener(this)

        binding.tbToolbar.tbToolbar.title = ""  // 清空 Toolbar 默认标题
        setSupportActionBar(binding.tbToolbar.tbToolbar)



        // A newer version is marked only when the response carries a config whose download URL,
        // version name and size are all non-empty; then the label switches to the new version name
        // and the badge appears, otherwise the installed version name set above stays.
        viewModel.versionLiveData.observe(this) { checkVersionResponse: CheckVersionResponse ->
            // 有新版
            if (checkVersionResponse.isUpdateFlag) {
                if (checkVersionResponse.config != null && !TextUtils.isEmpty(checkVersionResponse.config.downUrl) && !TextUtils.isEmpty(
                        checkVersionResponse.config.versionName
                    ) && !TextUtils.isEmpty(checkVersionResponse.config.size)
                ) {
                    binding.tvVersionName.text = checkVersionResponse.config.versionName
                    binding.ivNewVersion.visibility = View.VISIBLE
                }
            }
        }
        // The logout confirm dialog calls viewModel.logout; whatever value this LiveData then
        // emits, the screen closes.
        viewModel.logoutLiveData.observe(
            this
        ) { _: Boolean? -> finish() }

        // Users who are not new subscribers lose the save-as-HD row and both payment agreement
        // rows, regardless of the VIP checks above.
        if (!UserVipManager.isNewUserSubscribed()) {
            binding.llFeatureSaveAsHd.visibility = View.GONE
            binding.llPaymentAgreement.visibility = View.GONE
            binding.llAutoRenewalAgreement.visibility = View.GONE
        }
    }


    /**
     * A positive result exits the whole app through AppContext; a negative one only closes the
     * update dialog if it was ever created.
     */
    override fun onNewVersionDialogResult(isUpdate: Boolean) {
        if (isUpdate) {
            AppContext.getInstance().exitApp()
        } else {
            if (newVersionDialog != null) {
                newVersionDialog!!.dismiss()
            }
        }
    }

    override fun installOrDownloadUpdate() {
        // While the download service is already running only a toast is shown, so a second
        // download is not started alongside the first.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils.showShort(StringDecoder.decode("",""))
            return
        }
        // Without a stored result or a download URL nothing is installed or downloaded, and the
        // dialog is simply dismissed at the end.
        if (viewModel.checkVersionResult != null && !isNullOrEmpty(
                viewModel.checkVersionResult?.config?.downUrl
            )
        ) {
            viewModel.checkVersionResult?.let { checkVersionResult ->
                val isForce =
                    checkVersionResult.config.forceUpdate == 1 // 是否强制更新
                val md5 = checkVersionResult.config.apkMd5 // 获取更新包md5
                // The APK file is looked up by the target version name, and the same path is later
                // passed to the download service.
                val apkPath =
                    FileUtils.getApkPath(checkVersionResult.config.versionName!!)
                val file = File(apkPath)
                // A previous download is reused only when the server sent an MD5 and the file
                // exists; the computed hash has newlines removed before comparing. A matching file
                // installs at once and returns without downloading, while a mismatch falls through
                // to a new download aimed at the same path.
                if (!TextUtils.isEmpty(md5) && file.exists()) {
                    // 有已下载安装包
                    val downloadMd5 = FileMd5Util.computeMd5(file)!! // 获取已下载更新包md5
                    if (md5 == downloadMd5.replace("\n", "")) {
                        // md5一样
                        FileUtils.installApk(this, apkPath)
                        // With forceUpdate equal to 1 the dialog is left open; any other value,
                        // such as 0, closes it after installing.
                        if (!isForce) {
                            newVersionDialog?.dismiss()
                        }
                        return
                    }
                }
                // 开始下载
                ToastUtils.showShort(StringDecoder.decode("",""))
                // The service receives the download URL, the expected MD5 and the target path as
                // three extras.
                val intent = Intent(
                    this, UpdateApkService::class.java
                )
                intent.putExtra(
                    StringDecoder.decode("",""),
                    checkVersionResult.config.downUrl
                )
                intent.putExtra(StringDecoder.decode("",""), md5)
                intent.putExtra(
                    StringDecoder.decode("",""), FileUtils.getApkPath(
                        viewModel.checkVersionResult!!.config.versionName!!
                    )
                )
                this.startService(intent)
                // Same rule as the install path: a forced update keeps the dialog on screen while
                // the service downloads.
                if (!isForce) {
                    newVersionDialog?.dismiss()
                }
            }
            return
        }
        newVersionDialog?.dismiss()
    }

    /**
     * Builds a fresh AlertDialog on each call; the title and negative button are added only when
     * their texts are non-empty, while the message and positive button are always set. Nothing
     * happens once the activity is finishing or destroyed.
     */
    fun showConfirmDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        val dialog = alertDialog
        if (dialog != null) {
            if (dialog.isShowing) {
                alertDialog?.dismiss()
            }
        }

        val builder = AlertDialog.Builder(this)
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, positiveListener)
        if (negativeText.isNotEmpty()) {
            builder.setNegativeButton(negativeText, negativeListener)
        }
        alertDialog = builder.create()
        alertDialog?.show()

        // The shown dialog's window is resized to the screen width minus 10dp on each side and
        // centered; for example, a 1080px screen at density 3 gives 1080 - 30 * 2 = 1020px.
        val window = alertDialog?.window
        val windowAttrs = window?.attributes
        windowAttrs?.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10f) * 2
        windowAttrs?.gravity = Gravity.CENTER
        window?.setAttributes(windowAttrs)

        // When shouldShowAd returns true the window gets FLAG_SECURE, which keeps its content out
        // of screenshots and non-secure displays.
        val shouldShowAd = UserVipManager.shouldShowAd()
        if (shouldShowAd) {
            alertDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        alertDialog?.window?.setAttributes(windowAttrs)
    }

    /**
     * Same replace-and-resize steps as showConfirmDialog, but the body is the string array at
     * itemsResId, and a tap on an item reaches itemClickListener with that item's index.
     */
    fun showItemsDialog(
        title: String?,
        @ArrayRes itemsResId: Int,
        itemClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        val dialog = alertDialog
        if (dialog != null) {
            if (dialog.isShowing) {
                alertDialog?.dismiss()
            }
        }

        val builder = AlertDialog.Builder(this)
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        alertDialog = builder.setItems(itemsResId, itemClickListener).create()
        alertDialog?.show()

        val window = alertDialog?.window
        val windowAttrs = window?.attributes
        windowAttrs?.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10f) * 2
        windowAttrs?.gravity = Gravity.CENTER

        val shouldShowAd = UserVipManager.shouldShowAd()
        if (shouldShowAd) {
            // Here FLAG_SECURE is set on the attributes object itself, so it takes effect with the
            // single setAttributes call below.
            windowAttrs?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_SECURE }
        }
        alertDialog?.window?.setAttributes(windowAttrs)
    }

    /**
     * Shows a fixed toast and stores the new checked state under a CacheManager key before
     * recording the click.
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ToastUtils.showShort(getString(R.string.toast_home_4g_play_tip_5))
        CacheManager.saveBoolean(StringDecoder.decode("",""), isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // One handler serves every view registered in initListeners, with the branch chosen by
        // view id; each path records one view-click event, either at the end or just before an
        // early return.
        when (v?.id) {
            AppR.id.ll_feedback -> {
                CommonWebActivity.start(
                    this, "",
                    ApiPaths.getWebImUrl()
                )
                EffectTrackManager.track(StringDecoder.decode("",""))
            }

            AppR.id.ll_assess -> {
                AppViewHelper.showAssessmentDialog(this)
            }

            AppR.id.ll_bind_phone -> startActivity(Intent(this, BindPhoneActivity::class.java))

            AppR.id.ll_clear_cache -> {
                // The confirm dialog appears only for a positive cache size; its positive action
                // clears the cache directory, resets and hides the label and sets cacheSize to 0,
                // so a second tap reaches the else branch and only shows a toast. The tracking
                // event is recorded either way.
                if (viewModel.cacheSize > 0L) {
                    showConfirmDialog(
                        null,
                        getString(R.string.tips_clear_cache),
                        getString(R.string.confirm),
                        { dialogInterface: DialogInterface?, which: Int ->
                            FileUtils.clearDir(FileUtils.getCacheDir())
                            showShortRes(R.string.toast_clear_cache, this)
                            findViewById<TextView>(R.id.tv_cache_size).setText(R.string.text_zero_cahce)
                            findViewById<TextView>(R.id.tv_cache_size).visibility = View.GONE
                            viewModel.cacheSize = 0L
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
                        },
                        getString(R.string.cancel),
                        null
                    )
                } else {
                    showShortText(StringDecoder.decode("",""), this)
                }
                EffectTrackManager.track(StringDecoder.decode("",""))
            }

            AppR.id.sb_export_720p -> {
                // Active VIPs and partner-channel users store the inverse of
                // viewModel.isSettingEnabled; everyone else has the switch forced back off and is
                // sent to VipActivity with two string extras.
                if (UserVipManager.isVipActive() || ChannelConfig.isPartnerChannelMatch()) {
                    val settingEnabled = !viewModel.isSettingEnabled
                    CacheManager.saveBoolean(
                        StringDecoder.decode("",""),
                        settingEnabled
                    )
                } else {
                    // 免费用户需要开通VIP
                    binding.sbExport720p.isChecked = false
                    val intent = Intent()
                    intent.putExtra(StringDecoder.decode("",""), StringDecoder.decode("",""))
                    intent.putExtra(
                        StringDecoder.decode("",""),
                        StringDecoder.decode("","")
                    )
                    intent.setClass(this, VipActivity::class.java)
                    startActivity(intent)
                }
                // The tracking event name embeds one of two labels, chosen by a stored boolean
                // that defaults to false when missing.
                val switchState = if (CacheManager.getBoolean(StringDecoder.decode("",""), false)) {
                    StringDecoder.decode("","")
                } else {
                    StringDecoder.decode("","")
                }
                EffectTrackManager.track(
                    StringDecoder.decode("","") + switchState + StringDecoder.decode("","")
                )
            }

            // Account cancellation is handed to AppEnv, then tracked.
            AppR.id.ll_account_cancellation -> {
                AppEnv.startAccountCancellation(this)
                EffectTrackManager.track(StringDecoder.decode("",""))
            }

            AppR.id.tv_version_check -> {
                // Without a stored version result the user is told this is the latest version; the
                // click is tracked here because the early return skips the tracking call at the
                // end.
                if (viewModel.checkVersionResult == null) {
                    showShortRes(R.string.toast_is_lastes_version, this)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val checkVersionResult = viewModel.checkVersionResult
                if (checkVersionResult != null && checkVersionResult.config != null) {
                    // The dialog is built once from the result's config and then reused; an
                    // instance already showing is dismissed before showPopupWindow shows it again.
                    if (newVersionDialog == null) {
                        newVersionDialog = NewVersionDialog(
                            this,
                            checkVersionResult.config,
                            StringDecoder.decode("",""),
                            this
                        )
                    } else if (newVersionDialog?.isShowing == true) {
                        newVersionDialog?.dismiss()
                    }
                    newVersionDialog?.showPopupWindow()
                }
            }

            // Logout needs confirmation: the positive action shows the loading state and starts
            // viewModel.logout, and the logoutLiveData observer then closes the screen. The event
            // is tracked when the dialog opens, not when logout completes.
            AppR.id.btn_logout -> {
                showConfirmDialog(
                    StringDecoder.decode("",""),
                    StringDecoder.decode("",""),
                    StringDecoder.decode("",""),
                    { dialogInterface: DialogInterface?, which: Int ->
                        showLoading()
                        viewModel.logout(this)
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
                    },
                    StringDecoder.decode("",""),
                    null
                )
                EffectTrackManager.track(StringDecoder.decode("",""))
            }

            AppR.id.ll_user_protocol -> {
                // The user agreement and privacy pages open through whatever PageNavigator
                // ServiceRouter finds; if it finds none, the tap only reaches the final tracking
                // call.
                ServiceRouter.find(PageNavigator::class.java)?.openUserAgreement(this@SettingActivityNew)
            }

            AppR.id.ll_payment_agreement -> {
                // Both agreement URLs depend on the custom activity channel and are passed to
                // CommonWebActivity as an extra.
                val serviceAgreementUrl = ApiPaths.getServiceAgreementUrl(
                    ChannelConfig.getCustomActivityChannel()
                )
                val intentServiceAgreement = Intent(
                    this@SettingActivityNew,
                    CommonWebActivity::class.java
                )
                intentServiceAgreement.putExtra(
                    StringDecoder.decode("",""), serviceAgreementUrl
                )
                startActivity(intentServiceAgreement)
            }

            AppR.id.ll_auto_renewal_agreement -> {
                val autoRenewalAgreementUrl = ApiPaths.getVipAgreementUrl(
                    ChannelConfig.getCustomActivityChannel()
                )
                val intentAutoRenewalAgreement = Intent(
                    this, CommonWebActivity::class.java
                )
                intentAutoRenewalAgreement.putExtra(StringDecoder.decode("",""), autoRenewalAgreementUrl)
                startActivity(intentAutoRenewalAgreement)
            }

            AppR.id.ll_privacy -> {
                ServiceRouter.find(PageNavigator::class.java)?.openPrivacy(this@SettingActivityNew)
            }

            AppR.id.tv_toolbar_title -> {
                // Once the diagnostic text is visible, further taps return early and track the
                // click themselves, since the final tracking call is skipped.
                if (findViewById<TextView>(R.id.tv_helpful_msg).visibility == View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // 连续点了5下
                toolbarHiddenBtnClickCount--
                if (toolbarHiddenBtnClickCount <= 0) {
                    // The counter starts at 5 and drops by one per tap: taps one to four leave 4,
                    // 3, 2 and 1, and the fifth reaches 0 and runs this block.
                    findViewById<TextView>(R.id.tv_helpful_msg).visibility = View.VISIBLE
                    // The text lists the values of readChannel, getCustomActivityChannel,
                    // isNatureUser and getDeviceId, one per line, each after its own prefix.
                    findViewById<TextView>(R.id.tv_helpful_msg).text =
                        StringDecoder.decode("","") + ChannelConfig.readChannel(this) + "\n" +
                            StringDecoder.decode("","") + ChannelConfig.getCustomActivityChannel() + "\n" +
                            StringDecoder.decode("","") + ChannelConfig.isNatureUser() + "\n" +
                            StringDecoder.decode("","") + DeviceInfo.getDeviceId(this) + "\n" +
                            StringDecoder.decode("","")
                }
            }

        }
        // The single tracking point for every branch that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
