/*
 * Presents a phone-number and SMS-code login screen that is opened for a result. It checks input
 * locally and then passes the send-code and login requests to the view model. Every click goes
 * through one onClick, which drops fast repeats and then branches by view id. The view model's
 * errorMessage and loginResult LiveData close the loop: both hide the loading indicator, and a
 * login result sets RESULT_OK and finishes. A 60-second CountDownTimer and a shared TextWatcher
 * both control the get-code button. On Android 8.0, a translucent-themed activity clears its
 * requested orientation by reflection before super.onCreate.
 */
package com.quaronia.finevideo.module.user.adfocused

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserDrawRewardLoginBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import com.umeng.socialize.UMShareAPI

import java.lang.ref.WeakReference

import unnamed.AgreementService
import unnamed.EffectTrackManager
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.ClickGuard
import unnamed.ServiceRouter
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.isNullOrEmpty

class AdFocusedUserDrawRewardLoginActivity :
    BaseVBActivity<ActivityAdFocusedUserDrawRewardLoginBinding, AdFocusedUserDrawRewardLoginVM>(),
    View.OnClickListener {

    /**
     * extraKey is the intent key that the login click reads to choose the value assigned to
     * viewModel.verifyCode; a missing extra counts as false.
     */
    companion object {
        @JvmField
        val extraKey = StringDecoder.decode(
            "",
            ""
        )

        /**
         * Launches the screen for a result with request code 1007 and a boolean extra set to true.
         * The zero transitions remove the enter animation, matching the exit animation suppressed
         * in finish().
         */
        fun start(activity: Activity) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), true)
                setClass(activity, AdFocusedUserDrawRewardLoginActivity::class.java)
            }
            activity.startActivityForResult(intent, 1007)
            activity.overridePendingTransition(0, 0)
        }
    }


    /**
     * Counts down 60000 ms in 1000 ms ticks, so the label changes roughly 60 times. Each tick
     * writes the formatted remaining time plus a decoded suffix, skipping the write once the
     * activity is finishing. Exceptions inside a tick are only printed. onFinish re-enables the
     * button and restores its default label through updateCodeButton(false).
     */
    private val codeTimer: CountDownTimer = object : CountDownTimer(60000L, 1000L) {
        override fun onTick(l: Long) {
            try {
                if (!isFinishing) {
                    binding.tvLoginGetCode.text = DateTimeUtils.formatCountdown(l) + StringDecoder.decode(
                        "",
                        ""
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {
            updateCodeButton(false)
        }
    }
    /**
     * Attached to both the phone and the code field, yet it always measures the phone field. While
     * the button label lacks the decoded marker text, the button is enabled only for exactly 11
     * characters: 10 disables it, 11 enables it, 12 disables it again. While the label contains
     * the marker, the enabled state is left unchanged.
     */
    private val phoneTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i: Int, count: Int, i3: Int) {}
        override fun onTextChanged(sequence: CharSequence?, i: Int, before: Int, count: Int) {
            val length = binding.etLoginPhone.getText()?.length
            if (!binding.tvLoginGetCode.text.contains(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            ) {
                binding.tvLoginGetCode.isEnabled = length == 11
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Shows the close icon only when shouldShowLoginPopup() is true. It then renders the HTML tip,
     * starts in the code-login layout with cleared fields, and reports a page show with the view
     * model's phone number.
     */
    override fun initData() {
        if (viewModel.shouldShowLoginPopup()) {
            binding.ivBtnClose.visibility = View.VISIBLE
        }
        binding.tvBindVipTip.text = Html.fromHtml(
            StringDecoder.decode(
                "",
                ""
            )
        )
        resetLoginView()

        EffectTrackManager.Tracker.trackPageShow(
            viewModel.phoneNumber
        )
    }

    /**
     * Hides the soft keyboard before the window goes away and suppresses the exit animation.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * All five clickable views share this activity as their listener. An errorMessage emission
     * hides loading and toasts the message. A loginResult emission toasts through the application
     * context, which outlives this activity, then sets RESULT_OK without extras and finishes.
     */
    override fun bindListeners() {
        binding.apply {
            mask.setOnClickListener(this@AdFocusedUserDrawRewardLoginActivity)
            ivBtnClose.setOnClickListener(this@AdFocusedUserDrawRewardLoginActivity)
            tvChangePhone.setOnClickListener(this@AdFocusedUserDrawRewardLoginActivity)
            ivBtnLogin.setOnClickListener(this@AdFocusedUserDrawRewardLoginActivity)
            tvLoginGetCode.setOnClickListener(this@AdFocusedUserDrawRewardLoginActivity)
            etLoginPhone.addTextChangedListener(phoneTextWatcher)
            etLoginPhoneCode.addTextChangedListener(phoneTextWatcher)
        }
        viewModel.errorMessage.observe(this) {
            hideLoading()
            ToastUtils2.showToast(
                it,
                this
            )
        }
        viewModel.loginResult.observe(this) {
            ToastUtils2.showToast(
                StringDecoder.decode("", ""),
                AppContext.getInstance()
            )
            hideLoading()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Makes the status bar transparent with dark text so it reads on the light login background.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).run {
            flymeOSStatusBarFontColor(R.color.black)
                .statusBarDarkFont(true, 0.2f).transparentStatusBar()
        }.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 throws when a translucent activity requests a fixed orientation, so the
        // orientation is cleared before super.onCreate applies it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            fixOrientationBug(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Android 8.0 上透明主题的 Activity 通过反射将屏幕方向重置为未指定
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun fixOrientationBug(activity: Activity) {
        // Reads a private Activity field as an ActivityInfo and sets its screenOrientation to
        // unspecified. Any reflection failure is swallowed, leaving the orientation unchanged.
        try {
            val activityInfoField = Activity::class.java.getDeclaredField(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            activityInfoField.isAccessible = true
            val activityInfo = activityInfoField.get(activity) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ignore: Exception) {
        }
    }

    /**
     * 通过反射判断当前主题是否为透明主题
     */
    fun isTranslucentActivity(): Boolean {
        // Starts as false, so any reflection failure reports the theme as opaque and the
        // orientation fix is skipped. It looks up a static ActivityInfo method that takes a
        // TypedArray, and obtains styled attributes for an int array read from a static field of a
        // class named at runtime. It then invokes the method with a null receiver; accessibility
        // is reset only when every step succeeds.
        var isTranslucent = false
        try {
            val getWindowStyleMethod =
                ActivityInfo::class.java.getMethod(
                    StringDecoder.decode(
                        "",
                        ""
                    ), TypedArray::class.java
                )
            getWindowStyleMethod.isAccessible = true
            val typedArray = obtainStyledAttributes(
                Class.forName(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ).getField(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )[null] as IntArray
            )
            isTranslucent =
                getWindowStyleMethod.invoke(null, typedArray) as Boolean
            getWindowStyleMethod.isAccessible = false
        } catch (ignore: java.lang.Exception) {
        }
        return isTranslucent
    }

    /**
     * 更新获取验证码按钮状态
     */
    @SuppressLint("SetTextI18n")
    fun updateCodeButton(showCount: Boolean) {
        // Passing true only disables the button and leaves the label for the timer to overwrite.
        // Passing false re-enables the button and restores the decoded default label.
        if (showCount) {
            binding.tvLoginGetCode.setEnabled(false)
        } else {
            binding.tvLoginGetCode.setEnabled(true)
            binding.tvLoginGetCode.setText(StringDecoder.decode("", ""))
        }
    }

    /**
     * Compares clickText with two decoded labels to open either the user agreement or the privacy
     * policy through the routed AgreementService, hiding the keyboard for focusView first. The
     * context is held weakly so the span does not keep the activity alive. If the context has been
     * collected, or clickText matches neither label, the click does nothing.
     */
    class AgreementSpan(
        private val clickText: String,
        mContext: Context,
        private val focusView: View?
    ) :
        ClickableSpan() {
        private var contextRef: WeakReference<Context>? = WeakReference(mContext)
        override fun onClick(widget: View) {
            if (clickText == StringDecoder.decode(
                    "",
                    ""
                )
            ) {
                contextRef?.get()?.let {
                    KeyboardUtils.hideKeyboardIfShown(it, focusView)
                    ServiceRouter.getService(AgreementService::class.java)?.openUserAgreement(it)
                }
            } else if (clickText == StringDecoder.decode(
                    "",
                    ""
                )
            ) {
                contextRef?.get()?.let {
                    KeyboardUtils.hideKeyboardIfShown(it, focusView)
                    ServiceRouter.getService(AgreementService::class.java)?.openPrivacyPolicy(it)
                }
            }
        }

        /**
         * Drops the underline and applies a colour parsed from a decoded string. Color.parseColor
         * throws IllegalArgumentException on a malformed value.
         */
        override fun updateDrawState(paint: TextPaint) {
            paint.isUnderlineText = false
            paint.color = Color.parseColor(StringDecoder.decode("", ""))
        }
    }

    /**
     * 展示一键登录绑定界面
     */
    fun showOneKeyBindView() {
        // Switches to the one-key layout. While clLoginPhone is gone, the login click only assigns
        // verifyCode and sends no request.
        binding.llOnekeyPhoneInfo.visibility = View.VISIBLE
        binding.clLoginPhone.visibility = View.GONE
        binding.ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_one_key_bind)
    }

    /**
     * 展示验证码界面
     */
    @SuppressLint("SetTextI18n")
    fun resetLoginView() {
        // Clearing the phone field fires phoneTextWatcher with length 0, which may disable the
        // button. The explicit isEnabled = true two lines later must come after the clears to undo
        // that.
        binding.etLoginPhone.setText("")
        binding.etLoginPhoneCode.setText("")
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text =
            StringDecoder.decode("", "")
        binding.llOnekeyPhoneInfo.visibility = View.GONE
        binding.clLoginPhone.visibility = View.VISIBLE
        binding.ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_register_and_login)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // When ClickGuard.isFastClick() returns true, the click is dropped before any branch runs.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            // Tapping the mask closes the screen only when shouldShowLoginPopup() is true. The
            // tracked click appends one of two decoded suffixes depending on whether the
            // code-login layout is visible. It then returns RESULT_OK with a true boolean extra.
            R.id.mask -> {
                if (viewModel.shouldShowLoginPopup()) {
                    val failState =
                        if (binding.clLoginPhone.visibility == View.VISIBLE) StringDecoder.decode(
                            "",
                            ""
                        ) else StringDecoder.decode(
                            "",
                            ""
                        )
                    EffectTrackManager.Tracker.trackClick(
                        viewModel.phoneNumber + failState,
                        StringDecoder.decode(
                            "",
                            ""
                        ), null
                    )
                    setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                    finish()
                }
            }

            // Returns the same RESULT_OK and true extra as the mask, without the gate or any
            // tracking.
            binding.ivBtnClose.id -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                finish()
            }

            // Repeats the field clearing and layout switch of resetLoginView but keeps the current
            // login button image. The same watcher-then-enable order applies.
            R.id.tv_change_phone -> {
                binding.etLoginPhone.setText("")
                binding.etLoginPhoneCode.setText("")
                binding.tvLoginGetCode.isEnabled = true
                binding.tvLoginGetCode.text =
                    StringDecoder.decode("", "")
                binding.clLoginPhone.visibility = View.VISIBLE
                binding.llOnekeyPhoneInfo.visibility = View.GONE
            }

            // The steps run in order: track the click, validate with RegexUtils.isMobileExact,
            // check connectivity, then disable the button and start the timer before sending. The
            // countdown therefore runs whatever the send outcome is, and a failure only appears
            // later through errorMessage.
            R.id.tv_login_get_code -> {
                EffectTrackManager.Tracker.trackEvent(
                    viewModel.phoneNumber, StringDecoder.decode(
                        "",
                        ""
                    )
                )
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastUtils2.showToastRes(
                        R.string.toast_login_input_correct_phone,
                        this
                    )
                    return
                }
                //检查网络
                if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
                    ToastUtils2.showToastRes(
                        R.string.toast_network_error,
                        this
                    )
                    return
                }
                ToastUtils2.showToastRes(
                    R.string.text_login_message_sended,
                    this
                )
                updateCodeButton(true)
                codeTimer.start()
                viewModel.sendCode(binding.etLoginPhone.getText().toString())
            }

            // verifyCode is assigned from the launch extra before any check, even when the phone
            // form is hidden.
            binding.ivBtnLogin.id -> {
                if (!intent.getBooleanExtra(extraKey, false)) {
                    viewModel.verifyCode = StringDecoder.decode("", "")
                } else {
                    viewModel.verifyCode = StringDecoder.decode("", "")
                }
                // Validation stops at the first failure and shows a toast: an inexact mobile
                // number, then an empty code, then no network. Only after all three pass is
                // loading shown and loginWithPhone called; either LiveData observer hides the
                // loading indicator again.
                if (binding.clLoginPhone.visibility == View.VISIBLE) {
                    KeyboardUtils.hideKeyboardIfShown(this, getCurrentFocus())
                    val phoneNumber = binding.etLoginPhone.text.toString()
                    val verifyCode = binding.etLoginPhoneCode.text.toString()
                    //检查手机号
                    if (!RegexUtils.isMobileExact(phoneNumber)) {
                        ToastUtils2.showToastRes(
                            R.string.toast_login_input_correct_phone,
                            this
                        )
                        return
                    }
                    if (isNullOrEmpty(verifyCode)) {
                        ToastUtils2.showToastRes(
                            R.string.toast_login_input_correct_code,
                            this
                        )
                        return
                    }
                    //检查网络
                    if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
                        ToastUtils2.showToastRes(
                            R.string.toast_network_error,
                            this
                        )
                        return
                    }
                    showLoading()
                    viewModel.loginWithPhone(phoneNumber, verifyCode)
                    EffectTrackManager.Tracker.trackClick(
                        viewModel.phoneNumber + StringDecoder.decode(
                            "",
                            ""
                        ),
                        StringDecoder.decode(
                            "",
                            ""
                        ), null
                    )
                }
            }

        }
    }

    /**
     * Releases UMShareAPI resources tied to this activity after the base teardown has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    /**
     * Uses the root view's window token, so the keyboard closes whichever field holds focus.
     */
    override fun hideKeyboard() {
        val imm = getSystemService(InputMethodManager::class.java)
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Back is consumed unless shouldShowLoginPopup() is true. This follows the same gate as the
     * mask click and the close icon's visibility.
     */
    override fun handleBackPressed() {
        if (viewModel.shouldShowLoginPopup()) {
            super.handleBackPressed()
        }
    }

}
