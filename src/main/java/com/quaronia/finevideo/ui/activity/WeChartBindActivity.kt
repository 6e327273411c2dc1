/*
 * Binds a WeChat account by sending the ids received in the starting intent to LoginPresenter when
 * the bind button is tapped. The presenter replies through onResult and onLoginErrorCode. A code
 * of 0 stores the login session, may post event 10002 if the intent asked for it, and finishes
 * with RESULT_OK. Codes -1, 500 and 10000 show the server message. onActivityResult passes every
 * activity result on to the Umeng share SDK.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.LoginPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login_wechart.*
import unnamed.AppEventBus
import unnamed.DebugLog
import unnamed.EventMessage
import unnamed.LoginContract
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserVipManager

class WeChartBindActivity : BaseMvpActivity(), LoginContract.View {
    var sourceType = 0
    /**
     * When true, a successful bind also posts EventMessage(10002) on AppEventBus.
     */
    var notifyOnSuccess = false
    var openId: String? = null
    var unionId: String? = null

    val loginPresenter by lazy { LoginPresenter() }

    override fun getLayoutId(): Int = R.layout.activity_login_wechart

    override fun initData(savedInstanceState: Bundle?) {
        // The presenter is attached before the click listener is set, so it is attached before any
        // login can start.
        attachPresenter(this, loginPresenter)
        sourceType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        notifyOnSuccess = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // getStringExtra returns null for a missing extra, so openId and unionId may be sent to
        // the presenter as null.
        openId = intent.getStringExtra(StringDecoder.decode("", ""))
        unionId = intent.getStringExtra(StringDecoder.decode("", ""))
        btn_bind_wechart.setOnClickListener {
            loginPresenter.login(2, unionId, openId, null, SHARE_MEDIA.WEIXIN)
            EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        iv_login_close.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_wechat_bind)

    override fun getSensorTitle(): String? = getString(R.string.sensor_title_wechat_bind)

    override val sensorExtraInfo: String?
        get() = null

    override fun onResult(tag: String, responseData: HttpResult<*>) {
        DebugLog.log(StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + responseData.code)
        when (responseData.code) {
            0 -> {
                // This is an unchecked cast, and it throws ClassCastException if a code-0 response
                // carries other data.
                val loginResponse = responseData.data as LoginResponse
                UserVipManager.saveLoginSession(loginResponse)
                if (notifyOnSuccess) {
                    AppEventBus.getDefault().post(EventMessage(10002))
                }
                // Only this path sets a result. Closing with iv_login_close finishes without
                // setResult, so the caller gets the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
                finish()
            }
            -1, 500, 10000 -> {
                showToast(responseData.message)
            }
            else -> {
            }
        }
    }

    override fun onLoginErrorCode(code: Int) {
        // An unknown error code makes showToast receive an empty string.
        showToast(when (code) {
            0 -> {
                StringDecoder.decode("", "")
            }
            1 -> {
                getString(R.string.toast_login_failed_check_code)
            }
            2 -> {
                StringDecoder.decode("", "")
            }
            else -> {
                ""
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Umeng SDK gets its result through this call, so removing it would keep its handling
        // of activity results from running.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
