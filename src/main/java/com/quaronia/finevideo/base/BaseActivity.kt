/*
 * Gives every page one setup path. onCreate sets the layout, fills the toolbar title and back
 * button where the layout has them and styles the status bar. It then calls empty hooks in a fixed
 * order, view hooks before data hooks, so a subclass overrides whichever names it uses. A page
 * holds at most one alert dialog and one reused loading dialog, and onDestroy closes both. The
 * back key runs a chain of overridable hooks that ends in Fragmentation's own back handling. Many
 * members are aliases that forward to one implementation, so changing that implementation changes
 * all of them.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportActivity
import top.zibin.luban.Luban
import org.json.JSONArray
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.ActivityView
import unnamed.KeyboardUtils
import unnamed.Logger
import unnamed.PermissionRequester

/**
 * The app's activity base: sets the layout that the subclass names, the status bar, the toolbar
 * title and back button where the layout has them, then calls the subclass's init hooks in order
 * (views, then data).
 */
abstract class BaseActivity : SupportActivity(), ActivityView {

    /**
     * Holds the views found by findCachedView, keyed by id. Only views that were actually found
     * are stored, and entries keep pointing at the old views until clearViews runs, so clear the
     * cache after replacing the content view.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Created on the first showLoading and reused after that, so a page never has two loading
     * dialogs.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * The dialog shown last. Every show method dismisses it before making the next one, so at most
     * one is open.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run first, because every findViewById below reads the layout set here.
        setContentLayout()
        // getTitleText wins over getPageTitle. When both are null, the layout's own title text
        // stays.
        findViewById<TextView>(R.id.tv_toolbar_title)?.let { title ->
            (getTitleText() ?: getPageTitle())?.let { title.text = it }
        }
        // The back arrow calls onBackPressed, the same entry that the system back key uses.
        findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackPressed() }
        // Status bar setup runs after the layout exists and before any init hook, so a hook may
        // change the bar again.
        initImmersionBar()
        initStatusBar()
        setupStatusBar()
        // The hooks below are all empty here and run in this order. The view hooks come before
        // initData, so the views exist when data arrives.
        initView(savedInstanceState)
        initViews(savedInstanceState)
        onInitView(savedInstanceState)
        initPage(savedInstanceState)
        onInit(savedInstanceState)
        init()
        initData(savedInstanceState)
        afterInit()
        onPageReady()
    }

    /** More init hooks of a subclass base, run after [initData] and before [onPageReady]. */
    protected open fun afterInit() {}

    /** Sets the content view; a view-binding subclass sets its binding's root instead. */
    protected open fun setContentLayout() {
        // getLayoutId is used when it is non-zero, otherwise getLayoutResId; for example, 0 and
        // R.layout.x give x. When both are 0, nothing is set and the title and back lookups in
        // onCreate find nothing.
        val layoutId = getLayoutId().takeIf { it != 0 } ?: getLayoutResId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
    }

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = 0

    open fun getTitleText(): String? = null

    open fun getPageTitle(): String? = null

    open fun getSensorTitle(): String? = null

    open fun getSensorEventId(): String? = null

    open fun getEventId(): String? = null

    open fun getSensorSubTitle(): String? = null

    open val sensorScreenName: String?
        get() = null

    open val sensorExtraInfo: String?
        get() = null

    /**
     * This is a colour resource id that ImmersionBar's statusBarColor resolves, not a colour
     * value.
     */
    open fun getStatusBarColor(): Int = R.color.white

    /** Dark status-bar text over the layout's own colour. */
    open fun initImmersionBar() {
        // The 0.2 is the status bar alpha that ImmersionBar applies where dark text is not
        // supported, and fitsSystemWindows keeps the content below the bar.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(getStatusBarColor())
            .fitsSystemWindows(true)
            .init()
    }

    open fun initStatusBar() {}

    open fun setupStatusBar() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun onInitView(savedInstanceState: Bundle?) {}

    open fun initPage(savedInstanceState: Bundle?) {}

    open fun onInit(savedInstanceState: Bundle?) {}

    open fun init() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun onPageReady() {}

    /** Loads the page's data again. */
    protected open fun onReload() {}

