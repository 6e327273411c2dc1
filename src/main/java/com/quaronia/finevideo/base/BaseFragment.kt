/*
 * A base class for the app's fragments, built on the Fragmentation library's SupportFragment.
 * onCreateView inflates the layout from getLayoutId. onLazyInitView runs initData, and after that
 * onHiddenChanged calls onLazyLoad each time the fragment is shown again. Most ActivityView
 * methods hand the call to the host activity held in mActivity when it is a BaseActivity, and do
 * nothing otherwise. The dialog methods that build their own dialog share mDialog, so a new dialog
 * first dismisses the one still showing. Views are looked up through a cache that onDestroyView
 * empties, and ImmersionBar styles the status bar each time the fragment becomes visible.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportFragment
import top.zibin.luban.OnCompressListener
import unnamed.ActivityView
import unnamed.DensityUtil
import unnamed.UserVipManager

/*
 * 存在的意义：统一抽象管理 view 绑定、生命周期回调，对外公开调用入口
 * Fragment 所属页面的公共逻辑 抽象管理类，具体页面的 Fragment 逻辑继承该类即可
 */
abstract class BaseFragment : SupportFragment(), ActivityView {

    /**
     * 上下文 Activity 引用
     */
    private var mActivity: Activity? = null
    /**
     * Set in onCreateView and read by findChildView, which throws a NullPointerException if it
     * runs before onCreateView.
     */
    private var mRootView: View? = null
    /**
     * The dialog built by showThreeButtonDialog, showUncancelableDialog or
     * showUncancelableChoiceDialog. Each of them dismisses it while it is showing and then
     * replaces it, so at most one of their dialogs is up at a time.
     */
    private var mDialog: AlertDialog? = null
    private var lastClickTime: Long = 0

    // 首次初始化完成前为 true，初始化完成后 onHiddenChanged 才会触发 onLazyLoad
    private var isFirstLoad = true

    /**
     * 获取对应 Fragment 绑定的布局 id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化 view 的数据显示
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * The cast throws ClassCastException when the context is not an Activity. The stored activity
     * is what every forwarding method below acts on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 保存依附的 Activity
        val activity = context as Activity
        mActivity = activity
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 在这里进行布局的绑定
        mRootView = inflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    /**
     * initData runs before isFirstLoad is cleared, so onHiddenChanged skips onLazyLoad until
     * initialization is done. After that, hiding the fragment and showing it again calls
     * onLazyLoad.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // 在这里进行初始化数据操作
        initData(savedInstanceState)
        isFirstLoad = false
    }

    // 启用沉浸式时在这里初始化状态栏
    override fun onSupportVisible() {
        super.onSupportVisible()
        // A subclass that returns false from isImmersionEnabled leaves the status bar alone;
        // otherwise initImmersionBar runs again on every onSupportVisible.
        if (isImmersionEnabled()) {
            initImmersionBar()
        }
    }

    abstract fun getPageTitle(): String?

    abstract fun getPageSubtitle(): String?

    /**
     * 用于缓存子 view 到集合中，防止反复通过 findViewById 进行查找时间损耗
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun getClassName(): String {
        return javaClass.name
    }

    /**
     * The cast to T is unchecked, so a wrong T fails with ClassCastException where the caller uses
     * the result. This lookup also skips viewCache.
     */
    fun <T : View> findChildView(@IdRes id: Int): T {
        val view: View = mRootView!!.findViewById(id)
        return view as T
    }

    /**
     * 清空子 view 缓存
     * 适用于 Fragment 的 onDestroyView()
     */
    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * The return inside getOrPut leaves the method before anything is stored, so a view that is
     * not found is not cached and is searched for again on the next call. Lookups go through the
     * fragment's current view, and the method gives null when there is none.
     */
    open fun findCachedView(@IdRes vId: Int): View? {
        return viewCache.getOrPut(vId) {
            view?.findViewById(vId) ?: return null
        }
    }

    /**
     * Resolves the string through AppContext.instance rather than through the fragment's own
     * context.
     */
    fun getStringById(@StringRes resId: Int): String {
        val ss = AppContext.instance.getString(resId)
        return ss
    }


