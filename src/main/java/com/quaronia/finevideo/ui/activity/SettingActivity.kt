/*
 * Runs the settings screen: initView reads VIP and guest state from UserVipManager and stored
 * flags from FlagStore to decide which rows and switches appear, measures the cache directory,
 * starts the PersonEdPresenter and routes each registered row to onClick. Presenter results come
 * back through onRequestResult, where an acceptable version-check result is kept in
 * checkVersionResponse so a later tap on the version row can open NewVersionDialog. That dialog
 * reports back through onUpdateCheck, which installs an already downloaded APK whose MD5 matches
 * or else starts UpdateApkService. Third-party binding goes through loginWithPlatform and
 * ShareAuthListener back into the presenter, and the logout request's Disposable is released in
 * onDestroy.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ServiceUtils
import com.kyleduo.switchbutton.SwitchButton
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.disposables.Disposable

import java.io.File

import unnamed.AgreementService
import unnamed.ApiPaths
import unnamed.AppEnv
import unnamed.AppEventBus
import unnamed.AppVersionInfo
import unnamed.AppViewHelper
import unnamed.ChannelConfig
import unnamed.DeviceInfo
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.FlagStore
import unnamed.HttpCallback
import unnamed.Md5Utils
import unnamed.PersonEdContract
import unnamed.ServiceProvider
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.isNonEmptyString

/**
 * 设置
 */
class SettingActivity : BaseMvpActivity(), PersonEdContract.shareTitle, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, NewVersionDialog.OnUpdateListener {
    /**
     * Holds the subscription of the most recent logout request so onDestroy can dispose it while
     * it is still pending; a second logout overwrites the first one's handle.
     */
    private var disposable: Disposable? = null

    // 检测更新返回对象
    private var checkVersionResponse: CheckVersionResponse? = null

    // 缓存大小
    private var cacheSize: Long = 0
    /**
     * Created on the first version-row tap and reused afterwards; onUpdateCheck and
     * onAdVisibilityChanged also dismiss it when it exists.
     */
    private var newVersionDialog: NewVersionDialog? = null

    // 高清导出开关
    private var exportEnabled = false

    // 是否强制更新，选择升级时使用该标识
    private var forceUpdate = false

    // 下载apk地址，选择升级时使用该标识
    private var downUrl: String? = null
    /**
     * Remaining taps on the toolbar title before the diagnostic text in tv_helpful_msg is shown;
     * starting at 5 means the fifth tap reveals it.
     */
    private var debugClickCount = 5

