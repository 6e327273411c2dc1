/*
 * Runs one face-swap making session for a single FaceMakingInfo. handleIntent reads flags and the
 * JSON info from the Intent, posts a cover, then dispatchProcessing picks the image path or the
 * video path. The image path sends base64 faces to TCNetHelper.fuseFace and saves the returned
 * base64 image to a file. The video path submits a job, polls it with a shrinking delay until a
 * final status or the elapsed-time budget is reached, then downloads the result. Both paths end in
 * convertSuccess, which publishes a private path or a public copy through LiveData, while reported
 * failures reach emitError and errorLiveData.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EffectTrackManager
import unnamed.SaveUploadVideo
import unnamed.UserVipManager
import unnamed.Logger
import unnamed.StringCheck
import unnamed.StringDecoder
import unnamed.HttpCallback
import unnamed.AppViewHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil

/**
 * 功能：换脸模板制作viewmodel
 */
class TemplateMakingVM : ViewModel() {

    companion object {
        /**
         * Tag for the error logs written by reportFailure and dispatchProcessing.
         */
        val LOG_TAG = StringDecoder.decode("", "")
        const val POLL_TIMEOUT_MS = 30000L
    }

    /**
     * getStatusMessages returns this same array object, so a caller that writes into it changes
     * what every other caller sees.
     */
    private val statusMessages = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    /**
     * A missing extra becomes an empty string, which Gson parses to a null faceMakingInfo, so
     * handleIntent starts no processing.
     */
    private var faceMakingJson = ""
    var currentMsgIndex = 0
    /**
     * False while faceMakingInfo is null, so a session without info counts as an image session.
     */
    val isMakeVideo: Boolean get() = faceMakingInfo?.isVideo == true
    /**
     * Posted only by getAliyunPlayAuth, and only when the response carries a non-empty playAuth.
     */
    private val playResponseLiveData = MutableLiveData<PlayResponse>()
    private val coverLiveData = MutableLiveData<String>()
    /**
     * The error, private-path and public-path channels start with an empty string and reach
     * callers read-only as ProtectedUnPeekLiveData.
     */
    private val errorLiveData = UnPeekLiveData("")
    private val outputPathLiveData = UnPeekLiveData("")
    private val publicPathLiveData = UnPeekLiveData("")
    /**
     * Set after a successful video submit and read by polling and cancelling; while it is empty,
     * checkCancelTCVideoFaceFusionJob does nothing.
     */
    private var jobId = ""

    /**
     * Set only when polling sees status 7, so a completed job is never cancelled.
     */
    private var finished: Boolean = false
    private var pollRetries = 0
    /**
     * Read from the Intent and consumed once by convertSuccess on the private-output branch, which
     * clears it and refreshes the VIP flag.
     */
    private var exportPending: Boolean = false
    /**
     * Chooses the branch convertSuccess takes: copy the result to a public path, or post the
     * private cache path.
     */
    private var isPublicOutput: Boolean = false
    /**
     * Counts resubmissions made by commonHandleTCRequestError and is not reset here, so one
     * session shares a single retry budget.
     */
    private var retryCount = 0
    private var faceMakingInfo: FaceMakingInfo? = null
    /**
     * Current wait between polls in milliseconds, first derived from the estimated processing time
     * and then halved on each poll.
     */
    private var pollInterval = 0L
    /**
     * Total wait time spent on this job; polling checks it against 30000 ms, and it is never reset
     * here except through setElapsedMs.
     */
    private var elapsedMs = 0L
    private var forceRefresh = false
    private var autoStart = false
    /**
     * Fixed when the ViewModel is created: 3 retries on first launch, otherwise 2.
     */
    private val maxRetries = if (UserVipManager.isFirstLaunch()) 3 else 2

    /**
     * 视频下载至本地
     */
    private fun downloadVideoToCache(videoUrl: String): AndroidScope = scopeNetLife {
        // Reports a start event, downloads the URL into the cache directory, reports a second
        // event and passes the file's absolute path to convertSuccess. Unlike the other network
        // steps, a failure here goes to handleThrowable, not reportNetError.
        reportEventWithInfo(StringDecoder.decode("", ""))
        // await suspends until the download finishes, so convertSuccess only ever receives a
        // completed file.
        val file = Get<File>(videoUrl) {
            setDownloadDir(FileUtils.getCacheDir())
        }.await()
        reportEventWithInfo(StringDecoder.decode("", ""))
        convertSuccess(file.absolutePath)
    }.catch {
        handleThrowable(it)
    }

