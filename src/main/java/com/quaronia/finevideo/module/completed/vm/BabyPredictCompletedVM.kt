/*
 * Drives the result screen for a baby prediction, where the parents' photos are blended into a boy
 * or girl face and kept on disk. restoreFromIntent must run first: it parses the JSON extra into
 * predictInfo, which supplies the parent photo paths, model, template face and project IDs that
 * requestImageFaceFusion reads. A fusion request runs fuseFace, passes the fused image to
 * requestConvert, then writes the returned base64 image to the cache and records its path. The
 * screen learns of progress, new image paths and error messages through four LiveData streams, and
 * saveGirlImage or saveBoyImage copies the stored path out to a public location.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppViewHelper
import unnamed.EffectTrackManager
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty
import unnamed.saveUploadVideo

/**
 * <p>Description  : 宝宝预测VM
 */
class BabyPredictCompletedVM : ViewModel() {

    /**
     * 传递的参数
     */
    var predictInfo: BabyPredictInfo? = null

    /**
     * 男孩图片路径
     */
    var boyFilePath: String? = null

    /**
     * 女孩图片路径
     */
    var girlFilePath: String? = null

    var pendingTag: String = StringDecoder.decode("", "")

    /**
     * 是否选择女孩
     */
    var selectGirl = true

    /**
     * 预测信息
     */
    private val predictInfoLiveData = MutableLiveData<BabyPredictInfo>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * UnPeekLiveData is used for the path and message streams so an observer attached later does
     * not get an old path or message again.
     */
    private val selectedPathLiveData = UnPeekLiveData("")
    private val messageLiveData = UnPeekLiveData("")

    val predictInfoState: LiveData<BabyPredictInfo> get() = predictInfoLiveData
    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val selectedPathState: ProtectedUnPeekLiveData<String> get() = selectedPathLiveData
    val messageState: ProtectedUnPeekLiveData<String> get() = messageLiveData


    /**
     * Turns any thrown error into a result, using emptyMessage when the throwable gives no text,
     * then reports it through the same route as service errors.
     */
    private fun handleException(throwable: Throwable) {
        handleResult(TCNetHelper.errorOfThrowable(throwable, emptyMessage))
    }


    private fun handleResult(result: saveUploadVideo) {
        Logger.loge(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + result.code
        )
        notifyResult(result)
    }


    private fun handleVisualError(error: TCVisualError) {
        handleResult(TCNetHelper.errorOf(error, emptyMessage))
    }

    /**
     * Each reported failure is both sent to tracking with its code and posted as a message for the
     * screen to show.
     */
    private fun notifyResult(result: saveUploadVideo) {
        trackError(StringDecoder.decode("", ""), result.code)
        messageLiveData.postValue(result.message)
    }

    /**
     * The flag is the girl selection passed from requestConvert, so true stores the image as
     * girlFilePath and false as boyFilePath, and the new selection is remembered.
     */
    private fun updatePath(man: Boolean, path: String) {
        Logger.logd(StringDecoder.decode("", ""), StringDecoder.decode("", "") + path)
        selectGirl = man
        if (man) {
            girlFilePath = path
        } else {
            boyFilePath = path
        }
        selectedPathLiveData.postValue(path)
    }

    /**
     * Tracking happens only while EffectTrackManager holds track info; otherwise the error is
     * dropped without a call.
     */
    fun trackError(
        page: String,
        message: String = ""
    ) {
        val trackInfo: VideoEffectTrackInfo? = EffectTrackManager.getTrackInfo()
        if (trackInfo != null) {
            EffectTrackManager.trackError(page, trackInfo, message)
        }
    }

    fun restoreFromIntent(intent: Intent) {
        try {
            val intentPredictInfo = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
            predictInfo =
                Gson().fromJson(
                    intentPredictInfo,
                    BabyPredictInfo::class.java
                )
            // If parsing gives no object, selectGirl falls back to true, and the completed image
            // is stored under whichever gender was selected.
            selectGirl = predictInfo?.isSelectGirl ?: true
            if (selectGirl) {
                girlFilePath = predictInfo?.completedFilePath
            } else {
                boyFilePath = predictInfo?.completedFilePath
            }
            predictInfoLiveData.postValue(predictInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            predictInfoLiveData.postValue(null)
        }
    }

    /**
     * Copies the girl image to a new save path on the IO dispatcher and broadcasts it so the media
     * store can index it; with no girl path nothing happens.
     */
    fun saveGirlImage(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            girlFilePath?.let {
                val saveFile = FileUtils.getSaveFilePath(StringDecoder.decode("", ""))
                FileUtils.copyFile(File(it), saveFile)
                AppViewHelper.broadcastMediaFile(saveFile)
            }
        }
    }

