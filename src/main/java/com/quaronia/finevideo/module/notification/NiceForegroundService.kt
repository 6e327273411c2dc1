/*
 * Runs a foreground service whose ongoing notification shows a custom layout with a receive button
 * and four banner images, each opening MainActivity with its own extras. onCreate builds the views
 * and wires click intents from NotificationHelper.bannerConfigs, then builds the notification on
 * channelId. It then reports status, promotes the service with startForeground(102, …) and only
 * after that starts loading banner images into the same notification and views. Each PendingIntent
 * takes a fresh request code from nextRequestCode, so intents that differ only in extras stay
 * separate under FLAG_UPDATE_CURRENT. onDestroy removes the notification.
 */
package com.quaronia.finevideo.module.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.Logger
import unnamed.NotificationHelper
import unnamed.StringDecoder

class NiceForegroundService : Service() {

    companion object {
        /**
         * Serves as the channel id, the channel name, its description and the log tag for every
         * message this service logs.
         */
        private val channelId = StringDecoder.decode("", "")
    }

    /**
     * 构建前台通知的 RemoteViews，设置领取按钮及 4 个 banner 的点击跳转
     */
    private fun buildBannerViews(): RemoteViews {
        val remoteViews =
            RemoteViews(packageName, R.layout.notification_foreground_banner_list)
        // bannerConfigs is read again in bindBannerImages, and both methods act only when it holds
        // at least four entries, so click wiring and images stay in step.
        val list = NotificationHelper.bannerConfigs
        // 领取按钮
        val pendingIntent = createPendingIntent(receiveBtnClick = true)
        // The receive button is wired whatever the banner list holds, so it stays clickable even
        // when the banners are skipped.
        remoteViews.setOnClickPendingIntent(R.id.iv_btn_receive, pendingIntent)
        // With three configs or fewer, no banner gets a click intent, and only the first four
        // configs are ever used.
        if (list.isNotEmpty() && list.size >= 4) {
            // 初始化 4 个图片的跳转 Intent
            remoteViews.setOnClickPendingIntent(
                R.id.iv_banner1,
                createPendingIntent(0, parseExtraConfig(list[0].redirectUrl).redirectUrl.orEmpty())
            )
            remoteViews.setOnClickPendingIntent(
                R.id.iv_banner2,
                createPendingIntent(1, parseExtraConfig(list[1].redirectUrl).redirectUrl.orEmpty())
            )
            remoteViews.setOnClickPendingIntent(
                R.id.iv_banner3,
                createPendingIntent(2, parseExtraConfig(list[2].redirectUrl).redirectUrl.orEmpty())
            )
            remoteViews.setOnClickPendingIntent(
                R.id.iv_banner4,
                createPendingIntent(3, parseExtraConfig(list[3].redirectUrl).redirectUrl.orEmpty())
            )
        }

        return remoteViews
    }

    /**
     * Starts at 40000 and grows by one per PendingIntent. With four configs, onCreate uses 40000
     * for the receive button and 40001 to 40004 for the banners.
     */
    private var nextRequestCode = 40000

    /**
     * Any failure (malformed JSON, a non-object value or a mapping error) returns a default config
     * instead of throwing, so one bad banner entry cannot stop the notification from being built.
     */
    private fun parseExtraConfig(extra: String): ForegroundServiceExtraConfig {
        return try {
            val extraJson = JsonParser.parseString(extra).asJsonObject
            val type = object : TypeToken<ForegroundServiceExtraConfig>() {}.type
            Gson().fromJson(extraJson, type)
        } catch (e: Exception) {
            ForegroundServiceExtraConfig("")
        }
    }

