/*
 * Shows a phone-number and verification-code login screen that other screens open for a result,
 * passing a boolean extra that picks normal or forced mode. initData reads that extra to set the
 * texts, the close button, the agreement checkbox and the tracking source, and initListeners wires
 * the clicks, the input watcher and the view-model LiveData. Tapping get-code checks the number
 * and the network, disables the button and starts a 60-second countdown that re-enables it.
 * Confirm runs its checks, asks for agreement consent through a dialog when required, then calls
 * loginByPhone. The success and error LiveData go to the top-level helpers, which either finish
 * with RESULT_OK or show the error message.
 */
package com.quaronia.finevideo.ui.activity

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
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityLoginBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.widget.dialog.ReadAgreementDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import com.umeng.socialize.UMShareAPI
import java.lang.ref.WeakReference
import unnamed.AgreementService
import unnamed.CacheManager
import unnamed.ClickGuard
import unnamed.EffectTrackManager
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.ServiceManager
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.isNullOrEmpty

/**
 * App登录页
 */
class LoginActivity : BaseVBActivity<ActivityLoginBinding, LoginVM>(), View.OnClickListener {

    // 获取验证码倒计时
    private val codeCountDownTimer = object : CountDownTimer(60_000L, 1_000L) {
        // Runs once per second. It writes the formatted remaining time plus a decoded suffix into
        // the get-code button. The isFinishing check stops it from touching the binding once the
        // screen is closing, and any exception is caught so a failed format cannot crash the timer
        // callback.
        override fun onTick(millisUntilFinished: Long) {
            try {
                if (isFinishing) {
                    return
                }
                val restSecond: String = DateTimeUtils.formatCountdown(millisUntilFinished)
                binding.tvLoginGetCode.text = "$restSecond${StringDecoder.decode("", "")}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // When the 60 seconds run out, this re-enables the button and restores its label.
        override fun onFinish() {
            updateGetCodeState(false)
        }
    }

    /**
     * Callers use these helpers instead of building the Intent themselves. The boolean under
     * extraKey is false for normal mode and true for forced mode, and the request codes (1026
     * normal, 1007 forced) let the caller tell the two apart in onActivityResult.
     */
    companion object {
        @JvmField
        val extraKey = StringDecoder.decode("", "")

        /**
         * Opens normal mode with request code 1026, and overridePendingTransition(0, 0) removes
         * the enter animation.
         */
        fun startFromActivity(activity: Activity) {
            val mainIntent = Intent()
            mainIntent.putExtra(extraKey, false)
            mainIntent.setClass(activity, LoginActivity::class.java)
            activity.startActivityForResult(mainIntent, 1026)
            activity.overridePendingTransition(0, 0)
        }

        /**
         * startActivityForResult is called on the host activity, so the result goes to the
         * activity and not to the fragment. If the fragment has no activity the launch is skipped,
         * and requireActivity on the next line then throws IllegalStateException.
         */
        fun startFromFragment(fragment: Fragment) {
            val mainIntent = Intent()
            mainIntent.putExtra(extraKey, false)
            fragment.activity?.let {
                mainIntent.setClass(it, LoginActivity::class.java)
                it.startActivityForResult(mainIntent, 1026)
            }
            fragment.requireActivity().overridePendingTransition(0, 0)
        }

        // 强制登录
        fun startForLoginFromActivity(activity: Activity) {
            // Same as startFromActivity, but the extra is true and the request code is 1007.
            val mainIntent = Intent()
            mainIntent.putExtra(extraKey, true)
            mainIntent.setClass(activity, LoginActivity::class.java)
            activity.startActivityForResult(mainIntent, 1007)
            activity.overridePendingTransition(0, 0)
        }

        /**
         * These short aliases map start to normal mode (1026) and startForResult to forced mode
         * (1007).
         */
        fun start(activity: Activity) = startFromActivity(activity)

        fun start(fragment: Fragment) = startFromFragment(fragment)

        fun startForResult(activity: Activity) = startForLoginFromActivity(activity)

        // 强制登录
        fun startForLoginFromFragment(fragment: Fragment) {
            // The fragment version of forced mode, with the same host-activity result delivery as
            // startFromFragment.
            val mainIntent = Intent()
            mainIntent.putExtra(extraKey, true)
            fragment.activity?.let {
                mainIntent.setClass(it, LoginActivity::class.java)
                it.startActivityForResult(mainIntent, 1007)
            }
            fragment.requireActivity().overridePendingTransition(0, 0)
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // 提取 extra 中的 forLogin 参数
        val forLogin = intent.getBooleanExtra(extraKey, false)
        // 根据 forLogin 参数，修改视图
        if (forLogin) {
            // In forced mode the title is a decoded prefix followed by the app_name resource.
            binding.tvConfirm.text = StringDecoder.decode("", "")
            binding.tvTitle.text =
                "${StringDecoder.decode("", "")}${AppContext.getContext().getString(R.string.app_name)}"
            binding.tvContent.text = StringDecoder.decode("", "")
        } else {
            binding.tvConfirm.text = StringDecoder.decode("", "")
            binding.tvTitle.text = StringDecoder.decode("", "")
            // Uses the single-argument Html.fromHtml, so any markup in the decoded text is
            // rendered as styled text.
            binding.tvContent.text =
                Html.fromHtml(
                    StringDecoder.decode("", "")
                )
        }
        // 是否显示关闭按钮
        val showFree = CacheManager.getBoolean(StringDecoder.decode("", ""), false)
        // The close button is shown when the cached flag is true or the screen is in forced mode;
        // otherwise it is GONE.
        binding.ivLoginClose.visibility = if (showFree || forLogin) View.VISIBLE else View.GONE
        // 是否勾选用户协议和隐私政策
        if (viewModel.isAgreementCheckRequired()) {
            // When the view model does not require the agreement check, the checkbox loses its box
            // drawable and only its text is shown, and the confirm check at the agreement step no
            // longer blocks.
            binding.cbLoginBottomTips.setButtonDrawable(R.drawable.ic_agreement_check)
        } else {
            binding.cbLoginBottomTips.setButtonDrawable(null)
        }
        // 重置登录表单
        resetLoginForm()
        //  openSource 代表触发登录的来源
        viewModel.setOpenSource(
            if (forLogin) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        )
        // Builds the tappable agreement and privacy text, then records a page-show event for the
        // view model's page source.
        setupProtocolText()
        EffectTrackManager.trackPageShow(viewModel.getPageSource())
    }

    /**
     * Every exit path, including the login success helper, goes through here. It hides the
     * keyboard before the window goes away and removes the exit animation.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Every click goes to onClick. The single watcher is attached to both fields, so typing in the
     * code field also re-checks the phone length.
     */
    override fun initListeners() {
        binding.mask.setOnClickListener(this)
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        binding.etLoginPhone.addTextChangedListener(phoneWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(phoneWatcher)
        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        viewModel.loginErrorLiveData().observe(this) { message ->
            onLoginError(this@LoginActivity, message)
        }
        viewModel.loginSuccessLiveData().observe(this) { t ->

            onLoginSuccess(this@LoginActivity, t)
        }
    }

    /**
     * Gives the screen a transparent status bar with dark icons, using a 0.2 alpha value.
     */
    override fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * 手机号、验证码 输入监听
     */
    private val phoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Enables get-code exactly when the phone field has 11 characters; for example, 10 digits
        // disable it and 11 enable it. If the button text contains the decoded marker, its enabled
        // state is left untouched.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val lenPhone: Int = binding.etLoginPhone.text.length
            val tvCodeText = binding.tvLoginGetCode.text

            if (!tvCodeText.contains(StringDecoder.decode("", ""))) {
                binding.tvLoginGetCode.isEnabled = lenPhone == 11
            }

        }

        override fun afterTextChanged(s: Editable?) {
        }
    }




    /**
     * ClickGuard.isFastClick() drops rapid repeat taps before any branch runs.
     */
    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            // A tap outside the dialog closes it only in forced mode. It returns RESULT_OK with a
            // boolean extra set to true, the same result the close button gives.
            R.id.mask -> {
                if (intent.getBooleanExtra(extraKey, false)) {
                    setResult(RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                    finish()
                }
            }
            com.gallafen.ldxj.R.id.iv_login_close -> {
                setResult(RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                finish()
            }
            // The order is: check the phone format, then the network, then show the sent toast,
            // disable the button, start the countdown and send the request. The button is locked
            // before the request result is known.
            R.id.tv_login_get_code -> {
                // 事件埋点
                EffectTrackManager.trackClick(viewModel.getPageSource(), StringDecoder.decode("", ""))

                // 发送验证码准备
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastUtils2.showRes(R.string.toast_login_input_correct_phone, this)
                    return
                }
                // 检测网络
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    ToastUtils2.showRes(R.string.toast_network_error, this)
                    return
                }
                // 更新发送验证码按钮状态
                ToastUtils2.showRes(R.string.text_login_message_sended, this)
                updateGetCodeState(true)
                codeCountDownTimer.start()

                // 发送验证码
                viewModel.sendVerifyCode(binding.etLoginPhone.text.toString())
            }
            // Clears both fields and shows the phone form again.
            R.id.tv_change_phone -> {

                // 重置登录表单
                resetLoginForm()
            }
            // The click source is set before any check, so it is recorded even when the checks
            // below stop the login.
            com.quaronia.base.R.id.tv_confirm -> {

                // 提取 extra 中的 forLogin 参数
                val forLogin = intent.getBooleanExtra(extraKey, false)
                //  openSource 代表触发登录的来源
                viewModel.setClickSource(
                    if (forLogin) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                )

                // 手机号登录表单可见时才校验并登录
                if (binding.clLoginPhone.visibility == View.VISIBLE) {
                    KeyboardUtils.hideKeyboardIfShown(this, currentFocus)
                    EffectTrackManager.trackClick(viewModel.getPageSource(), viewModel.getConfirmButtonName())
                    // The checks run in this order: phone format, non-empty code, network, then
                    // agreement consent. The first one that fails shows its toast and stops.
                    val etvPhone = binding.etLoginPhone.text.toString()
                    val etvCode = binding.etLoginPhoneCode.text.toString()
                    if (!RegexUtils.isMobileExact(etvPhone)) {
                        ToastUtils2.showRes(R.string.toast_login_input_correct_phone, this)
                        return
                    }

                    if (isNullOrEmpty(etvCode)) {
                        ToastUtils2.showRes(R.string.toast_login_input_correct_code, this)
                        return
                    }
                    if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                        ToastUtils2.showRes(R.string.toast_network_error, this)
                        return
                    }
                    // Blocks only when the box is unchecked and the check is required. The
                    // dialog's agree callback checks the box and clicks this view again, which
                    // runs the checks once more and reaches the login call.
                    if (!binding.cbLoginBottomTips.isChecked && viewModel.isAgreementCheckRequired()) {
                        showAgreementDialog(v)
                        EffectTrackManager.trackDialogShow(StringDecoder.decode("", ""))
                        return
                    }

                    // Both onLoginSuccess and onLoginError dismiss this loading dialog.
                    showLoadingDialog()
                    viewModel.loginByPhone(etvPhone, etvCode)
                }
            }
        }
    }

    /**
     * On API 26 a translucent activity that requests a fixed orientation throws when it is
     * created. The orientation is therefore cleared before super.onCreate applies it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            unlockScreenOrientation(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Releases the UMShareAPI instance bound to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    /**
     * Replaces the URLSpans that come from the HTML. It holds the context through a WeakReference,
     * so a span that outlives the screen does not keep it alive. The href is compared with two
     * decoded values to open the user agreement or the privacy policy; any other href does
     * nothing, and so does a missing AgreementService.
     */
    class AgreementSpan(clickString: String, mContext: Context, currentFocus: View?) :
        ClickableSpan() {
        private val clickUrl = clickString
        private val focusView = currentFocus
        private var contextRef: WeakReference<Context>? = WeakReference(mContext)
        override fun onClick(widget: View) {
            //点击的回调
            if (clickUrl == StringDecoder.decode("", "")) {
                contextRef?.get()?.let {
                    KeyboardUtils.hideKeyboardIfShown(it, focusView)
                    ServiceManager.getService(AgreementService::class.java)
                        ?.openUserAgreement(it)
                }

            } else if (clickUrl == StringDecoder.decode("", "")) {
                contextRef?.get()?.let {
                    KeyboardUtils.hideKeyboardIfShown(it, focusView)
                    ServiceManager.getService(AgreementService::class.java)
                        ?.openPrivacyPolicy(it)
                }
            }
        }

        /**
         * Draws the link without an underline, in a color parsed from a decoded string.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor(StringDecoder.decode("", ""))
        }
    }

    /**
     * 设置文本为可点击的链接
     */
    private fun setupProtocolText() {

        // The links come from the anchor tags in this joined HTML, and their visible text comes
        // from the two string resources.
        val spannableString =
            Html.fromHtml(
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                    getString(R.string.text_login_phone_protocol) +
                    StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                    StringDecoder.decode("", "") +
                    getString(R.string.text_login_phone_privacy)
            )
        binding.cbLoginBottomTips.text = spannableString

        // A transparent highlight stops the tapped link from flashing a background.
        binding.cbLoginBottomTips.highlightColor = Color.TRANSPARENT

        // ClickableSpans only receive taps when this movement method is set. Setting it also
        // stores the text as a Spannable, which is why the cast below comes after it.
        binding.cbLoginBottomTips.movementMethod = LinkMovementMethod.getInstance()
        val text = binding.cbLoginBottomTips.text
        val end = text.length
        val spans = (text as Spannable).getSpans(0, end, URLSpan::class.java)
        // The builder copies the text, so the offsets match. clearSpans then removes every span,
        // including the HTML styling, and only the AgreementSpans are added back. For example, two
        // anchors in the text give two AgreementSpans at the same ranges.
        val spanBuilder = SpannableStringBuilder(text)
        spanBuilder.clearSpans()
        for (i in spans.indices) {
            val urlSpan = spans[i]
            // currentFocus is captured now, when the text is built, and may be null.
            val span = AgreementSpan(urlSpan.url, this, currentFocus)
            spanBuilder.setSpan(span, text.getSpanStart(urlSpan),
                text.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.cbLoginBottomTips.text = spanBuilder
    }


    /**
     * When sending is true, this only disables the button and leaves its text for onTick to
     * overwrite. When false, it enables the button and restores the default label.
     */
    private fun updateGetCodeState(sending: Boolean) {
        if (sending) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }

    /**
     * 显示一键登录
     */
    private fun showOnekeyPhoneInfo() {

        // Shows the one-key info instead of the phone form, then attaches the confirm button's top
        // to the bottom of that info view so the layout does not leave a gap.
        binding.llOnekeyPhoneInfo.visibility = View.VISIBLE
        binding.clLoginPhone.visibility = View.GONE
        // 动态修改约束关系，把确认按钮放到一键登录信息下方
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clDialogContainer)
        constraintSet.connect(
            com.quaronia.base.R.id.tv_confirm,
            ConstraintSet.TOP,
            R.id.ll_onekey_phone_info,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(binding.clDialogContainer)
    }

    /**
     * If the watcher is already attached, clearing the phone field fires it with length 0, which
     * disables get-code; the next lines re-enable it. The confirm button is then attached below
     * the phone form again.
     */
    private fun resetLoginForm() {

        binding.etLoginPhone.setText("")
        binding.etLoginPhoneCode.setText("")
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        binding.llOnekeyPhoneInfo.visibility = View.GONE
        binding.clLoginPhone.visibility = View.VISIBLE
        // 动态修改约束关系，把确认按钮放到手机号登录表单下方
        val constraintSet2 = ConstraintSet()
        constraintSet2.clone(binding.clDialogContainer)
        constraintSet2.connect(
            com.quaronia.base.R.id.tv_confirm,
            ConstraintSet.TOP,
            R.id.cl_login_phone,
            ConstraintSet.BOTTOM
        )
        constraintSet2.applyTo(binding.clDialogContainer)
    }


    //是否是透明主题
    private fun isTranslucentActivity(): Boolean {
        // Uses reflection to read a styleable array from a class named by a decoded string, and
        // calls a static ActivityInfo method with the resulting TypedArray. Any failure is ignored
        // and the result stays false.
        var isTranslucent = false
        try {
            val styleable = Class.forName(StringDecoder.decode("", ""))
                .getField(StringDecoder.decode("", "")).get(null) as IntArray
            val typedArray = obtainStyledAttributes(styleable)
            val activityInfoCls =
                ActivityInfo::class.java.getMethod(StringDecoder.decode("", ""),
                    TypedArray::class.java)
            activityInfoCls.isAccessible = true
            isTranslucent = activityInfoCls.invoke(null, typedArray) as Boolean
            activityInfoCls.isAccessible = false
        } catch (ignore: Exception) {

        }
        return isTranslucent
    }


    //android 8.0 透明 activity 方向，强行恢复需要在 onCreate 时调用
    private fun unlockScreenOrientation(activity: Activity) {
        try {
            // Reads a private Activity field by reflection and sets its screenOrientation to
            // UNSPECIFIED. Any failure is ignored and creation goes on as usual.
            val activityInfo = Activity::class.java.getDeclaredField(StringDecoder.decode("", ""))
            activityInfo.isAccessible = true
            (activityInfo.get(activity) as ActivityInfo).screenOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ignore: Exception) {
        }
    }

    /**
     * When the user agrees, this checks the box and clicks the passed view again to repeat the
     * confirm path. The callback returns early if the screen is finishing or destroyed, and a null
     * view only checks the box.
     */
    private fun showAgreementDialog(view: View?) {
        ReadAgreementDialog(this, object : ReadAgreementDialog.OnAgreeListener {
            override fun onAgree() {
                if( isFinishing|| isDestroyed) return
                binding.cbLoginBottomTips.isChecked = true
                view?.performClick()
            }

        }).showDialog()
    }

    /**
     * Hides the soft keyboard using the root view's window token, so it works whichever field has
     * focus.
     */
    override fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(InputMethodManager::class.java)
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Back is passed on only when the cached flag is true or in forced mode; otherwise the press
     * is ignored.
     */
    override fun handleBackPressed() {
        val forLogin = intent.getBooleanExtra(extraKey, false)
        if (CacheManager.getBoolean(StringDecoder.decode("", ""), false) || forLogin) {
            super.handleBackPressed()
        }
    }
}

/**
 * Shows the success toast through the application context, dismisses the loading dialog and
 * finishes with RESULT_OK. This result has no data Intent, unlike the close and mask paths, which
 * attach a boolean extra.
 */
private fun onLoginSuccess(activity: LoginActivity, t: LoginResponse) {
    ToastUtils2.showText(StringDecoder.decode("", ""),
        AppContext.getContext())
    activity.dismissLoadingDialog()
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}

/**
 * Leaves the screen open so the user can fix the input and try again.
 */
private fun onLoginError(activity: LoginActivity, message: String) {
    activity.dismissLoadingDialog()
    ToastUtils2.showText(message, activity)
}
