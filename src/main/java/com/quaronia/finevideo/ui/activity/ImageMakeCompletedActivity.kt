/*
 * Shows a finished image or emoji creation that arrives by intent, and lets the user export it,
 * share it to social channels, delete it, or go back to editing. Export and every share first go
 * through saveExportPath. That method looks up the stored LocalCreation row by file path, copies
 * the file once, and records the copy's path both in that row and in exportedFilePath.
 * creationType picks resource strings, tracking values and the editor target throughout the class.
 * A daily task goes to the presenter on entry and on each share, and onResult stores today's date
 * so later checks that day only log.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

import kotlinx.android.synthetic.main.activity_image_make_completed.*

import org.litepal.LitePal

import unnamed.ActivityCallbacks
import unnamed.CacheManager
import unnamed.DebugLog
import unnamed.DensityUtil
import unnamed.EventTracker
import unnamed.FeedbackLauncher
import unnamed.GlideImageLoader
import unnamed.MenuHelper
import unnamed.SocialShareHelper
import unnamed.StringDecoder

/**
 * Implements ActivityCallbacks.Callback so that responses to presenter requests come back through
 * onResult, and View.OnClickListener so that a single onClick serves every toolbar and share
 * button.
 */
class ImageMakeCompletedActivity : BaseActivity(), View.OnClickListener,
    ActivityCallbacks.Callback {
    /**
     * A value of 1 selects the image strings, tracking codes and editor. Any other value selects
     * the expression strings. The value 2 also gets the emoji WeChat share and RESULT_OK on
     * finish.
     */
    private var creationType: Int = 1
    /**
     * Starts at 0, but initViews overwrites it from the intent with a default of 1. It is only
     * forwarded to trackTemplateSelect in openEditor.
     */
    private var entrySource: Int = 0
    /**
     * The creation deserialized from the intent. Its filePath is the key used to find the stored
     * row in queryCreation.
     */
    private var creation: LocalCreation? = null
    /**
     * Stays null until saveExportPath finds a stored row. Each share branch skips sharing while it
     * is null.
     */
    private var exportedFilePath: String? = null
    lateinit var shareApi: UMShareAPI
    /**
     * True when the intent flag says the user came from preview. This suppresses the daily check
     * on entry and makes openEditor launch an editor instead of just finishing.
     */
    private var fromPreview: Boolean = false
    /**
     * Marker set just before each finishTask call. onResult compares it with a decoded string to
     * decide whether to also log the stored date.
     */
    private var pendingDate: String? = null
    /**
     * Created lazily on first use. initViews attaches this activity to it before any finishTask
     * call can happen.
     */
    private val completedPresenter: VideoMakeCompletedPresenter by lazy { VideoMakeCompletedPresenter() }

    /**
     * Makes a new copy of filePath on every call and returns its path. The target is
     * FileUtils.getDirectory() plus a separator, the current millis and an extension. For example,
     * a directory "d" at millis 12345 gives "d/12345" plus the extension. The extension is chosen
     * by whether filePath contains a decoded marker. After copying, it broadcasts an intent whose
     * action and URI prefix are decoded strings, carrying the new path.
     */
    private fun copyToGallery(filePath: String?): String {
        val ext = if (filePath?.contains(StringDecoder.decode("", "")) == true) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val targetPath =
            FileUtils.getDirectory() + File.separator + System.currentTimeMillis() + ext
        FileUtils.copyFile(File(filePath), targetPath)
        val uri = Uri.parse(StringDecoder.decode("", "") + targetPath)
        val intent = Intent(StringDecoder.decode("", ""))
        intent.data = uri
        sendBroadcast(intent)
        return targetPath
    }

    /**
     * Copies only when the stored exportPath is empty or its file has vanished, so repeated
     * exports and shares reuse one copy. If no stored row is found, nothing is copied and
     * exportedFilePath keeps its previous value.
     */
    private fun saveExportPath(filePath: String?) {
        queryCreation()?.apply {
            if (isEmptyText(exportPath) || !File(exportPath).exists()) {
                exportPath = copyToGallery(filePath)
                save()
            }
            // Runs whether or not a copy was just made, so exportedFilePath always mirrors the
            // row's current exportPath.
            exportedFilePath = exportPath
        }
    }

    /**
     * Queries LitePal with a decoded condition, using the current creation's filePath as its
     * argument, sorted by a decoded order clause. Returns the first match, or null when nothing
     * matches.
     */
    private fun queryCreation(): LocalCreation? {
        val creationList: MutableList<LocalCreation> = LitePal.where(
            StringDecoder.decode("", ""),
            creation?.filePath
        ).order(StringDecoder.decode("", ""))
            .find(LocalCreation::class.java)
        if (creationList.isNotEmpty()) {
            return creationList[0]
        }
        return null
    }

    /**
     * Type 1 reports the image event id. Every other type reports the expression event id.
     */
    override fun getSensorEventId(): String? {
        return if (creationType == 1) {
            getString(R.string.sensor_event_id_image_completed)
        } else {
            getString(R.string.sensor_event_id_expression_completed)
        }
    }

    override fun getSensorTitle(): String? {
        return if (creationType == 1) {
            getString(R.string.sensor_title_image_completed)
        } else {
            getString(R.string.sensor_title_expression_completed)
        }
    }

    /**
     * Request 1017 is handled only when it returns RESULT_OK. Any other request or result,
     * including 1017 with a non-OK result, is forwarded to UMShareAPI so the share SDK can finish
     * its flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1017 && resultCode == RESULT_OK) {
            FeedbackLauncher.launch(this)
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each share branch calls shareTo and then reports a content click with content type 4 for
     * images and 5 otherwise. The remaining branches handle back, the overflow menu and export.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // The event is tracked after finishWithResult. finish only schedules closing, so
                // the tracking call still runs.
                finishWithResult()
                EventTracker.trackSimpleEvent(
                    if (creationType == 1) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode("", ""),
                    ""
                )
            }

            R.id.iv_toolbar_more -> {
                // The three callbacks map to the menu's edit, delete and simple-page entries. Each
                // callback resets the MenuHelper itself.
                MenuHelper.instance.show(
                    this,
                    v,
                    true,
                    { openEditor(this, it) },
                    { showDeleteConfirm(this, it) },
                    { openSimplePage(this, it) })
            }

            R.id.iv_export -> {
                // Export and shares share this step, so exporting and then sharing produces one
                // file copy, not two.
                saveExportPath(creation?.filePath)
                ToastUtils.showLong(R.string.toast_export_video_success)
                // The empty-export flag is read from the intent's creation, not from the row that
                // saveExportPath has just updated.
                EventTracker.trackTemplateExport(
                    "",
                    creation?.templateId,
                    4,
                    creation?.title, isEmptyText(creation?.exportPath), true,
                    creation?.templateLockType ?: 0
                )
                EventTracker.trackSimpleEvent(
                    if (creationType == 1) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), ""
                )

            }

            R.id.iv_share_wechat -> {
                shareTo(2001)
                EventTracker.trackContentClick(
                    if (creationType == 1) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }

            R.id.iv_share_pyq -> {
                shareTo(2002)
                EventTracker.trackContentClick(
                    if (creationType == 1) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }

            R.id.iv_share_qq -> {
                shareTo(2005)
                EventTracker.trackContentClick(
                    if (creationType == 1) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }

            R.id.iv_share_weibo -> {
                shareTo(2007)
                EventTracker.trackContentClick(
                    if (creationType == 1) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }

            R.id.iv_share_more -> {
                shareTo(2008)
                EventTracker.trackContentClick(
                    if (creationType == 1) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
        }
    }

    /**
     * When no date is cached, or the cached date differs from today's yyyyMMdd_zh string, it sets
     * pendingDate and asks the presenter to finish the task. When the cached date equals today, it
     * only logs. The date is written only in onResult, so until a response arrives each call
     * repeats the request.
     */
    private fun checkDailyReminder() {
        val todayString =
            DateTimeUtils.formatDate(
                DateTimeUtils.now(),
                DateTimeUtils.FormatTimeType.yyyyMMdd_zh
            )
        val lastReminderDate =
            CacheManager.getValue(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(lastReminderDate)) {
            pendingDate = StringDecoder.decode(
                "",
                ""
            )
            completedPresenter
                .finishTask(StringDecoder.decode("", ""))
        } else {
            if (lastReminderDate == todayString) {
                DebugLog.d(StringDecoder.decode("", "") + todayString)
            } else {
                pendingDate = StringDecoder.decode(
                    "",
                    ""
                )
                completedPresenter
                    .finishTask(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Same decision as checkDailyReminder. It is called from every shareTo branch, so a share also
     * triggers the daily task when the date has not yet been stored.
     */
    private fun refreshDailyReminder() {
        val todayString =
            DateTimeUtils.formatDate(
                DateTimeUtils.now(),
                DateTimeUtils.FormatTimeType.yyyyMMdd_zh
            )
        val lastReminderDate =
            CacheManager.getValue(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(lastReminderDate)) {
            pendingDate = StringDecoder.decode(
                "",
                ""
            )
            completedPresenter
                .finishTask(StringDecoder.decode("", ""))
        } else {
            if (lastReminderDate == todayString) {
                DebugLog.d(StringDecoder.decode("", "") + todayString)
            } else {
                pendingDate = StringDecoder.decode(
                    "",
                    ""
                )
                completedPresenter
                    .finishTask(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Listeners and the presenter are set up before the intent is read, so clicks and presenter
     * callbacks have their targets ready.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)
        iv_toolbar_more.setOnClickListener(this)
        iv_export.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_pyq.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_share_more.setOnClickListener(this)
        completedPresenter.attachView(this)
        shareApi = UMShareAPI.get(this)

        // Intent defaults: fromPreview is false, creationType is 1, entrySource is 1.
        fromPreview =
            intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        creationType = intent.getIntExtra(
            StringDecoder.decode("", ""),
            1
        )
        entrySource = intent.getIntExtra(StringDecoder.decode("", ""), 1)
        // The creation extra must exist and be non-null. Otherwise the screen shows an error toast
        // and finishes.
        if (intent.hasExtra(StringDecoder.decode("", "")) && intent.getSerializableExtra(
                StringDecoder.decode("", ""))
            != null
        ) {
            creation =
                intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalCreation?
            if (isValid(creation?.filePath)) {
                GlideImageLoader.loadRoundedAllCorners(
                    this,
                    creation?.filePath,
                    iv_make_completed,
                    DensityUtil.dpToPx(4f), 0
                )
            }
        } else {
            showToast(R.string.toast_material_json_error)
            // finish() does not return from initViews, so the daily-check condition below is still
            // evaluated.
            finish()
        }
        // The daily check on entry runs only for image creations (type 1) opened directly, not
        // from preview.
        if (creationType == 1 && !fromPreview) {
            checkDailyReminder()
        }
    }

    override fun initStatusBar() {
        // Uses a dark status bar colour with light font, and fits system windows so the content
        // sits below the bar.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_1c1924)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 导出作品后分享到对应渠道（2001 微信、2002 朋友圈、2005 QQ、2007 微博、2008 更多）
     */
    private fun shareTo(shareFlag: Int) {
        // Runs first so exportedFilePath points at the exported copy before any channel reads it.
        saveExportPath(creation?.filePath)
        when (shareFlag) {
            2001 -> {
                refreshDailyReminder()
                exportedFilePath?.let {
                    // Type 2 goes through the emoji WeChat path, titled with the creation title.
                    // When that title is empty, the app name is used instead. Other types share
                    // the file through UMShareAPI.
                    if (creationType == 2) {
                        var titleShare = creation?.title
                        if (isEmptyText(titleShare)) {
                            titleShare = getString(R.string.app_name)
                        }
                        SocialShareHelper.shareEmojiToWeChat(
                            this,
                            it,
                            getString(R.string.app_name),
                            titleShare!!
                        )
                    } else {
                        SocialShareHelper.shareFileToMedia(
                            this,
                            shareApi,
                            SHARE_MEDIA.WEIXIN,
                            File(it)
                        )
                    }
                }
                return
            }

            2002 -> {
                refreshDailyReminder()
                exportedFilePath?.let {
                    SocialShareHelper.shareFileToMedia(
                        this,
                        shareApi,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        File(it)
                    )
                }
                return
            }

            2005 -> {
                refreshDailyReminder()
                exportedFilePath?.let {
                    SocialShareHelper.shareFileToMedia(this, shareApi, SHARE_MEDIA.QQ, File(it))
                }
                return
            }

            2007 -> {
                refreshDailyReminder()
                exportedFilePath?.let {
                    SocialShareHelper.shareFileToMedia(this, shareApi, SHARE_MEDIA.SINA, File(it))
                }
                return
            }

            // The last branch falls through to the end of the method, so it needs no explicit
            // return. Any other flag only performs the export and does nothing more.
            2008 -> {
                refreshDailyReminder()
                exportedFilePath?.let {
                    SocialShareHelper.shareFileWithChooser(
                        this,
                        it,
                        getString(R.string.text_share_video)
                    )
                }
            }
        }
    }

    /**
     * Builds a cancelable dialog from a layout. The dialog is shown before its views are filled,
     * and the title depends on creationType. The confirm button closes it through dismissTips.
     */
    private fun showFilePathTips() {
        val filePathTipsDialog = AlertDialog.Builder(
            this, R.style.SystemShareTipsDialog
        )
        val view = View.inflate(
            AppContext.context,
            R.layout.dialog_completed_filepath_tips,
            null
        )
        filePathTipsDialog.setView(view)
        filePathTipsDialog.setCancelable(true)
        val confirmTipsDialog = filePathTipsDialog.create()
        confirmTipsDialog.show()
        val tvTitle = view.findViewById<TextView>(com.quaronia.base.R.id.tv_title)
        val tvContent = view.findViewById<TextView>(com.quaronia.base.R.id.tv_content)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_comfirm)
        tvTitle.text = getString(
            if (creationType == 1) R.string.text_image_filepath_title else R.string.text_emoji_filepath_title
        )
        tvContent.text = getString(R.string.text_creation_filepath)
        tvConfirm.setOnClickListener {
            dismissTips(confirmTipsDialog, it)
        }
    }

    override fun onPageReady() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_make_completed
    }

    override fun getPageName(): String? {
        return null
    }

    /**
     * Only request code 9 is handled. Both branches write today's yyyyMMdd_zh date under a decoded
     * cache key, which makes the next same-day daily check only log. The first branch also logs
     * the stored date.
     */
    override fun onResult(requestCode: Int, result: HttpResult<*>) {
        when (requestCode) {
            9 -> {
                if (pendingDate == StringDecoder.decode("", "")) {
                    val todayString =
                        DateTimeUtils.formatDate(
                            DateTimeUtils.now(),
                            DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                        )
                    CacheManager.putValue(
                        StringDecoder.decode("", ""),
                        todayString
                    )
                    DebugLog.d(StringDecoder.decode("", "") + todayString)
                } else {
                    val todayString =
                        DateTimeUtils.formatDate(
                            DateTimeUtils.now(),
                            DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                        )
                    CacheManager.putValue(
                        StringDecoder.decode("", ""),
                        todayString
                    )
                }
            }
        }
    }

    /**
     * Only type 2 sets RESULT_OK, so a caller waiting on an emoji result can tell the screen was
     * left normally. Type 1 keeps the default result.
     */
    override fun finishWithResult() {
        if (creationType == 2) {
            setResult(RESULT_OK)
        }
        super.finishWithResult()
    }

    /**
     * Menu and dialog callbacks that receive the activity as a parameter and use its private
     * members directly.
     */
    companion object {
        @SensorsDataInstrumented
        @JvmStatic
        fun showDeleteConfirm(activity: ImageMakeCompletedActivity, view: View) {
            // The delete work runs only when the user confirms. The menu reset and tracking below
            // run as soon as the dialog is shown.
            activity.showDialogPair(
                StringDecoder.decode("", ""),
                activity.getString(R.string.confirm),
                { dialog, which ->
                    activity.queryCreation()?.let {
                        val templateName = it.title
                        // 4 for image creations and 5 otherwise, the same coding used in the click
                        // tracking.
                        val ssid = if (activity.creationType == 1) 4 else 5
                        val filePath = it.filePath
                        FileUtils.deleteFile(filePath)
                        it.delete()
                        EventTracker.trackNumberField(it.templateId, ssid, templateName, 2)
                        activity.finish()
                    }
                },
                activity.getString(R.string.cancel),
                null
            )
            MenuHelper.instance.reset()
            EventTracker.trackSimpleEvent(
                if (activity.creationType == 1) StringDecoder.decode(
                    "",
                    ""
                ) else StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
        }

        @SensorsDataInstrumented
        @JvmStatic
        fun openSimplePage(activity: ImageMakeCompletedActivity, view: View) {
            // Starts SimpleActivity with one decoded extra. This screen stays open underneath.
            val intent = Intent(activity, SimpleActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            activity.startActivity(intent)
            MenuHelper.instance.reset()
            EventTracker.trackSimpleEvent(
                if (activity.creationType == 1) StringDecoder.decode(
                    "",
                    ""
                ) else StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
        }

        @SensorsDataInstrumented
        @JvmStatic
        fun openEditor(activity: ImageMakeCompletedActivity, view: View) {
            MenuHelper.instance.reset()
            // Launches an editor only when a creation is present with a valid templateId and title
            // and the user came from preview. A missing creation or invalid id or title launches
            // nothing. An entry not from preview simply finishes. Tracking below runs in every
            // case.
            if (activity.creation == null ||
                !activity.isValid(activity.creation?.templateId)
                || !activity.isValid(activity.creation?.title)
            ) {
            } else if (activity.fromPreview) {
                when (activity.creationType) {
                    // The image editor receives the template fields plus the constant extras 3 and
                    // 1.
                    1 -> {
                        val intent = Intent(activity, ImageEditActivity::class.java)
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.templateId)
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.title)
                        intent.putExtra(StringDecoder.decode("", ""), 3)
                        intent.putExtra(
                            StringDecoder.decode("", ""),
                            1
                        )
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.categoryName)
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.templateIndex)
                        activity.startIntent(intent, true)
                    }

                    // The emoji editor receives the same template fields, but with 4 and 15 as the
                    // constant extras. Any creationType other than 1 or 2 launches nothing.
                    2 -> {
                        val intent = Intent(activity, EmojiEditActivity::class.java)
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.templateId)
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.title)
                        intent.putExtra(StringDecoder.decode("", ""), 4)
                        intent.putExtra(
                            StringDecoder.decode("", ""),
                            15
                        )
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.categoryName)
                        intent.putExtra(StringDecoder.decode("", ""), activity.creation?.templateIndex)
                        activity.startIntent(intent, true)
                    }
                }
            } else {
                activity.finish()
            }
            EventTracker.trackTemplateSelect(
                activity.creation?.templateId,
                4,
                activity.creation?.title,
                activity.entrySource
            )
        }

        @SensorsDataInstrumented
        @JvmStatic
        fun dismissTips(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }
    }

}
