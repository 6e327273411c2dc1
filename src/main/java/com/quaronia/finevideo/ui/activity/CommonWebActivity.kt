/*
 * Shows a web page inside the app with a header title, back and close buttons. start and intent
 * put the title and URL into the launching intent as extras, and initView reads them back.
 * initView then attaches a WebJsBridge and two inner clients, and loads the URL after the view
 * model rewrites it with appendPhoneParams. TitleChromeClient copies each page title into the
 * header, and PageWebViewClient decides which links stay in the WebView and which leave as
 * intents. Back steps through WebView history before falling back to the base activity's handling.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCommonWebBinding
import com.quaronia.finevideo.vm.CommonWebVM
import unnamed.Logger
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.WebJsBridge

/**
 * @des：内置定制的webView
 */
class CommonWebActivity : BaseVBActivity<ActivityCommonWebBinding, CommonWebVM>() {
    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        /**
         * initView reads the title and URL back under decoded keys, so the keys used here must
         * stay in step with those.
         */
        fun start(
            activity: Activity,
            title: String,
            url: String? = null,
        ) {
            activity.startActivity(
                    Intent().apply {
                        this.putExtra(StringDecoder.decode("", ""), title)
                        this.putExtra(StringDecoder.decode("", ""), url)
                        this.setClass(activity, CommonWebActivity::class.java)
                    }
            )
        }

        /** The intent that opens [url], from any context. */
        fun intent(context: Context, url: String?): Intent =
            Intent(context, CommonWebActivity::class.java).putExtra(StringDecoder.decode("", ""), url)
    }

    /**
     * Built lazily in initView, so a repeated initView reuses the same bridge instead of creating
     * another.
     */
    private var jsBridge: WebJsBridge? = null
    private val chromeClient = TitleChromeClient()
    private val webViewClient = PageWebViewClient()
    override fun initView() {
        StatusBarHelper(this)
        val title = intent.getStringExtra(StringDecoder.decode("", ""))
        val originUrl = intent.getStringExtra(StringDecoder.decode("", ""))
        binding.tvTitle.text = title
        if (jsBridge == null) {
            jsBridge = WebJsBridge(this, binding.wbH5)
        }
        binding.wbH5.addJavascriptInterface(jsBridge!!, StringDecoder.decode("", ""))
        binding.wbH5.setWebChromeClient(chromeClient)
        binding.wbH5.setWebViewClient(webViewClient)
        // The rewritten URL is kept on vm.url before loading, and the !! throws
        // NullPointerException if vm.url ends up null.
        vm.url = vm.appendPhoneParams(originUrl)
        binding.wbH5.loadUrl(vm.url!!)
    }

    /**
     * super.finish runs first, then the service dialog and keyboard hiding follow while the
     * activity is still being closed.
     */
    override fun finish() {
        super.finish()
        vm.showServiceDialog()
        hideKeyboard()
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener {
            handleBack()
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Uses the root view's window token, so it hides the keyboard for whichever field in this
     * window has focus.
     */
    override fun hideKeyboard() {
        val manager: InputMethodManager = getSystemService(InputMethodManager::class.java)
        manager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Example: after following two links, the first two back presses step the WebView back, and
     * the third reaches super.handleBack.
     */
    override fun handleBack() {
        if (binding.wbH5.canGoBack()) {
            binding.wbH5.goBack()
            return
        }
        super.handleBack()
    }

    inner class TitleChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            binding.tvTitle.text = title
        }
    }

    inner class PageWebViewClient : WebViewClient() {
        /**
         * Returns true for every non-empty URL, so the WebView never loads a link on its own here:
         * each branch either loads it explicitly or hands it to another app.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            Logger.logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + url
            )
            // URLs containing the decoded marker go out as an intent with a decoded action in a
            // new task. A missing handler is only printed, and the link still counts as handled.
            if (url.contains(StringDecoder.decode("", ""))) {
                val uri = Uri.parse(url)
                val dialIntent = Intent(StringDecoder.decode("", ""), uri)
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(dialIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            } else if (url.startsWith(StringDecoder.decode("", ""))
                || url.startsWith(StringDecoder.decode("", ""))) {
                // URLs starting with either decoded prefix are loaded explicitly in this same
                // WebView.
                view.loadUrl(url)
                return true
            } else {
                // Any other URL opens through an external intent with the NEW_TASK and CLEAR_TOP
                // flags.
                val intent = Intent(StringDecoder.decode("", ""), Uri.parse(url)).apply {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                // For URLs containing this further marker, the WebView also goes back one history
                // entry after the hand-off.
                if (url.contains(StringDecoder.decode("", ""))) {
                    binding.wbH5.goBack()
                }
                return true
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Checked after every page load, so the close button shows once there is history and
            // hides again when back reaches the first page.
            binding.ivClose.visibility = if (view?.canGoBack() == true) View.VISIBLE else View.GONE
        }
    }

}
