/*
 * Holds the state of a face-swap result preview screen, loaded from an Intent that carries the
 * result as JSON, and exposes its outcomes through LiveData for the screen to observe.
 * loadFromIntent must run first, because it fills faceMakingInfo, and nearly every other method
 * reads that field and quietly does nothing, or returns an empty value, while it is null. The
 * export entry points first set exportType and then call saveFileToDcim. That call copies the
 * private output into a new public media file on the IO dispatcher and stores the new path back
 * into faceMakingInfo. Click, detail, exposure and reward reporting are handed to the repository
 * and manager objects.
 */
package com.quaronia.finevideo.module.photosing.preview.vm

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserRepository
import unnamed.AppViewHelper
import unnamed.EffectTrackManager
import unnamed.FaceRetainManager
import unnamed.Logger
import unnamed.StringDecoder
import java.io.File

/**
 * 换脸预览界面VM
 */
class PhotoSingPreviewVM : ViewModel() {

    val labelText = StringDecoder.decode("", "")

    // 导出埋点的来源标识
    val trackSource = StringDecoder.decode("", "")

    // 导出类型
    var exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM

    var firstShow = true

    // 换脸信息json
    private var faceMakingJson = ""

    // 解锁标志
    var lockType = 0

    // 判断这次操作是否是从历史记录点击
    var fromHistory = false

    // 产物路径
    private val privatePathLive = MutableLiveData<String>()

    // 保存文件到相册结果
    private val saveResultLive = MutableLiveData<Boolean>()

    // 异常信息
    private val errorLive = MutableLiveData<String>()

    // 是否为一次性使用
    private var isSingleUse = false

    // 换脸信息
    var faceMakingInfo: FaceMakingInfo? = null

    // 是否已经上报了曝光行为
    var exposureRecorded = false

    // 新用户现金奖励
    private val cashRewardLive = MutableLiveData<String>()

    // 是否为会员
    var isVip = false

    // 页面在前台时自动保存
    var autoSave = false

    /**
     * Only read-only LiveData views are handed out, so only this VM can post to these streams.
     */
    fun privatePathLiveData(): LiveData<String> = privatePathLive

    fun errorLiveData(): LiveData<String> = errorLive

    fun saveResultLiveData(): LiveData<Boolean> = saveResultLive

    fun cashRewardLiveData(): LiveData<String> = cashRewardLive

    // 是否可免费使用素材
    fun canUseFreeMaterial(): Boolean {
        val cfg = AdFocusedUserRepository.readCachedWheelConfig()
        // A missing cached config counts as 0, so free use needs a positive freeUseMaterial value,
        // a non-VIP user and a non-single-use entry.
        return (cfg?.freeUseMaterial ?: 0) > 0 && !isVip && !isSingleUse
    }

    // 返回私有目录产物路径
    fun privateOutputPath(): String {
        return faceMakingInfo?.privateOutputFilePath ?: ""
    }

    // 返回公共目录存放地址
    fun publicOutputPath(): String {
        return faceMakingInfo?.publicOutputFilePath ?: ""
    }

    // 判断公共目录是否存在生产文件
    fun hasPublicOutputFile(): Boolean {
        val path = faceMakingInfo?.publicOutputFilePath ?: ""
        // An empty path returns false before the file system is checked.
        return if (path.isEmpty()) false else FileUtils.fileExists(path)
    }

    // 发送产物路径
    fun postPrivatePath() {
        // Nothing is posted while faceMakingInfo is null, so observers get no value at all rather
        // than an empty path.
        faceMakingInfo?.let {
            privatePathLive.postValue(it.privateOutputFilePath)
        }
    }

