/*
 * Holds the home screen data as LiveData and starts loading it as soon as the view model is
 * created. getHomeInfo runs on the request dispatcher inside viewModelScope, so the work stops
 * when the view model is cleared. Success posts the response data through HomeInfoCallback, and
 * failure posts null. The two parse helpers turn redirect JSON into a string field or a
 * SpecialEffectTopBannerRedirectInfo, and return an empty string or null instead of throwing.
 */
package com.quaronia.finevideo.module.main.play_ways.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.BuildFlags
import unnamed.Logger
import unnamed.StringDecoder

class PlayWaysVM : ViewModel() {
    val tag: String = StringDecoder.decode("", "")
    val homeData = MutableLiveData<HomeResponse?>()

    init {
        getHomeInfo()
    }

    fun parseRedirectUrl(redirectJson: String?): String {
        return try {
            // A null input becomes empty text, which JSONObject rejects, so null input also ends
            // in the catch and returns an empty string.
            val jsonObject = JSONObject(redirectJson ?: "")
            jsonObject.getString(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            if (BuildFlags.isDebug()) {
                Logger.d(tag, StringDecoder.decode("", "") + redirectJson + StringDecoder.decode("", ""))
            }
            ""
        }
    }
    /**
     * 获取首页数据
     */
    fun getHomeInfo(): Job = viewModelScope.launch(AppDispatchers.requestDispatcher()) {
        RetrofitHelper.createV2(
            StringDecoder.decode("", ""), BaseRequestData(),
            HomeInfoCallback(this@PlayWaysVM)
        ) {
            // This is the failure path: posting null tells observers that no home data arrived.
            homeData.postValue(null)
        }
    }

    fun parseRedirectInfo(redirectJson: String): SpecialEffectTopBannerRedirectInfo? {
        return try {
            Gson().fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
        } catch (_: Exception) {
            // Malformed JSON returns null rather than throwing, so callers must handle null.
            null
        }
    }
}
