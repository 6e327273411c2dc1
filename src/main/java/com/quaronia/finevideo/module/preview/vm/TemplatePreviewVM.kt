/*
 * Holds state for the template preview screen. readIntent must run first: it parses a
 * FaceMakingInfo from JSON in the intent and posts its private output path, and most later methods
 * do nothing while makingInfo is null. Each export action sets exportType, then copies the private
 * output file into a public media path on the IO dispatcher and posts the outcome through
 * saveResultData. exportByType and getEditMakingInfo later read that last exportType. The
 * remaining methods forward tracking events and new-user reward requests, and reward results come
 * back through cashRewardData.
 */
package com.quaronia.finevideo.module.preview.vm

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.utils.FileUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AdFocusedUserRepository
import unnamed.AppViewHelper
import unnamed.EffectTrackManager
import unnamed.FaceRetainManager
import unnamed.Logger
import unnamed.StringDecoder

/**
 * @Description 换脸模板预览页面 VM
 */
class TemplatePreviewVM : ViewModel() {

    /**
     * Set from the intent, and, like adFeatureUnlocked, it turns off free material in
     * isFreeMaterialAvailable.
     */
    private var isFromAd = false

    var adFeatureUnlocked = false

    var makingInfo: FaceMakingInfo? = null

    var isPreviewing = false

    var fromEditor: Boolean = false

    var extraValue: Double = 0.0

    var extraText: String? = null

    var enabled = true

    val eventKey = StringDecoder.decode("", "")

    val sourceTag = StringDecoder.decode("", "")
    /**
     * 上一次选中后是什么操作（导出存储，还是分享)
     */
    var exportType = FaceMakingExportType.STORE_TO_DCIM

    var trackActivityStatus = true

    private var faceMakingJson = ""

    /**
     * 存储私有路径
     */
    private val privatePathLive = MutableLiveData<String>()

    val privatePathData: LiveData<String>
        get() = privatePathLive

    private val errorLive = MutableLiveData<String>()

    val errorData: LiveData<String>
        get() = errorLive

    var lockType: Int = 0

    /**
     * 存储文件
     */
    private val saveResult = MutableLiveData<Boolean>()

    val saveResultData: LiveData<Boolean>
        get() = saveResult

    /**
     * 如果触发了新人奖励
     */
    private val cashRewardLive = MutableLiveData<String>()

    val cashRewardData: LiveData<String>
        get() = cashRewardLive

    fun readIntent(intent: Intent) {
        try {
            faceMakingJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            fromEditor = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            makingInfo = Gson().fromJson(faceMakingJson, FaceMakingInfo::class.java)
            // If parsing yields no object, lockType falls back to 4 and postPrivateOutputPath
            // posts nothing.
            lockType = makingInfo?.lockType ?: 4
            isFromAd = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            postPrivateOutputPath()
        } catch (e: Exception) {
            e.printStackTrace()
            errorLive.postValue(StringDecoder.decode("", ""))
        }
    }

    fun postPrivateOutputPath() {
        makingInfo?.let {
            privatePathLive.postValue(it.privateOutputFilePath)
        }
    }

    fun releaseResources() {
        FaceRetainManager.toggleRetain()
    }

    /**
     * Returns the launched Job; the network call runs on IO and is skipped entirely when
     * makingInfo is null.
     */
    fun addExposure() = viewModelScope.launch(Dispatchers.IO) {
        makingInfo?.let {
            RetrofitHelper.addPreviewNum(
                StringDecoder.decode("", ""),
                AddPreviewNumRequest(it.templateId)
            )
        }
    }

