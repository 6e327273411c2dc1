/*
 * Drives app start-up. onCreate stores the Application and LaunchService, registers HomeAdLoader
 * as the AdService, then runs init. In the main process, full SDK set-up runs only when a custom
 * activity channel is set and privacy is agreed. That set-up ends by registering LaunchCallbacks,
 * through which CallbackRegistry reaches ads, feedback, logout and channel data.
 */
package com.quaronia.finevideo.launch

import android.app.Application
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ProcessUtils
import unnamed.AdService
import unnamed.AppEnv
import unnamed.CallbackRegistry
import unnamed.ChannelConfig
import unnamed.FeedbackLauncher
import unnamed.HomeAdLoader
import unnamed.LaunchService
import unnamed.Logger2
import unnamed.NotificationHelper
import unnamed.PrivacyManager
import unnamed.SdkInitializer
import unnamed.ServiceLocator
import unnamed.TaskExecutor

object LaunchHandler {
    private const val TAG = "LaunchHandler"
    private lateinit var mApplication: Application
    /**
     * Set only after every step of initAllSdk has returned, so a throw midway leaves it false and
     * a later call starts over.
     */
    private var initialized = false
    private lateinit var mLaunchService: LaunchService

    class LaunchCallbacks : CallbackRegistry.Callbacks {

        override fun showAds() {
            // Null when nothing is registered for AdService, and then no ad is shown.
            val adService = ServiceLocator.get(AdService::class.java)
            adService?.showAd(mApplication)
        }

        override fun openFeedback() {
            FeedbackLauncher.start(mApplication)
        }

        override fun isDebug(): Boolean {
            return AppEnv.isDebugBuild()
        }
        /**
         * False whenever the custom activity channel is empty, whatever the privacy state;
         * otherwise follows the user's privacy agreement.
         */
        override fun isChannelEnabled(): Boolean {
            if (ChannelConfig.getCustomActivityChannel().isEmpty()) return false
            return PrivacyManager.getInstance().isAgreed
        }

        override fun logout() {
            AppEnv.logout(ActivityUtils.getTopActivity())
        }

        override fun onReady() {
        }

        override fun getVersionName(): String {
            return "1.1.0"
        }

        override fun preloadAds() {
            val adService = ServiceLocator.get(AdService::class.java)
            adService?.preload(mApplication)
        }

        override fun getChannel(): String {
            return ChannelConfig.readChannel(mApplication)
        }
    }
    /**
     * Must run before any other member or callback, since they read the lateinit fields and would
     * throw UninitializedPropertyAccessException.
     */
    fun onCreate(application: Application, launchService: LaunchService) {
        this.mApplication = application
        this.mLaunchService = launchService
        ServiceLocator.register(AdService::class.java, HomeAdLoader)
        Logger2.log(3, TAG, "onCreate", null)
        init()
    }

    /**
     * Outside the main process only startup runs, and only with privacy agreed. With a channel and
     * consent in the main process, initCore runs here with true and again with false from
     * initLaunchService.
     */
    fun init() {
        // 判断是否为主进程
        if (!ProcessUtils.isMainProcess()) {
            //非主进程
            if(PrivacyManager.getInstance().isAgreed) {
                Logger2.log(3, TAG, "非主进程且已同意隐私政策, 初始化Bugly", null)
                mLaunchService.startup(mApplication)
            }
        } else {
            //主进程
            AppEnv.initCrash(mApplication, ChannelConfig.getCustomActivityChannel().isEmpty())
            AppEnv.initAnalytics(mApplication, mLaunchService.getConfig(mApplication))

            mLaunchService.initCore(mApplication, true)

            // 预初始化商业化SDK和友盟SDK
            Logger2.log(3, TAG, "预初始化商业化SDK和友盟SDK", null)
            // onPrivacyAgreed only records acceptance, so without consent the SDKs wait for a
            // later init call.
            if (ChannelConfig.getCustomActivityChannel().isNotEmpty() && PrivacyManager.getInstance().isAgreed) {
                initAllSdk()
                SdkInitializer.init(mApplication) {

                }
                NotificationHelper.requestAllBanners()
            }
        }
    }

    fun initAllSdk() {
        if(initialized) return
        Logger2.log(4, TAG, "初始化所有SDK", null)
        
        val service = mLaunchService
        // Core, app and finishInit steps go to TaskExecutor; the business, SDK and startup calls
        // below run on the calling thread.
        TaskExecutor.execute {
            initLaunchService(service)
        }
        service.initBusiness(mApplication, false)
        service.initSdks(mApplication, true, AppEnv.isDebugBuild())
        service.startup(mApplication)
        registerCallbacks()
        initialized = true
    }

    private fun initLaunchService(launchService: LaunchService) {
        launchService.initCore(mApplication, false)
        launchService.initApp(mApplication)
        launchService.finishInit()
    }

    /** The user agreed to the privacy policy on the splash: remember it, so start-up goes on from now. */
    fun onPrivacyAgreed() {
        PrivacyManager.getInstance().setAccepted(true)
    }

    fun registerCallbacks() {
        CallbackRegistry.register(LaunchCallbacks())
    }
}
