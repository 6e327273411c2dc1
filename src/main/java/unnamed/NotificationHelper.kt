/*
 * Fetches special-effect banner configs from the server and turns the replies into visible output.
 * A banner list of at least four entries is stored in bannerConfigs and starts
 * NiceForegroundService. The first background-picture URL is stored in backPicUrl and posted as a
 * big-image notification. showNotification builds that notification from a RemoteViews layout,
 * creates its channel on Android 8.0+, attaches a tap intent to SplashActivity, posts it under a
 * fixed id and reports tracking events, then loads the picture into the layout with Glide.
 * backPicUrl must be set before showNotification runs, or that call does nothing.
 */
package unnamed

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.notification.NiceForegroundService
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.util.ArrayList

object NotificationHelper {
    /**
     * Serves both as the Android 8.0+ channel id in showNotification and as the tag for debug log
     * messages.
     */
    val CHANNEL_ID: String = StringDecoder.decode("", "")
    /**
     * Source of the PendingIntent request codes in attachContentIntent, advanced once per posted
     * notification.
     */
    private var requestCounter = 1
    /**
     * Request type codes sent in SpecialEffectTopBannerRequest. onSuccess handles only
     * BANNER_LIST_REQUEST and BACK_PIC_REQUEST, so a reply to any other type gets no handling
     * there.
     */
    const val FALLBACK_REQUEST: Int = 53
    const val BANNER_LIST_REQUEST: Int = 55
    const val BACK_PIC_REQUEST: Int = 56
    var backPicUrl: String? = ""
    var bannerConfigs: ArrayList<SpecialEffectTopBannerConfig> = arrayListOf()

    fun requestAllBanners(){
        requestBanners(BACK_PIC_REQUEST)
        requestBanners(BANNER_LIST_REQUEST)
    }
    fun requestBanners(type: Int){
        // No request is sent at all while ChannelConfig.isAnyKnownChannel() is true.
        if (ChannelConfig.isAnyKnownChannel()) return
        RetrofitHelper.sendRequest(
            StringDecoder.decode("",""),
            SpecialEffectTopBannerRequest(type),
            object : HttpCallback<HttpResult<List<SpecialEffectTopBannerConfig>>>(){
                override fun onSuccess(result: HttpResult<List<SpecialEffectTopBannerConfig>>) {
                    // type is captured from the enclosing call, so each callback knows which
                    // request it answers.
                    when(type){
                        BANNER_LIST_REQUEST -> {
                            if (result.data.isNullOrEmpty()) return
                            // A reply with one to three entries is ignored, which keeps the
                            // previous bannerConfigs and starts no service.
                            if (result.data.size  < 4)  return
                            // Clearing before reassigning empties the previous list object, so
                            // code still holding that reference sees no entries rather than old
                            // ones.
                            bannerConfigs.clear()
                            val arr = ArrayList<SpecialEffectTopBannerConfig>()
                            arr.addAll(result.data)
                            bannerConfigs = arr
                            startNotificationService()
                        }
                        BACK_PIC_REQUEST -> {
                            if (result.data.isNullOrEmpty()) return
                            // Only the first config's backPicUrl is used. A null or empty one
                            // leaves nothing shown.
                            backPicUrl = result.data[0].backPicUrl
                            if (backPicUrl.isNullOrEmpty()) return
                            showBigImageNotification()
                        }
                    }
                }
            })
    }
    fun isForegroundServiceRunning(context: Context): Boolean {
        // A null manager or null service list falls through to false. Int.MAX_VALUE asks for the
        // list without a size cap, and a match needs both NiceForegroundService's class name and
        // the foreground flag.
        val activityManager = context.getSystemService(ActivityManager::class.java)
        val runningServices = activityManager?.getRunningServices(Int.MAX_VALUE)
        runningServices?.forEach { serviceInfo ->
            if (NiceForegroundService::class.qualifiedName == serviceInfo.service.className) {
                if (serviceInfo.foreground) return true
            }
        }
        return false
    }

