/*
 * Loads a splash ad into a container on the page and shows it as soon as it loads. The page closes
 * on an ad error, a load failure, a skip, a close, or after 10 seconds if no ad has loaded. The
 * flow is initData, then loadSplashAd, which prepares and loads the ad and starts the timeout;
 * onAdLoaded cancels that timer and shows the ad. Every exit goes through finish, which sets
 * RESULT_OK, so the caller gets the same result code whatever happened. onDestroy releases the ad.
 */
package com.quaronia.finevideo.module.newuser

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserCashSplashAdBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdListener
import unnamed.AdLogger2
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.StringDecoder

class NewUserCashSplashAdActivity : BaseVBActivity<ActivityNewUserCashSplashAdBinding, ViewModel>() {

    /**
     * Null until loadSplashAd runs; the safe calls let onDestroy and the callbacks run even if it
     * was never created.
     */
    private var splashAd: AdManager? = null
    /**
     * Held so that onAdLoaded can cancel the pending timeout.
     */
    var timeoutDisposable: Disposable? = null
    private var adPlacementId: String = StringDecoder.decrypt("", "")

    override fun finish() {
        // Set on every exit path, so success and failure are indistinguishable by result code.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentBar().init()
    }

    override fun initView() {

    }

    override fun initData() {
        loadSplashAd()
    }

    override fun initListener() {

    }

    /**
     * Prepare must come before load. The timer starts after load is requested, so the 10 seconds
     * count from the load request.
     */
    private fun loadSplashAd() {
        val adContainer = AdContainerHolder()
        adContainer.setContainer(binding.flStartAdContainer)
        splashAd = AdManager(
            this,
            AdProductConfig(adPlacementId),
            adContainer,
            adListener
        )
        splashAd?.prepare()

        splashAd?.load()

        startTimeoutTimer()
    }

    // Closes the page if the ad has not loaded within 10 seconds
    private fun startTimeoutTimer() {
        // Disposes any earlier timer so that repeated calls never leave two timers pending.
        timeoutDisposable?.dispose()
        timeoutDisposable = Observable.timer(
            10000L,
            TimeUnit.MILLISECONDS
        ).subscribe(Consumer<Long> {
            // With no observeOn, RxJava's timer delivers this on its computation scheduler, not
            // the main thread.
            finish()
        })
    }

    /**
     * Initialised during construction, before initData runs, so it is non-null when passed to
     * AdManager.
     */
    private val adListener = object : AdListener {
        override fun onAdShown() {

        }

        override fun onAdError(gx: AdError2?) {
            finish()
        }

        override fun onAdSkipped() {
            finish()
        }

        override fun onAdLoaded() {
            // Cancels the timeout first, so the 10-second timer cannot close the page while the ad
            // is being displayed.
            timeoutDisposable?.dispose()
            splashAd?.show(this@NewUserCashSplashAdActivity)
        }

        override fun onAdFailed(s: String?) {
            finish()
        }

        override fun onAdClosed() {
            AdLogger2.log(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            // Logs the close, then leaves the page the same way as every other outcome.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad after the base class teardown; the ad is null-safe if loading never
        // started.
        splashAd?.destroy()
    }

    companion object {
        private val eventName = StringDecoder.decrypt("", "")
    }
}
