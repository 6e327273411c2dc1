/*
 * Sends files, images, web pages and mini-program cards from the app to other installed apps,
 * along two paths: explicit Android share intents aimed at a fixed package and activity, and share
 * actions built with the Umeng social SDK or the WeChat OpenSDK. Every intent-based send ends in
 * shareFileToComponent, which checks the package with isAppInstalled, turns the path into a Uri
 * with UriUtils and starts a chooser with request code 1014; the open chooser helpers use 1015
 * instead. SDK-based methods ask the passed UMShareAPI whether the platform is installed, then
 * share, call a ShareFallback, or show a not-installed toast. The object holds no mutable state,
 * and its strings are decoded once, when the object is first initialized.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.FileUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.Config
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Social share routing helper.
 */
object SocialShareHelper {
    /**
     * Width and height, in pixels, of the square launcher-icon thumbnail that shareEmojiToWeChat
     * attaches to its message.
     */
    const val THUMB_SIZE = 100
    /**
     * MIME type used by sendFileToPackage and shareFileWithChooser; MIME_TYPE_ANY below is used by
     * sendAnyFileToComponent and shareFileToAllApps.
     */
    @JvmField
    val MIME_TYPE_IMAGE = StringDecoder.decode("", "")
    @JvmField
    val MIME_TYPE_ANY = StringDecoder.decode("", "")
    /**
     * Each PACKAGE_* value is passed together with its matching COMPONENT_* value into
     * shareFileToComponent, which builds ComponentName(package, component), so each component
     * string must name an activity in that package.
     */
    @JvmField
    val PACKAGE_WECHAT = StringDecoder.decode("", "")
    @JvmField
    val COMPONENT_WECHAT = StringDecoder.decode("", "")
    /**
     * Paired with PACKAGE_WECHAT only in sendEmojiToWeChat, giving a second activity target in the
     * same package.
     */
    @JvmField
    val COMPONENT_WECHAT_FAVORITE = StringDecoder.decode("", "")
    @JvmField
    val PACKAGE_WEIBO = StringDecoder.decode("", "")
    @JvmField
    val COMPONENT_WEIBO = StringDecoder.decode("", "")
    @JvmField
    val PACKAGE_QQ = StringDecoder.decode("", "")
    @JvmField
    val COMPONENT_QQ = StringDecoder.decode("", "")
    @JvmField
    val PACKAGE_ALT_APP = StringDecoder.decode("", "")
    @JvmField
    val COMPONENT_ALT_APP = StringDecoder.decode("", "")
    @JvmField
    val PACKAGE_MINI_APP = StringDecoder.decode("", "")
    @JvmField
    val COMPONENT_MINI_APP = StringDecoder.decode("", "")

    /**
     * Lets a caller replace the default not-installed toast: shareBitmapToCircle calls it only
     * when it is non-null, while shareWithTextToSina and shareImageToCircleOrFallback require it
     * and never toast.
     */
    interface ShareFallback {
        fun onNotInstalled()
    }

    /**
     * The shareTo* entry points forward their arguments unchanged; the target decides the MIME
     * type, since sendAnyFileToComponent sends MIME_TYPE_ANY and sendFileToPackage sends
     * MIME_TYPE_IMAGE.
     */
    fun shareToWechat(activity: Activity, path: String, title: String) = sendToWeChat(activity, path, title)

    fun openWechatMoments(activity: Activity) = openWeChat(activity)

    fun shareToQQ(activity: Activity, path: String, title: String) = sendToQqFile(activity, path, title)

    fun shareToWeibo(activity: Activity, path: String, title: String) = sendToWeiboFile(activity, path, title)

    fun shareToDouyin(activity: Activity, path: String, title: String) = sendToAltAppFile(activity, path, title)

    fun shareToKuaishou(activity: Activity, path: String, title: String) = sendToMiniApp(activity, path, title)

    /**
     * Unlike the other entry points, this one names no package and lets the user pick any matching
     * app.
     */
    fun shareToMore(activity: Activity, path: String, title: String) = shareFileToAllApps(activity, path, title)

    /**
     * Passes no listener, so shareImageFile runs with its null default and share results are not
     * reported.
     */
    fun shareFileToMedia(activity: Activity, shareAPI: UMShareAPI, media: SHARE_MEDIA, file: File) =
        shareImageFile(activity, shareAPI, media, file)

