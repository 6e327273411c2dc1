package unnamed

import android.app.Application

/**
 * The app's start-up steps, and the phases [com.quaronia.finevideo.launch.LaunchHandler] runs
 * them in: core (the ad SDK), business, SDKs (analytics, then the delayed ones), app (push),
 * start-up (crash reporting).
 */
interface AppInitializer {

    fun checkInstalledApps()

    fun initCrashReport(application: Application)

    fun initAdSdk(application: Application, debuggable: Boolean)

    fun initPushService(application: Application)

    fun buildSplashConfig(application: Application): SplashConfig

    fun initSensorsData(application: Application, isMainProcess: Boolean, debug: Boolean)

    fun delayInit(application: Application, debug: Boolean)

    /** The config that the SDKs start with. */
    fun getConfig(application: Application): SplashConfig = buildSplashConfig(application)

    fun initCore(application: Application, preInit: Boolean) = initAdSdk(application, AppEnvUtil.isDebuggable(application))

    fun initBusiness(application: Application, preInit: Boolean) = checkInstalledApps()

    fun initSdks(application: Application, isMainProcess: Boolean, debug: Boolean) {
        initSensorsData(application, isMainProcess, debug)
        delayInit(application, debug)
    }

    fun initApp(application: Application) = initPushService(application)

    fun startup(application: Application) = initCrashReport(application)

    /** Tells the SDK side that the app is set up. */
    fun finishInit() {
        CallbackRegistry.callbacks?.onReady()
    }
}