    private fun startNotificationService() {
        LogHelper.logDebug(CHANNEL_ID, StringDecoder.decode("",""))
        val app = Utils.getApp()
        val intent = Intent(app, NiceForegroundService::class.java)
        reportEvent(StringDecoder.decode("",""), StringDecoder.decode("",""))
        // From Android 8.0, startForegroundService is used here. The started service then has to
        // call startForeground within the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.startForegroundService(intent)
        } else app.startService(intent)
    }
    fun showBigImageNotification(){
        LogHelper.logDebug(CHANNEL_ID, StringDecoder.decode("",""))
        val app = Utils.getApp()
        // One RemoteViews instance, inflated from the big-image layout, serves as both the
        // collapsed and the expanded content. The later image load also writes into it.
        showNotification(views = RemoteViews(app.packageName, R.layout.layout_notification_style_big_img))
    }
    fun showNotification(views: RemoteViews){
        // Without a URL nothing is built or posted, so callers must set backPicUrl first.
        if (backPicUrl.isNullOrEmpty()) return
        val app = Utils.getApp()
        val notificationManager = app.getSystemService(NotificationManager::class.java)
        // No channel id is given here. On Android 8.0+ it is added below, while older versions
        // rely on the priority and vibration defaults set in this block.
        val builder = NotificationCompat.Builder(app).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(StringDecoder.decode("",""))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setCategory(StringDecoder.decode("",""))
        }
        // The channel is created on every call. The platform accepts creating a channel whose id
        // already exists, so repeated posts don't fail here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //唯一的渠道id
            val channelId = CHANNEL_ID
            //用户可以看到的通知渠道的名字
            val channelName = StringDecoder.decode("","")

            val importance = NotificationManager.IMPORTANCE_HIGH
            //构建通知渠道
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(notificationChannel)
            //传入渠道id（android8.0以上）
            builder.setChannelId(channelId)
        }
        builder.setContent(views)
        builder.setCustomBigContentView(views)
        attachContentIntent(builder)
        val notification = builder.build()
        // Because NOTIFICATION_ID (101) is fixed, each new post replaces the previous big-image
        // notification instead of stacking beside it.
        notificationManager.notify(NotificationIds.NOTIFICATION_ID, notification)

        PushAutoTrackHelper.onNotify(
            notificationManager,
            NotificationIds.NOTIFICATION_ID,
            notification
        )
        reportEvent(StringDecoder.decode("",""), StringDecoder.decode("",""))
        // Records whether notifications were enabled at the moment of posting, under the given
        // action and target.
        reportNotificationStatus(app, StringDecoder.decode("",""), StringDecoder.decode("",""),notificationManager)
        // The notification is already posted before the picture load starts. The bitmap arrives
        // later through NotificationImageTarget, which gets the same views, notification and id.
        // The !! relies on the null-or-empty check at entry.
        loadImageIntoViews(app, notification, R.id.iv_big_img, views, backPicUrl!!, R.mipmap.img_notification_style_fallback, NotificationIds.NOTIFICATION_ID)
    }

    /**
     * Gives the notification a tap action that opens SplashActivity with a boolean extra set to
     * true. A new request code is used each time, so each posted intent stays distinct.
     */
    fun attachContentIntent(builder: NotificationCompat.Builder){
        val app = Utils.getApp()
        // 通知栏点击逻辑
        val intent = Intent().apply {
            setClass(app, SplashActivity::class.java)
            putExtra(
                StringDecoder.decode("",""),
                true
            )
        }
        // Request codes cycle through 2..10001. The counter starts at 1, so the first code is 2.
        // Once the counter reaches 10001 it is reset to 1, and the next code is 2 again.
        if (requestCounter > 10000) requestCounter = 1
        val requestCode = requestCounter+1
        requestCounter = requestCode
        // The tracking hooks before and after getActivity receive the same context, code, intent
        // and flags as the real call, so what they record matches the PendingIntent actually
        // created.
        PushAutoTrackHelper.hookIntentGetActivity(
            app,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // FLAG_IMMUTABLE is required when targeting Android 12 or later. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent with the same code and intent.
        val pendingIntent = PendingIntent.getActivity(
            app,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            app,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
    }
    /**
     * Loads framePicPrefix as a bitmap into viewResId through Glide when UrlChecker accepts it. It
     * falls back to defaultRes for a rejected URL or for any exception thrown while starting the
     * load.
     */
    fun loadImageIntoViews(
        context: Context,
        notification: Notification,
        viewResId: Int,
        views: RemoteViews,
        framePicPrefix: String,
        defaultRes: Int,
        requestCode: Int
    ) {
        try {
            if (UrlChecker.isValid(framePicPrefix)) {
                val target = NotificationImageTarget(context,viewResId,views,notification,requestCode)
                Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(framePicPrefix))
                    .into(target)
            }else {
                // 设置默认图片
                views.setImageViewResource(viewResId, defaultRes)
            }
        } catch (e: Exception) {
            views.setImageViewResource(viewResId, defaultRes)
        }
    }
    /**
     * Same flow as loadImageIntoViews, except that Glide scales the bitmap to 68 by 108 dp and
     * rounds its corners with a 12 dp radius, each converted to pixels for the given context.
     */
    fun loadImageWithFallback(
        context: Context,
        notification: Notification,
        viewResId: Int,
        views: RemoteViews,
        framePicPrefix: String,
        defaultRes: Int,
        requestCode: Int
    ) {
        // 处理可能的异常情况
        try {
            if (UrlChecker.isValid(framePicPrefix)) {
                    val target = NotificationImageTarget(context,viewResId,views,notification,requestCode)
                    Glide.with(context)
                        .asBitmap()
                        .load(Uri.parse(framePicPrefix))
                        .override(DensityUtils.dp2px(68,context), DensityUtils.dp2px(108,context))
                        .transform(RoundedCornersTransform(DensityUtils.dp2px(12,context)))
                        .into(target)
            } else {
                // 设置默认图片
                views.setImageViewResource(viewResId, defaultRes)
            }
        } catch (e: Exception) {
            views.setImageViewResource(viewResId, defaultRes)
        }
    }
    /**
     * Tracks whether the app's notifications are enabled. The chosen label is appended to a path
     * prefix and sent with action and target, with -1 for both numeric arguments.
     */
    fun reportNotificationStatus(
        context: Context,
        action: String,
        target: String,
        notificationManager: NotificationManager
    ) {
        // NotificationManager.areNotificationsEnabled exists only from Android 7.0 (API 24), so
        // older versions ask NotificationManagerCompat instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val enabled = if (notificationManager.areNotificationsEnabled()) {
                StringDecoder.decode("","")
            } else {
                StringDecoder.decode("","")
            }
            val path = StringDecoder.decode("","") + enabled
            EffectTrackManager.track(path,action,-1,target,-1)
        } else {
            // 向下兼容方式
            val enabled = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                StringDecoder.decode("","")
            } else {
                StringDecoder.decode("","")
            }
            val path = StringDecoder.decode("","") + enabled
            EffectTrackManager.track(path,action,-1,target,-1)
        }
    }
    /**
     * Sends a tracking event under a fixed base path, with -1 for both numeric arguments, as
     * reportNotificationStatus does.
     */
    fun reportEvent(action: String, target: String) {
        val baseMap = StringDecoder.decode("","")
        EffectTrackManager.track(baseMap,action,-1,target,-1)
    }
    // 通知ID
    object NotificationIds {
        /**
         * showNotification uses this one id for notify, for the tracking call and for the image
         * target.
         */
        const val NOTIFICATION_ID = 101
        const val BIG_IMAGE_ID = 102
    }

    object ChannelIds {
        val CHANNEL_NAME = StringDecoder.decode("","")
        val CHANNEL_DESCRIPTION = StringDecoder.decode("","")
    }
    /**
     * Creates a high-importance channel on Android 8.0+ only, and only if no channel with that id
     * exists, so a channel the user has already adjusted is left alone. Its name is the app name
     * plus a suffix and doubles as the description. Badge, green lights and vibration are enabled,
     * and any exception is printed and swallowed.
     */
    fun createNotificationChannel(context: Context) {
        // 适配 Android 8.0（API 级别 26）及以上版本
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return
        }
        // 创建通知渠道
        val channelId = StringDecoder.decode("","")
        val channelName = AppContext.getInstance().getString(com.qq.e.R.string.app_name) + StringDecoder.decode("","")
        try {
            // 获取通知管理器
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // 检查渠道是否已经存在，如果存在则不再创建
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, channelName
                        , NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.setShowBadge(true)
                // 添加描述
                notificationChannel.description = channelName
                // 启用提示灯
                notificationChannel.enableLights(true)
                // 启用震动
                notificationChannel.enableVibration(true)
                // 允许显示小红点
                notificationChannel.setShowBadge(true)
                // 设置提示灯颜色为绿色
                notificationChannel.lightColor = Color.GREEN
                // 将渠道添加到通知管理器中
                notificationManager.createNotificationChannel(notificationChannel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