    /**
     * Serializes a clone that carries the current exportType and the watermark flag. It returns an
     * empty string when makingInfo is null, or when cloning or serializing throws, which also
     * posts an error.
     */
    fun getEditMakingInfo(): String {
        var makeJson = ""
        makingInfo?.let {
            try {
                val editCopyInfo = it.clone(exportType, it.hasWatermark)
                makeJson = Gson().toJson(editCopyInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                errorLive.postValue(StringDecoder.decode("", ""))
            }
        }

        return makeJson
    }

    fun checkNewUserCashReward() {
        // No cached config means no request at all; a reward is only requested while
        // materialCashStatus is 0.
        val config = NewUserCashActivityMgr.getCachedConfig() ?: return
        if (config.materialCashStatus == 0) {
            viewModelScope.launch {
                val rewardResult =
                    NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE)
                // A non-null result reaches observers through cashRewardData, while a null one is
                // only logged.
                if (rewardResult != null) {
                    cashRewardLive.postValue(rewardResult)
                } else {
                    Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        }
    }

    fun trackActivityEvent(value: String) {
        // Without current track info the event is dropped silently; reportEvent below behaves the
        // same way.
        val trackInfo = EffectTrackManager.getCurrentTrackInfo() ?: return
        EffectTrackManager.trackActivity(StringDecoder.decode("", ""), trackInfo, value)
    }

    fun reportSourceEvent(value: String) {
        EffectTrackManager.trackSourceEvent(sourceTag, value, null, "", EffectTrackManager.getCurrentTrackInfo())
    }

    fun getPublicOutputPath(): String {
        return makingInfo?.publicOutputFilePath ?: ""
    }

    fun getPrivateOutputPath(): String {
        return makingInfo?.privateOutputFilePath ?: ""
    }

    private fun clearTempFiles() {
        // Empties the whole temp directory before every copy to the public path.
        FileUtils.deleteFile(FileUtils.getTempDir())
    }

    /**
     * 保存到相册
     */
    fun saveToGallery() {
        // exportType is set before the copy is launched, so the later exportByType and
        // getEditMakingInfo calls see this action.
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveFileToDcim()
        reportEvent(StringDecoder.decode("", ""))
    }

    fun setWallpaperThroughPreview() {
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        // Unlike saveToGallery and share, the wallpaper actions report no event here.
        saveFileToDcim()
    }

    /**
     * 设置为壁纸
     */
    fun setWallpaper() {
        exportType = FaceMakingExportType.SET_WALLPAPER
        saveFileToDcim()
    }

    /**
     * 分享
     */
    fun share() {
        exportType = FaceMakingExportType.SHARE
        saveFileToDcim()
        reportEvent(StringDecoder.decode("", ""))
    }

    /**
     * 根据导出类型上报事件
     */
    fun exportByType() {
        // Only STORE_TO_DCIM and SHARE report an event; both wallpaper types fall into the empty
        // branch.
        when (exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                // 保存
                reportEvent(StringDecoder.decode("", ""))
            }
            FaceMakingExportType.SHARE -> {
                // 分享
                reportEvent(StringDecoder.decode("", ""))
            }
            else -> {}
        }
    }

    /**
     * 存储到 DCIM 目录下
     */
    private fun saveFileToDcim() = viewModelScope.launch(Dispatchers.IO) {
        // When makingInfo is null nothing is copied and saveResultData receives no value.
        makingInfo?.let {
            var alreadySaved = false
            // An existing public file counts as already saved, so a second export reuses the first
            // copy instead of copying again.
            if (FileUtils.isFileExist(it.publicOutputFilePath)) {
                // 公共路径下最终文件已经存在。即已经存储相册过了
                alreadySaved = true
            }

            if (alreadySaved) {
                // 已经保存过
                saveResult.postValue(true)
                return@let
            }

            // Videos and images get different public destinations, chosen by isVideo.
            val dcimFilePath = if (it.isVideo) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }

            val sourceFile = File(it.privateOutputFilePath)
            clearTempFiles()
            val path = FileUtils.getPublicFilePath(dcimFilePath)
            try {
                FileUtils.copyFile(sourceFile, path)
                // 通知系统相册更新
                AppViewHelper.broadcastMediaFile(path)
                // Storing the new path makes the next export take the already-saved branch, and
                // getPublicOutputPath now returns this path.
                it.publicOutputFilePath = path
                saveResult.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure publicOutputFilePath is left unchanged, so a later export tries the
                // copy again.
                saveResult.postValue(false)
            }
        }
    }

    fun reportEvent(key: String, content: String = "") {
        val trackInfo = EffectTrackManager.getCurrentTrackInfo() ?: return
        EffectTrackManager.trackEvent(key, trackInfo, content)
    }

    fun isFreeMaterialAvailable(): Boolean {
        // Free material needs a positive configured value, no ad unlock and no ad entry. For
        // example, freeUseMaterial 1 with both flags false gives true, while a missing config
        // reads as 0 and gives false.
        val forbiddenEnv = AdFocusedUserRepository.readCachedWheelConfig()?.freeUseMaterial ?: 0
        return (forbiddenEnv > 0) && !adFeatureUnlocked && !isFromAd
    }
}