    /**
     * Dispatches on the clicked view id. Every path ends at the trackViewOnClick call after the
     * when, except the early return in the title branch, which tracks the click itself before
     * returning.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_feedback -> {
                // Go to the user feedback page
                CommonWebActivity.start(this@SettingActivity, "", ApiPaths.getWebImUrl())
                // The analytics event is sent after the feedback page is started; its name comes
                // from StringDecoder.
                EffectTrackManager.trackEvent(
                    StringDecoder.decode("", "")
                )
            }

            R.id.ll_assess -> {
                // Evaluation dialog
                AppViewHelper.showAssessmentDialog(this@SettingActivity)
            }

            R.id.ll_bind_phone -> startActivity(Intent(this, BindPhoneActivity::class.java))

            // Starts third-party authorization on the WEIXIN platform; the result arrives in
            // ShareAuthListener, goes to the presenter and returns through onRequestResult.
            R.id.ll_bind_wechat -> loginWithPlatform(SHARE_MEDIA.WEIXIN)

            R.id.ll_clear_cache -> {
                // cacheSize is the value measured in initView, or 0 after a clear here; it is not
                // measured again on tap, so once cleared the row takes the toast branch until the
                // screen is recreated.
                if (cacheSize > 0L) {
                    // Nothing is deleted until the user confirms; the dialog's second action is
                    // null.
                    showConfirmDialog(
                        getString(R.string.tips_clear_cache),
                        getString(R.string.confirm),
                        { dialog, which ->
                            FileUtils.deleteDir(
                                FileUtils.getCacheDirPath()
                            )
                            showToast(R.string.toast_clear_cache)
                            findViewById<TextView>(R.id.tv_cache_size).setText(R.string.text_zero_cahce)
                            findViewById<TextView>(R.id.tv_cache_size).visibility = View.GONE
                            // Zeroing cacheSize after hiding the label makes a second tap take the
                            // else branch instead of reopening the confirmation.
                            cacheSize = 0L
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        },
                        null
                    )
                } else {
                    showToastText(StringDecoder.decode("", ""))
                }
                EffectTrackManager.trackEvent(
                    StringDecoder.decode("", "")
                )
            }

            R.id.btn_logout -> {
                // The network logout starts only from the positive button callback of this alert.
                showAlertDialog(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    { dialog, which ->
                        // Login out
                        showLoading()
                        // showLoading runs before the post; the returned Disposable is stored so
                        // onDestroy can cancel the request.
                        disposable = RetrofitHelper.post<HttpResult<LogoutRespone>>(
                            StringDecoder.decode("", ""),
                            BaseRequestData(),
                            object : HttpCallback<HttpResult<LogoutRespone>>() {
                                override fun onSuccess(t: HttpResult<LogoutRespone>) {
                                    // On success the local session is cleared in this order:
                                    // stored user data, the share platform reset to WEIXIN,
                                    // presenter user state, then the UI refresh.
                                    AppContext.getInstance().clearUserData()
                                    setSharePlatform(SHARE_MEDIA.WEIXIN)
                                    getActivityPresenter().clearUserState()
                                    refreshUserInfo()
                                    // Saves the server-reported last login type under a FlagStore
                                    // key.
                                    FlagStore.putValue(
                                        StringDecoder.decode("", ""), t.data.lastLoginType
                                    )

                                    // Finishing is posted on the clicked view's handler with a 500
                                    // ms delay rather than done at once.
                                    v.postDelayed(
                                        { this@SettingActivity.finish() }, 500L
                                    )
                                }
                            },
                            { throwable: Throwable ->
                                throwable.printStackTrace()
                                // 失败
                                refreshUserInfo()
                            })
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    },
                    StringDecoder.decode("", ""),
                    null
                )
                EffectTrackManager.trackEvent(
                    StringDecoder.decode("", "")
                )
            }

            R.id.tv_version_check -> {
                // checkVersionResponse is only set in onRequestResult when an update is flagged
                // and its URL, version name and size all have text, so null here means no usable
                // update is known.
                if (checkVersionResponse != null) {
                    // These copies are what onUpdateCheck reads once the user confirms;
                    // forceUpdate is true only when the server value is exactly 1.
                    forceUpdate = checkVersionResponse!!.config.forceUpdate == 1
                    downUrl = checkVersionResponse!!.config.downUrl
                    // The dialog is built once from the first stored config; later taps reuse it
                    // and dismiss it if it is already showing before showing it again.
                    if (newVersionDialog == null) {
                        newVersionDialog = NewVersionDialog(
                            this@SettingActivity,
                            checkVersionResponse!!.config,
                            StringDecoder.decode("", ""),
                            this@SettingActivity
                        )
                    } else {
                        if (newVersionDialog!!.isShowing) {
                            if (newVersionDialog != null) {
                                newVersionDialog!!.dismiss()
                            }
                        }
                    }
                    newVersionDialog?.showPopupWindow()
                } else { // Current version is the latest version
                    showToast(R.string.toast_is_lastes_version)
                }
            }

            R.id.tv_toolbar_title -> {
                // Once the diagnostic text is visible, further taps only track the click and
                // return, so the counter stops changing.
                if (findViewById<View>(R.id.tv_helpful_msg).visibility == View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Example: from 5, taps one to four bring the count to 4, 3, 2 and 1 and nothing
                // shows; the fifth tap reaches 0 and the text appears.
                debugClickCount -= 1
                if (debugClickCount <= 0) {
                    findViewById<TextView>(R.id.tv_helpful_msg).visibility = View.VISIBLE
                    // The text joins labels and values with newlines: the channel read for this
                    // context, the custom activity channel, the natural-user flag and the device
                    // id.
                    findViewById<TextView>(R.id.tv_helpful_msg).setText(
                        StringDecoder.decode(
                            "",
                            ""
                        ) +
                                ChannelConfig.readChannel(this@SettingActivity) + "\n" +
                                StringDecoder.decode(
                                    "",
                                    ""
                                ) + ChannelConfig.getCustomActivityChannel() +
                                "\n" +
                                StringDecoder.decode(
                                    "",
                                    ""
                                ) + ChannelConfig.isNatureUser() +
                                "\n" +
                                StringDecoder.decode(
                                    "",
                                    ""
                                ) + DeviceInfo.getDeviceId(
                            this@SettingActivity
                        ) + "\n" + StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                }
            }

            R.id.ll_account_cancellation -> {
                // 注销账号
                AppEnv.startAccountCancellation(this@SettingActivity)
                EffectTrackManager.trackEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }

            R.id.ll_user_protocol -> {
                // AgreementService is looked up through ServiceProvider; when none is returned the
                // tap does nothing.
                val agreementService = ServiceProvider.get(AgreementService::class.java)
                agreementService?.openUserProtocol(this@SettingActivity)
            }

            R.id.ll_payment_agreement -> {
                // 支付协议
                val intent = Intent(this@SettingActivity, CommonWebActivity::class.java)
                // The URL is chosen by the custom activity channel and handed to CommonWebActivity
                // under an extra key from StringDecoder.
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    ApiPaths.getUserAgreementUrl(ChannelConfig.getCustomActivityChannel())
                )
                startActivity(intent)
            }

            R.id.ll_auto_renewal_agreement -> {
                // 自动续费协议
                val intent = Intent(this@SettingActivity, CommonWebActivity::class.java)
                // Same pattern as the payment row, with the service agreement URL for the current
                // custom activity channel.
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    ApiPaths.getServiceAgreementUrl(ChannelConfig.getCustomActivityChannel())
                )
                startActivity(intent)
            }

            R.id.ll_privacy -> {
                // Same lookup as the user-protocol row; a null service makes the tap a no-op.
                val agreementService = ServiceProvider.get(AgreementService::class.java)
                agreementService?.openPrivacyPolicy(this@SettingActivity)
            }

            R.id.sb_export_720p -> {
                // Active VIPs and the partner channel may toggle; the value written is
                // !exportEnabled, with exportEnabled as loaded in initView.
                if (UserVipManager.isVipActive() || ChannelConfig.isPartnerChannelMatch()) {
                    FlagStore.putBoolean(
                        StringDecoder.decode("", ""),
                        !exportEnabled
                    )
                } else {
                    // Everyone else has the switch forced back off and is sent to the VIP page
                    // with request code 1009, which onActivityResult handles.
                    findViewById<SwitchButton>(R.id.sb_export_720p).isChecked = false
                    startVipActivity(this, 14, null, 1009)
                }
                // The tracked status is read back from FlagStore after any write, so it reflects
                // the stored flag rather than the switch position.
                val status = if (
                    FlagStore.getBoolean(
                        StringDecoder.decode("", ""),
                        false
                    )
                ) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
                EffectTrackManager.trackEvent(
                    StringDecoder.decode("", "") + status +
                            StringDecoder.decode(
                                "",
                                ""
                            )
                )
            }

            R.id.tv_test_switcher -> {
                // The row is only visible when initView found ChannelConfig.isFeatureEnabled;
                // choice 0 writes false and choice 1 writes true to the same flag, each clearing a
                // saved string first and relabelling the row, and other indices change nothing.
                showListDialog(R.array.debugMode) { dialog, which ->
                    when (which) {
                        0 -> {
                            saveStringValue(StringDecoder.decode("", ""), null)
                            FlagStore.putBoolean(
                                StringDecoder.decode("", ""),
                                false
                            )
                            findViewById<TextView>(R.id.tv_test_switcher).text =
                                StringDecoder.decode("", "")
                        }

                        1 -> {
                            saveStringValue(StringDecoder.decode("", ""), null)
                            FlagStore.putBoolean(
                                StringDecoder.decode("", ""),
                                true
                            )
                            findViewById<TextView>(R.id.tv_test_switcher).text =
                                StringDecoder.decode("", "")
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The local copy lets the null and isDisposed checks smart-cast the mutable property; disposal
     * happens before the base class tears down.
     */
    override fun onDestroy() {
        val disposable = disposable
        if (null != disposable && !disposable.isDisposed) {
            disposable.dispose()
        }
        super.onDestroy()
    }

