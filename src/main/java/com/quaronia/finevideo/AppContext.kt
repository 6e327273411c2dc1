/*
 * Holds the running application for code that reaches it statically. onCreate stores it, and every
 * companion getter returns it or throws until then. onCreate also starts the utility library, lets
 * ActivityStack watch activities, registers the agreement pages and then hands over to the launch
 * handler. The member methods forward to shared helpers for finishing pages, starting them from
 * outside an activity, clearing the user and reading the memory state.
 */
package com.quaronia.finevideo

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.launch.LaunchHandler
import unnamed.LaunchService
import com.quaronia.finevideo.http.RetrofitHelper
import unnamed.ActivityStack
import unnamed.AgreementPages
import unnamed.AgreementService
import unnamed.BuildFlags
import unnamed.CacheManager
import unnamed.ServiceLocator
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * The Application: keeps the app's one instance for the code that reaches it statically, and
 * tracks the activity stack.
 */
class AppContext : Application() {

    /** This application as a context (`AppContext.instance.context`). */
    val context: Context
        get() = this

    override fun onCreate() {
        super.onCreate()
        // The instance is stored first, so code run by the steps below can already call
        // getInstance.
        app = this
        Utils.init(this)
        // Lifecycle callbacks see only activities created after registration, so this comes before
        // the launch handler runs.
        registerActivityLifecycleCallbacks(ActivityStack)
        ServiceLocator.register(AgreementService::class.java, AgreementPages)
        LaunchHandler.onCreate(this, LaunchService)
    }

    /** Finishes every activity, which ends the app's screens. */
    fun exitApp() {
        ActivityStack.exitApp()
    }

    /** Starts an activity from outside an activity. */
    fun startActivity(activityClass: Class<*>) {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; without it
        // Android throws.
        startActivity(Intent(this, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Goes back to the given activity: finishes those above it, or starts it when it isn't open. */
    fun backToActivity(activityClass: Class<*>) {
        if (!ActivityStack.finishAbove(activityClass)) {
            startActivity(activityClass)
        }
    }

    /** The object-storage client, on the app server's storage (the setting `finevideo.server.url`). */
    fun getOssClient(): OSS =
        OSSClient(this, RetrofitHelper.baseUrl().removeSuffix("/"), OSSPlainTextAKSKCredentialProvider(packageName, packageName))

    /** Forgets the signed-in user: session, account and VIP state (the app then signs in as a guest). */
    fun clearUserData() {
        BuildFlags.logout(null)
        CacheManager.remove(StringDecoder.decode("", ""))
        UserVipManager.isVip = false
        // isVip changes at once, while postValue delivers false to observers later on the main
        // thread, so this may run on any thread.
        UserVipManager.vipLiveData.postValue(false)
    }

    /** The server's config changed: the app reads it again. */
    fun onConfigUpdated() = UserVipManager.fetchGetConfig()

    fun isLowMemory(): Boolean {
        val info = ActivityManager.MemoryInfo()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // This is the system's low-memory flag at the moment of the call.
        return info.lowMemory
    }

    /** `AppContext.holder.get()`: the application. */
    object holder {
        fun get(): AppContext = getInstance()
    }

    companion object {
        private var app: AppContext? = null

        /**
         * getInstance throws until onCreate has set app, and every getter below goes through it.
         */
        fun getInstance(): AppContext = app ?: throw IllegalStateException("AppContext is not created yet")

        /**
         * This getter would compile to getInstance(), which the function above already uses, so
         * its JVM name is changed.
         */
        @get:JvmName("instanceValue")
        val instance: AppContext
            get() = getInstance()

        fun getApp(): AppContext = getInstance()

        fun getApplication(): Application = getInstance()

        fun getContext(): Context = getInstance()

        fun getAppContext(): Context = getInstance()

        /**
         * The JVM name is changed for the same reason: this getter would otherwise clash with
         * getContext().
         */
        @get:JvmName("contextValue")
        val context: Context
            get() = getInstance()

        fun getAppManager(): ActivityStack = ActivityStack

        val userVipManager: UserVipManager
            get() = UserVipManager
    }
}