    fun saveBoyImage(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            boyFilePath?.let {
                val saveFile = FileUtils.getSaveFilePath(StringDecoder.decode("", ""))
                FileUtils.copyFile(File(it), saveFile)
                AppViewHelper.broadcastMediaFile(saveFile)
            }
        }
    }


    /**
     * Second stage of the pipeline: it sends the fused image to faceTransform and turns the result
     * into a local file. The finally block clears loading whether the call succeeds, reports an
     * error or throws, which ends the spinner started by requestImageFaceFusion.
     */
    private fun requestConvert(selectGirl: Boolean, originImg: String): AndroidScope = scopeNetLife(Dispatchers.IO) {
        Logger.logd(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        val projectID = StringDecoder.decode("", "")
        val response = TCNetHelper.faceTransform(
            projectID,
            image = TCNetHelper.buildImageParam(originImg, 8)
        )
        val res = response.response
        val resultImage = res.resultImage
        val erroe = res.error
        // With no result image and no error object, neither the path nor the message stream
        // changes.
        if (null == resultImage) {
            if (null != erroe) {
                handleVisualError(erroe)
            }
        } else {
            Logger.logd(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // 保存为本地文件
            val filePath = saveFileFromBase64(resultImage)
            updatePath(selectGirl, filePath)
        }
    }.catch {
        handleException(it)
    }.finally {
        loadingLiveData.postValue(false)
    }

    /***
     * 把base64 码，保存到本地，转变成可获取文件的路径
     * */
    private suspend fun saveFileFromBase64(base64Str: String): String {
        val data = withContext(Dispatchers.IO) {
            val filePath =
                FileUtils.getImageCacheDir() + File.separator + StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", "")
            val file = File(filePath)
            try {
                val fio = FileOutputStream(file)
                fio.write(Base64.decode(base64Str, Base64.NO_WRAP))
                fio.flush()
                fio.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext ""
            }

            filePath
        }
        return data

    }

    /**
     * 把图片转换成 base64
     */
    private fun toBase64(filePath: String): String {
        val toString =
            Base64.encodeToString(
                UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath))),
                Base64.NO_WRAP
            )
        return toString
    }

    /**
     * Entry point of the fusion pipeline. Loading is set true first and cleared on every exit path
     * that reports a result.
     */
    fun requestImageFaceFusion(selectGirl: Boolean): AndroidScope = scopeNetLife(Dispatchers.IO) {
        // 判断参数
        loadingLiveData.postValue(true)
        val targetFilePath: String
        // 女孩优先用妈妈的，男孩优先用爸爸的，没有再用另一个
        targetFilePath = if (selectGirl && isNonEmptyString(predictInfo?.motherFilePath)) {
            predictInfo!!.motherFilePath.orEmpty()
        } else if (!selectGirl && isNonEmptyString(predictInfo?.fatherFilePath)) {
            predictInfo!!.fatherFilePath.orEmpty()
        } else {
            (predictInfo?.fatherFilePath ?: predictInfo?.motherFilePath).orEmpty()
        }
        val modelID = if (selectGirl) predictInfo?.girlModelId.orEmpty() else predictInfo?.boyModelId.orEmpty()
        val faceID = if (selectGirl) predictInfo?.girlTemplateFaceId.orEmpty() else predictInfo?.boyTemplateFaceId.orEmpty()

        // A missing or empty target stops here without calling the service, clearing loading
        // without posting a message.
        if (targetFilePath.isNullOrEmpty() || !FileUtils.isFileExists(targetFilePath)) {
            Logger.logd(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            loadingLiveData.postValue(false)
            return@scopeNetLife
        }
        Logger.logd(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // 转换成base64
        val faceString = toBase64(targetFilePath)
        val mergeInfo = listOf(MergeInfo(faceID, faceString))
        // 获取projectId
        val projectID = if (selectGirl) predictInfo?.girlProjectId.orEmpty() else predictInfo?.boyProjectId.orEmpty()
        val response = TCNetHelper.fuseFace(
            mergeInfo,
            modelID,
            projectID
        )
        val res = response.response
        val fusedImage = res.fusedImage
        val erroe = res.error
        if (fusedImage != null) {
            // Loading stays on here, because requestConvert clears it when it finishes.
            requestConvert(selectGirl, fusedImage)
        } else if (erroe != null) {
            Logger.loge(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + erroe.code + StringDecoder.decode("", "") + erroe.message
            )
            handleVisualError(erroe)
            loadingLiveData.postValue(false)
        }

    }.catch {
        handleException(it)
        loadingLiveData.postValue(false)
    }

    /**
     * The string is decoded again on every read, and it is the fallback text passed to TCNetHelper
     * when building error results.
     */
    private val emptyMessage: String get() = StringDecoder.decode("", "")

}
