/*
 * Lets the user bind a phone number, or change an already bound one, after verifying it with an
 * SMS code. initData reads a boolean extra that picks the mode, sets the matching texts and stores
 * page and button names in the view model for event tracking. bindEvents attaches one text watcher
 * to both input fields, routes clicks to onClick and observes the view model's result streams.
 * onClick validates input and network before asking the view model to send a code or to bind or
 * change the number. The 60-second timer and the watcher both control the get-code label, and
 * every success stream ends the screen with RESULT_OK.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBindPhoneBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import unnamed.EventTracker
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.EffectTrackManager.Tracker
import unnamed.isEmptyString
import unnamed.isNonEmptyString

@Route(path = "/com/BindPhoneActivity")
class BindPhoneActivity : BaseVBActivity<ActivityBindPhoneBinding, LoginVM>(), View.OnClickListener  {
    /**
     * Runs for 60 seconds and ticks once a second. It is started only after a code request passes
     * validation, and onFinish re-enables the get-code label through setCodeButtonState(false).
     */
    private val countDownTimer = object : CountDownTimer(60000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                // A tick can arrive while the activity is finishing, so the label is only written
                // while it is not. Any exception is printed instead of being thrown out of the
                // timer callback.
                if (!isFinishing) {
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(DateTimeUtils.formatCountDown(millisUntilFinished)).append(StringDecoder.decode("", ""))
                    getBinding().tvLoginGetCode.text = stringBuilder.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {
            setCodeButtonState(false)
        }
    }
    /**
     * A single instance listens to both fields, so an edit to either one re-checks both lengths
     * together.
     */
    private val codeWatcher = LoginInputWatcher()

    override fun initData() {
        // A missing intent or a missing extra both fall back to false, which is bind mode.
        // isChangeMode later chooses between changePhone and bindPhone.
        viewModel.updateChangeMode(intent?.getBooleanExtra(StringDecoder.decode("", "") , false) ?: false)
        if (viewModel.isChangeMode) {
            getBinding().tvTitle.text = StringDecoder.decode("", "")
            getBinding().btnBind.text = StringDecoder.decode("", "")
            // pageName and buttonName stored here are read again by the Tracker calls in onClick.
            viewModel.updatePageName(StringDecoder.decode("", ""))
            viewModel.updateButtonName(StringDecoder.decode("", ""))
        } else {
            getBinding().tvTitle.text = StringDecoder.decode("", "")
            getBinding().btnBind.text = StringDecoder.decode("", "")
            viewModel.updatePageName(StringDecoder.decode("", ""))
            viewModel.updateButtonName(StringDecoder.decode("", ""))
        }
        Tracker.trackPageShow(viewModel.pageName)
    }

    override fun bindEvents() {
        getBinding().etLoginPhone.addTextChangedListener(codeWatcher)
        getBinding().etLoginPhoneCode.addTextChangedListener(codeWatcher)

        getBinding().ivLoginClose.setOnClickListener(this)
        getBinding().tvLoginGetCode.setOnClickListener(this)
        getBinding().btnBind.setOnClickListener(this)

        // The error and toast observers both clear the loading dialog shown on the bind path. Only
        // the error path also hides the keyboard, and empty messages produce no toast.
        viewModel.errorMessageLiveData.observe(this) { error ->
            hideLoading()
            KeyboardUtils.hideKeyboardIfShown(this, currentFocus)
            if (error.isNonEmptyString()) {
                ToastUtils2.showText(error, this)
            }
        }

        viewModel.toastMessageLiveData.observe(this) { error ->
            hideLoading()
            if (error.isNonEmptyString()) {
                ToastUtils2.showText(error, this)
            }
        }

        // On success the message is shown as delivered, RESULT_OK is set and the screen closes.
        viewModel.successMessageLiveData.observe(this) { msg->
            hideLoading()
            KeyboardUtils.hideKeyboardIfShown(this, currentFocus)
            ToastUtils2.showText(msg, this)
            setResult(Activity.RESULT_OK)
            finish()
        }

        // The emitted value is not read. Any login response closes the screen with RESULT_OK.
        viewModel.loginResponseLiveData.observe(this) {
            hideLoading()
            KeyboardUtils.hideKeyboardIfShown(this, currentFocus)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.finevideo.R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.gallafen.ldxj.R.id.iv_login_close -> {
                Tracker.trackClick(viewModel.pageName, StringDecoder.decode("", ""))
                finish()
            }
            com.quaronia.finevideo.R.id.tv_login_get_code -> {
                Tracker.trackClick(viewModel.pageName, StringDecoder.decode("", ""))
                val phoneNumber = getBinding().etLoginPhone.text
                // The phone format is checked first, then connectivity. A code is requested only
                // when both checks pass.
                if (!RegexUtils.isMobileExact(phoneNumber)) {
                    ToastUtils2.showRes(com.quaronia.finevideo.R.string.toast_login_input_correct_phone, this)
                } else if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
                    ToastUtils2.showRes(com.quaronia.finevideo.R.string.toast_network_error, this)
                } else {
                    ToastUtils2.showRes(com.quaronia.finevideo.R.string.text_login_message_sended, this)
                    // get code
                    setCodeButtonState(true)
                    countDownTimer.start()
                    viewModel.sendVerifyCode(getBinding().etLoginPhone.text.toString())

                    EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                }
            }
            com.quaronia.finevideo.R.id.btn_bind -> {
                Tracker.trackClick(viewModel.pageName, viewModel.buttonName)
                val phoneNumber = getBinding().etLoginPhone.text.toString()
                val code = getBinding().etLoginPhoneCode.text.toString()
                // Checks run in this order: phone format, non-empty code, then network. The
                // watcher already keeps this button disabled unless the code is exactly 6
                // characters long.
                if (!RegexUtils.isMobileExact(phoneNumber)) {
                    ToastUtils2.showRes(com.quaronia.finevideo.R.string.toast_login_input_correct_phone, this)
                } else if (code.isEmptyString()) {
                    ToastUtils2.showRes(com.quaronia.finevideo.R.string.toast_login_input_correct_code, this)
                } else if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
                    ToastUtils2.showRes(com.quaronia.finevideo.R.string.toast_network_error, this)
                } else {
                    // The loading dialog stays up until one of the observers in bindEvents calls
                    // hideLoading.
                    showLoading()
                    if (viewModel.isChangeMode) {
                        viewModel.changePhone(phoneNumber, code)
                    } else {
                        viewModel.bindPhone(phoneNumber, code)
                    }
                    // bind phone
                    EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops ticks and onFinish from touching the binding after the
        // activity is destroyed.
        countDownTimer.cancel()
    }

    /**
     * true means a countdown is running, so the label is disabled. false enables it and replaces
     * the countdown text with the decoded label.
     */
    fun setCodeButtonState(active: Boolean) {
        if (active) {
            getBinding().tvLoginGetCode.isEnabled = false
        } else {
            getBinding().tvLoginGetCode.isEnabled = true
            getBinding().tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }


    private inner class LoginInputWatcher : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            val phoneLength = getBinding().etLoginPhone.text.length
            val codeLength = getBinding().etLoginPhoneCode.text.length
            // The bind button is enabled only for exactly 11 phone characters and exactly 6 code
            // characters. For example, an 11-digit phone with a 5-digit code leaves it disabled.
            getBinding().btnBind.isEnabled = phoneLength == 11 && codeLength == 6
            // The get-code label follows the phone length only while its text does not contain the
            // decoded string. Otherwise its enabled state is left as setCodeButtonState set it.
            if (!getBinding().tvLoginGetCode.text.contains(StringDecoder.decode("", ""))) {
                getBinding().tvLoginGetCode.isEnabled = phoneLength == 11
            }
        }

        override fun afterTextChanged(p0: Editable?) {

        }
    }
}
