/*
 * Hosts CantFindCreationFragment in fl_simple under a white status bar, and takes its page title
 * from an intent extra, falling back to the app name.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.fragment.CantFindCreationFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import unnamed.StringDecoder

/**
 * Excludes this screen from the Sensors Analytics SDK's automatic page-view tracking; getEventId
 * and getSensorTitle also return null.
 */
@SensorsDataIgnoreTrackAppViewScreen
class SimpleActivity : BaseActivity() {
    override fun getPageTitle() =
        intent.getStringExtra(StringDecoder.decode("", "")) ?: getString(R.string.app_name)

    /**
     * fitsSystemWindows keeps the content below the white status bar, which shows dark icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutId() = R.layout.activity_simple

    override fun getEventId(): String? {
        return null
    }

    override fun getSensorTitle(): String? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        addFragment(R.id.fl_simple,CantFindCreationFragment.newInstance())
    }
}
