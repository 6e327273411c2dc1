/*
 * Declarations only: the contract a page implements, grouping navigation, loading, messages,
 * toasts, dialogs, text checks and ads. Navigation comes in two forms, a prepared Intent or a
 * target class, each with plain, for-result and finish variants. Nothing here fixes behaviour;
 * each implementing page decides what its members do.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import top.zibin.luban.OnCompressListener

/** What a page offers its code: opening pages, loading, messages, toasts, dialogs, text checks, ads. */
interface ActivityView {
    /**
     * Nullable, so callers must handle the case where no activity is available.
     */
    fun getDisplayFlagContext(): Activity?
    fun openActivity(intent: Intent)
    fun openActivityForResult(intent: Intent, requestCode: Int)
    fun startIntent(intent: Intent, finishPre: Boolean)
    fun startActivityClassForResult(mClass: Class<*>, requestCode: Int)
    fun startActivityByClass(mClass: Class<*>)
    fun startActivityClassFinish(mClass: Class<*>, isFinish: Boolean)
    /**
     * The result comes back through the listener, not as a return value.
     */
    fun compressFile(imgPath: String, listener: OnCompressListener)
    fun showLoading()
    fun hideLoading()
    /**
     * Nullable: a page may have no loading dialog to hand out.
     */
    fun getLoadingDialog(): LoadingDialog?
    fun showMessage(text: String)
    fun showLoadingText(log: String)
    fun showErrorMessage(text: String)
    fun showToastRes(resStr: Int)
    fun showShortToast(resStr: String?)
    fun showTitleText(titleName: String?, isShowTitle: Boolean)
    fun hideKeyboard()
    /**
     * These checks take nullable input, so implementations must answer for a null list or string
     * as well as an empty one.
     */
    fun isListValid(list: MutableList<*>?): Boolean
    fun isListEmpty(list: MutableList<*>?): Boolean
    fun hasText(text: String?): Boolean
    fun isTextEmpty(text: String?): Boolean
    /**
     * May return null.
     */
    fun getTextOf(view: TextView): String?
    fun setText(view: TextView, content: String)
    fun isFinishingOrDestroyed(): Boolean
    fun dismissDialog()
    /**
     * Every listener parameter in the dialog calls is nullable, so callers may pass null for any
     * of them.
     */
    fun showDialog(title: String?, msg: String?, listener: DialogInterface.OnClickListener?, cancelClick: DialogInterface.OnClickListener?)
    fun showListDialog(title: String?, itemsArray: Array<String>, listener: DialogInterface.OnClickListener?)
    fun showItemsDialog(itemsArray: Array<String>, clickListener: DialogInterface.OnClickListener?)
    fun showTwoButtonDialog(message: String?, confirm: String?, listener: DialogInterface.OnClickListener?)
    fun showConfirm(title: String?, message: String?, listener: DialogInterface.OnClickListener?)
    fun showDialogRes(message: Int, listener: DialogInterface.OnClickListener?)
    fun showDialogIcon(message: String?, icon: Int, listener: DialogInterface.OnClickListener?)
    fun showOneButtonDialog(message: String?, listener: DialogInterface.OnClickListener?)
    fun showDialogPair(message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?, cancel: String?, cancelListener: DialogInterface.OnClickListener?)
    fun showConfirmDialog(message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?)
    fun showThreeButtonDialog(title: String?, msg: String?, positive: String?, positiveCL: DialogInterface.OnClickListener?, negative: String?, negativeCL: DialogInterface.OnClickListener?)
    fun showThreeChoice(title: String?, msg: String?, positive: String?, positiveCL: DialogInterface.OnClickListener?)
    /**
     * adInfo is nullable in all three ad calls; showAdWithTag adds a tag to showAd's two
     * arguments.
     */
    fun showAd(adInfo: AdInfo?, skipStart: Boolean)
    fun showAdDialog(adInfo: AdInfo?)
    fun showAdWithTag(adInfo: AdInfo?, skipStart: Boolean, tag: String?)
}