    // 导出JSON
    fun buildExportJson(): String {
        var json = ""
        val current = faceMakingInfo ?: return ""
        try {
            // The clone takes the current exportType, so set exportType before calling this. On
            // failure the error is posted and "" is returned.
            val newInfo = current.clone(exportType, current.hasWatermark)
            json = Gson().toJson(newInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLive.postValue(StringDecoder.decode("", ""))
        }
        return json
    }

    // 清空缓存
    fun clearCache() {
        FileUtils.clearDirectory(FileUtils.cacheDirectory())
    }

    // 检查做同款奖励
    fun checkNewUserCashReward() {
        // With no cached config, nothing happens; a reward is only requested while
        // materialCashStatus is 0.
        val status = NewUserCashActivityMgr.getCachedConfig() ?: return
        if (status.materialCashStatus == 0) {
            viewModelScope.launch {
                val dis = NewUserCashActivityMgr
                    .requestReward(NewUserCashRewardType.TEMPLATE_MAKE)
                if (dis != null) {
                    cashRewardLive.postValue(dis)
                } else {
                    // 请求失败时记录日志
                    Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        }
    }

    /**
     * Gson returns null for an empty JSON string, which leaves faceMakingInfo null and lockType at
     * 4. If parsing throws, the fields assigned before the failure keep their new values and an
     * error is posted.
     */
    fun loadFromIntent(intent: Intent) {
        try {
            faceMakingJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            // 判断当前操作源是来自于历史记录还是创建
            fromHistory = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            faceMakingInfo =
                Gson().fromJson(
                    faceMakingJson,
                    FaceMakingInfo::class.java
                )
            lockType = faceMakingInfo?.lockType ?: 4
            isSingleUse = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // This runs only after faceMakingInfo is set, so the parsed private path reaches
            // observers.
            postPrivatePath()
        } catch (e: Exception) {
            e.printStackTrace()
            errorLive.postValue(StringDecoder.decode("", ""))
        }
    }

    // 上报曝光
    fun recordExposure(): Job {
        // The returned Job lets the caller wait for or cancel the report; nothing is sent without
        // faceMakingInfo.
        return viewModelScope.launch(Dispatchers.IO) {
            faceMakingInfo?.let {
                RetrofitHelper.addPreviewNum(StringDecoder.decode("", ""), AddPreviewNumRequest(it.templateId))
            }
        }
    }

    fun preloadAd() {
        FaceRetainManager.toggleRetain()
    }

    // 上报点击
    fun reportEffectClick(position: String) {
        val em = EffectTrackManager
        // A click is reported only while EffectTrackManager has current info.
        em.currentInfo()?.let {
            em.reportClick(
                StringDecoder.decode("", ""),
                it,
                position
            )
        }
    }

    // 上报详情行为
    fun reportEffectDetail(position: String, moduleId: String = "") {
        val em = EffectTrackManager
        em.currentInfo()?.let {
            em.reportDetail(position, it, moduleId)
        }
    }

    /**
     * saveFileToDcim only launches a coroutine, so the detail report runs before the copy
     * finishes; the outcome arrives through saveResultLiveData.
     */
    fun exportAndShare() {
        exportType = FaceMakingExportType.SHARE
        saveFileToDcim()
        reportEffectDetail(StringDecoder.decode("", ""))
    }

    fun exportToDcim() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveFileToDcim()
        reportEffectDetail(StringDecoder.decode("", ""))
    }

    /**
     * Unlike the share and album exports, the wallpaper variants send no detail report.
     */
    fun setWallpaperFromPreview() {
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        saveFileToDcim()
    }

    fun setAsWallpaper() {
        exportType = FaceMakingExportType.SET_WALLPAPER
        saveFileToDcim()
    }

    fun exportToPath(path: String) {
        val em = EffectTrackManager
        em.exportTrack(trackSource, path, null, "", em.currentInfo())
    }

    // 保存文件数据到公用目录
    fun saveFileToDcim(): Job {
        // If the public file already exists, true is posted and the copy is skipped. Because a
        // successful copy stores the new path in publicOutputFilePath, later exports reuse that
        // file. The cache directory is cleared before a unique DCIM path is chosen. A failed copy
        // posts false, and a null faceMakingInfo posts nothing.
        return viewModelScope.launch(Dispatchers.IO) {
            faceMakingInfo?.let {
                if (FileUtils.fileExists(it.publicOutputFilePath)) {
                    saveResultLive.postValue(true)
                    return@launch
                }
                val prefix = if (it.isVideo) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }

                val privateFile = File(it.privateOutputFilePath)
                clearCache()
                val path = FileUtils.uniqueDcimPath(prefix)
                try {
                    FileUtils.copyFile(privateFile, path)
                    // Announcing the new file lets the system media scanner show it in gallery
                    // apps.
                    AppViewHelper.broadcastMediaFile(path)
                    it.publicOutputFilePath = path
                    saveResultLive.postValue(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    saveResultLive.postValue(false)
                }
            }
        }
    }

}