    override fun onRequestComplete() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Order matters: ensurePresenterReady attaches and loads first, then visibility and labels are
     * set from user state, and click listeners are registered last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ensurePresenterReady()
        val showPhoneBindBtn: Boolean
        // For active VIPs the export switch shows the stored flag with default true and the
        // float-ball row appears; its listener writes each change straight to FlagStore.
        if (UserVipManager.isVipActive()) {
            exportEnabled = FlagStore.getBoolean(
                StringDecoder.decode("", ""),
                true
            )
            findViewById<SwitchButton>(R.id.sb_export_720p).isChecked = exportEnabled
            findViewById<LinearLayout>(R.id.ll_wallpaper_float_ball_switcher).visibility =
                View.VISIBLE
            findViewById<SwitchButton>(R.id.sb_wallpaper_float_ball).isChecked =
                FlagStore.getBoolean(
                    StringDecoder.decode("", ""),
                    true
                )
            findViewById<SwitchButton>(R.id.sb_wallpaper_float_ball).setOnCheckedChangeListener { switchButton, isChecked ->
                FlagStore.putBoolean(
                    StringDecoder.decode("", ""),
                    isChecked
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(switchButton)
            }
        } else {
            // Non-VIPs always see the export switch off and no float-ball row.
            findViewById<SwitchButton>(R.id.sb_export_720p).isChecked = false
            findViewById<LinearLayout>(R.id.ll_wallpaper_float_ball_switcher).visibility =
                View.GONE
        }
        findViewById<SwitchButton>(R.id.sb_export_720p).visibility = View.VISIBLE
        // isVipOrGuest decides whether account rows stay visible; within that case guests still
        // get no logout button.
        showPhoneBindBtn = UserVipManager.isVipOrGuest()
        if (showPhoneBindBtn) {
            findViewById<Button>(R.id.btn_logout).visibility =
                if (UserVipManager.isGuestUser()) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_account_cancellation).visibility = View.VISIBLE
            findViewById<View>(R.id.line_under_account_cancellation).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btn_logout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bind_phone).visibility = View.GONE
            findViewById<View>(R.id.line_bind_phone).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bind_wechat).visibility = View.GONE
            findViewById<View>(R.id.line_bind_wechat).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_account_cancellation).visibility = View.GONE
            findViewById<View>(R.id.line_under_account_cancellation).visibility = View.GONE
        }
        // Measured once per initView; a size of 0 hides the label.
        cacheSize = FileUtils.getDirSize(File(FileUtils.getCacheDirPath()))
        findViewById<TextView>(R.id.tv_cache_size).visibility =
            if ((cacheSize != 0L)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_cache_size).text = FileUtils.formatSize(cacheSize)
        findViewById<TextView>(R.id.tv_version_name).text = AppVersionInfo.getVersionName()

        // The test switcher row and its divider appear only when the feature check passes,
        // labelled by whether this is a non-test build.
        if (ChannelConfig.isFeatureEnabled()) {
            findViewById<TextView>(R.id.tv_test_switcher).text =
                if (ChannelConfig.isNonTestBuild()) StringDecoder.decode(
                    "",
                    ""
                ) else StringDecoder.decode(
                    "",
                    "76SJCMhofeg=\n"
                )
            AppViewHelper.setViewVisible(
                findViewById<View>(R.id.line_test_switcher),
                true
            )
            AppViewHelper.setViewVisible(
                findViewById<View>(R.id.ll_test_switcher),
                true
            )
        }
        findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_contact_us).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_assess).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_bind_phone).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_bind_wechat).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_test_switcher).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_account_cancellation).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tv_version_check).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.sb_export_720p).setOnClickListener(this)
        findViewById<Button>(R.id.btn_logout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_user_protocol).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_payment_agreement).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_auto_renewal_agreement).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(this)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_other)
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_setting)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_other)
    }

    /**
     * Presenter messages are shown only when hasText accepts them, so empty ones are dropped.
     */
    override fun onMessage(message: String) {
        if (hasText(message)) {
            showToastText(message)
        }
    }

    /**
     * Dispatches presenter results by a type key; the keys come from StringDecoder.
     */
    override fun onRequestResult(type: String, result: IHttpResult<*>) {
        when (type) {
            StringDecoder.decode("", "") -> {
                // 绑定成功
                showToast(R.string.toast_bind_success)
                findViewById<Button>(R.id.btn_logout).visibility = View.VISIBLE
                // Event 10002 is posted on AppEventBus after either bind succeeds.
                AppEventBus.getDefault().post(EventMessage<Any>(10002))
            }

            StringDecoder.decode("", "") -> {
                // 绑定成功
                showToast(R.string.toast_bind_success)
                // Unlike the first branch, this one also marks the bind row as bound.
                updateWechatBindStatus(true)
                findViewById<Button>(R.id.btn_logout).visibility = View.VISIBLE
                AppEventBus.getDefault().post(EventMessage<Any>(10002))
            }

            StringDecoder.decode("", "") -> {
                // The cast assumes this type key carries a CheckVersionResponse; other data would
                // throw ClassCastException.
                val checkVersionHttpResult = result.data as CheckVersionResponse
                if (checkVersionHttpResult.isUpdateFlag && checkVersionHttpResult.config != null) {
                    // All three fields need text before the response is kept; otherwise
                    // checkVersionResponse stays unchanged and the version row keeps the installed
                    // version name.
                    if (hasText(checkVersionHttpResult.config.downUrl)
                        && hasText(checkVersionHttpResult.config.versionName)
                        && hasText(checkVersionHttpResult.config.size)
                    ) {
                        // Storing the response here is what enables the dialog branch of the
                        // version row in onClick.
                        checkVersionResponse = checkVersionHttpResult
                        findViewById<TextView>(R.id.tv_version_name).text =
                            checkVersionResponse!!.config.versionName
                        findViewById<ImageView>(R.id.iv_new_version).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * true exits the whole app through AppContext; false only dismisses the update dialog when one
     * exists.
     */
    override fun onAdVisibilityChanged(visible: Boolean) {
        if (visible) {
            AppContext.getInstance().exitApp()
        } else {
            if (null != newVersionDialog) {
                newVersionDialog!!.dismiss()
            }
        }
    }

    /**
     * Dialog listener callback; it reads downUrl and checkVersionResponse as stored by the
     * version-row tap in onClick.
     */
    override fun onUpdateCheck() {
        // A download is already running
        if (ServiceUtils.isServiceRunning(
                UpdateApkService::class.java
            )
        ) {
            // While UpdateApkService is running only a toast is shown and the dialog stays open.
            ToastUtils2.show(
                StringDecoder.decode(
                    "",
                    ""
                ),
                this@SettingActivity
            )
            return
        }
        // Check update url for null
        if (isNonEmptyString(downUrl) && isNonEmptyString(checkVersionResponse!!.config.versionName)) {
            // A forceUpdate value of 1 keeps the dialog open after the install or download starts;
            // any other value dismisses it.
            val isShowLoadDialog = checkVersionResponse!!.config.forceUpdate == 1
            val md5 = checkVersionResponse!!.config.apkMd5
            // The save path is derived from the version name, and the download branch passes the
            // same path to the service.
            val path = FileUtils.getApkPath(checkVersionResponse!!.config.versionName!!)
            val file = File(path)
            // MD5 is empty or file does not exist or MD5 is wrong to download
            if (!TextUtils.isEmpty(md5) && file.exists() && md5 == Md5Utils.getFileMd5(
                    file
                )!!.replace("\n", "")
            ) {
                // Install
                FileUtils.installApk(this@SettingActivity, path)
                // The install branch needs a non-empty MD5, an existing file and an equal MD5
                // after newlines are stripped from the computed value.
                if (!isShowLoadDialog) {
                    if (newVersionDialog != null) {
                        newVersionDialog!!.dismiss()
                    }
                }
                return
            } else {
                ToastUtils2.show(StringDecoder.decode("", ""), this@SettingActivity)
                // A missing file, an empty MD5 or a mismatch leads here: the service gets the URL,
                // expected MD5 and save path as extras.
                val updateApkServiceIntent =
                    Intent(this@SettingActivity, UpdateApkService::class.java)
                // 传入下载路径
                updateApkServiceIntent.putExtra(StringDecoder.decode("", ""), downUrl)
                // 传入md5
                updateApkServiceIntent.putExtra(StringDecoder.decode("", ""), md5)
                // 传入保存路径
                updateApkServiceIntent.putExtra(
                    StringDecoder.decode("", ""),
                    FileUtils.getApkPath(checkVersionResponse!!.config.versionName!!)
                )
                startService(updateApkServiceIntent)

                // 如果非强制更新
                if (!isShowLoadDialog) {
                    if (newVersionDialog != null) {
                        newVersionDialog!!.dismiss()
                    }
                }
                return
            }
        }
        // Reached when downUrl or the version name is empty: the dialog is dismissed without
        // installing or downloading.
        if (newVersionDialog != null) {
            newVersionDialog!!.dismiss()
        }
    }

    /**
     * Request 1009 with RESULT_OK is the VIP page started from the export switch: the switch
     * follows the refreshed VIP state and, for a VIP, the flag is stored true. Every other result,
     * including 1009 cancelled, goes to UMShareAPI for the authorization flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            val isVip = UserVipManager.isVipActive()
            findViewById<SwitchButton>(R.id.sb_export_720p).isChecked = isVip
            if (isVip) {
                FlagStore.putBoolean(StringDecoder.decode("", ""), true)
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Each change shows a tip toast and stores isChecked under a FlagStore key.
        val tip = getString(R.string.toast_home_4g_play_tip_5)
        showToastText(tip)
        FlagStore.putBoolean(StringDecoder.decode("", ""), isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    /**
     * Stops with a toast when the platform's app is not installed; otherwise records the platform
     * and requests user info with a new ShareAuthListener bound to this activity.
     */
    fun loginWithPlatform(platform: SHARE_MEDIA) {
        val isInstall = UMShareAPI.get(this).isInstall(this, platform)
        if (!isInstall) {
            showToast(R.string.toast_platform_not_install)
            return
        }
        setSharePlatform(platform)
        val shareAuthListener = ShareAuthListener(platform, this@SettingActivity)
        UMShareAPI.get(this@SettingActivity)
            .getPlatformInfo(this@SettingActivity, platform, shareAuthListener)
    }

    /**
     * Attaches this activity only when no view is attached, so repeated calls do not attach twice,
     * then loads data on every call.
     */
    fun ensurePresenterReady() {
        if (personEdPresenter.view == null) {
            personEdPresenter.attachView(this@SettingActivity)
        }
        personEdPresenter.loadData()
    }

    /**
     * Created on first access; ShareAuthListener reaches it through this public property.
     */
    val personEdPresenter: PersonEdPresenter by lazy {
        PersonEdPresenter()
    }

    /**
     * Bound disables the row and its status text and hides the arrow as INVISIBLE, keeping its
     * space; unbound enables them again. The row and divider become visible either way, overriding
     * the GONE set in initView.
     */
    fun updateWechatBindStatus(bindStatus: Boolean) {
        findViewById<TextView>(R.id.tv_wechat_bind_status).text = if (bindStatus) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        findViewById<TextView>(R.id.tv_wechat_bind_status).isEnabled = !bindStatus
        findViewById<LinearLayout>(R.id.ll_bind_wechat).isEnabled = !bindStatus
        findViewById<LinearLayout>(R.id.ll_bind_wechat).visibility = View.VISIBLE
        findViewById<View>(R.id.line_bind_wechat).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_bind_wechat_more).visibility =
            if (bindStatus) View.INVISIBLE else View.VISIBLE
    }
}