    open fun isImmersionEnabled(): Boolean = true

    /**
     * 初始化沉浸式
     */
    open fun initImmersionBar() {
        // Uses a transparent status bar with dark font. with(this) ties the ImmersionBar settings
        // to this fragment, and onDestroy releases them.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.2f)
            .transparentStatusBar().keyboardEnable(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Example: during the first setup isFirstLoad is still true, so nothing happens. Later,
        // hidden=true does nothing and hidden=false calls onLazyLoad.
        if (!isFirstLoad && !hidden) {
            onLazyLoad()
        }
    }

    open fun onLazyLoad() { }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the view hierarchy just destroyed; clearing them stops a
        // recreated view from getting them back.
        clearViews()
    }

    fun getAttachedActivity(): Activity? = mActivity

    /**
     * Returns the same activity as getAttachedActivity: the one stored in onAttach.
     */
    override fun getDisplayFlagContext(): Activity? {
        return mActivity
    }


    override fun openActivity(intent: Intent) {
        mActivity?.startActivity(intent)
    }

    override fun openActivityForResult(intent: Intent, requestCode: Int) {
        mActivity?.startActivityForResult(intent, requestCode)
    }

    /**
     * Starts the new activity first and then finishes the host when finishPre is true. With no
     * stored activity, both steps do nothing.
     */
    override fun startIntent(intent: Intent, finishPre: Boolean) {
        mActivity?.startActivity(intent)
        if (finishPre) {
            mActivity?.finish()
        }
    }

    override fun startActivityClassForResult(
        mClass: Class<*>,
        requestCode: Int
    ) {
        mActivity?.startActivityForResult(Intent(mActivity, mClass), requestCode)
    }

