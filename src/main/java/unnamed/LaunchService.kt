/*
 * Startup setup for the app's SDKs, gathered in the AppInitializer singleton. Each override
 * handles one concern: crash reporting, ad and splash configuration, push registration, analytics
 * and installed-app flags, mostly switching on ChannelConfig and the debug flag. initAdSdk passes
 * a fresh buildSplashConfig result to BuildFlags in both branches. initUmeng runs only through
 * delayInit, three seconds after that call, so UMConfigure and share platforms are set up later
 * than the rest.
 */
package unnamed

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.service.impl.VivoPushServiceImpl
import com.qq.e.R
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.vivo.push.PushClient
import com.yao.guang.base.log.LogConfigE

object LaunchService : AppInitializer {
    const val SERVICE_NAME = "LaunchService"

    /**
     * Release builds fully initialise UMConfigure and register each share platform with the app's
     * file provider authority. Debuggable builds only call preInit and register no share platform.
     */
    private fun initUmeng(debuggable: Boolean, application: Application) {
        UMConfigure.setLogEnabled(ChannelConfig.isNonTestBuild())

        if (!debuggable) {
            UMConfigure.init(
                application,
                "",
                ChannelConfig.readChannel(application),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            Tencent.setIsPermissionGranted(true)
            // For package "a.b" the authority is "a.b.fileprovider".
            val providerName = application.packageName + ".fileprovider"
            PlatformConfig.setWeixin(
                "",
                ""
            )
            PlatformConfig.setWXFileProvider(providerName)
            PlatformConfig.setSinaWeibo(
                "",
                "",
                "http://sns.whalecloud.com/sina2/callback"
            )
            PlatformConfig.setSinaFileProvider(providerName)
            PlatformConfig.setQQZone(
                "",
                ""
            )
            PlatformConfig.setQQFileProvider(providerName)
        } else {
            UMConfigure.preInit(
                application,
                "",
                ChannelConfig.readChannel(application)
            )
        }
    }

    /**
     * Checks two package names and stores both flags in EventTracker for later event reporting.
     */
    override fun checkInstalledApps() {
        val isWeiXinInstall =
            AppUtils.isAppInstalled("com.tencent.mm")
        val isALiInstall =
            AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
        EventTracker.setWeChatInstalled(isWeiXinInstall)
        EventTracker.setAlipayInstalled(isALiInstall)
    }

    /**
     * The strategy carries channel, version, package name and device model. isNonTestBuild sets
     * both the development-device flag and the debug argument.
     */
    override fun initCrashReport(application: Application) {
        val strategy: CrashReport.UserStrategy = CrashReport.UserStrategy(application)
        strategy.setAppChannel(ChannelConfig.readChannel(application))
        strategy.setAppVersion(AppInfo.versionName)
        strategy.setAppPackageName(application.packageName)
        strategy.setDeviceModel(AppInfo.deviceModel)
        CrashReport.setIsDevelopmentDevice(application, ChannelConfig.isNonTestBuild())
        CrashReport.initCrashReport(
            application,
            "",
            ChannelConfig.isNonTestBuild(),
            strategy
        )
    }

    /**
     * Only the BuildFlags entry point differs between debug and release builds.
     */
    override fun initAdSdk(application: Application, debuggable: Boolean) {
        if (debuggable) {
            BuildFlags.initDebugBuild(application, buildSplashConfig(application))
        } else {
            BuildFlags.initRelease(application, buildSplashConfig(application))
        }
    }

    override fun initPushService(application: Application) {
        // Push registers only when the channel matches neither the partner nor any known channel.
        // The first true check wins, so a device where isRomOne is true but
        // ChannelConfig.isDisabled is false moves on to the RomSix, RomSeven, PushClient and
        // Heytap checks, ending at DefaultPushService.
        if (!ChannelConfig.isPartnerChannelMatch() && !ChannelConfig.isAnyKnownChannel()) {
            val pushService: BasePushService =
                if (RomUtils3.isRomOne() && ChannelConfig.isDisabled()) {
                    RomOnePushService()
                } else if (RomUtils3.isRomSix()) {
                    RomSixPushService()
                } else if (RomUtils3.isRomSeven()) {
                    RomSevenPushService()
                } else if (PushClient.getInstance(application).isSupport) {
                    VivoPushServiceImpl()
                } else if (HeytapPushManager.isSupportPush(application)) {
                    HeytapPushService()
                } else {
                    DefaultPushService()
                }
            pushService.register(application)
        }
    }

    override fun buildSplashConfig(application: Application): SplashConfig {
        val channel = ChannelConfig.readChannel(application)
        val splashConfigBuilder = SplashConfig.builder()
        // Channel "9999" is left off the builder.
        if ("9999" != channel) splashConfigBuilder.setChannel(channel)

        // Environment is 0 for non-test builds and 1 otherwise. Ad tracking is off for any known
        // channel, and the splash callback opens the bind-phone route.
        val splashConfig: SplashConfig = splashConfigBuilder
            .isDebug(false)
            .setEnvironment(if (ChannelConfig.isNonTestBuild()) 0 else 1)
            .setDebugMode(ChannelConfig.isNonTestBuild())
            .setAppKey("")
            .setAppSecret("")
            .setBaseUrl("")
            .setWebUrl("")
            .setVersionName("1.1.0")
            .setVersionCode(1100)
            .setAppName(application.resources?.getString(R.string.app_name))
            .setSplashCallback { navigateBindPhone() }
            .setAdTag("")
            .setSplashEnabled(true)
            .setLogConfigs(LogConfigE.AD_LOAD, LogConfigE.AD_SOURCE)
            .setHomeActivity(SplashActivity::class.java)
            .setAdType(1)
            .setEnableAd(true)
            .setShowPrivacy(true)
            .setEnableTrack(!ChannelConfig.isAnyKnownChannel())
            .build()
        return splashConfig
    }

    override fun initSensorsData(application: Application, isMainProcess: Boolean, debug: Boolean) {
        // Runs only in the main process. The SDK must be started before sharedInstance, and
        // identify comes before trackInstallation so the install event carries the device id.
        if (!isMainProcess) return
        val configOptions = SAConfigOptions(ApiPaths.getSensorsUrl())
            .enableHeatMap(true)
            .enableLog(debug)
            // app start, app end, click and view-screen events
            .setAutoTrackEventType(15)
        SensorsDataAPI.startWithConfigOptions(application, configOptions)
        EventTracker.initUserListener()
        EventTracker.registerSuperIntProperty(BuildFlags.getSDKVersionCode(), BuildFlags.getSDKVersionName());
        // String concatenation turns a null id into "null" rather than failing.
        val uniqueId = "" + DeviceIdUtil.getUniqueId(application)
        val sensorsApi = SensorsDataAPI.sharedInstance()
        sensorsApi.identify(uniqueId)
        sensorsApi.trackInstallation("AppInstall")
        EventTracker.initSensors(application);
    }

    private fun navigateBindPhone() {
        ARouter.getInstance()
            .build("/com/BindPhoneActivity")
            .navigation()
    }

    override fun delayInit(application: Application, debug: Boolean) {
        // The debug flag becomes initUmeng's debuggable argument.
        TaskExecutor.postDelayed({ initUmeng(debug, application) }, 3000L)
    }

    /**
     * Read again on each access from the current user id.
     */
    val deviceId: String
        get() = CacheManager.getDeviceId(UserVipManager.getUserId())
}