    private fun buildNotification(remoteViews: RemoteViews): Notification {
        val manager =
            getSystemService(NotificationManager::class.java)
        // Channels exist only from API 26; below that, the builder's priority and vibrate defaults
        // decide how the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = channelId
            manager.createNotificationChannel(notificationChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(this)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        notificationBuilder.setCategory(StringDecoder.decode("", ""))
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        notificationBuilder.setCategory(StringDecoder.decode("", ""))
        // The same RemoteViews serves the collapsed and the expanded layout, so images bound later
        // appear in both.
        notificationBuilder.setContent(remoteViews)
        // Not auto-cancelled and ongoing, so tapping a banner or swiping does not clear the
        // notification while the service runs.
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setCustomBigContentView(remoteViews)
        notificationBuilder.setChannelId(channelId)
        return notificationBuilder.build()
    }

    /**
     * Loads each of the first four backPicUrl values into its banner slot, with a default banner
     * mipmap as the fallback. It passes 102, the same id given to startForeground.
     */
    private fun bindBannerImages(notification: Notification, remoteViews: RemoteViews) {
        val list = NotificationHelper.bannerConfigs
        if (list.isNotEmpty() && list.size >= 4) {
            NotificationHelper.loadImageWithFallback(
                this,
                notification,
                R.id.iv_banner1,
                remoteViews,
                list[0].backPicUrl,
                R.mipmap.ic_appwidget_default_banner4,
                102
            )
            NotificationHelper.loadImageWithFallback(
            this, notification, R.id.iv_banner2, remoteViews,
                list[1].backPicUrl, R.mipmap.ic_appwidget_default_banner4, 102)
            NotificationHelper.loadImageWithFallback(
                this, notification, R.id.iv_banner3, remoteViews,
                list[2].backPicUrl, R.mipmap.ic_appwidget_default_banner4, 102)
            NotificationHelper.loadImageWithFallback(
                this, notification, R.id.iv_banner4, remoteViews,
                list[3].backPicUrl, R.mipmap.ic_appwidget_default_banner4, 102)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val preformViews = buildBannerViews()
        val notification = buildNotification(preformViews)
        NotificationHelper.reportNotificationStatus(
            this, StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            getSystemService(NotificationManager::class.java))
        // The notification must be posted under id 102 before bindBannerImages works on it, so
        // image loading comes after this call.
        startForeground(102, notification)
        bindBannerImages(notification, preformViews)
        Logger.logDebug(
            channelId,
            StringDecoder.decode("", "")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // STOP_FOREGROUND_REMOVE exists from API 24; older versions use the boolean overload,
        // where true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        Logger.logError(
            channelId,
            StringDecoder.decode("", "")
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        Logger.logDebug(
            channelId,
            StringDecoder.decode("", "")
        )
        // No start command is handled here beyond tracking and logging; the base class chooses the
        // restart mode.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 创建 PendingIntent 的工厂方法，用于跳转到 MainActivity 并传递参数
     * @param imgIndex 要传的参数值（可选）
     * @param targetId 要传的参数值（可选）
     * @param receiveBtnClick 是否为领取按钮的点击（可选）
     */
    private fun createPendingIntent(imgIndex: Int = -1, targetId: String = "", receiveBtnClick : Boolean = false): PendingIntent {
        // Every intent targets MainActivity with the same action, and only the three extras tell
        // the clicks apart.
        val intent = Intent(this, MainActivity::class.java).apply {
            action = StringDecoder.decode("", "")
            putExtra(StringDecoder.decode("", ""), targetId)
            putExtra(StringDecoder.decode("", ""), receiveBtnClick)
            putExtra(StringDecoder.decode("", ""), imgIndex)
        }
        // Read then increment, so no two PendingIntents from this instance share a request code.
        val requestCode = nextRequestCode
        nextRequestCode ++
        PushAutoTrackHelper.hookIntentGetActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // FLAG_IMMUTABLE is required for PendingIntents on API 31+ targets and keeps the extras
        // from being altered by the sender's holder.
        val pendingIntent = PendingIntent.getActivity(
            this, requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent, this,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger.logDebug(
            channelId,
            StringDecoder.decode("", "")
        )
        // Returning null means clients cannot bind; the service is only started.
        return null
    }
}