    override fun compressFile(imgPath: String, listener: OnCompressListener) {
        // Like most forwarding methods below, this acts only when the host is a BaseActivity; with
        // any other host, or none, it does nothing.
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).compressFile(imgPath, listener)
        }
    }

    override fun showLoading() {
    }


    override fun hideLoading() {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).hideLoading()
        }
    }

    override fun showMessage(text: String) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showMessage(text)
        }
    }

    override fun showLoadingText(log: String) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showLoadingText(log)
        }
    }

    override fun isListValid(list: MutableList<*>?): Boolean {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).isListValid(list)
        }
        // The result is computed here: true only for a non-null list with at least one element.
        return list != null && list.size > 0
    }

    override fun hasText(text: String?): Boolean {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).hasText(text)
        }
        // Treats the literal text "null" like an empty value. Example: "" gives false, null gives
        // false, "null" gives false, and "ok" gives true.
        return !TextUtils.isEmpty(text) && text != "null"
    }

    override fun dismissDialog() {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).dismissDialog()
        }
    }

    override fun hideKeyboard() {
    }

    override fun isListEmpty(list: MutableList<*>?): Boolean {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).isListEmpty(list)
        }
        // The result is computed here: true for a null list or one with no elements.
        return list == null || list.isEmpty()
    }

    override fun getTextOf(view: TextView): String? {
        if (mActivity is BaseActivity) {

            return (mActivity as BaseActivity).getTextOf(view)
        }
        // Without a BaseActivity host there is no text to read, so the method returns null.
        return null
    }

    override fun startActivityByClass(mClass: Class<*>) {
        mActivity?.startActivity(Intent(mActivity, mClass))
    }

    override fun startActivityClassFinish(mClass: Class<*>, isFinish: Boolean) {
        mActivity?.startActivity(Intent(mActivity, mClass))
        if (isFinish) {
            mActivity?.finish()
        }
    }

    override fun setText(view: TextView, content: String) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).setText(view, content)
        }
    }

    override fun isFinishingOrDestroyed(): Boolean {
        if (mActivity is BaseActivity) {
            return (mActivity as BaseActivity).isFinishingOrDestroyed()
        }
        // Without a BaseActivity host, this reports false.
        return false
    }

    override fun isTextEmpty(text: String?): Boolean {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).isTextEmpty(text)
        }
        // Exact complement of hasText for every input: empty, null and the literal "null" all
        // count as empty.
        return TextUtils.isEmpty(text) || text == "null"
    }

    override fun showToastRes(resStr: Int) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showToastRes(resStr)
        }
    }

    override fun showShortToast(resStr: String?) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showShortToast(resStr)
        }
    }

    override fun showTitleText(titleName: String?, isShowTitle: Boolean) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showTitleText(titleName, isShowTitle)
        }
    }

    override fun showErrorMessage(text: String) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showErrorMessage(text)
        }
    }

    override fun getLoadingDialog(): LoadingDialog? {
        if (mActivity is BaseActivity) {
            return (mActivity as BaseActivity).getLoadingDialog()
        }
        // Without a BaseActivity host, there is no loading dialog to return.
        return null
    }

    override fun showDialog(
        title: String?,
        msg: String?,
        listener: DialogInterface.OnClickListener?,
        cancelClick: DialogInterface.OnClickListener?
    ) {
        // Both button labels come from string resources: confirm for the positive button and
        // cancel for the negative one.
        showThreeButtonDialog(title, msg, getStringById(R.string.confirm), listener, getStringById(R.string.cancel), cancelClick)
    }

    override fun showAd(adInfo: AdInfo?, skipStart: Boolean) {
        // Passes a null tag.
        showAdWithTag(adInfo, skipStart, null)
    }

    override fun showAdDialog(adInfo: AdInfo?) {
        // Always passes skipStart as true.
        showAd(adInfo, true)
    }

    override fun showAdWithTag(adInfo: AdInfo?, skipStart: Boolean, tag: String?) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showAdWithTag(adInfo, skipStart, tag)
        }
    }

    override fun showListDialog(
        title: String?,
        itemsArray: Array<String>,
        listener: DialogInterface.OnClickListener?
    ) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showListDialog(title, itemsArray, listener)
        }
    }


    override fun showItemsDialog(itemsArray: Array<String>, clickListener: DialogInterface.OnClickListener?) {
        // A list dialog with no title.
        showListDialog(null, itemsArray, clickListener)

    }

    override fun showTwoButtonDialog(message: String?, confirm: String?, listener: DialogInterface.OnClickListener?) {
        showThreeButtonDialog(null, message, confirm, listener, null, null)
    }

    override fun showConfirm(title: String?, message: String?, listener: DialogInterface.OnClickListener?) {
        showThreeButtonDialog(title, message, getStringById(R.string.confirm), listener, null, null)
    }

    override fun showDialogRes(message: Int, listener: DialogInterface.OnClickListener?) {
        // Resolves the message resource id to text before building the single-button dialog.
        showOneButtonDialog(getStringById(message), listener)
    }

    override fun showDialogIcon(message: String?, icon: Int, listener: DialogInterface.OnClickListener?) {
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showDialogIcon(message, icon, listener)
        }
    }

    override fun showOneButtonDialog(message: String?, listener: DialogInterface.OnClickListener?) {
        // The only button is labelled with the confirm string resource.
        showThreeButtonDialog(null, message, getStringById(R.string.confirm), listener, null, null)
    }

    override fun showDialogPair(
        message: String?,
        confirm: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancel: String?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        // An empty title fails hasText, so this dialog never gets a title.
        showThreeButtonDialog("", message, confirm, confirmListener, cancel, cancelListener)
    }

    override fun showConfirmDialog(
        message: String?,
        confirm: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        // The negative label is the cancel string resource, so this dialog always has two buttons.
        showThreeButtonDialog(null, message, confirm, confirmListener, getStringById(R.string.cancel), cancelListener)

    }

    /**
     * Despite the name, at most two buttons are shown: the positive button always, and the
     * negative one only when its label passes hasText.
     */
    override fun showThreeButtonDialog(
        title: String?,
        msg: String?, positive: String?,
        positiveCL: DialogInterface.OnClickListener?,
        negative: String?, negativeCL: DialogInterface.OnClickListener?
    ) {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        // Returning when the activity is finishing or destroyed keeps a dialog from opening on a
        // window that is going away.
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            //被回收
            return
        }
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(requireActivity())
        if (hasText(title)) {
            builder.setTitle(title)
        }
        // The positive button is set even when its label is null; only the negative button depends
        // on hasText.
        builder.setMessage(msg).setPositiveButton(positive, positiveCL)
        if (hasText(negative)) {
            builder.setNegativeButton(negative, negativeCL)
        }
        mDialog = builder.create()
        if (null != mDialog) {
            mDialog!!.show()
            val attributes: WindowManager.LayoutParams? = mDialog!!.window?.attributes
            // The width is the screen width less twice dp2px(10f). Example: if getScreenWidth
            // gives 1080 and dp2px(10f) gives 30, the width is 1080 - 60 = 1020.
            attributes?.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10f) * 2
            // 设置Dialog弹出位置
            attributes?.gravity = Gravity.CENTER
            mDialog!!.window?.attributes = attributes
            // 禁止截屏
            if (UserVipManager.shouldShowAd()) {
                // addFlags adds FLAG_SECURE to the window's existing flags, which stops
                // screenshots and screen recording of the dialog. It happens only while
                // UserVipManager.shouldShowAd returns true.
                mDialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            // Writes the layout params back once more, after the flag change.
            mDialog!!.window?.attributes = attributes
        }
    }

    /**
     * 不可取消的单按钮对话框
     */
    fun showUncancelableDialog(
        title: String?,
        msg: String?, positive: String?, positiveCL: DialogInterface.OnClickListener?
    ) {
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            //被回收
            return
        }
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(requireActivity())
        if (hasText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(msg).setPositiveButton(positive, positiveCL)
        // With cancelable false, the back key and touches outside do not close the dialog; only
        // its button does.
        builder.setCancelable(false)
        mDialog = builder.create()
        if (null != mDialog) {
            mDialog!!.show()
            val attributes: WindowManager.LayoutParams? = mDialog?.window?.attributes
            attributes?.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10f) * 2
            // 设置Dialog弹出位置
            attributes?.gravity = Gravity.CENTER
            // 禁止截屏
            if (UserVipManager.shouldShowAd()) {
                // This assignment replaces all of the window's flags with FLAG_SECURE alone,
                // unlike the addFlags call in showThreeButtonDialog. It reaches the window only
                // when the params are written back below.
                attributes?.flags = WindowManager.LayoutParams.FLAG_SECURE
            }
            mDialog?.window?.attributes = attributes
        }
    }

    /**
     * 不可取消的双按钮对话框
     */
    fun showUncancelableChoiceDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {

        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            //被回收
            return
        }
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(requireActivity())
        if (hasText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message).setPositiveButton(positiveText, positiveListener)
        // Back and outside touches do not close this dialog; only its buttons do.
        builder.setCancelable(false)
        if (hasText(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener)
        }
        mDialog = builder.create()
        mDialog?.let {
            it.show()
            val attributes: WindowManager.LayoutParams? = mDialog?.window?.attributes
            attributes?.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10f) * 2
            // 设置Dialog弹出位置
            attributes?.gravity = Gravity.CENTER
            // 禁止截屏
            if (UserVipManager.shouldShowAd()) {
                // As in showUncancelableDialog, this sets the window's flags to FLAG_SECURE alone.
                attributes?.flags = WindowManager.LayoutParams.FLAG_SECURE
            }
            mDialog?.window?.attributes = attributes
        }
    }

    override fun showThreeChoice(
        title: String?,
        msg: String?, positive: String?,
        positiveCL: DialogInterface.OnClickListener?
    ) {
        // Passes no negative label or listener, so the dialog has a single button.
        showThreeButtonDialog(title, msg, positive, positiveCL, null, null)
    }

    fun buyVipActivity(
        fragment: Fragment,
        position: Int,
        btnText: String?,
        benefitIcon: Int,
        benefit: String? = null,
        discountImg: Int = -1,
        desc: String? = null
    ) {
        // By default discountImg is -1 and benefit and desc are null. The values go to the host
        // unchanged, and only when it is a BaseActivity.
        if (mActivity is BaseActivity) {

            (mActivity as BaseActivity).buyVipActivity(fragment, position, btnText, benefitIcon, benefit, discountImg, desc)
        }
    }


}