    private fun reportNetError(throwable: Throwable) {
        // The message comes from resolveErrorMessage with an empty code, so network throwables get
        // the fallback branch of that lookup unless the empty code matches.
        val failure = TCNetHelper.errorOfThrowable(throwable, resolveErrorMessage(""))
        reportFailure(failure)
    }

    private fun reportFailure(failure: SaveUploadVideo) {
        // Logs the failure code before emitError posts only its message.
        Logger.logError(LOG_TAG, StringDecoder.decode("", "") + failure.code)
        emitError(failure)
    }
    /**
     * 执行合成视频算法
     */
    private fun submitTCVideoFaceFusionJob(): AndroidScope = scopeLife {
        // With no info the job ends silently, so the UI gets neither an output path nor an error.
        val data = this@TemplateMakingVM.faceMakingInfo ?: return@scopeLife
        reportEventWithInfo(StringDecoder.decode("", ""))
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + data.modelId.toString() + StringDecoder.decode("", "") + data.projectId.toString())
        // buildMergeInfos returns an empty list if any face cannot be read, and that empty list is
        // still submitted.
        val mergeInfos = buildMergeInfos()
        val job = TCNetHelper.submitVideoFaceFusion(
            mergeInfos,
            data.modelId,
            data.projectId,
            data.templateWidthHeightPair,
            data.hasWatermark
        )
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + job.toString())
        // A server error goes through the shared retry-or-report handler. Otherwise the job id is
        // stored and the first poll is scheduled.
        if (job.response.error != null) {
            val error = job.response.error
            Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + error!!.code + StringDecoder.decode("", "") + error.message)
            commonHandleTCRequestError(error)
        } else {
            this@TemplateMakingVM.jobId = job.response.jobId.orEmpty()
            Logger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", "") + job.response.estimatedProcessTime + "")
            // Waits about two thirds of the estimate, rounded up to whole seconds. For example, an
            // estimate of 10 (also the default when none is given) gives 6.67, rounded up to 7, so
            // 7000 ms; an estimate of 4 gives 3000 ms.
            pollInterval = ceil(((job.response.estimatedProcessTime ?: 10) * 2.0 / 3.0)).toInt() * 1000L
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pollInterval + StringDecoder.decode("", "") + elapsedMs + StringDecoder.decode("", ""))
            delay(pollInterval)
            // The first wait counts toward the 30-second budget before the first query runs.
            elapsedMs += pollInterval
            queryTCVideoFaceFusion()
        }
    }.catch {
        Logger.logError(StringDecoder.decode("", ""), it.toString())
        reportNetError(it)
    }

    /**
     * 根据作业id查询视频合成算法进度
     */
    private fun queryTCVideoFaceFusion() {
        // Each poll launches a new scope and calls itself again after the delay, so polling is a
        // chain of separate coroutines rather than a loop.
        scopeLife {
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jobId)
            val response = TCNetHelper.queryVideoFaceFusion(this@TemplateMakingVM.jobId).response
            Logger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response)
            if (response.error != null) {
                val error = response.error
                Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + error!!.code + StringDecoder.decode("", "") + error.message)
                commonHandleTCRequestError(error)
                return@scopeLife
            }
            // This value is used only for logging. The when below switches on the raw nullable
            // status, so a null status falls to the else branch and keeps polling.
            val status = response.jobStatusCode ?: -1
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + status.toString())
            when (response.jobStatusCode) {
                // Status 7 marks the job finished and downloads the output URL, or emits an error
                // carrying the requestId when the URL is empty.
                7 -> {
                    finished = true
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    if (StringCheck.isNotEmpty(response.videoFaceFusionOutput?.videoUrl)) {
                        downloadVideoToCache(response.videoFaceFusionOutput!!.videoUrl)
                    } else {
                        emitError(SaveUploadVideo(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.requestId))
                    }
                }

                -1 -> emitError(SaveUploadVideo(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.requestId))
                // Statuses -1 and 5 stop polling with an error that includes the requestId;
                // finished stays false.
                5 -> emitError(SaveUploadVideo(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.requestId))
                else -> {
                    // The budget is checked before the interval is updated. Tracing from a 7000 ms
                    // start: the intervals go 3500, 1750, then 1000 ms each time, so elapsedMs is
                    // 30250 when the 21st query sees it and emits the timeout error.
                    if (elapsedMs > 30000L) {
                        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        emitError(SaveUploadVideo(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
                        return@scopeLife
                    }
                    // 轮询间隔每次减半，最少1秒
                    pollInterval = maxOf(1000L, ceil(pollInterval.toFloat() * 0.5f).toLong())
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pollInterval + StringDecoder.decode("", "") + elapsedMs + StringDecoder.decode("", ""))
                    // Adding the interval before the delay has the same effect as the order in the
                    // submit step, since both come before the next query.
                    elapsedMs += pollInterval
                    delay(pollInterval)
                    queryTCVideoFaceFusion()
                }
            }
        }.catch {
            Logger.logError(StringDecoder.decode("", ""), it.toString())
            reportNetError(it)
        }
    }

    /**
     * 静态图片模版： 执行人脸合成并保存图片
     */
    private fun requestImageFaceFusion(): AndroidScope = scopeNetLife(Dispatchers.IO) {
        // Runs on the IO dispatcher. With no info it ends silently, like the video submit.
        val data = this@TemplateMakingVM.faceMakingInfo ?: return@scopeNetLife
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        val mergeInfos = this@TemplateMakingVM.buildMergeInfos()
        val response = TCNetHelper.fuseFace(
            mergeInfos,
            data.modelId,
            data.projectId,
            data.templateWidthHeightPair,
            data.hasWatermark
        ).response
        val base64Image = response.fusedImage
        val error = response.error
        // A response with neither an image nor an error ends without any output or error event.
        if (base64Image == null) {
            if (error != null) {
                Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + error.code + StringDecoder.decode("", "") + error.message)
                commonHandleTCRequestError(error)
            }
        } else {
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // An empty path from saveFileFromBase64 is turned into an IOException, which the catch
            // below reports through reportNetError.
            this@TemplateMakingVM.convertSuccess(this@TemplateMakingVM.saveFileFromBase64(base64Image).ifEmpty { throw IOException() })
        }
    }.catch {
        reportNetError(it)
    }

    fun reportAdEvent(eventName: String, extra: String? = null) {
        // Both the template type and the template come from the shared tracker; when it is null,
        // nulls are passed on.
        val trackInfo: VideoEffectTrackInfo? = EffectTrackManager.trackInfo
        val templateType = trackInfo?.templateType
        val currentInfo: VideoEffectTrackInfo? = EffectTrackManager.trackInfo
        EffectTrackManager.trackAdEvent(
            eventName,
            templateType,
            currentInfo?.template,
            AdProductIdConst.templateMakingFlowAd,
            extra
        )
    }

    fun reportEventWithInfo(eventName: String, extra: String = "") {
        val trackInfo: VideoEffectTrackInfo? = EffectTrackManager.trackInfo
        // Events are dropped when the tracker has no current info.
        if (trackInfo != null) {
            EffectTrackManager.trackMakingEvent(eventName, trackInfo, extra)
        }
    }

    /**
     * 获取视频播放信息 播放凭证
     */
    fun getAliyunPlayAuth(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Needs both the video id and the info's id (sent as the second PlayRequest field); if
        // either is empty, no request is made. Only onSuccess is overridden here.
        val videoId = faceMakingInfo?.videoId
        val coverUrl = faceMakingInfo?.id
        if (!StringCheck.isEmpty(videoId) && !StringCheck.isEmpty(coverUrl)) {
            RetrofitHelper.getPlayAuth(
                StringDecoder.decode("", ""),
                PlayRequest(videoId!!, coverUrl, 1),
                object :
                    HttpCallback<HttpResult<PlayResponse>>() {
                    override fun onSuccess(playResponse: HttpResult<PlayResponse>) {
                        if (StringCheck.isNotEmpty(playResponse.data.playAuth)) {
                            playResponseLiveData.postValue(playResponse.data)
                        }
                    }
                }
            )
        }
    }

    /**
     * Shared handler for server errors from all three processing calls, so each retry restarts the
     * whole submission, not just the failed poll.
     */
    private fun commonHandleTCRequestError(error: TCVisualError) {
        // 指定错误码在重试次数内延迟后重新提交作业
        if (error.code == StringDecoder.decode("", "") && retryCount < maxRetries) {
            // With maxRetries 2, the first and second matching errors each trigger a resubmit, and
            // the third is reported as a failure.
            retryCount += 1
            viewModelScope.launch {
                Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)
                delay(2000L)
                Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)
                // The media type is read again when the retry fires, after the 2000 ms wait, so it
                // follows the info as it is at that moment.
                dispatchProcessing(faceMakingInfo?.isVideo == true)
            }
        } else {
            // Any other code, or a matching code once retries run out, becomes a failure whose
            // message resolveErrorMessage picks for this code.
            reportFailure(TCNetHelper.errorOf(error, resolveErrorMessage(error.code)))
        }
    }

    private fun convertSuccess(cacheFilePath: String): Job = viewModelScope.launch(Dispatchers.IO) {
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cacheFilePath)
        // In public mode the private path is still stored on the info, but only the public path is
        // posted; outputPathLiveData is not touched.
        if (isPublicOutput) {
            faceMakingInfo?.let { info ->
                if (isPublicOutput) {
                    val privateFile = File(cacheFilePath)
                    faceMakingInfo?.privateOutputFilePath = cacheFilePath
                    // The decode arguments depend on whether the result is a video or an image.
                    val fileName = StringDecoder.decode(
                        if (faceMakingInfo?.isVideo == true) "" else "",
                        if (faceMakingInfo?.isVideo == true) "" else ""
                    )
                    val publicPath = FileUtils.generatePublicPath(fileName)
                    try {
                        // publicPathLiveData is posted only after both the copy and the broadcast
                        // return; a throw from either goes to handleThrowable instead.
                        FileUtils.copyFile(privateFile, publicPath)
                        AppViewHelper.broadcastMediaFile(publicPath)
                        info.publicOutputFilePath = publicPath
                        publicPathLiveData.postValue(info.publicOutputFilePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handleThrowable(e)
                    }
                }
            }
            return@launch
        }
        faceMakingInfo?.privateOutputFilePath = cacheFilePath
        outputPathLiveData.postValue(cacheFilePath)
        // The VIP refresh happens only on the private-output branch, at most once per pending
        // export.
        if (exportPending) {
            exportPending = false
            UserVipManager.refreshVipFlag()
        }
    }

    /**
     * 保存base64到本地
     */
    private suspend fun saveFileFromBase64(base64Str: String): String = withContext(Dispatchers.IO) {
        val fileDir = FileUtils.getDirectory()
        // The file name includes the current time in milliseconds, so repeated saves do not
        // overwrite one another.
        val fileName = StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", "")
        var filePath = fileDir + File.separator + fileName
        val file = File(filePath)
        try {
            val fout = FileOutputStream(file)
            // Uses the same Base64 flag as encodeFileToBase64. Malformed input throws here and is
            // caught below.
            fout.write(Base64.decode(base64Str, 2))
            fout.flush()
            fout.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Callers treat an empty path as failure; requestImageFaceFusion turns it into an
            // IOException.
            filePath = ""
        }
        filePath
    }

    fun checkCancelTCVideoFaceFusionJob() {
        if (StringCheck.isEmpty(jobId)) {
            return
        }
        // Jobs that completed with status 7 are not cancelled; a job stopped by an error or a
        // timeout still is.
        if (finished) {
            return
        }
        scopeLife {
            TCNetHelper.cancelVideoFaceFusion(jobId)
        }
    }

    /**
     * Returns an empty list when info is null or when any step throws. This includes an empty
     * localFaceList, or a templateInfoList shorter than localFaceList.
     */
    private fun buildMergeInfos(): List<MergeInfo> {
        val info = faceMakingInfo ?: return emptyList()
        val mergeInfos = mutableListOf<MergeInfo>()
        return try {
            // With no template faces, only the first local face is sent, with a null faceId.
            if (info.templateInfoList.isEmpty()) {
                val path = info.localFaceList[0].path
                mergeInfos.add(
                    MergeInfo(
                        null,
                        encodeFileToBase64(path)
                    )
                )
            } else {
                // Faces are paired with templates by index; templates beyond the number of local
                // faces are ignored.
                for (index in info.localFaceList.indices) {
                    val path = info.localFaceList[index].path
                    val base64 = encodeFileToBase64(path)
                    val templateInfo = info.templateInfoList[index]
                    mergeInfos.add(
                        MergeInfo(
                            templateInfo.faceId,
                            base64
                        )
                    )
                }
            }
            mergeInfos
        } catch (ex: Exception) {
            emptyList()
        }
    }

    private fun encodeFileToBase64(filePath: String): String {
        val file = java.io.File(filePath)
        // Reads the bytes through a file URI and returns them as base64 using the same flag as
        // saveFileFromBase64.
        val uriFromFile = UriUtils.file2Uri(file)
        val bytes = UriUtils.uri2Bytes(uriFromFile)
        return Base64.encodeToString(bytes, 2)
    }

    /**
     * Returns an empty string when there is no info or serialization fails; only the failure case
     * also posts an error.
     */
    fun serializeFaceMakingInfo(): String {
        var facemakingInfo = ""
        try {
            if(faceMakingInfo==null){
                return ""
            }
            facemakingInfo = Gson().toJson(faceMakingInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
        return facemakingInfo
    }

    private fun handleThrowable(throwable: Throwable) {
        var errorCode = StringDecoder.decode("","")
        // An HttpException gets its own code and a message built from its HTTP status and text;
        // any other throwable uses its toString.
        val errorMessage = when (throwable) {
            is HttpException -> {
            errorCode= StringDecoder.decode("","")
            StringDecoder.decode("", "") + throwable.code() + StringDecoder.decode("", "") + throwable.message
        }
            else -> throwable.toString()
        }
        // If the throwable's message contains a specific marker, that marker's code replaces
        // whatever code was chosen above.
        val errorCodeCover = if (throwable.message?.contains(StringDecoder.decode("", "")) == true) {
            StringDecoder.decode("", "")
        } else {
            errorCode
        }
        emitError(SaveUploadVideo(errorCodeCover, errorMessage))
    }

    private fun emitError(failure: SaveUploadVideo) {
        // The failure code goes only to the tracking event; observers of errorLiveData receive
        // just the message.
        reportEventWithInfo(StringDecoder.decode("", ""), failure.code)
        errorLiveData.postValue(failure.message)
    }

    private fun resolveErrorMessage(errorCode: String = ""): String {
        // Picks one of two messages, depending on whether the code equals one specific value.
        return if (errorCode == StringDecoder.decode("", "")) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }

    fun setJobId(id: String) {
        // Lets a caller supply the id that polling and checkCancelTCVideoFaceFusionJob use.
        jobId = id
    }

    fun handleIntent(intent: Intent) {
        // The two flags are read outside the try, so they are set even when parsing fails.
        exportPending = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        autoStart = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        try {
            val json = intent.getStringExtra(StringDecoder.decode("", ""))
            faceMakingJson = json.orEmpty()
            forceRefresh = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            isPublicOutput = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // A parse failure posts an error and starts nothing. Each successful call posts a
            // cover and starts a new run without resetting retryCount, elapsedMs or finished.
            faceMakingInfo = Gson().fromJson(faceMakingJson, FaceMakingInfo::class.java)
            faceMakingInfo?.let { info ->
                updateCover(info.isVideo)
                dispatchProcessing(info.isVideo)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
    }

    private fun dispatchProcessing(isVideoServiceCall: Boolean) {
        // Also guards retries fired from commonHandleTCRequestError after the info has been
        // cleared through setFaceMakingInfo.
        if (faceMakingInfo == null) {
            Logger.logError(LOG_TAG, StringDecoder.decode("", ""))
            return
        }
        if (!isVideoServiceCall) {
            requestImageFaceFusion()
        } else {
            submitTCVideoFaceFusionJob()
        }
    }

    private fun updateCover(isVideoServiceCall: Boolean) {
        if (isVideoServiceCall) {
            getAliyunPlayAuth()
        } else {
            // Video sessions request play info instead of a cover. Image sessions prefer the GIF
            // cover, and may post null when neither cover is set.
            val cover = faceMakingInfo?.coverGifImg ?: faceMakingInfo?.coverImg
            coverLiveData.postValue(cover)
        }
    }

    fun getStatusMessages(): Array<String> = statusMessages
    fun getCoverLiveData(): LiveData<String> = coverLiveData
    fun getPlayResponseLiveData(): LiveData<PlayResponse> = playResponseLiveData
    fun getJobId() = jobId
    fun getRetryCount() = retryCount
    /**
     * The setters write fields directly, with no checks, and never start or stop processing. For
     * example, a lower retry count gives back retries, and a lower elapsedMs extends the polling
     * budget.
     */
    fun setRetryCount(count: Int) { retryCount = count }
    fun getErrorLiveData(): ProtectedUnPeekLiveData<String> = errorLiveData
    fun getOutputPathLiveData(): ProtectedUnPeekLiveData<String> = outputPathLiveData
    fun getPublicPathLiveData(): ProtectedUnPeekLiveData<String> = publicPathLiveData
    fun getElapsedMs() = elapsedMs
    fun setElapsedMs(value: Long) { elapsedMs = value }
    fun getPollInterval() = pollInterval
    fun setPollInterval(value: Long) { pollInterval = value }
    fun getPollRetries() = pollRetries
    fun setPollRetries(value: Int) { pollRetries = value }
    fun getFaceMakingInfo() = faceMakingInfo
    fun setFaceMakingInfo(info: FaceMakingInfo?) { faceMakingInfo = info }
    fun isPublicOutputFlag() = isPublicOutput
    fun setPublicOutput(value: Boolean) { isPublicOutput = value }
    fun isForceRefresh() = forceRefresh
    fun setForceRefresh(value: Boolean) { forceRefresh = value }
    fun isAutoStart() = autoStart
    fun setAutoStart(value: Boolean) { autoStart = value }
    fun isFinished() = finished
    fun setFinished(value: Boolean) { finished = value }
}