    /** Adds a fragment to a container of this activity's layout. */
    fun addFragment(@IdRes containerId: Int, fragment: Fragment) {
        // commitAllowingStateLoss does not throw once the state has been saved, but an add made
        // then can be lost if the activity is later restored.
        supportFragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
    }

    open fun findCachedView(@IdRes id: Int): View? {
        // The return inside getOrPut leaves the whole method, so a missing view is not cached and
        // the next call searches again.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    open fun findCachedViewById(@IdRes id: Int): View? = findCachedView(id)

    open fun clearViews() {
        // After this, every id is looked up in the current layout again.
        viewCache.clear()
    }

    open fun clearCachedViews() = clearViews()

    open fun clearFindViewByIdCache() = clearViews()

    fun showToast(text: String?) {
        // Null and empty texts show nothing.
        if (!text.isNullOrEmpty()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(@StringRes resId: Int) {
        showToast(getString(resId))
    }

    override fun getDisplayFlagContext(): Activity? = this

    override fun openActivity(intent: Intent) = startActivity(intent)

    override fun openActivityForResult(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)

    override fun startIntent(intent: Intent, finishPre: Boolean) {
        // The new page starts before this one finishes; with finishPre false, this page stays
        // underneath it.
        startActivity(intent)
        if (finishPre) finish()
    }

    override fun startActivityClassForResult(mClass: Class<*>, requestCode: Int) =
        startActivityForResult(Intent(this, mClass), requestCode)

    override fun startActivityByClass(mClass: Class<*>) = startActivity(Intent(this, mClass))

    override fun startActivityClassFinish(mClass: Class<*>, isFinish: Boolean) =
        startIntent(Intent(this, mClass), isFinish)

    /** Compresses an image into the cache folder; small images (under 100 KB) are kept as they are. */
    override fun compressFile(imgPath: String, listener: OnCompressListener) {
        // The results are written to cacheDir, and the listener hears of the start, the result and
        // any error.
        Luban.with(this).load(imgPath).ignoreBy(100).setTargetDir(cacheDir.absolutePath)
            .setCompressListener(listener).launch()
    }

    override fun showLoading() {
        // Nothing is made or shown once the page is finishing or destroyed, because its window is
        // going away.
        if (isFinishingOrDestroyed()) return
        // Later calls reuse the first dialog, and the isShowing check keeps it from being shown
        // twice.
        val shown = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        if (!shown.isShowing) shown.show()
    }

    override fun hideLoading() {
        // This does nothing before the first showLoading or when the dialog is already hidden.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun getLoadingDialog(): LoadingDialog? = loadingDialog

    override fun showMessage(text: String) = showToast(text)

    /** Writes the page's progress note to the log. */
    override fun showLoadingText(log: String) {
        // The tag is the concrete page's class name, so log entries tell pages apart.
        Logger.d(javaClass.simpleName, log)
    }

    override fun showErrorMessage(text: String) = showToast(text)

    override fun showToastRes(resStr: Int) = showToast(resStr)

    override fun showShortToast(resStr: String?) = showToast(resStr)

    /** Sets the toolbar title of the layout, and shows or hides it. */
    override fun showTitleText(titleName: String?, isShowTitle: Boolean) {
        findViewById<TextView>(R.id.tv_toolbar_title)?.let {
            it.text = titleName
            it.visibility = if (isShowTitle) View.VISIBLE else View.GONE
        }
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboardIfShown(this, currentFocus)
    }

    override fun isListValid(list: MutableList<*>?): Boolean = !isListEmpty(list)

    /**
     * Null counts as empty.
     */
    override fun isListEmpty(list: MutableList<*>?): Boolean = list == null || list.isEmpty()

    /** True when the text has content and is not the word "null". */
    override fun hasText(text: String?): Boolean = !isTextEmpty(text)

    /**
     * TextUtils.isEmpty does not trim. Null, "" and "null" count as empty, but " " and "NULL" do
     * not.
     */
    override fun isTextEmpty(text: String?): Boolean = TextUtils.isEmpty(text) || text == "null"

    override fun getTextOf(view: TextView): String? = view.text?.toString()

    override fun setText(view: TextView, content: String) {
        view.text = content
    }

    /**
     * Every dialog method checks this first, since a finishing or destroyed page cannot host a new
     * window.
     */
    override fun isFinishingOrDestroyed(): Boolean = isFinishing || isDestroyed

    override fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * The one dialog of the page (a new one replaces it): a title and a negative button only when
     * their texts pass [hasText].
     */
    override fun showThreeButtonDialog(
        title: String?, msg: String?, positive: String?, positiveCL: DialogInterface.OnClickListener?,
        negative: String?, negativeCL: DialogInterface.OnClickListener?
    ) {
        if (isFinishingOrDestroyed()) return
        // Closing the previous dialog keeps only one open.
        dismissDialog()
        // The message and the positive button are always passed; only the title and the negative
        // button depend on their texts.
        val builder = AlertDialog.Builder(this).setMessage(msg).setPositiveButton(positive, positiveCL)
        if (hasText(title)) builder.setTitle(title)
        if (hasText(negative)) builder.setNegativeButton(negative, negativeCL)
        // show returns the dialog, which is kept so that dismissDialog and showDialogIcon can
        // reach it.
        dialog = builder.show()
    }

    /**
     * Uses the app's own confirm and cancel labels for the two buttons.
     */
    override fun showDialog(title: String?, msg: String?, listener: DialogInterface.OnClickListener?, cancelClick: DialogInterface.OnClickListener?) =
        showThreeButtonDialog(title, msg, getString(R.string.confirm), listener, getString(R.string.cancel), cancelClick)

    override fun showListDialog(title: String?, itemsArray: Array<String>, listener: DialogInterface.OnClickListener?) {
        if (isFinishingOrDestroyed()) return
        dismissDialog()
        // Follows the same one-dialog rule, but the dialog shows a list and the listener receives
        // the tapped index.
        val builder = AlertDialog.Builder(this).setItems(itemsArray, listener)
        if (hasText(title)) builder.setTitle(title)
        dialog = builder.show()
    }

    override fun showItemsDialog(itemsArray: Array<String>, clickListener: DialogInterface.OnClickListener?) =
        showListDialog(null, itemsArray, clickListener)

    override fun showTwoButtonDialog(message: String?, confirm: String?, listener: DialogInterface.OnClickListener?) =
        showThreeButtonDialog(null, message, confirm, listener, getString(R.string.cancel), null)

    override fun showConfirm(title: String?, message: String?, listener: DialogInterface.OnClickListener?) =
        showThreeButtonDialog(title, message, getString(R.string.confirm), listener, null, null)

    override fun showDialogRes(message: Int, listener: DialogInterface.OnClickListener?) =
        showOneButtonDialog(getString(message), listener)

    override fun showDialogIcon(message: String?, icon: Int, listener: DialogInterface.OnClickListener?) {
        showOneButtonDialog(message, listener)
        // The icon goes on the dialog kept by the show call just made.
        dialog?.setIcon(icon)
    }

    /**
     * Shows one confirm button with no title and no negative button.
     */
    override fun showOneButtonDialog(message: String?, listener: DialogInterface.OnClickListener?) =
        showThreeButtonDialog(null, message, getString(R.string.confirm), listener, null, null)

    override fun showDialogPair(
        message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?,
        cancel: String?, cancelListener: DialogInterface.OnClickListener?
    ) = showThreeButtonDialog(null, message, confirm, confirmListener, cancel, cancelListener)

    override fun showConfirmDialog(
        message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ) = showThreeButtonDialog(null, message, confirm, confirmListener, getString(R.string.cancel), cancelListener)

    override fun showThreeChoice(title: String?, msg: String?, positive: String?, positiveCL: DialogInterface.OnClickListener?) =
        showThreeButtonDialog(title, msg, positive, positiveCL, null, null)

    override fun showAd(adInfo: AdInfo?, skipStart: Boolean) = showAdWithTag(adInfo, skipStart, null)

    override fun showAdDialog(adInfo: AdInfo?) = showAd(adInfo, true)

    /** Shows a server ad by opening its link. */
    override fun showAdWithTag(adInfo: AdInfo?, skipStart: Boolean, tag: String?) {
        // Only the ad's redirectUrl is used; without one nothing opens.
        val url = adInfo?.redirectUrl
        if (url.isNullOrEmpty()) return
        // runCatching drops a failed start, for example when no app can open the link.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))) }
    }

    fun showLoadingDialog() = showLoading()

    fun dismissLoadingDialog() = hideLoading()

    fun showToastText(text: String?) = showToast(text)

    fun setPageTitle(title: String?) = showTitleText(title, true)

    fun logState(message: String) = showLoadingText(message)

    fun isEmptyText(text: String?): Boolean = isTextEmpty(text)

    /**
     * Picks the parser by the first non-blank character. "[1,2]" goes to JSONArray and gives true,
     * " {}" goes to JSONObject and gives true, and "abc" makes JSONObject throw, so it gives
     * false. Null and blank text are false before any parsing.
     */
    fun String?.isValidJson(): Boolean {
        if (isNullOrBlank()) return false
        return try {
            if (trim().startsWith("[")) JSONArray(this) else JSONObject(this)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Asks for [permissions] with [reason]; [granted] once all are given, else [denied] with the refused ones. */
    fun requestPermissions(
        permissions: List<String>, reason: String, granted: () -> Unit, denied: (List<String>) -> Unit, force: Boolean = false
    ) = PermissionRequester.request(this, permissions, reason, granted, denied)

    fun checkAndRequestPermissions(
        permissions: List<String>, reason: String, granted: () -> Unit, denied: (List<String>) -> Unit, force: Boolean = false
    ) = requestPermissions(permissions, reason, granted, denied, force)

    fun showConfirmDialog(
        message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?,
        cancel: String?, cancelListener: DialogInterface.OnClickListener?
    ) = showDialogPair(message, confirm, confirmListener, cancel, cancelListener)

    fun showAlertDialog(
        title: String?, msg: String?, positive: String?, positiveCL: DialogInterface.OnClickListener?,
        negative: String?, negativeCL: DialogInterface.OnClickListener?
    ) = showThreeButtonDialog(title, msg, positive, positiveCL, negative, negativeCL)

    /**
     * These five arguments go to the five-argument showConfirm, whose positive label is always the
     * app's confirm text.
     */
    fun showAlertDialog(
        title: String?, msg: String?, listener: DialogInterface.OnClickListener?,
        cancel: String?, cancelListener: DialogInterface.OnClickListener?
    ) = showConfirm(title, msg, listener, cancel, cancelListener)

    /**
     * Reads the strings of an array resource and shows them in a list without a title.
     */
    fun showListDialog(@ArrayRes items: Int, listener: DialogInterface.OnClickListener?) =
        showListDialog(null, resources.getStringArray(items), listener)

    fun getContext(): Context = this

    fun getContextSafe(): Context = this

    val contextCompat: Context get() = this

    fun isValid(text: String?): Boolean = !isTextEmpty(text)

    fun isInvalid(text: String?): Boolean = isTextEmpty(text)

    fun isInvalidPath(path: String?): Boolean = isTextEmpty(path)

    fun isNotEmptyText(text: String?): Boolean = !isTextEmpty(text)

    /**
     * The JVM name avoids a clash with the member isNotEmptyText(String?), since this extension
     * would compile to the same signature.
     */
    @JvmName("isNotEmptyTextOf")
    fun String?.isNotEmptyText(): Boolean = !isTextEmpty(this)

    /**
     * Renamed on the JVM because the member isEmptyText(String?) has the same signature.
     */
    @JvmName("isEmptyTextOf")
    fun String?.isEmptyText(): Boolean = isTextEmpty(this)

    fun hasItems(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    fun isNotEmptyList(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    fun isEmptyList(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    /**
     * Renamed to keep it apart from the member isNotEmptyList(Collection).
     */
    @JvmName("isNotEmptyListOf")
    fun Collection<*>?.isNotEmptyList(): Boolean = !isNullOrEmpty()

    fun printLog(message: String) = Logger.d(javaClass.simpleName, message)

    fun logSafe(message: String) = printLog(message)

    fun hideLoadingDialog() = hideLoading()

    fun showErrorSafe(message: String) = showErrorMessage(message)

    fun launchForResult(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)

    /**
     * requestCode defaults to 0.
     */
    fun startForResult(intent: Intent, requestCode: Int = 0) = startActivityForResult(intent, requestCode)

    /** The toolbar title: [title], or [default] when there is none. */
    fun initTitle(title: String?, default: String) = showTitleText(if (isTextEmpty(title)) default else title, true)

    fun updateTitle(title: String?) = showTitleText(title, true)

    /** A hover ad was tapped: opens it. */
    fun trackHoverAd(adInfo: AdInfo?) = showAdWithTag(adInfo, false, null)

    fun showConfirm(
        title: String?, message: String?, listener: DialogInterface.OnClickListener?,
        cancel: String?, cancelListener: DialogInterface.OnClickListener?
    ) = showThreeButtonDialog(title, message, getString(R.string.confirm), listener, cancel, cancelListener)

    fun startPage(intent: Intent) = startActivity(intent)

    fun launchActivity(intent: Intent) = startActivity(intent)

    fun finishPage() = finish()

    fun setupTitle(title: String?, default: String) = initTitle(title, default)

    fun showToastById(@StringRes resId: Int) = showToast(resId)

    fun getActivityContext(): Context = this

    fun isNonEmpty(text: String?): Boolean = !isTextEmpty(text)

    fun isListNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /**
     * Renamed because the member hasItems(Collection) has the same JVM signature.
     */
    @JvmName("hasItemsOf")
    fun Collection<*>?.hasItems(): Boolean = !isNullOrEmpty()

    /**
     * Inside, hasText(this) resolves to the one-argument member, not to this extension, so it does
     * not recurse.
     */
    @JvmName("hasTextOf")
    fun String?.hasText(): Boolean = hasText(this)

    /**
     * Calls the string-resource showToast, so the Int is read as a resource id and never shown as
     * a number.
     */
    @JvmName("showToastOf")
    fun Int.showToast() = showToast(this)

    /** True while the video of [videoId] is still being made on this page; a page makes none by itself. */
    open fun videoCreateCheck(videoId: String?): Boolean = false

    /** The toolbar's up button: back. */
    open fun onNavigateBack() = onBackPressed()

    open fun getSensorSource(): String? = null

    open fun getSensorPageUrl(): String? = null

    /** Extra properties of the page's view event. */
    open fun getSensorExtra(): String? = null

    /** Frees what the page holds; runs when it is destroyed. */
    open fun release() {}

    /** Back press of a page without a binding; a page may keep it (PersonalEdActivity asks first). */
    open fun onBack() {
        // Calls SupportActivity's onBackPressedSupport through super. Calling this class's
        // override instead would restart the chain at onCancel and never end.
        super.onBackPressedSupport()
    }

    /** Back press under the names the pages override; each hands on to the next, the last to [onBack]. */
    open fun onCancel() = finishWithResult()

    open fun finishWithResult() = onExit()

    open fun onExit() = onBackAction()

    open fun onBackAction() = onBack()

    /**
     * A page that overrides any link of the chain without calling the next one keeps the press for
     * itself; only reaching onBack lets Fragmentation handle it.
     */
    override fun onBackPressedSupport() {
        onCancel()
    }

    /** The page's name and where it was opened from, for its view event. */
    open fun getPageName(): String? = null

    open fun getPageSource(): String? = null

    /** Colours the layout's toolbar. */
    fun setBarBackgroundColor(@ColorInt color: Int) {
        // Nothing happens when the layout has no tb_toolbar.
        findViewById<View>(R.id.tb_toolbar)?.setBackgroundColor(color)
    }

    /**
     * Opens the VIP page for a benefit that a fragment offers: its position is the page type, its
     * button text the title, the benefit the source and the description the reason to buy (the page
     * has no place for the icons).
     */
    fun buyVipActivity(
        fragment: Fragment, position: Int, btnText: String?, benefitIcon: Int,
        benefit: String? = null, discountImg: Int = -1, desc: String? = null
    ) {
        // position serves as both the request code and the page type, and a null desc becomes an
        // empty buy reason.
        VipActivity.start(
            this, source = benefit, requestCode = position, title = btnText, pageType = position,
            fromPage = fragment.javaClass.simpleName, buyReason = desc.orEmpty()
        )
    }

    override fun onDestroy() {
        // release runs first, while the page is still intact. The dialogs are closed before
        // super.onDestroy so their windows do not outlive the activity.
        release()
        hideLoading()
        dismissDialog()
        super.onDestroy()
    }
}