    /**
     * Same package, component and MIME type as sendToQqFile, so both calls start the same intent.
     */
    @JvmStatic
    fun sendToQq(activity: Activity, path: String, title: String) {
        sendFileToPackage(activity, path, title, PACKAGE_QQ, COMPONENT_QQ)
    }

    /**
     * Image-typed path to an explicit activity; sendAnyFileToComponent is the same path with
     * MIME_TYPE_ANY.
     */
    fun sendFileToPackage(activity: Activity, path: String, title: String, packageName: String, component: String) {
        shareFileToComponent(activity, MIME_TYPE_IMAGE, path, title, packageName, component)
    }

    @JvmStatic
    fun sendToAltApp(activity: Activity, path: String, title: String) {
        sendFileToPackage(activity, path, title, PACKAGE_ALT_APP, COMPONENT_ALT_APP)
    }

    @JvmStatic
    fun sendToWeibo(activity: Activity, path: String, title: String) {
        sendFileToPackage(activity, path, title, PACKAGE_WEIBO, COMPONENT_WEIBO)
    }

    @JvmStatic
    fun sendToWeChat(activity: Activity, path: String, title: String) {
        sendAnyFileToComponent(activity, path, title, PACKAGE_WECHAT, COMPONENT_WECHAT)
    }

    @JvmStatic
    fun shareBitmapToCircle(activity: Activity, shareAPI: UMShareAPI, bitmap: android.graphics.Bitmap, listener: UMShareListener, fallback: ShareFallback?) {
        val circle = SHARE_MEDIA.WEIXIN_CIRCLE
        // The UMImage is built only when the platform is installed; otherwise the fallback, if
        // given, takes the place of the toast.
        if (shareAPI.isInstall(activity, circle)) {
            val image = UMImage(activity, bitmap)
            // The image serves as its own thumbnail, so no separate scaled copy is supplied.
            image.setThumb(image)
            ShareAction(activity).setPlatform(circle).withMedia(image).setCallback(listener).share()
        } else if (fallback != null) {
            fallback.onNotInstalled()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    @JvmStatic
    fun sendToMiniApp(activity: Activity, path: String, title: String) {
        sendAnyFileToComponent(activity, path, title, PACKAGE_MINI_APP, COMPONENT_MINI_APP)
    }

    @JvmStatic
    fun sendToMiniAppAlt(activity: Activity, path: String, title: String) {
        sendFileToPackage(activity, path, title, PACKAGE_MINI_APP, COMPONENT_MINI_APP)
    }

    @JvmStatic
    fun sendToWeiboFile(activity: Activity, path: String, title: String) {
        sendAnyFileToComponent(activity, path, title, PACKAGE_WEIBO, COMPONENT_WEIBO)
    }

    @JvmStatic
    fun sendToQqFile(activity: Activity, path: String, title: String) {
        sendFileToPackage(activity, path, title, PACKAGE_QQ, COMPONENT_QQ)
    }

    @JvmStatic
    fun sendToAltAppFile(activity: Activity, path: String, title: String) {
        sendAnyFileToComponent(activity, path, title, PACKAGE_ALT_APP, COMPONENT_ALT_APP)
    }

    /**
     * The listener defaults to null, in which case the share still runs but no callback fires.
     */
    @JvmStatic
    fun shareImageFile(activity: Activity, shareAPI: UMShareAPI, media: SHARE_MEDIA, file: File, listener: UMShareListener? = null) {
        if (shareAPI.isInstall(activity, media)) {
            val image = UMImage(activity, file)
            image.setThumb(image)
            // An empty text is sent along with the image, so only the media carries content.
            ShareAction(activity).setPlatform(media).withText("").withMedia(image).setCallback(listener).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    @JvmStatic
    fun shareUrlImage(activity: Activity, shareAPI: UMShareAPI, media: SHARE_MEDIA, url: String) {
        // The UMImage is created before the install check and then unused if the platform is
        // missing; no callback is set, so results are not reported.
        val image = UMImage(activity, url)
        if (shareAPI.isInstall(activity, media)) {
            ShareAction(activity).setPlatform(media).withText("").withMedia(image).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * The shareText* methods send the image found at url, not text, to the named platform through
     * shareUrlImage.
     */
    @JvmStatic
    fun shareTextToSina(activity: Activity, shareAPI: UMShareAPI, url: String) {
        shareUrlImage(activity, shareAPI, SHARE_MEDIA.SINA, url)
    }

    @JvmStatic
    fun shareTextToWeChat(activity: Activity, shareAPI: UMShareAPI, url: String) {
        shareUrlImage(activity, shareAPI, SHARE_MEDIA.WEIXIN, url)
    }

    @JvmStatic
    fun shareTextToCircle(activity: Activity, shareAPI: UMShareAPI, url: String) {
        shareUrlImage(activity, shareAPI, SHARE_MEDIA.WEIXIN_CIRCLE, url)
    }

    @JvmStatic
    fun shareTextToQq(activity: Activity, shareAPI: UMShareAPI, url: String) {
        shareUrlImage(activity, shareAPI, SHARE_MEDIA.QQ, url)
    }

    @JvmStatic
    fun shareWithTextToSina(activity: Activity, shareAPI: UMShareAPI, image: UMImage, listener: UMShareListener, fallback: ShareFallback) {
        val sina = SHARE_MEDIA.SINA
        if (shareAPI.isInstall(activity, sina)) {
            // The share text is read from the image's own description, so the caller must set it
            // on the UMImage beforehand.
            ShareAction(activity).setPlatform(sina).withText(image.description).withMedia(image).setCallback(listener).share()
        } else {
            fallback.onNotInstalled()
        }
    }

    /**
     * No package is set, so the chooser lists every activity that accepts the action with
     * MIME_TYPE_IMAGE; request code 1015 lets onActivityResult tell it apart from the 1014
     * targeted shares.
     */
    @JvmStatic
    fun shareFileWithChooser(activity: Activity, path: String, title: String) {
        val share = Intent(StringDecoder.decode("", ""))
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        share.type = MIME_TYPE_IMAGE
        share.putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(path)))
        activity.startActivityForResult(Intent.createChooser(share, title), 1015)
    }

    @JvmStatic
    fun shareFileToAllApps(activity: Activity, path: String, title: String) {
        val shareIntent = Intent(StringDecoder.decode("", ""))
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.type = MIME_TYPE_ANY
        shareIntent.putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(path)))
        activity.startActivityForResult(Intent.createChooser(shareIntent, title), 1015)

        // The query runs after the chooser has already been started and only feeds DebugLog; its
        // result does not change what the user sees.
        val resolveInfos: List<ResolveInfo> = activity.packageManager.queryIntentActivities(shareIntent, 0)
        if (resolveInfos.isNotEmpty()) {
            for (resolveInfo in resolveInfos) {
                val activityInfo = resolveInfo.activityInfo
                DebugLog.log(StringDecoder.decode("", "") + activityInfo.packageName + StringDecoder.decode("", "") + activityInfo.name + StringDecoder.decode("", "") + activityInfo.parentActivityName)
            }
        } else {
            // Logged when no installed activity matches the intent.
            DebugLog.log(StringDecoder.decode("", ""))
        }
    }

    /**
     * Opens the app's launcher activity; the install check comes first because
     * getLaunchIntentForPackage gives no launch target for an absent package.
     */
    @JvmStatic
    fun openWeibo(activity: Activity) {
        val pkg = PACKAGE_WEIBO
        if (isAppInstalled(activity, pkg)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(pkg))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    @JvmStatic
    fun shareMiniProgram(
        context: Context,
        thumbImagePath: String,
        title: String,
        withShareTitle: Boolean,
        webpageUrl: String,
        description: String,
        path: String?,
        userName: String,
        shareListener: UMShareListener?
    ) {
        // A null path becomes empty, so setPath below always receives a string.
        val safePath = path ?: ""
        val min = UMMin(webpageUrl)
        min.setThumb(UMImage(context, thumbImagePath))
        // With withShareTitle false, the passed title is ignored and a fixed decoded title is used
        // instead.
        if (withShareTitle) {
            min.setTitle(title)
        } else {
            min.setTitle(StringDecoder.decode("", ""))
        }
        min.setDescription(description)
        // The trim removes leading and trailing characters up to the space character, so "
        // pages/index\n" becomes "pages/index".
        min.setPath(safePath.trim { it <= ' ' })
        min.setUserName(userName)

        // Config.setMiniPreView is called only when ChannelConfig.isNonTestBuild() returns true.
        if (ChannelConfig.isNonTestBuild()) {
            Config.setMiniPreView()
        }

        // The Context is cast to Activity, so a non-Activity Context throws ClassCastException
        // here; unlike most methods, no install check runs first.
        ShareAction(context as Activity).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share()
    }

    /**
     * Always passes withShareTitle false, so the title argument never reaches the card.
     */
    @JvmStatic
    fun shareMiniProgramToWeChat(context: Context, thumbImagePath: String, title: String, webpageUrl: String, description: String, path: String?, userName: String, shareListener: UMShareListener?) {
        shareMiniProgram(context, thumbImagePath, title, false, webpageUrl, description, path, userName, shareListener)
    }

    /**
     * The image and its self-thumbnail are built before the install check, which only decides
     * between sharing and the toast.
     */
    @JvmStatic
    fun shareImageToCircle(activity: Activity, file: File, shareAPI: UMShareAPI, listener: UMShareListener) {
        val image = UMImage(activity, file)
        image.setThumb(image)
        val circle = SHARE_MEDIA.WEIXIN_CIRCLE
        if (shareAPI.isInstall(activity, circle)) {
            ShareAction(activity).setPlatform(circle).withMedia(image).setCallback(listener).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    @JvmStatic
    fun shareWebPage(activity: Activity, shareAPI: UMShareAPI, media: SHARE_MEDIA, webpageUrl: String, title: String, thumbUrl: String, description: String?, listener: UMShareListener) {
        // A null description becomes empty before it goes into UMWeb; the thumbnail is loaded from
        // thumbUrl as a UMImage.
        val safeDescription = description ?: ""
        if (shareAPI.isInstall(activity, media)) {
            val webpage = UMWeb(webpageUrl, title, safeDescription, UMImage(activity, thumbUrl))
            ShareAction(activity)
                .setPlatform(media)
                .withMedia(webpage)
                .setCallback(listener)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Same launch pattern as openWeibo and openQq, but for PACKAGE_WECHAT.
     */
    @JvmStatic
    fun openWeChat(activity: Activity) {
        val pkg = PACKAGE_WECHAT
        if (isAppInstalled(activity, pkg)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(pkg))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Shares the caller's UMImage as given, without setting a thumbnail, and calls the required
     * fallback instead of toasting.
     */
    @JvmStatic
    fun shareImageToCircleOrFallback(activity: Activity, shareAPI: UMShareAPI, image: UMImage, listener: UMShareListener, fallback: ShareFallback) {
        val circle = SHARE_MEDIA.WEIXIN_CIRCLE
        if (shareAPI.isInstall(activity, circle)) {
            ShareAction(activity).setPlatform(circle).withMedia(image).setCallback(listener).share()
        } else {
            fallback.onNotInstalled()
        }
    }

    @JvmStatic
    fun openQq(activity: Activity) {
        val pkg = PACKAGE_QQ
        if (isAppInstalled(activity, pkg)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(pkg))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    @JvmStatic
    fun launchMiniProgram(context: Context, originalId: String, path: String?, miniProgramType: Int = 0) {
        // The app id comes from the WEIXIN entry registered in PlatformConfig, and the OpenSDK api
        // below is created with it.
        val wxAppId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).appid
        // Returns silently, with no toast, when originalId is empty or the type lies outside 0..2;
        // for example a type of 3 sends nothing.
        if (TextUtils.isEmpty(originalId) || TextUtils.isEmpty(originalId) || miniProgramType < 0 || miniProgramType > 2) {
            return
        }
        val realPath = path ?: ""
        val api = WXAPIFactory.createWXAPI(context, wxAppId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = originalId
        // Trimmed the same way as in shareMiniProgram, after a null path has become empty.
        req.path = realPath.trim { it <= ' ' }
        req.miniprogramType = miniProgramType
        api.sendReq(req)
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent; the catch logs it
     * and leaves packageInfo null, so the result is false and no exception reaches the caller.
     */
    @JvmStatic
    fun isAppInstalled(activity: Activity, packageName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = activity.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    /**
     * Every explicit-target send ends here; the install check runs first, so a missing app gets a
     * toast and no intent is started.
     */
    @JvmStatic
    fun shareFileToComponent(activity: Activity, mimeType: String, path: String, title: String, packageName: String, componentName: String) {
        if (!isAppInstalled(activity, packageName)) {
            ToastUtils.showShort(R.string.toast_platform_not_install)
            return
        }
        val share = Intent(StringDecoder.decode("", ""))
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Both the package and an explicit component are set, so the intent can only resolve to
        // that one activity.
        share.setPackage(packageName)
        share.type = mimeType
        share.component = ComponentName(packageName, componentName)
        share.putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(path)))
        // Request code 1014 marks targeted shares in onActivityResult, apart from the 1015 open
        // choosers.
        activity.startActivityForResult(Intent.createChooser(share, title), 1014)
    }

    @JvmStatic
    fun shareEmojiToWeChat(activity: Activity, path: String, title: String, description: String) {
        // The file is checked before the install check, so a missing file gets the file toast even
        // when the app is also absent.
        if (!File(path).exists()) {
            ToastUtils.showShort(R.string.toast_file_no_exists)
            return
        }
        if (!isAppInstalled(activity, PACKAGE_WECHAT)) {
            ToastUtils.showShort(R.string.toast_platform_not_install)
            return
        }

        // The api is created with signature checking on and is registered with the app id before
        // sendReq is called, as the OpenSDK requires.
        val wxApi = WXAPIFactory.createWXAPI(activity, StringDecoder.decode("", ""), true)
        wxApi.registerApp(StringDecoder.decode("", ""))

        val emojiObject = WXEmojiObject()
        // The whole file is read into memory: its size, converted to Int, is used as the number of
        // bytes to read from offset 0.
        emojiObject.emojiData = FileUtils.getFileSize(path).toInt().let { len ->
            FileUtils.readFileBytes(path, 0, len)
        }
        val media = WXMediaMessage(emojiObject)
        media.title = title
        media.description = description

        // The launcher icon is decoded, scaled to THUMB_SIZE square, and the full-size bitmap is
        // recycled once the scaled copy exists.
        val bmp = android.graphics.BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher)
        val thumbSize = THUMB_SIZE
        val thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true)
        bmp.recycle()
        // Passing true recycles the scaled thumbnail after encoding, so it must not be used after
        // this line.
        media.thumbData = bitmapToPngBytes(thumbBmp, true)

        val req = SendMessageToWX.Req()
        // The transaction id is a decoded prefix followed by the current time in milliseconds.
        req.transaction = newTransactionId(StringDecoder.decode("", ""))
        req.message = media
        req.scene = 0
        wxApi.sendReq(req)
    }

    /**
     * Compresses before recycling, because a recycled bitmap can no longer be compressed; the
     * caller chooses whether the bitmap is freed.
     */
    fun bitmapToPngBytes(bitmap: Bitmap, recycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (recycle) {
            bitmap.recycle()
        }
        val bytes = output.toByteArray()
        try {
            output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bytes
    }

    /**
     * Appends the current millisecond time to the prefix: type "img" at time 12345 gives
     * "img12345", and null gives "12345"; two calls within the same millisecond return the same
     * id.
     */
    fun newTransactionId(type: String?): String {
        val nowMillis = System.currentTimeMillis()
        return if (type == null) nowMillis.toString() else type + nowMillis
    }

    /**
     * Uses the intent path with the COMPONENT_WECHAT_FAVORITE activity and MIME_TYPE_IMAGE, not
     * the OpenSDK emoji message built by shareEmojiToWeChat.
     */
    @JvmStatic
    fun sendEmojiToWeChat(activity: Activity, path: String, title: String) {
        sendFileToPackage(activity, path, title, PACKAGE_WECHAT, COMPONENT_WECHAT_FAVORITE)
    }

    @JvmStatic
    fun sendToWeChatFile(activity: Activity, path: String, title: String) {
        sendFileToPackage(activity, path, title, PACKAGE_WECHAT, COMPONENT_WECHAT)
    }

    /**
     * Shares through the same explicit-component intent as sendFileToPackage, but with
     * MIME_TYPE_ANY so that files other than images are accepted.
     */
    fun sendAnyFileToComponent(activity: Activity, path: String, title: String, packageName: String, componentName: String) {
        shareFileToComponent(activity, MIME_TYPE_ANY, path, title, packageName, componentName)
    }
}
